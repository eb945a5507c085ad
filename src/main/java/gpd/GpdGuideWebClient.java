/*
 * WebViewClient for the GPDguide screen that keeps the activity. When a page load ends, it hides
 * the activity's loading layout and shows its scroll view, so both views must be bound before the
 * first page finishes.
 */
package gpd;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.gpd.GPDguide;

public final class GpdGuideWebClient extends WebViewClient {

    public final GPDguide guide;

    public GpdGuideWebClient(GPDguide guide) {
        super();

        this.guide = guide;
    }

    /**
     * Swaps the loading view for the scroll view once the page finishes.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        guide.loadingLayout.setVisibility(View.GONE);
        guide.scrollView.setVisibility(View.VISIBLE);
    }
}
