package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Sends a request whose Accept header asks for a JSON response in UTF-8.
 */
public final class AcceptJsonRequest extends JsonArrayRequest
{
    @Override
    public final Map<String, String> getHeaders()
    {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public AcceptJsonRequest(String endpoint, UpdateResponseHandler handler, ErrorLogCallback errorCallback)
    {
        // Passes GET and a null body; only the endpoint and the two callbacks vary.
        super(Request.Method.GET, endpoint, null, handler, errorCallback);
    }
}
