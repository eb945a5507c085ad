package com.quatazo.asafargp.interac;

import androidx.fragment.app.p_2;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import app.handlers.DrugListAdapter;

public final class SubstStatusRequest extends JsonArrayRequest {
	@Override
	public final Map<String, String> getHeaders() {
		return p_2.h("Accept", "Application/json; charset=UTF-8");
	}

	public SubstStatusRequest(String url, p_2 listener, DrugListAdapter dispatcher) {
		super(Request.Method.GET, url, null, listener, dispatcher);
	}
}
