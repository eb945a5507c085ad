/*
 * Builds a Volley GET request with no body that expects a JSON array. Parsed results go to a
 * ResponseHandler, and failures go to a DrugBankResponseHandler acting as the error listener.
 */
package app.search.adapter;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import app.braridor.handlers.ResponseHandler;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

public final class AtcJsonRequest
        extends JsonArrayRequest
{
    public AtcJsonRequest (final String url,
                           final ResponseHandler responseHandler,
                           final DrugBankResponseHandler errorHandler)
    {
        super (Request.Method.GET,
               url,
               null,
               responseHandler,
               errorHandler);
    }

    /**
     * Replaces the default headers with the map that RequestsAndLists.header returns for an Accept
     * header asking for JSON in UTF-8.
     */
    @Override public Map <String, String> getHeaders ()
    {
        return RequestsAndLists.header ("Accept",
                      "Application/json; charset=UTF-8");
    }
}
