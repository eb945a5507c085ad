/*
 * Volley GET request for a JSON array, with no request body. Responses go to the given
 * JsonResponseListener and failures to the UpdateDbListener.
 */
package app.handlers;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class JsonRequest extends JsonArrayRequest {
    public JsonRequest(String url, JsonResponseListener responseListener, UpdateDbListener errorListener) {
        super(Request.Method.GET, url, null, responseListener, errorListener);
    }
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "Application/json; charset=UTF-8");
        return headers;
    }
}
