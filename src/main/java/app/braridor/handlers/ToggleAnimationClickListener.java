/*
 * Handles BrariDor taps by kind. Kinds 0 and 1 close the side menu and run an in-page scroll
 * script in the monograph web view. Any other kind toggles section 4 by posting nine timed steps
 * to the screen's UI handler. The firstLoad field on BrariDor serves as that section's toggle
 * flag, so every instance built on one screen reads and flips the same value.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class ToggleAnimationClickListener implements View.OnClickListener {

    public final int kind;
    public final BrariDor brariDor;

    public ToggleAnimationClickListener(BrariDor brariDor, int kind) {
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
                // Runs in the monograph page that is already loaded and scrolls only if that page
                // defines scrollTo_4_8.
                brariDor.monographWebView.loadUrl("javascript:scrollTo_4_8()");
                BrariDor.proVersionFlag.equals("g");
                break;

            case 1:
                String s1 = BrariDor.savedRxCountText;
                brariDor.hideMenu();
                brariDor.monographWebView.loadUrl("javascript:scrollTo_6_4()");
                break;

            default:
                // When firstLoad is false, this tap runs the open steps. The flag is flipped
                // before posting, so a tap during the 80 ms sequence takes the close branch.
                if (!brariDor.firstLoad) {
                    brariDor.firstLoad = true;
                    BrariDor.collapseArrow(brariDor.menuArrow4);
                    // The steps are spaced 10 ms apart, from 10 to 80 ms. Removing each one before
                    // posting it stops a copy still pending from an earlier tap from running
                    // twice.
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep1);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep1, 10);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep2);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep2, 20);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep3);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep3, 30);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep4);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep4, 40);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep5);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep5, 50);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep6);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep6, 60);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep7);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep7, 70);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep8);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep8, 80);
                    // Steps 8 and 9 both use 80 ms. Messages due at the same time run in the order
                    // posted, so step 8 runs before step 9.
                    brariDor.uiHandler.removeCallbacks(brariDor.section4OpenStep9);
                    brariDor.uiHandler.postDelayed(brariDor.section4OpenStep9, 80);
                } else {
                    brariDor.firstLoad = false;
                    // The close path mirrors the open path with the same timings, after updating
                    // menuArrow4 through expandArrow.
                    BrariDor.expandArrow(brariDor.menuArrow4);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep1);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep1, 10);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep2);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep2, 20);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep3);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep3, 30);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep4);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep4, 40);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep5);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep5, 50);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep6);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep6, 60);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep7);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep7, 70);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep8);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep8, 80);
                    brariDor.uiHandler.removeCallbacks(brariDor.section4CloseStep9);
                    brariDor.uiHandler.postDelayed(brariDor.section4CloseStep9, 80);
                }
        }
    }
}
