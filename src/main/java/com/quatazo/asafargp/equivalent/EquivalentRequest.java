/*
 * Volley GET request for a JSON array that adds a JSON Accept header; ScreenCallbacks is the
 * success listener and FragmentCallbacks the error listener.
 */
package com.quatazo.asafargp.equivalent;

import androidx.fragment.app.RequestsAndLists;

import app.handlers.FragmentCallbacks;
import app.handlers.ScreenCallbacks;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

// the request object with its headers is set up here
public final class EquivalentRequest extends JsonArrayRequest {
    @Override public final Map<String, String> getHeaders() {
        return RequestsAndLists.header(
                "Accept",
                "Application/json; charset=UTF-8"
        )
        ;
    }

    public EquivalentRequest(
            String url,
            ScreenCallbacks listenerToScreen,
            FragmentCallbacks listenerError
    ) {
        // The null body means the GET sends nothing beyond its URL.
        super(
                Request.Method.GET,
                url,
                null,
                listenerToScreen,
                listenerError
        );
    }
}
