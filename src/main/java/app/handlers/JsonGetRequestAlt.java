/*
 * Builds a Volley GET request for a JSON array with no request body, routes the parsed array to an
 * UpdateResponseHandler and failures to an ErrorLogCallback, and sends only an Accept header.
 */
package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Une requête JSON qui envoie l'en-tête Accept avec le charset UTF-8.
 */
public final class JsonGetRequestAlt extends JsonArrayRequest {

  public JsonGetRequestAlt(
      final String url,
      final UpdateResponseHandler listener,
      final ErrorLogCallback errorListener
  ) {
    super(
      Request.Method.GET,
      url,
      null,
      listener,
      errorListener
    );
  }

  @Override
  public Map<String, String> getHeaders() {
    return RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
  }
}
