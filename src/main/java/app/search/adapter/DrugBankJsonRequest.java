/*
 * Builds a Volley GET request with no body that expects a JSON array. Results go to a
 * DrugBankResponseHandler, and errors go to a ScreenCallbacks listener.
 */
package app.search.adapter;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import app.handlers.ScreenCallbacks;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class DrugBankJsonRequest
        extends JsonArrayRequest
{
    public DrugBankJsonRequest (final String url,
                                final DrugBankResponseHandler responseHandler,
                                final ScreenCallbacks errorHandler)
    {
        super (Request.Method.GET,
               url,
               null,
               responseHandler,
               errorHandler);
    }

    /**
     * Sends only the Accept header that RequestsAndLists.header builds, asking for JSON in UTF-8,
     * in place of Volley's default headers.
     */
    @Override public Map <String, String> getHeaders ()
    {
        return RequestsAndLists.header ("Accept",
                      "Application/json; charset=UTF-8");
    }
}
