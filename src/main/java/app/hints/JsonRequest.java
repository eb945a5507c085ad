/*
 * Builds a Volley GET request for a JSON array with no request body and a JSON Accept header in
 * UTF-8. JsonArrayRequest receives handler as its success listener and listener as its error
 * listener.
 */
package app.hints;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import app.selnonia.SelnoNiaResponseHandler;
import app.braridor.handlers.ResponseHandler;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class JsonRequest
        extends JsonArrayRequest {

    public JsonRequest(
            String                    url,
            SelnoNiaResponseHandler handler,
            ResponseHandler           listener
    ) {

        // Passes GET and a null body. The handler and listener go in the same positions
        // SubstJsonRequest uses.
        super (
                Request.Method.GET,
                url,
                null,
                handler,
                listener
        );

    }

    /**
     * Returns the map built by RequestsAndLists.header in place of the default headers.
     */
    @Override
    public final Map<String, String> getHeaders() {

        return RequestsAndLists.header ( "Accept", "Application/json; charset=UTF-8" );

    }

}
