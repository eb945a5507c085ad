/*
 * A Volley GET request with no request body, whose response is parsed as a JSON array. The header
 * map comes from RequestsAndLists.header with an Accept value naming JSON and UTF-8.
 */
package app.handlers;

import com.android.volley.Request;

import java.util.Map;

public final class JsonGetRequestOne extends com.android.volley.toolbox.JsonArrayRequest {
	
	/**
	 * Success goes to the SyncResponseListener, and failure goes to the SyncErrorListener.
	 */
	public JsonGetRequestOne(String url, SyncResponseListener listener, SyncErrorListener errorListener) {
		super(Request.Method.GET, url, null, listener, errorListener);		
	}

	@Override
	public Map<String,String> getHeaders() {
		return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
	}

}
