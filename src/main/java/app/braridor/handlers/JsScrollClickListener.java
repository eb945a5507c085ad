/*
 * Follows the same pattern of closing the menu and then scrolling, with kind 0 running
 * scrollTo_4_5, kind 1 running scrollTo_6_1 and any other kind running scrollTo_1. Each case ends
 * with break rather than return, which changes nothing because no code follows the switch. Each
 * script acts only on the page already shown in the monograph web view.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class JsScrollClickListener implements View.OnClickListener {

    public final int kind;
    public final BrariDor brariDor;

    public JsScrollClickListener(BrariDor brariDor, int kind) {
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
                brariDor.monographWebView.loadUrl("javascript:scrollTo_4_5()");
                BrariDor.proVersionFlag.equals("g");
                break;

            case 1:
                String s1 = BrariDor.savedRxCountText;
                brariDor.hideMenu();
                brariDor.monographWebView.loadUrl("javascript:scrollTo_6_1()");
                break;

            default:
                String s2 = BrariDor.savedRxCountText;
                brariDor.hideMenu();
                brariDor.monographWebView.loadUrl("javascript:scrollTo_1()");
                break;
        }
    }
}
