package app.handlers;

import java.util.Map;

import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Sends a request whose Accept header asks for a JSON response in UTF-8.
 */
public final class AcceptJsonRequestC extends JsonArrayRequest
{
	@Override
	public final Map<String, String> getHeaders()
	{
		return androidx.fragment.app.p_2.h("Accept", "Application/json; charset=UTF-8");
	}

	public AcceptJsonRequestC(String url, SyncResponseListener listener, SyncErrorListener err)
	{
		// Passes method 0 and a null body with the sync callbacks.
		super(0, url, null, listener, err);
	}
}
