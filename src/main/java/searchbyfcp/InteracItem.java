/*
 * Runs the result screen's search again when the picture switch changes, after showing the
 * progress layout. Unchecked, it calls the activity's own price or gravity fetch, chosen by the
 * static searchMode. Checked, it builds the request URL itself from the static FilterState and
 * sends a JSON array GET through the shared queue, handing the answer and the error to handlers
 * tagged 3.
 */
package searchbyfcp;

import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.quatazo.asafargp.sbfcp.FilterState;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;

import app.handlers.ActivityCallbackListener;
import app.handlers.JsonResponseListener2;
import network.RequestQueueHolder;

/**
 * Image switch of SearchByFCPResult: on, the same search is asked again and the rows show the
 * drug pictures that the answer flags; off, the plain search runs again without pictures.
 */
public final class InteracItem implements CompoundButton.OnCheckedChangeListener {
    public final SearchByFCPResult activity;

    public InteracItem(SearchByFCPResult activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        if (!isChecked) {
            // searchMode 2 is the gravity search; every other value counts as a price search.
            if (SearchByFCPResult.searchMode != 2) activity.fetchByPrice();
            else activity.fetchByGravity();
            return;
        }
        // The gravity URL is the default, with Uri.encode escaping spaces and other reserved
        // characters in the name; price mode replaces it below.
        String url = SearchByFCPResult.gravityUrl + Uri.encode(FilterState.gravName);
        if (SearchByFCPResult.searchMode != 2) {
            // A non-empty exact price wins over the range and becomes both bounds, and an empty
            // bound falls back to its default resource. For example, exact "12" gives
            // pmin=pmax=12, while exact "", min "" and max "50" give the default min and 50.
            boolean exact = !FilterState.exactPrice.equals("");
            String pMin = exact ? FilterState.exactPrice : FilterState.minPrice.equals("") ? activity.getString(R.string.default_min_price) : FilterState.minPrice;
            String pMax = exact ? FilterState.exactPrice : FilterState.maxPrice.equals("") ? activity.getString(R.string.default_max_price) : FilterState.maxPrice;
            url = SearchByFCPResult.resultUrlPrefix + activity.getString(R.string.URL_SBFCP_gal_prefix) + FilterState.formCode
                    + activity.getString(R.string.URL_SBFCP_pmin_prefix) + pMin
                    + activity.getString(R.string.URL_SBFCP_pmax_prefix) + pMax;
        }
        RequestQueueHolder.getInstance().add(new JsonArrayRequest(Request.Method.GET, url, null,
                new JsonResponseListener2(3, activity), new ActivityCallbackListener(activity, 3)));
    }
}
