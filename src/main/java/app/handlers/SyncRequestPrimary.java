package app.handlers;

import androidx.fragment.app.HeaderMap;

import java.util.Map;

import net.json.JsonRequest;

/**
 * GET request that sends an {@code "Accept: Application/json; charset=UTF-8"} header.
 */
public final class SyncRequestPrimary extends JsonRequest {
    @Override
    public final Map<String, String> getHeaders() {
        return HeaderMap.of("Accept", "Application/json; charset=UTF-8");
    }
    public SyncRequestPrimary(String url, SyncResponseListener listener, SyncErrorListener errorListener)
    {
        // Method 0 with a null body. Responses go to listener and failures to errorListener.
        super(0, url, null, listener, errorListener);
    }
}
