/*
 * Issues a GET for a JSON array with no body and asks for JSON in UTF-8 through its Accept header.
 * The parsed array goes to a SearchResponseHandler and failures go to a RequestErrorListener.
 */
package app.selnonia;

import app.errors.RequestErrorListener;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import app.ui.listeners.SearchResponseHandler;

import java.util.Map;

public final class SelnoNiaJsonArrayRequest extends JsonArrayRequest {

    public SelnoNiaJsonArrayRequest(String url, SearchResponseHandler responseHandler, RequestErrorListener errorHandler) {
        super(Request.Method.GET, url, null, responseHandler, errorHandler);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
