/*
 * Receives the drug-bank count download for SearchByATC5showDrugBank. On success it stores the
 * first element's "nbr" string in the screen's static dciDrugCount, sets up the navigation
 * buttons, and reveals each drug-list button whose count is not "0". On failure it clears the
 * cached-drug markers, then reports the HTTP status or logs the error.
 */
package app.search.adapter;

import android.util.Log;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DrugBankResponseHandler
        implements Response.Listener <JSONArray> , Response.ErrorListener
{

    public final SearchByATC5showDrugBank activity;

    public DrugBankResponseHandler (final SearchByATC5showDrugBank activity)
    {
        this.activity = activity;
    }

    @Override public void onResponse (final JSONArray response)
    {
        try {

            // An empty array or a missing "nbr" key throws JSONException. The exception is only
            // printed, and the buttons are left as they were.
            final JSONObject jsonObject0 = response.getJSONObject (0);
            SearchByATC5showDrugBank.dciDrugCount = jsonObject0.getString ("nbr");
            // Runs before the checks below. Those checks only make buttons visible and never hide
            // them.
            activity.setupNavigationButtons ();

            if (!SearchByATC5showDrugBank.dciDrugCount.equals ("0")) {
                activity.dciDrugsButton.setVisibility (View.VISIBLE);
            }

            // atcDrugCount is not set by this handler; it is read as the screen already holds it.
            if (!SearchByATC5showDrugBank.atcDrugCount.equals ("0")) {
                activity.atcDrugsButton.setVisibility (View.VISIBLE);
            }

        } catch (final JSONException e) {
            e.printStackTrace ();
        }

    }

    @Override public void onErrorResponse (final VolleyError error)
    {
        final NetworkResponse payload = error.networkResponse;
        // Nothing was cached for this drug, so its next visit must download again.
        SearchByATC5showDrugBank.lastDrugId = null;
        SearchByATC5showDrugBank.sameDrug = false;

        // The status code is used only when a response with a body came back. Errors without a
        // networkResponse, such as connection failures, are only logged.
        if ((payload != null) && (payload.data != null)) {
            activity.dataParser.showHttpError (activity.activity,
                                               payload.statusCode);
        } else {
            Log.d ("Error :",
                   error.toString ());
        }
    }
}
