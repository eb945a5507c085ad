package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Sends a request whose Accept header asks for a JSON response in UTF-8.
 */
public final class AcceptJsonRequestD extends JsonArrayRequest
{
    @Override
    public final Map<String, String> getHeaders()
    {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public AcceptJsonRequestD(String dbEndPoint, JsonResponseListener jsonListener, UpdateDbListener errorListener)
    {
        // Passes GET and a null body; only the endpoint and the two listeners vary.
        super(Request.Method.GET, dbEndPoint, null, jsonListener, errorListener);
    }
}
