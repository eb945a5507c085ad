package app.selnonia;

import requests.JsonApiRequest;

import java.util.Map;

public final class SelnoNiaClassifRequest extends JsonApiRequest {

    public SelnoNiaClassifRequest(String url, SelnoNiaClassifResponse responseHandler, CallbackDispatcher errorHandler) {
        super(0, url, null, responseHandler, errorHandler);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Every classification request sends an Accept header asking for JSON in UTF-8.
        return androidx.fragment.app.p_2.h("Accept", "Application/json; charset=UTF-8");
    }
}
