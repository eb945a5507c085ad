/*
 * Handles three kinds of taps on the offline page's overlay menu, picked by the action code given
 * at construction. Action 0 closes the menu and scrolls the page's web view through a JavaScript
 * call. Action 1 toggles the item 6 sub-rows, using the page's adsLoaded field as the expanded
 * flag. Any other code toggles the whole menu open or closed. All state lives in the shared
 * BrariDorOffline instance, so several listeners built with different codes act on the same flags
 * and views.
 */
package app.braridor.handlers;

import android.os.Handler;
import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineActionClickListener implements View.OnClickListener {
    public final int action;
    public final BrariDorOffline offline;

    public OfflineActionClickListener( BrariDorOffline offline, int action )
    {
        this.action = action;
        this.offline = offline;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                offline.resetMenuLayout();
                // The menu is reset before the page scrolls, so the overlay does not stay over the
                // target section.
                offline.webView.loadUrl("javascript:scrollTo_4_4()");
                break;
            }

            /*
             *  Show or hide the rows of menu item 6, one after another.
             */
            case 1: {

                Handler handler = offline.handler;

                // When adsLoaded is false, the rows are shown and the flag set; when true, they
                // are hidden and the flag cleared.
                if( !offline.adsLoaded ) {

                    offline.adsLoaded = true;

                    BrariDorOffline.collapseArrow( offline.menuItem6Arrow );

                    long delay = 100;
                    // Each runnable is removed before being re-posted, so rapid repeated taps do
                    // not queue duplicate row changes.
                    handler.removeCallbacks( offline.showMenuItem6Row1 );
                    // Rows appear top-down in 20 ms steps (20, 40, 60, 80 ms); rows 5 and 6 both
                    // run at 100 ms.
                    handler.postDelayed( offline.showMenuItem6Row1, 20 );
                    handler.removeCallbacks( offline.showMenuItem6Row2 );
                    handler.postDelayed( offline.showMenuItem6Row2, 40 );
                    handler.removeCallbacks( offline.showMenuItem6Row3 );
                    handler.postDelayed( offline.showMenuItem6Row3, 60 );
                    handler.removeCallbacks( offline.showMenuItem6Row4 );
                    handler.postDelayed( offline.showMenuItem6Row4, 80 );
                    handler.removeCallbacks( offline.showMenuItem6Row5 );
                    handler.postDelayed( offline.showMenuItem6Row5, delay );
                    handler.removeCallbacks( offline.showMenuItem6Row6 );
                    handler.postDelayed( offline.showMenuItem6Row6, delay );

                } else {

                    offline.adsLoaded = false;

                    BrariDorOffline.expandArrow( offline.menuItem6Arrow );

                    long delay = 100;
                    // Hiding runs bottom-up, from row 6 at 20 ms to rows 2 and 1 both at 100 ms,
                    // the reverse of the show order.
                    handler.removeCallbacks( offline.hideMenuItem6Row6 );
                    handler.postDelayed( offline.hideMenuItem6Row6, 20 );
                    handler.removeCallbacks( offline.hideMenuItem6Row5 );
                    handler.postDelayed( offline.hideMenuItem6Row5, 40 );
                    handler.removeCallbacks( offline.hideMenuItem6Row4 );
                    handler.postDelayed( offline.hideMenuItem6Row4, 60 );
                    handler.removeCallbacks( offline.hideMenuItem6Row3 );
                    handler.postDelayed( offline.hideMenuItem6Row3, 80 );
                    handler.removeCallbacks( offline.hideMenuItem6Row2 );
                    handler.postDelayed( offline.hideMenuItem6Row2, delay );
                    handler.removeCallbacks( offline.hideMenuItem6Row1 );
                    handler.postDelayed( offline.hideMenuItem6Row1, delay);
                }
                break;
            }

            /*
             *  Reveal / Hide Menu Button.
             */
            default: {
                // An open menu is closed through resetMenuLayout; only the opening animation is
                // written out here.
                if (offline.menuOpen) {
                    offline.resetMenuLayout();
                } else {
                    offline.menuOpen = true;

                    // The menu scroll view's current width is the distance everything slides
                    // right, so the menu is fully exposed whatever its measured size.
                    int scrollPosition = offline.menuScrollView.getWidth();

                    // Every animation runs for 300 ms, and setListener(null) drops any listener
                    // left from an earlier animation on the same view.
                    offline.menuButtonContainer.animate().translationX(scrollPosition).setDuration(300).setListener(null);
                    offline.menuButtonContainer.animate().alpha(1).setDuration(300).setListener(null);
                    offline.menuButtonTop.animate().alpha(0).setDuration(300).setListener(null);
                    offline.menuButtonBottom.animate().alpha(0).setDuration(300).setListener(null);
                    // The middle bars rotate to +45 and -45 degrees while the top and bottom bars
                    // fade out, so the button's look changes with the open state.
                    offline.menuButtonMiddleA.animate().rotation(45).setDuration(300).setListener(null);
                    offline.menuButtonMiddleB.animate().rotation(-45).setDuration(300).setListener(null);
                    // The background slides 15 px further than the other views.
                    offline.menuBackground.animate().translationX(scrollPosition + 15).setDuration(300).setListener(null);
                    offline.menuScrollView.animate().translationX(scrollPosition).setDuration(300).setListener(null);
                    offline.titleLayout.animate().translationX(scrollPosition).setDuration(300).setListener(null);
                }
                break;
            }
        }
    }
}
