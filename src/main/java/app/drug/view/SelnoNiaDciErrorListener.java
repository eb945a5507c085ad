/*
 * Handles failed requests for active ingredients and classifications on the summary screen. When
 * the server sent a reply with a body, its HTTP status code goes to reservedHelper.showHttpError;
 * otherwise the error is only logged.
 */
package app.drug.view;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;

public final class SelnoNiaDciErrorListener implements ErrorListener {
    public final EquivSelnoNia resume;
    public final int kind;

    public SelnoNiaDciErrorListener(EquivSelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onErrorResponse(VolleyError errorDescription) {
        // Both branches are identical, so kind does not change the outcome.
        switch (kind) {
            case 0: {
                NetworkResponse payload = errorDescription.networkResponse;
                // A timeout or a lost connection gives no networkResponse, and a reply may come
                // without data. Either way there is no status code to show, so the error is only
                // logged.
                if (payload == null || payload.data == null) {
                    Log.d("Erreur :", errorDescription.toString());
                } else {
                    resume.reservedHelper.showHttpError(resume.self, payload.statusCode);
                }
                break;
            }
            default: {
                NetworkResponse payload = errorDescription.networkResponse;
                if (payload == null || payload.data == null) {
                    Log.d("Erreur :", errorDescription.toString());
                } else {
                    resume.reservedHelper.showHttpError(resume.self, payload.statusCode);
                }
                break;
            }
        }
    }
}
