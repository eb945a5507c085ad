/*
 * Maps three tap kinds to scroll scripts run in the BrariDor monograph web view: kind 0 runs
 * scrollTo_4_6, kind 1 runs scrollTo_6_2, and any other kind runs scrollTo_2. Each path closes the
 * side menu first, then runs its script in the page that is already loaded.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class JsAnchorClickListener implements View.OnClickListener {

    public final int kind;
    public final BrariDor brariDor;

    public JsAnchorClickListener(BrariDor brariDor, int kind) {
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
                brariDor.monographWebView.loadUrl("javascript:scrollTo_4_6()");
                return;

            case 1:
                String s1 = BrariDor.savedRxCountText;
                brariDor.hideMenu();
                brariDor.monographWebView.loadUrl("javascript:scrollTo_6_2()");
                return;

            default:
                String s2 = BrariDor.savedRxCountText;
                brariDor.hideMenu();
                brariDor.monographWebView.loadUrl("javascript:scrollTo_2()");
        }
    }
}
