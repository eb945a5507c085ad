/*
 * Volley GET request for a JSON array with no request body, sending the headers
 * RequestsAndLists.header builds from an Accept JSON UTF-8 pair; results go to
 * UpdateDbResponseListener, failures to UpdateDbErrorHandler.
 */
package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;

import java.util.Map;

public final class JsonArrayRequest extends com.android.volley.toolbox.JsonArrayRequest {

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public JsonArrayRequest(String url, UpdateDbResponseListener successListener, UpdateDbErrorHandler errorListener) {
        super(Request.Method.GET, url, null, successListener, errorListener);
    }
}
