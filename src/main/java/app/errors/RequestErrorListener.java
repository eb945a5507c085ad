package app.errors;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.HttpErrorDialogs;
import app.net.HttpCallbacks;
import app.net.NetError;

/**
 * Error listener of a screen's request (kind 1: SelnoNia's ClPhTh list, 2: MyDocs' update check).
 * An HTTP error with a body shows the dialog for its status code; any other failure is logged.
 */
public final class RequestErrorListener implements HttpCallbacks.ErrorListener {
    public final AppCompatActivity activity;
    public final int kind;

    public RequestErrorListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(NetError error) {
        if (error.response != null && error.response.data != null) {
            HttpErrorDialogs.showHttpError(activity, error.response.statusCode);
        } else {
            Log.d("Erreur :", error.toString());
        }
    }
}
