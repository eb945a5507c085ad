/*
 * Builds a GET request for a JSON array with no body. It sends a JSON Accept header and hands the
 * parsed array, or any error, to the sync listeners.
 */
package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class AcceptJsonRequestC extends JsonArrayRequest
{
	@Override
	public final Map<String, String> getHeaders()
	{
		return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
	}

	public AcceptJsonRequestC(String url, SyncResponseListener listener, SyncErrorListener err)
	{
		// Passes GET and a null body with the sync callbacks.
		super(Request.Method.GET, url, null, listener, err);
	}
}
