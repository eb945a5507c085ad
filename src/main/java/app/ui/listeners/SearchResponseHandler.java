package app.ui.listeners;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;

import app.listeners.HttpErrorDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Response and error handler for requests made by SelnoNia, DrugLL,
 * Interaction_subst and SearchByFCPResult
 */
public final class SearchResponseHandler
        implements
        Response.Listener,
        Response.ErrorListener {

    public final AppCompatActivity owner;
    /**
     * Selects the owner's class in onErrorResponse: 2 means Interaction_subst, 0 means DrugLL,
     * any other value SearchByFCPResult. A mismatched owner throws ClassCastException.
     */
    public final int type;

    public SearchResponseHandler(AppCompatActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object status) {
        // Casts owner to SelnoNia whatever the type, so successful responses only work with a
        // SelnoNia owner.
        SelnoNia selnoNia = (SelnoNia) owner;
        JSONArray responseArray = (JSONArray) status;
        String connectionErrorFlag = SelnoNia.adClusterCode;
        selnoNia.getClass();
        SelnoNia.clPhThCount = responseArray.length();
        ArrayList<String> arrayL = SelnoNia.clPhThItems;
        try {
            // The list is cleared first so a repeated response replaces the items rather than
            // appending to them.
            arrayL.clear();
            // A single row with an empty ClPhTh shows the "no class" message instead of one blank
            // item.
            if (SelnoNia.clPhThCount == 1 && responseArray.getJSONObject(0).getString("ClPhTh").equals(""))
                arrayL.add(selnoNia.getResources().getString((R.string.selnoNiaClPhThNoExist)));
            else
                for (int Z = 0; Z < SelnoNia.clPhThCount; Z++)
                    arrayL.add(responseArray.getJSONObject(Z).getString("ClPhTh"));
            // On a JSONException the list can be left partly filled and showClPhThItems is not
            // called.
            selnoNia.showClPhThItems();
        } catch (JSONException e) {
            // Exception caught while reading a JSON answer from the server
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int i = type;
        if (i == 2) {
            Interaction_subst interactionSubst = (Interaction_subst) owner;
            String connectionErrorFlag = Interaction_subst.deletedRecUrl;
            interactionSubst.getClass();
            NetworkResponse payload = error.networkResponse;
            // If payload null and/or payload body null then unknown error.
            if (payload == null || payload.data == null)
                Log.d("Erreur :", error.toString());
            else {
                interactionSubst.volleyQueue.getClass();
                // Only an error that carries a response body gets a dialog chosen by its HTTP
                // status code; the rest are only logged.
                HttpErrorDialogs.showHttpError(interactionSubst.activity, payload.statusCode);
            }
            return;
        }
        if (i == 0) {
            DrugLL drugLL = (DrugLL) owner;
            String connectionErrorFlag = DrugLL.llContentFlag;
            drugLL.getClass();
            NetworkResponse payload = error.networkResponse;
            // If payload null and/or payload body null then unknown error.
            if (payload == null || payload.data == null)
                Log.d("Erreur :", error.toString());
            else {
                drugLL.loader.getClass();
                HttpErrorDialogs.showHttpError(drugLL.activity, payload.statusCode);
            }
            return;
        }
        SearchByFCPResult fcpResult = (SearchByFCPResult) owner;
        String connectionErrorFlag = SearchByFCPResult.gravityUrl;
        fcpResult.getClass();
        NetworkResponse payload = error.networkResponse;
        // If payload null and/or payload body null then unknown error.
        if (payload == null || payload.data == null)
            Log.d("Erreur :", error.toString());
        else {
            fcpResult.progressHelper.getClass();
            HttpErrorDialogs.showHttpError(fcpResult.self, payload.statusCode);
        }
    }
}
