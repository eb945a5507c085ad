package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Sends a request whose Accept header asks for a JSON response in UTF-8.
 */
public final class AcceptJsonRequestB extends JsonArrayRequest
{
    @Override
    public final Map<String, String> getHeaders()
    {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public AcceptJsonRequestB(String des_url, UpdateResponseHandler listener, ErrorLogCallback err)
    {
        // Passes GET and a null body; only the URL and the two callbacks vary.
        super(Request.Method.GET, des_url, null, listener, err);
    }
}
