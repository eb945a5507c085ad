/*
 * Volley GET request with no body that expects a JSON array response. It passes the parsed array
 * to `InteracCountListener` and failures to `SearchResponseHandler`.
 */
package app.hints;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;

import java.util.Map;

import app.ui.listeners.SearchResponseHandler;

public final class JsonRequestSecondary extends com.android.volley.toolbox.JsonArrayRequest {
    public JsonRequestSecondary(String str, InteracCountListener interacCountListener, SearchResponseHandler searchResponseHandler) {
        super(Request.Method.GET, str, null, interacCountListener, searchResponseHandler);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The Accept header from `RequestsAndLists.header` replaces Volley's default empty header
        // map.
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
