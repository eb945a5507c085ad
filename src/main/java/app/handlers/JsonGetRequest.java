/*
 * Volley GET request for a JSON array with no body, sending the Accept JSON UTF-8 header from
 * RequestsAndLists.header; the parsed array goes to a DrugListAdapter and failures to an
 * ErrorLogCallback.
 */
package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

public final class JsonGetRequest extends JsonArrayRequest {

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public JsonGetRequest(String url, DrugListAdapter flowInflaterParams, ErrorLogCallback asyncResult) {
        super(Request.Method.GET, url, null, flowInflaterParams, asyncResult);
    }
}
