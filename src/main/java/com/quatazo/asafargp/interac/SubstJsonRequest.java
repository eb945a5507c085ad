/*
 * Sends a bodyless GET for a JSON array with a JSON Accept header. Rows go to SaveRowsListener,
 * and errors go to InteractionListener.
 */
package com.quatazo.asafargp.interac;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import app.hints.InteractionListener;
import app.hints.SaveRowsListener;

public final class SubstJsonRequest extends JsonArrayRequest {
	@Override
	public final Map<String, String> getHeaders() {
		return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
	}

	public SubstJsonRequest(String url, SaveRowsListener listener, InteractionListener dispatcher) {
		// The null argument is the request body.
		super(Request.Method.GET, url, null, listener, dispatcher);
	}
}
