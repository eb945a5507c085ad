/*
 * Listens for Volley errors on UpdateDB requests, with identical handling in every kind branch. A
 * failure that includes a server response with a body shows the HTTP error dialog for its status
 * code on the screen's self context. Failures without such a response are only logged at debug
 * level with the "Erreur :" tag.
 */
package app.handlers;

import android.content.Context;
import android.util.Log;

import app.listeners.HttpErrorDialogs;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.UpdateDB;

public final class UpdateDbErrorListener implements Response.ErrorListener {
    public final int kind;
    public final UpdateDB target;

    public UpdateDbErrorListener(UpdateDB target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Cases 0, 1, 2 and default differ only in the order of the target null check and the
        // networkResponse read, and that order never changes the result.
        switch (kind) {
            case 0: {
                UpdateDB self = target;
                self.getClass();
                NetworkResponse response = error.networkResponse;
                // The dialog needs a response and non-null data. A response without a body goes to
                // the log branch like any other failure.
                if (response != null && response.data != null) {
                    Context hostContext = self.self;
                    // This throws before the dialog if httpErrorDialogs is null.
                    self.httpErrorDialogs.getClass();
                    // The call is static and takes only a context and the status code. The error
                    // message and body are not passed on.
                    HttpErrorDialogs.showHttpError(hostContext, response.statusCode);
                } else {
                    // Only the error's toString is logged, and no dialog or retry follows here.
                    Log.d("Erreur :", error.toString());
                }
                break;
            }

            case 1: {
                UpdateDB self = target;
                NetworkResponse response = error.networkResponse;
                self.getClass();
                if (response != null && response.data != null) {
                    Context hostContext = self.self;
                    self.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(hostContext, response.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            }

            case 2: {
                UpdateDB self = target;
                NetworkResponse response = error.networkResponse;
                self.getClass();
                if (response != null && response.data != null) {
                    Context hostContext = self.self;
                    self.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(hostContext, response.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            }
            default: {
                UpdateDB self = target;
                self.getClass();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    Context hostContext = self.self;
                    self.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(hostContext, response.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            }
        }
    }
}
