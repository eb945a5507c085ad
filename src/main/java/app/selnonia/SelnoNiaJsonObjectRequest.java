/*
 * Requests a JSON object, built from only the URL and two handlers, with an Accept header asking
 * for JSON in UTF-8. The result goes to a JsonResponseListener2 and errors go to a
 * DrugListAdapter.
 */
package app.selnonia;

import app.handlers.DrugListAdapter;
import app.handlers.JsonResponseListener2;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

public final class SelnoNiaJsonObjectRequest extends JsonObjectRequest {

    public SelnoNiaJsonObjectRequest(String url, JsonResponseListener2 responseHandler, DrugListAdapter errorHandler) {
        super(url, responseHandler, errorHandler);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
