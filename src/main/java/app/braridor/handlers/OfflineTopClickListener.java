/*
 * A two-way offline tap handler: kind 0 runs scrollTo_5_2 and every other kind runs scrollTo_8. In
 * both cases resetMenuLayout runs first and the script then runs in the web view's current page.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineTopClickListener implements View.OnClickListener {

    public final int kind;
    public final BrariDorOffline offline;

    public OfflineTopClickListener(BrariDorOffline offline, int kind) {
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
                offline.webView.loadUrl("javascript:scrollTo_5_2()");
                return;

            default:
                String s1 = BrariDorOffline.viewCountText;
                offline.resetMenuLayout();
                offline.webView.loadUrl("javascript:scrollTo_8()");
        }
    }
}
