package app.handlers;

import android.content.Context;
import android.util.Log;

import app.listeners.HttpErrorDialogs;
import com.quatazo.asafargp.UpdateDB;
import app.net.HttpCallbacks;
import app.net.NetError;
import app.net.NetPayload;

/**
 * Every kind runs the same body; kind is stored but changes nothing.
 */
public final class UpdateDbErrorListener implements HttpCallbacks.ErrorListener {
    public final int kind;
    public final UpdateDB target;

    public UpdateDbErrorListener(UpdateDB target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onError(NetError error) {
        switch (kind) {
            case 0: {
                UpdateDB self = target;
                // The result is discarded. The call only throws NullPointerException if target is
                // null.
                self.getClass();
                NetPayload response = error.payload;
                // A dialog for the status code appears only when there is a response with a body.
                // Network failures with no response are only logged.
                if (response != null && response.body != null) {
                    Context hostContext = self.self;
                    // This throws before the dialog if httpErrorDialogs is null.
                    self.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(hostContext, response.code);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            }

            case 1: {
                UpdateDB self = target;
                NetPayload response = error.payload;
                self.getClass();
                if (response != null && response.body != null) {
                    Context hostContext = self.self;
                    self.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(hostContext, response.code);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            }

            case 2: {
                UpdateDB self = target;
                NetPayload response = error.payload;
                self.getClass();
                if (response != null && response.body != null) {
                    Context hostContext = self.self;
                    self.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(hostContext, response.code);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            }
            default: {
                UpdateDB self = target;
                self.getClass();
                NetPayload response = error.payload;
                if (response != null && response.body != null) {
                    Context hostContext = self.self;
                    self.httpErrorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(hostContext, response.code);
                } else {
                    Log.d("Erreur :", error.toString());
                }
                break;
            }
        }
    }
}
