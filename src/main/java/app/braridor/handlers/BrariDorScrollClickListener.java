/*
 * Handles menu taps on the BrariDor screen. Each mode closes the menu and then has the monograph
 * WebView run one JavaScript scroll function: modes 0 and 1 each pick their own, and every other
 * value uses the default.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorScrollClickListener implements View.OnClickListener {
    public final BrariDor target;
    /**
     * Fixed at construction; it selects which scroll function runs.
     */
    public final int mode;

    public BrariDorScrollClickListener(BrariDor target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_4_9()");
                break;
            case 1:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_6_5()");
                break;
            default:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_4_1()");
                break;
        }
    }

}
