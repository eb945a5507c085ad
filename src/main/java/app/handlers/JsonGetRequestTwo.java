/*
 * A JSON-array GET request with no body, reporting success to a TableSyncListener and failure to
 * an UpdateDbErrorListener. Its headers carry the same JSON Accept value.
 */
package app.handlers;

import com.android.volley.Request;

import java.util.Map;

public final class JsonGetRequestTwo extends com.android.volley.toolbox.JsonArrayRequest {

	public JsonGetRequestTwo(String url, TableSyncListener listener, UpdateDbErrorListener errorListener) {
		super(Request.Method.GET, url, null, listener, errorListener);
	}

	@Override
	public Map<String,String> getHeaders() {
		Map<String, String> params = androidx.fragment.app.RequestsAndLists.header("Accept","Application/json; charset=UTF-8");
		return params;
	}

}
