/*
 * Scrolls the offline page's web view to one of three targets, chosen by the index given at
 * construction. The overlay menu is always reset first.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class TopicScrollClickListener implements View.OnClickListener {
    public final int index;
    public final BrariDorOffline offline;

    public TopicScrollClickListener( BrariDorOffline offline, int index ) {
        super();
        this.index = index;
        this.offline = offline;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 calls scrollTo_4_7, index 1 calls scrollTo_6_3, and any other value, including
        // negatives, calls scrollTo_3.
        switch (this.index) {
            case 0: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_4_7()");
                break;
            }
            case 1: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_6_3()");
                break;
            }
            default: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_3()");
                break;
            }
        }
    }
};
