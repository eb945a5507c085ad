/*
 * Handles taps on the BrariDorOffline screen by mode. Mode 0 toggles a three-row section through
 * the target's compositionHidden flag, its arrow and row runnables posted on the handler. Mode 1
 * and any other value reset the menu layout and have the offline WebView run a JavaScript scroll
 * function.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineFadeClickListener implements View.OnClickListener {
    public final BrariDorOffline target;
    public final int mode;

    public OfflineFadeClickListener(BrariDorOffline target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                // Rows are shown or hidden one after another with staggered delays
                if (!this.target.compositionHidden) {
                    // Set before scheduling so the next tap runs the other branch.
                    this.target.compositionHidden = true;
                    BrariDorOffline.collapseArrow(this.target.menuItem5Arrow);
                    // Rows show in order 1, 2, 3 at 20, 40 and 40 ms. A pending copy of each is
                    // removed first so repeated taps do not queue it twice.
                    this.target.handler.removeCallbacks(this.target.showMenuItem5Row1);
                    this.target.handler.postDelayed(this.target.showMenuItem5Row1, 20);
                    this.target.handler.removeCallbacks(this.target.showMenuItem5Row2);
                    this.target.handler.postDelayed(this.target.showMenuItem5Row2, 40);
                    this.target.handler.removeCallbacks(this.target.showMenuItem5Row3);
                    this.target.handler.postDelayed(this.target.showMenuItem5Row3, 40);
                } else {
                    this.target.compositionHidden = false;
                    BrariDorOffline.expandArrow(this.target.menuItem5Arrow);
                    // Hiding runs the rows in reverse: row 3 first at 20 ms, then rows 2 and 1
                    // together at 40 ms.
                    this.target.handler.removeCallbacks(this.target.hideMenuItem5Row3);
                    this.target.handler.postDelayed(this.target.hideMenuItem5Row3, 20);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem5Row2);
                    this.target.handler.postDelayed(this.target.hideMenuItem5Row2, 40);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem5Row1);
                    this.target.handler.postDelayed(this.target.hideMenuItem5Row1, 40);
                }
                break;
            case 1:
                this.target.resetMenuLayout();
                this.target.webView.loadUrl("javascript:scrollTo_6_6()");
                break;
            default:
                this.target.resetMenuLayout();
                this.target.webView.loadUrl("javascript:scrollTo_4_2()");
                break;
        }
    }

}
