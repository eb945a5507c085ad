/*
 * Handles menu taps on the BrariDor screen by closing the menu and having its WebView run a
 * JavaScript scroll function. Mode 0 picks one function and every other mode picks the other.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorScrollEndClickListener implements View.OnClickListener {
    public final BrariDor target;
    /**
     * Only 0 is tested; all other values act alike.
     */
    public final int mode;

    public BrariDorScrollEndClickListener(BrariDor target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_5_2()");
                break;
            default:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_8()");
                break;
        }
    }

}
