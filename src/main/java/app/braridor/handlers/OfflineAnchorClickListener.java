/*
 * Handles taps on the offline BrariDor screen. It calls resetMenuLayout, then runs a scroll script
 * in the web view: scrollTo_5_1 for kind 0, scrollTo_7 for kind 1 and scrollTo_4_3 for any other
 * kind. The javascript: URL runs inside the page already shown and does not load a new one.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineAnchorClickListener implements View.OnClickListener {

    public final int kind;
    public final BrariDorOffline offline;

    public OfflineAnchorClickListener(BrariDorOffline offline, int kind) {
        this.kind = kind;
        this.offline = offline;
    }

    @Override
    public final void onClick(View v) {
        BrariDorOffline offline = this.offline;
        switch (kind) {
            case 0:
                String s = BrariDorOffline.viewCountText;
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_5_1()");
                return;

            case 1:
                String s1 = BrariDorOffline.viewCountText;
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_7()");
                return;

            default:
                String s2 = BrariDorOffline.viewCountText;
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_4_3()");
        }
    }
}
