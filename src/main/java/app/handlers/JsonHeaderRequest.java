/*
 * Issues a Volley GET whose body parses as a JSON array, adding an Accept header and passing
 * results and failures to the given listeners.
 */
package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class JsonHeaderRequest extends JsonArrayRequest {

    public JsonHeaderRequest(String url, JsonResponseListener resListener, UpdateDbListener errorListener) {
        // A null request body, since a GET sends none.
        super(Request.Method.GET, url, null, resListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Replaces Volley's header map with this single Accept entry.
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
