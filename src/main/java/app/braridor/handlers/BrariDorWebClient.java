/*
 * Debounces page-finished events: each one cancels the pending pageFinishedRunnable and reposts it
 * 50 ms out, so a burst of finishes runs it once, 50 ms after the last.
 */
package app.braridor.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorWebClient extends WebViewClient {
    
    public final BrariDor brariDor;

    public BrariDorWebClient(BrariDor brariDor) {
        this.brariDor = brariDor;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.brariDor.uiHandler.removeCallbacks(brariDor.pageFinishedRunnable);
        this.brariDor.uiHandler.postDelayed(brariDor.pageFinishedRunnable, 50);
    }
}
