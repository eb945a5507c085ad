package app.drug.view;

import android.util.Log;

import app.net.NetError;
import app.net.NetPayload;
import app.net.HttpCallbacks.ErrorListener;

import com.quatazo.asafargp.equivalent.EquivSelnoNia;

/**
 * Both kinds behave the same. With no payload body the error is only logged. With a body, its HTTP
 * status code is passed to showHttpError.
 */
public final class SelnoNiaDciErrorListener implements ErrorListener {
    public final EquivSelnoNia resume;
    public final int kind;

    public SelnoNiaDciErrorListener(EquivSelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onErrorResponse(NetError errorDescription) {
        switch (kind) {
            case 0: {
                NetPayload payload = errorDescription.payload;
                // A payload without a body is treated the same as having no payload.
                if (payload == null || payload.body == null) {
                    Log.d("Erreur :", errorDescription.toString());
                } else {
                    resume.reservedHelper.showHttpError(resume.self, payload.code);
                }
                break;
            }
            default: {
                NetPayload payload = errorDescription.payload;
                if (payload == null || payload.body == null) {
                    Log.d("Erreur :", errorDescription.toString());
                } else {
                    resume.reservedHelper.showHttpError(resume.self, payload.code);
                }
                break;
            }
        }
    }
}
