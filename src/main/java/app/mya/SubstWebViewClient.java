/*
 * When the substance page finishes loading in the WebView, hides the MYAsubst activity's loading
 * layout and shows its scroll view; both fields must be set before loading starts.
 */
package app.mya;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.mya.MYAsubst;

public final class SubstWebViewClient extends WebViewClient {

    public final MYAsubst activity;

    public SubstWebViewClient(MYAsubst activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
    }


}
