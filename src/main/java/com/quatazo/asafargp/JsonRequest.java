/*
 * A Volley JSON-object request whose getHeaders supplies an Accept header for UTF-8 JSON;
 * loadStatus in MainActivity uses it to fetch the server status.
 */
package com.quatazo.asafargp;

import androidx.fragment.app.RequestsAndLists;

import app.handlers.DrugListAdapter;
import app.handlers.JsonResponseListener2;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

public final class JsonRequest extends JsonObjectRequest {
    /**
     * {@inheritDoc}
     * <p>
     * Adds Accept JSON headers.
     */
    @Override
    public Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    /**
     * Passes the URL and both listeners to the parent request unchanged; the first listener
     * receives the response and the second receives errors.
     */
    public JsonRequest(String url, JsonResponseListener2 jsonResponseListener2, DrugListAdapter dispatchListener) {
        super(url, jsonResponseListener2, dispatchListener);
    }
}
