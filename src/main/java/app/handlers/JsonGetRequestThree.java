/*
 * A JSON-array GET request with no body, reporting success to a JsonResponseListener and failure
 * to an UpdateDbListener. Its headers come from RequestsAndLists.header with a JSON Accept value.
 */
package app.handlers;

import com.android.volley.Request;

import java.util.Map;

public final class JsonGetRequestThree extends com.android.volley.toolbox.JsonArrayRequest {

    public JsonGetRequestThree(String url, JsonResponseListener listener, UpdateDbListener errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
    }

    @Override
    public Map<String,String> getHeaders() {
        Map<String, String> params = androidx.fragment.app.RequestsAndLists.header("Accept","Application/json; charset=UTF-8");
        return params;
    }

}
