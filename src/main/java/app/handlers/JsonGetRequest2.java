package app.handlers;

import androidx.fragment.app.RequestsAndLists;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Une requête JSON qui envoie l'en-tête Accept avec le charset UTF-8.
 */
public final class JsonGetRequest2 extends JsonArrayRequest {

  /**
   * @param url           L'URL de la requête.
   * @param listener      Reçoit la réponse.
   * @param errorListener Reçoit l'erreur.
   */
  public JsonGetRequest2(
      final String url,
      final TableSyncListener listener,
      final UpdateDbErrorListener errorListener
  ) {
    // Method code 0, the given URL and a null request body. The response goes to listener and
    // failures go to errorListener.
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
