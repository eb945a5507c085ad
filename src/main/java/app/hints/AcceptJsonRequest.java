/*
 * Builds a Volley GET request for a JSON array that also sends an Accept header asking for JSON.
 */
package app.hints;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import app.handlers.DrugListAdapter;
import app.handlers.JsonResponseListener2;

/** Request that asks the server for a JSON response. */
public final class AcceptJsonRequest extends JsonArrayRequest {

    public AcceptJsonRequest(String url, JsonResponseListener2 listener2, DrugListAdapter dL) {
        // listener2 receives the parsed array, and dL is passed in Volley's error-listener slot.
        super(Request.Method.GET, url, null, listener2, dL);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

}
