package app.handlers;

import androidx.fragment.app.p_2;

import app.network.JsonRequest;

import java.util.Map;

public final class JsonArrayRequest extends JsonRequest {

    @Override
    public final Map<String, String> getHeaders() {
        return p_2.h("Accept", "Application/json; charset=UTF-8");
    }

    /**
     * The leading 0 and null are fixed here, so callers supply just the URL and listeners.
     */
    public JsonArrayRequest(String url, ItemsSuccessListener successListener, ItemsErrorListener errorListener) {
        super(0, url, null, successListener, errorListener);
    }
}
