/*
 * Volley GET request with no body that sends a JSON Accept header. The parsed array goes to
 * UpdateDbResponseListener, and failures go to UpdateDbErrorHandler.
 */
package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class ItemJsonRequest extends JsonArrayRequest
{
	public ItemJsonRequest(String url, UpdateDbResponseListener success, UpdateDbErrorHandler error)
	{
		super(Request.Method.GET, url, null, success, error);
	}


	@Override
	public final Map<String, String> getHeaders()
	{
		return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
	}
}
