package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * GET request that sends an {@code "Accept: Application/json; charset=UTF-8"} header.
 */
public final class SyncRequestPrimary extends JsonArrayRequest {
    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
    public SyncRequestPrimary(String url, SyncResponseListener listener, SyncErrorListener errorListener)
    {
        // GET with a null body. Responses go to listener and failures to errorListener.
        super(Request.Method.GET, url, null, listener, errorListener);
    }
}
