/*
 * Scrolls the offline page's web view to one of three targets, chosen by the index given at
 * construction. The overlay menu is always reset first.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class SectionScrollClickListener implements View.OnClickListener {

    public final BrariDorOffline offline;
    public final int index;

    public SectionScrollClickListener(BrariDorOffline offline, int index )
    {
        super();
        this.index = index;
        this.offline = offline;
    }

    @Override
    public final void onClick(View v) {

        // Index 0 calls scrollTo_4_6, index 1 calls scrollTo_6_2, and any other value, including
        // negatives, calls scrollTo_2.
        switch (this.index) {
            case 0: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_4_6()");
                break;
            }
            case 1: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_6_2()");
                break;
            }
            default: {
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_2()");
                break;
            }
        }
    }
};
