package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Second GET request type with the same header as {@link SyncRequestPrimary}.
 */
public final class SyncRequestSecondary extends JsonArrayRequest {
    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
    public SyncRequestSecondary(String url, SyncResponseListener listener, SyncErrorListener errorListener)
    {
        // Same arguments as SyncRequestPrimary: GET and a null body.
        super(Request.Method.GET, url, null, listener, errorListener);
    }
}
