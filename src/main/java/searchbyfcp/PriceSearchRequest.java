/*
 * Volley JSON array GET with no request body, differing from JsonArrayRequest only in its Accept
 * header; Volley hands the parsed array to the given listener, or the failure to the error
 * listener.
 */
package searchbyfcp;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import app.handlers.DrugListAdapter;
import app.selnonia.SelnoNiaResponseHandler;

/**
 * GET of the price search's result count for SearchByFCP: the JSON array goes to the
 * DrugListAdapter, a failure to the SelnoNiaResponseHandler.
 */
public final class PriceSearchRequest extends JsonArrayRequest {

    public PriceSearchRequest(String url, DrugListAdapter listener, SelnoNiaResponseHandler errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
    }

    /**
     * Volley reads the headers when it sends the request, and overriding this replaces its default
     * empty map.
     */
    @Override
    public Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
