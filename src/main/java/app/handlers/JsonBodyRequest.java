/*
 * Volley JSON-object request to url that delivers the parsed object to an AppUpdateCheckListener
 * and errors to a SearchListCallback, sending the same Accept JSON UTF-8 header.
 */
package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

public final class JsonBodyRequest extends JsonObjectRequest {

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }

    public JsonBodyRequest(String url, AppUpdateCheckListener listener, SearchListCallback errorListener) {
        super(url, listener, errorListener);
    }
}
