/*
 * Reports finished page loads the same way the primary client does, through the same BrariDor
 * field, so finishes seen by either client on one screen fold into one delayed run.
 */
package app.braridor.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorWebClientSecondary extends WebViewClient {

    public final BrariDor brariDor;

    public BrariDorWebClientSecondary(BrariDor brariDor) {
        this.brariDor = brariDor;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.brariDor.uiHandler.removeCallbacks(brariDor.pageFinishedRunnable);
        this.brariDor.uiHandler.postDelayed(brariDor.pageFinishedRunnable, 50);
    }
}
