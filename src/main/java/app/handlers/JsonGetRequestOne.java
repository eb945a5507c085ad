package app.handlers;

import java.util.Map;

public final class JsonGetRequestOne extends h2.g_2 {
	
	public JsonGetRequestOne(String url, SearchSuccessListener listener, SearchErrorListener errorListener) {
		super(0, url, null, listener, errorListener);		
	}

	@Override
	public Map<String,String> j() {
		// Every request sends an Accept header asking for a JSON reply in UTF-8.
		return androidx.fragment.app.p_2.h("Accept", "Application/json; charset=UTF-8");
	}

}
