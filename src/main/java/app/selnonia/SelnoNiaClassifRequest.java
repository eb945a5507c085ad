/*
 * Defines a Volley GET request for a JSON array, with no request body. Its parsed result goes to a
 * SelnoNiaClassifResponse and its failures go to a CallbackDispatcher. It sends one Accept header
 * that asks for JSON in UTF-8.
 */
package app.selnonia;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

public final class SelnoNiaClassifRequest extends JsonArrayRequest {

    public SelnoNiaClassifRequest(String url, SelnoNiaClassifResponse responseHandler, CallbackDispatcher errorHandler) {
        super(Request.Method.GET, url, null, responseHandler, errorHandler);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
