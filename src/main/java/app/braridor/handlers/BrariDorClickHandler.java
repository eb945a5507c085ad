/*
 * Handles taps on a BrariDor screen, choosing the action by the kind fixed at construction. Kind 0
 * closes the side menu and runs an in-page scroll script in the monograph web view. Kind 1 toggles
 * section 6 by posting six timed steps to the screen's UI handler. Any other kind opens or closes
 * the side menu. All flags it reads and writes live on the BrariDor instance, so every handler
 * built on one screen sees the same state.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorClickHandler implements View.OnClickListener {

    public final int kind;
    public final BrariDor brariDor;

    public BrariDorClickHandler(BrariDor brariDor, int kind) {
        this.kind = kind;
        this.brariDor = brariDor;
    }

    @Override
    public final void onClick(View v) {
        BrariDor brariDor = this.brariDor;
        switch (kind) {
            case 0:
                String s = BrariDor.savedRxCountText;
                brariDor.hideMenu();
                // The javascript: URL runs in the page that is already loaded instead of
                // navigating away, and it scrolls only if that page defines scrollTo_4_4.
                brariDor.monographWebView.loadUrl("javascript:scrollTo_4_4()");
                return;

            case 1:
                // proRequired serves as the toggle flag for section 6: false means this tap runs
                // the open steps. It is flipped before anything is posted, so the next tap takes
                // the other branch.
                if (!brariDor.proRequired) {
                    brariDor.proRequired = true;
                    BrariDor.collapseArrow(brariDor.menuArrow6);
                    // Each runnable is removed before it is posted, which drops a copy still
                    // pending from an earlier tap, so quick repeated taps leave one schedule, not
                    // two.
                    brariDor.uiHandler.removeCallbacks(brariDor.section6OpenStep1);
                    brariDor.uiHandler.postDelayed(brariDor.section6OpenStep1, 20);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6OpenStep2);
                    brariDor.uiHandler.postDelayed(brariDor.section6OpenStep2, 40);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6OpenStep3);
                    brariDor.uiHandler.postDelayed(brariDor.section6OpenStep3, 60);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6OpenStep4);
                    brariDor.uiHandler.postDelayed(brariDor.section6OpenStep4, 80);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6OpenStep5);
                    brariDor.uiHandler.postDelayed(brariDor.section6OpenStep5, 100);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6OpenStep6);
                    // Steps 5 and 6 share the 100 ms delay. Messages due at the same time run in
                    // the order they were posted, so step 5 still runs first.
                    brariDor.uiHandler.postDelayed(brariDor.section6OpenStep6, 100);
                } else {
                    brariDor.proRequired = false;
                    BrariDor.expandArrow(brariDor.menuArrow6);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6CloseStep1);
                    brariDor.uiHandler.postDelayed(brariDor.section6CloseStep1, 20);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6CloseStep2);
                    brariDor.uiHandler.postDelayed(brariDor.section6CloseStep2, 40);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6CloseStep3);
                    brariDor.uiHandler.postDelayed(brariDor.section6CloseStep3, 60);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6CloseStep4);
                    brariDor.uiHandler.postDelayed(brariDor.section6CloseStep4, 80);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6CloseStep5);
                    brariDor.uiHandler.postDelayed(brariDor.section6CloseStep5, 100);
                    brariDor.uiHandler.removeCallbacks(brariDor.section6CloseStep6);
                    brariDor.uiHandler.postDelayed(brariDor.section6CloseStep6, 100);
                }
                return;

            default:
                if (brariDor.menuOpen) {
                    brariDor.hideMenu();
                } else {
                    brariDor.menuOpen = true;
                    // The width is read at tap time. If the titles scroll view has not been laid
                    // out yet it is 0, so the translations below move nothing, and the background
                    // moves only 15.
                    int xFactor = brariDor.menuTitlesScroll.getWidth();

                    // Slide over Hamburger, transform into "close" function, show menu background and titles
                    brariDor.menuHamburgerContainer.animate().translationX(xFactor).setDuration(300).setListener(null);
                    // animate() returns the same animator for a view, so this alpha joins the
                    // translation above. setListener(null) clears any listener an earlier
                    // animation left on that animator.
                    brariDor.menuHamburgerContainer.animate().alpha(1).setDuration(300).setListener(null);
                    brariDor.hamburgerTop.animate().alpha(0).setDuration(300).setListener(null);
                    brariDor.hamburgerBottom.animate().alpha(0).setDuration(300).setListener(null);
                    brariDor.hamburgerMiddleA.animate().rotation(45).setDuration(300).setListener(null);
                    brariDor.hamburgerMiddleB.animate().rotation(-45).setDuration(300).setListener(null);
                    brariDor.menuBackground.animate().translationX(xFactor + 15).setDuration(300).setListener(null);
                    brariDor.menuTitlesScroll.animate().translationX(xFactor).setDuration(300).setListener(null);
                    brariDor.titleLayout.animate().translationX(xFactor).setDuration(300).setListener(null);
                }
        }
    }
}
