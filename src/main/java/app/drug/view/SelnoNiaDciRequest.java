/*
 * Volley GET request whose reply is parsed as a JSONArray and handed to the response or error
 * listener, with an Accept header asking for JSON in UTF-8.
 */
package app.drug.view;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

public final class SelnoNiaDciRequest extends JsonArrayRequest {

    public SelnoNiaDciRequest(String url, SelnoNiaDciResponseListener dciResponseListener, SelnoNiaDciErrorListener dciErrorListener) {
        super(Request.Method.GET, url, null, dciResponseListener, dciErrorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
