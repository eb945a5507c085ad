/*
 * Sends a GET that Volley parses as a JSON array, asking for JSON in UTF-8 via the Accept header.
 */
package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class HeaderJsonRequest extends JsonArrayRequest {

	@Override
	public final Map<String, String> getHeaders() {
		return androidx.fragment.app.RequestsAndLists.header("Accept",
			"Application/json; charset=UTF-8");
	}

	public HeaderJsonRequest(String url, UpdateDbResponseListener listener,
			UpdateDbErrorHandler errorListener) {
		// The null body means nothing is sent with the GET; parsed arrays go to listener and
		// failures to errorListener.
		super(Request.Method.GET, url, null, listener, errorListener);
	}
}
