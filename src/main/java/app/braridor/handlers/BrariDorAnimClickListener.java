/*
 * Handles taps on the BrariDor screen, and the mode fixed at construction chooses the action. Mode
 * 0 toggles a section: it flips the target's flag, turns its arrow and schedules row runnables on
 * the target's handler. Every other mode closes the menu and has the monograph WebView run a
 * JavaScript scroll function.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorAnimClickListener implements View.OnClickListener {
    /**
     * Screen whose fields, handler and runnables each click reads and changes.
     */
    public final BrariDor target;
    public final int mode;

    public BrariDorAnimClickListener(BrariDor target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                // Rows are shown or hidden one after another with staggered delays
                if (!this.target.hasNoSection4) {
                    // Flipping the flag first makes the next click take the other branch.
                    this.target.hasNoSection4 = true;
                    BrariDor.collapseArrow(this.target.menuArrow5);
                    // Removing a pending copy before reposting keeps repeated taps from queuing
                    // the same row twice. Rows 2 and 3 both fire at 40 ms.
                    this.target.uiHandler.removeCallbacks(this.target.showMenuRow1);
                    this.target.uiHandler.postDelayed(this.target.showMenuRow1, 20);
                    this.target.uiHandler.removeCallbacks(this.target.showMenuRow2);
                    this.target.uiHandler.postDelayed(this.target.showMenuRow2, 40);
                    this.target.uiHandler.removeCallbacks(this.target.showMenuRow3);
                    this.target.uiHandler.postDelayed(this.target.showMenuRow3, 40);
                } else {
                    this.target.hasNoSection4 = false;
                    BrariDor.expandArrow(this.target.menuArrow5);
                    this.target.uiHandler.removeCallbacks(this.target.hideMenuRow1);
                    this.target.uiHandler.postDelayed(this.target.hideMenuRow1, 20);
                    this.target.uiHandler.removeCallbacks(this.target.hideMenuRow2);
                    this.target.uiHandler.postDelayed(this.target.hideMenuRow2, 40);
                    this.target.uiHandler.removeCallbacks(this.target.hideMenuRow3);
                    this.target.uiHandler.postDelayed(this.target.hideMenuRow3, 40);
                }
                break;
            case 1:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_6_6()");
                break;
            default:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_4_2()");
                if (BrariDor.proVersionFlag.equals("0")) {
                }
                break;
        }
    }

}
