/*
 * Handles menu taps on the BrariDor screen. For every mode it closes the menu and then has the
 * monograph WebView run a JavaScript scroll function: modes 0 and 1 each choose one, and any other
 * value falls to the default.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorScrollCueClickListener implements View.OnClickListener {
    public final BrariDor target;
    public final int mode;

    public BrariDorScrollCueClickListener(BrariDor target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // Any mode besides 0 and 1 takes the default branch.
        switch (this.mode) {
            case 0:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_5_1()");
                break;
            case 1:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_7()");
                break;
            default:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_4_3()");
                if (BrariDor.proVersionFlag.equals("g")) {
                }
                break;
        }
    }

}
