/*
 * Handles taps on the BrariDorOffline screen, and the constructor's mode chooses the action. Modes
 * 0 and 1 reset the menu layout and run a JavaScript scroll function in the offline WebView. Every
 * other mode toggles a nine-row section: it flips the target's menuCollapsed flag, turns the
 * arrow, and posts each row's runnable on the target's handler. The delays grow row by row, so
 * rows appear or vanish one after another.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineAnimClickListener implements View.OnClickListener {
    /**
     * Offline screen whose handler, flag, arrow and row runnables the toggle uses.
     */
    public final BrariDorOffline target;
    public final int mode;

    public OfflineAnimClickListener(BrariDorOffline target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // Modes 0 and 1 scroll. The toggle sits in the default branch, so any other value, not
        // just 2, toggles.
        switch (this.mode) {
            case 0:
                this.target.resetMenuLayout();
                this.target.webView.loadUrl("javascript:scrollTo_4_8()");
                break;
            case 1:
                this.target.resetMenuLayout();
                this.target.webView.loadUrl("javascript:scrollTo_6_4()");
                break;
            default:
                // Rows are shown or hidden one after another with staggered delays
                if (!this.target.menuCollapsed) {
                    // The flag is set before scheduling so the next tap takes the opposite branch
                    // even while rows are still pending.
                    this.target.menuCollapsed = true;
                    BrariDorOffline.collapseArrow(this.target.menuItem4Arrow);
                    // Show runnables go in order from row 1 to row 9 in 10 ms steps, from 10 ms to
                    // 80 ms, and rows 8 and 9 share 80 ms. Each is removed before being posted so
                    // quick repeated taps do not leave a second copy queued.
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row1);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row1, 10);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row2);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row2, 20);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row3);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row3, 30);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row4);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row4, 40);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row5);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row5, 50);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row6);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row6, 60);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row7);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row7, 70);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row8);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row8, 80);
                    this.target.handler.removeCallbacks(this.target.showMenuItem4Row9);
                    this.target.handler.postDelayed(this.target.showMenuItem4Row9, 80);
                } else {
                    this.target.menuCollapsed = false;
                    BrariDorOffline.expandArrow(this.target.menuItem4Arrow);
                    // Hide runnables go in reverse, from row 9 at 10 ms down to row 1, so the
                    // section folds from its last row upward. Rows 2 and 1 both run at 80 ms.
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row9);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row9, 10);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row8);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row8, 20);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row7);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row7, 30);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row6);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row6, 40);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row5);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row5, 50);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row4);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row4, 60);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row3);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row3, 70);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row2);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row2, 80);
                    this.target.handler.removeCallbacks(this.target.hideMenuItem4Row1);
                    this.target.handler.postDelayed(this.target.hideMenuItem4Row1, 80);
                }
                break;
        }
    }

}
