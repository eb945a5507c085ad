/*
 * Handles failures of the sync requests by turning a server reply into an HTTP error dialog and
 * anything else into a debug log entry. The listener keeps the UpdateDB it reports to and a
 * caseIndex fixed at construction. Every branch of the switch runs the same steps, so the visible
 * outcome depends only on the error itself. The dialog is raised through the static
 * HttpErrorDialogs.showHttpError on updater.self, which receives only the status code and not the
 * body.
 */
package app.handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.UpdateDB;

import app.listeners.HttpErrorDialogs;

/**
 * Error handler for the sync requests: shows an HTTP error dialog when the
 * server sent a response body, otherwise logs the error.
 */
public final class SyncErrorListener implements Response.ErrorListener {
    /**
     * Selects a switch branch; values 0 to 3 have their own case and any other value falls to the
     * default branch.
     */
    public final int caseIndex;
    public final UpdateDB updater;
    public SyncErrorListener(UpdateDB updater, int caseIndex) {
        this.caseIndex = caseIndex;
        this.updater = updater;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (caseIndex) {
            case 0:
                String url = UpdateDB.urlRoot;
                // Calling getClass() here throws a NullPointerException if updater is null, before
                // any of its fields are read.
                updater.getClass();
                // Volley leaves networkResponse null when no reply arrived, for example on a
                // timeout or a failed connection. A reply whose data is null is also only logged,
                // even though a status code exists.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // HTTP response errors: show an error dialog for the status code
                    updater.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(updater.self, error.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            case 1:
                String url_1 = UpdateDB.urlRoot;
                updater.getClass();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    updater.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(updater.self, error.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            case 2:
                String url_2 = UpdateDB.urlRoot;
                updater.getClass();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    updater.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(updater.self, error.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            case 3:
                String url_3 = UpdateDB.urlRoot;
                updater.getClass();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    updater.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(updater.self, error.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            default:
                String url_4 = UpdateDB.urlRoot;
                updater.getClass();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    updater.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(updater.self, error.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
        }
    }
}
