/*
 * Handles menu taps on the BrariDor screen by closing the menu, then having the monograph WebView
 * run a JavaScript scroll function chosen by mode: one for mode 0 and another for every other
 * value.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorScrollLastClickListener implements View.OnClickListener {
    public final BrariDor target;
    /**
     * Set once in the constructor and only compared against 0.
     */
    public final int mode;

    public BrariDorScrollLastClickListener(BrariDor target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_5_3()");
                break;
            default:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_9()");
                break;
        }
    }

}
