package app.handlers;

import androidx.fragment.app.HeaderMap;

import java.util.Map;

import net.json.JsonRequest;

/**
 * Second GET request type with the same header as {@link SyncRequestPrimary}.
 */
public final class SyncRequestSecondary extends JsonRequest {
    @Override
    public final Map<String, String> getHeaders() {
        return HeaderMap.of("Accept", "Application/json; charset=UTF-8");
    }
    public SyncRequestSecondary(String url, SyncResponseListener listener, SyncErrorListener errorListener)
    {
        // Same arguments as SyncRequestPrimary: method 0 and a null body.
        super(0, url, null, listener, errorListener);
    }
}
