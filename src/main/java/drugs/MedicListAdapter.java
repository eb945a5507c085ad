/*
 * WebViewClient for the GPDsubst screen that keeps the activity. When a page load ends, it hides
 * the activity's loading layout and shows its scroll view, so both views must be bound before the
 * first page finishes.
 */
package drugs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatazo.asafargp.gpd.GPDsubst;

public final class MedicListAdapter extends WebViewClient {

    public final GPDsubst activity;

    public MedicListAdapter(GPDsubst activity) {
        super();

        this.activity = activity;
    }

    /**
     * Swaps the loading view for the scroll view once the page finishes.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
    }
}
