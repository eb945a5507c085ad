/*
 * Fetches a JSON array by GET with a JSON Accept header, passing rows to RequestsAndLists and
 * errors to DrugListAdapter.
 */
package com.quatazo.asafargp.interac;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import app.handlers.DrugListAdapter;

public final class SubstStatusRequest extends JsonArrayRequest {
	@Override
	public final Map<String, String> getHeaders() {
		return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
	}

	public SubstStatusRequest(String url, RequestsAndLists listener, DrugListAdapter dispatcher) {
		// Passing null means no body is sent.
		super(Request.Method.GET, url, null, listener, dispatcher);
	}
}
