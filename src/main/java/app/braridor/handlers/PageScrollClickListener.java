/*
 * Scrolls the offline page's web view to one of three targets, chosen by the index given at
 * construction. The overlay menu is always reset first.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class PageScrollClickListener implements View.OnClickListener {

    public final int index;
    public final BrariDorOffline offline;

    public PageScrollClickListener( BrariDorOffline offline, int index ) {
        super();
        this.index = index;
        this.offline = offline;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 calls scrollTo_4_5, index 1 calls scrollTo_6_1, and any other value, including
        // negatives, calls scrollTo_1.
        switch (this.index) {
            case 0: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_4_5()");
                break;
            }
            case 1: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_6_1()");
                break;
            }
            default: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_1()");
                break;
            }
        }
    }
}
