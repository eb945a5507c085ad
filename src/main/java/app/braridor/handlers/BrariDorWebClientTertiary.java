/*
 * A third copy of the 50 ms page-finished debounce: it cancels and reposts the BrariDor's shared
 * pageFinishedRunnable, merging its events with those of the other clients.
 */
package app.braridor.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorWebClientTertiary extends WebViewClient {

    public final BrariDor brariDor;

    public BrariDorWebClientTertiary(BrariDor brariDor) {
        this.brariDor = brariDor;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.brariDor.uiHandler.removeCallbacks(brariDor.pageFinishedRunnable);
        this.brariDor.uiHandler.postDelayed(brariDor.pageFinishedRunnable, 50);
    }
}
