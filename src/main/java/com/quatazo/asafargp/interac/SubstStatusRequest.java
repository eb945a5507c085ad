package com.quatazo.asafargp.interac;

import androidx.fragment.app.p_2;

import requests.JsonRequest;

import java.util.Map;

import app.handlers.DispatchListener;

public final class SubstStatusRequest extends JsonRequest {
	@Override
	public final Map<String, String> getHeaders() {
		return p_2.h("Accept", "Application/json; charset=UTF-8");
	}

	public SubstStatusRequest(String url, p_2 listener, DispatchListener dispatcher) {
		super(0, url, null, listener, dispatcher);
	}
}
