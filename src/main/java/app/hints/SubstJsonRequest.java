/*
 * Builds a Volley GET request for a JSON array with no body and a JSON Accept header. The
 * ScreenCallbacks object receives parsed arrays, and the InteracCountListener receives failures
 * through its onErrorResponse.
 */
package app.hints;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import app.handlers.ScreenCallbacks;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class SubstJsonRequest
        extends JsonArrayRequest {

    public SubstJsonRequest(
            String url,
            ScreenCallbacks listener,
            InteracCountListener errorListener
    ) {

        // Passes GET and a null body. The count listener is given as the error listener.
        super (
                Request.Method.GET,
                url,
                null,
                listener,
                errorListener
        );

    }

    /**
     * Sends the same Accept header as JsonRequest.
     */
    @Override
    public final Map<String, String> getHeaders() {

        return RequestsAndLists.header ( "Accept", "Application/json; charset=UTF-8" );

    }

}
