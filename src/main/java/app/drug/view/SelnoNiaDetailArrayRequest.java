package app.drug.view;

import app.requests.ApiRequest;

import java.util.Map;

/**
 * The detail listener casts the reply to a JSONArray for any kind other than 0, so the kind passed
 * must not be 0.
 */
public final class SelnoNiaDetailArrayRequest extends ApiRequest {

    public SelnoNiaDetailArrayRequest(String url, SelnoNiaDetailResponseListener clPhThResponseListener, SelnoNiaDetailErrorListener clPhThErrorListener) {
        super(url, clPhThResponseListener, clPhThErrorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return androidx.fragment.app.p_2.h("Accept", "Application/json; charset=UTF-8");
    }
}
