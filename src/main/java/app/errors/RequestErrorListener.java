/*
 * Sends a failed Volley request either to a dialog for its HTTP status code or to the debug log.
 * Which path it takes depends only on whether the server answered with a body.
 */
package app.errors;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.listeners.HttpErrorDialogs;

/**
 * Error listener of a screen's request (kind 1: SelnoNia's ClPhTh list, 2: MyDocs' update check).
 * An HTTP error with a body shows the dialog for its status code; any other failure is logged.
 */
public final class RequestErrorListener implements Response.ErrorListener {
    public final AppCompatActivity activity;
    public final int kind;

    public RequestErrorListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both checks are needed. A timeout or a lost connection leaves networkResponse null, so
        // only a reply that carries data gets a dialog, and every other failure falls to the log
        // line.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            HttpErrorDialogs.showHttpError(activity, error.networkResponse.statusCode);
        } else {
            Log.d("Erreur :", error.toString());
        }
    }
}
