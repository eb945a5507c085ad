package app.ui.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.drugLL.DrugLL;

public final class DrugLLWebViewClient extends WebViewClient {

    public final DrugLL drugLL;

    public DrugLLWebViewClient(DrugLL drugLL) {
        super();
        this.drugLL = drugLL;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        /** When html is loaded, showLeafletRunnable is run after delayToShowHtml */
        drugLL.handler.removeCallbacks(drugLL.showLeafletRunnable);
        // Removing first means a page that finishes again restarts the delay instead of running
        // showLeafletRunnable twice.
        drugLL.handler.postDelayed(drugLL.showLeafletRunnable, DrugLL.delayToShowHtml);
    }
}
