package app.handlers;

import android.util.Log;

import com.quatazo.asafargp.UpdateDB;

import app.listeners.HttpErrorDialogs;
import app.net.HttpCallbacks;
import app.net.NetError;

/**
 * Gère les erreurs réseau
 */
public final class UpdateDbListener implements HttpCallbacks.ErrorListener
{

  /**
   * Selects the switch branch in onError; any value outside 0 to 3 takes the default branch.
   */
  public final int mode;
  public final UpdateDB db;

  public UpdateDbListener( final UpdateDB db, final int mode )
  {
    this.mode = mode;
    this.db = db;
  }

  // Tous les modes réagissent de la même façon.
  @Override
  public void onError(final NetError error) {
    // A dialog with the HTTP status code appears only when the error has a response with data.
    // Errors with no response, or a response without data, are only logged under the tag "Erreur
    // :".
    switch (mode) {
      case 0: {
        if (error.response != null
            && error.response.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.response.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      case 1: {
        if (error.response != null
            && error.response.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.response.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      case 2: {
        if (error.response != null
            && error.response.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.response.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      case 3: {
        if (error.response != null
            && error.response.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.response.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
      default: {
        if (error.response != null
            && error.response.data != null)
          HttpErrorDialogs.showHttpError(db.self, error.response.statusCode);
        else
          Log.d("Erreur :", error.toString());
        break;
      }
    }
  }
}
