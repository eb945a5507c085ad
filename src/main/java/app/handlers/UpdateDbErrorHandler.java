/*
 * Receives Volley failures for UpdateDB downloads, and all four kind branches do the same work.
 * When the error carries a response with body data, its HTTP status code is passed to the static
 * HttpErrorDialogs.showHttpError with the screen's self context. Any other error is only written
 * to the debug log under the tag "Erreur :", and no dialog appears.
 */
package app.handlers;

import android.content.Context;
import android.util.Log;

import app.listeners.HttpErrorDialogs;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.UpdateDB;

public final class UpdateDbErrorHandler implements Response.ErrorListener {
    public final int kind;
    public final UpdateDB target;

    public UpdateDbErrorHandler(UpdateDB target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The branches differ only in whether networkResponse is read before or after the target
        // null check. With a null target each one throws the same NullPointerException, so the
        // order has no effect.
        switch (kind) {
            case 0: {
                UpdateDB self = target;
                self.getClass();
                NetworkResponse response = error.networkResponse;
                // Both the response and its data must be non-null. A response with a status code
                // but null data is logged, not shown.
                if (response != null && response.data != null) {
                    Context hostContext = self.self;
                    // A null httpErrorDialogs throws here, before any dialog.
                    self.httpErrorDialogs.getClass();
                    // showHttpError is static, so the httpErrorDialogs instance is used only for
                    // the null check above.
                    HttpErrorDialogs.showHttpError(hostContext, response.statusCode);
                } else {
                    // The log line holds only error.toString(), and the user sees nothing for
                    // these failures.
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
