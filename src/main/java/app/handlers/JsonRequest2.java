/*
 * Defines a Volley GET request with no body whose response is parsed as a JSON array. Success goes
 * to the update response listener and failure to the update error handler. The only change it
 * makes is the headers, which declare a JSON Accept type.
 */
package app.handlers;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import androidx.fragment.app.RequestsAndLists;

public final class JsonRequest2 extends JsonArrayRequest {

    public JsonRequest2(String socketInfo,
                       UpdateDbResponseListener input,
                       UpdateDbErrorHandler context) {
        super(Request.Method.GET, socketInfo, null, input, context);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return RequestsAndLists.header(
                "Accept", "Application/json; charset=UTF-8"
        );
    }
}
