/*
 * Volley GET request for a JSON array of drugs filtered by gravity. The parsed array goes to the
 * CallbackDispatcher, errors go to the ScreenCallbacks, and getHeaders asks the server for UTF-8
 * JSON.
 */
package com.quatazo.asafargp.sbfcp;

import androidx.fragment.app.RequestsAndLists;

import app.selnonia.CallbackDispatcher;
import app.handlers.ScreenCallbacks;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

/**
 * GET a set of drugs limited by gravity code
 */
public final class GravityRequest extends JsonArrayRequest {

    public GravityRequest(String url, CallbackDispatcher listener,
                          ScreenCallbacks errorListener) {
        // The null body means nothing is sent besides the URL, so the whole filter must already be
        // in it.
        super(Request.Method.GET, url, null, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
