package app.handlers;

import android.content.Context;
import android.util.Log;

import app.listeners.HttpErrorDialogs;
import com.quatazo.asafargp.UpdateDB;
import app.net.HttpCallbacks;
import app.net.NetError;
import app.net.NetPayload;

/**
 * The branches are identical; kind does not change the outcome.
 */
public final class UpdateDbErrorHandler implements HttpCallbacks.ErrorListener {
    public final int kind;
    public final UpdateDB target;

    public UpdateDbErrorHandler(UpdateDB target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onError(NetError error) {
        switch (kind) {
            case 0: {
                UpdateDB self = target;
                // The discarded getClass() only throws if target is null.
                self.getClass();
                NetPayload response = error.payload;
                // Without a response body only the error text is logged under "Erreur :", and
                // nothing is shown.
                if (response != null && response.body != null) {
                    Context hostContext = self.self;
                    // A null httpErrorDialogs throws here, before any dialog.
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
