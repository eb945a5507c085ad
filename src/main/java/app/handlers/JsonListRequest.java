/*
 * Volley GET request for a JSON array with no body, sending the Accept JSON UTF-8 header from
 * RequestsAndLists.header; the parsed array goes to a SearchListCallback and failures to an
 * ActivityCallbackListener.
 */
package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

public final class JsonListRequest extends JsonArrayRequest {

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public JsonListRequest(String url, SearchListCallback flowInflaterParams, ActivityCallbackListener asyncResult) {
        super(Request.Method.GET, url, null, flowInflaterParams, asyncResult);
    }
}
