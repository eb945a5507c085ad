/*
 * Handles menu taps on the BrariDorOffline screen. Each mode resets the menu layout and then has
 * the offline WebView run one JavaScript scroll function: modes 0 and 1 pick their own, and any
 * other value uses the default.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineScrollClickListener implements View.OnClickListener {
    public final BrariDorOffline target;
    public final int mode;

    public OfflineScrollClickListener(BrariDorOffline target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // Values other than 0 and 1 all reach the default branch.
        switch (this.mode) {
            case 0:
                this.target.resetMenuLayout();
                this.target.webView.loadUrl("javascript:scrollTo_4_9()");
                break;
            case 1:
                this.target.resetMenuLayout();
                this.target.webView.loadUrl("javascript:scrollTo_6_5()");
                break;
            default:
                this.target.resetMenuLayout();
                this.target.webView.loadUrl("javascript:scrollTo_4_1()");
                break;
        }
    }

}
