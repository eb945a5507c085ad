/*
 * Volley GET request for a JSON array with no request body. Parsed arrays go to
 * SelnoNiaResponseHandler and errors to SelnoNiaClassifResponse, and each request carries an
 * Accept header for UTF-8 JSON.
 */
package com.quatazo.asafargp.selnoNia;

import androidx.fragment.app.RequestsAndLists;

import app.selnonia.SelnoNiaClassifResponse;
import app.selnonia.SelnoNiaResponseHandler;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

public final class SelnoNiaRequest extends JsonArrayRequest {


    public SelnoNiaRequest(String url, SelnoNiaResponseHandler selnoNiaResponseHandler, SelnoNiaClassifResponse selnoNiaResponseHandlerError) {
        super(Request.Method.GET , url, null, selnoNiaResponseHandler, selnoNiaResponseHandlerError);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

}
