/*
 * Reacts to failed Volley requests for the update screen. When the error carries an HTTP response
 * with a body, its status code is shown to the user through HttpErrorDialogs on db.self;
 * otherwise, as with a timeout or no connection, the error is only logged. The mode chooses a
 * branch, but every branch behaves alike.
 */
package app.handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.UpdateDB;

import app.listeners.HttpErrorDialogs;

/**
 * Gère les erreurs réseau
 */
public final class UpdateDbListener implements Response.ErrorListener
{

  public final int mode;
  public final UpdateDB db;

  public UpdateDbListener( final UpdateDB db, final int mode )
  {
    this.mode = mode;
    this.db = db;
  }

  // Tous les modes réagissent de la même façon.
  @Override
  public void onErrorResponse(final VolleyError error) {
    switch (mode) {
      case 0: {
        // Both checks matter: networkResponse is null when no HTTP reply arrived, and a reply
        // whose data is null is logged rather than shown, even though it has a status code.
        if (error.networkResponse != null
            && error.networkResponse.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.networkResponse.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      case 1: {
        if (error.networkResponse != null
            && error.networkResponse.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.networkResponse.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      case 2: {
        if (error.networkResponse != null
            && error.networkResponse.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.networkResponse.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      case 3: {
        if (error.networkResponse != null
            && error.networkResponse.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.networkResponse.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      // Modes outside 0 to 3 also end here, so any int mode is handled.
      default: {
        if (error.networkResponse != null
            && error.networkResponse.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.networkResponse.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
    }
  }
}
