package app.handlers;

import java.util.Map;

import app.httptoolbox.JsonRequest;

/**
 * Request sent with method code 0 and no body. Only the JSON Accept header is added.
 */
public final class JsonHeaderRequest extends JsonRequest {

    public JsonHeaderRequest(String url, JsonResponseListener resListener, DetailErrorListener errorListener) {
        super(0, url, null, resListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return androidx.fragment.app.p_2.h("Accept", "Application/json; charset=UTF-8");
    }
}
