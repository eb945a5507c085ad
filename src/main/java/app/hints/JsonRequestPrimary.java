/*
 * Volley GET request with no body that expects a JSON array response. It passes the parsed array
 * to `InteractionListener` and failures to `ActivityCallbackListener`.
 */
package app.hints;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;

import java.util.Map;

import app.handlers.ActivityCallbackListener;

public final class JsonRequestPrimary extends com.android.volley.toolbox.JsonArrayRequest {
    public JsonRequestPrimary(String str, InteractionListener interactionListener, ActivityCallbackListener activityCallbackListener) {
        super(Request.Method.GET, str, null, interactionListener, activityCallbackListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The Accept header from `RequestsAndLists.header` replaces Volley's default empty header
        // map.
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
