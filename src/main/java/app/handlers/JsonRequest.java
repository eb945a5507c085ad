package app.handlers;

import java.util.HashMap;
import java.util.Map;

import app.requests.BaseJsonRequest;

public final class JsonRequest extends BaseJsonRequest {
    /**
     * Always passes 0 and a null third argument to the base request.
     */
    public JsonRequest(String url, JsonResponseListener responseListener, UpdateDbListener errorListener) {
        super(0, url, null, responseListener, errorListener);
    }
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "Application/json; charset=UTF-8");
        return headers;
    }
}
