/*
 * A Volley GET request that expects a JSON array back and reports to the Dci response and error
 * listeners.
 */
package com.quatazo.asafargp.equivalent;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import app.drug.view.SelnoNiaDciErrorListener;
import app.drug.view.SelnoNiaDciResponseListener;

public final class SelnoNiaRequest extends JsonArrayRequest {

    @Override
    public final Map<String, String> getHeaders() {
        // Returns the map that RequestsAndLists.header builds from an Accept name and a JSON
        // value.
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public SelnoNiaRequest(String httpUrl, SelnoNiaDciResponseListener listener, SelnoNiaDciErrorListener errorListener) {
        // A null body, since the GET sends no JSON payload.
        super(Request.Method.GET, httpUrl, null, listener, errorListener);
    }
}
