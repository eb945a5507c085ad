/*
 * When the guide page finishes loading in the WebView, hides the MYAguide screen's loading layout
 * and shows its web view instead; both views must exist before loading starts.
 */
package app.mya;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.mya.MYAguide;

public final class GuideWebViewClient extends WebViewClient {

    public final MYAguide guide;

    public GuideWebViewClient(MYAguide guide) {
        super();

        this.guide = guide;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        guide.loadingLayout.setVisibility(View.GONE);
        guide.webView.setVisibility(View.VISIBLE);
    }


}
