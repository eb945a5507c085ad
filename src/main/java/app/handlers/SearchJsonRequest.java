/*
 * Passes a null body to the JsonArrayRequest constructor. The parsed array is handed to
 * SyncResponseListener, and errors are handed to SyncErrorListener. Every getHeaders call builds a
 * fresh Accept header map.
 */
package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * GET request that asks for a JSON response.
 */
public final class SearchJsonRequest extends JsonArrayRequest
{
	public SearchJsonRequest(String url, SyncResponseListener success, SyncErrorListener error)
	{
		super(Request.Method.GET, url, null, success, error);
	}


	@Override
	public final Map<String, String> getHeaders()
	{
		return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
	}
}
