package app.net;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The app's request callbacks over Volley's. Listeners implement one method of each chain under the
 * name they use; the defaults hand Volley's call down the chain to it.
 */
public interface HttpCallbacks {

    /** Success: Volley's onResponse, then onJsonResponse, then onResult. */
    interface ResponseListener<T> extends Response.Listener<T> {
        @Override
        default void onResponse(T response) {
            onJsonResponse(response);
        }

        default void onJsonResponse(T response) {
            onResult(response);
        }

        default void onResult(T response) {
        }
    }

    interface Listener<T> extends ResponseListener<T> {
    }

    /**
     * Failure: Volley's onErrorResponse(VolleyError) wraps the error in a NetError, then onError,
     * onErrorResponse(NetError), onResultReceived, onResponse(NetError), which logs it.
     */
    interface ErrorListener extends Response.ErrorListener {
        @Override
        default void onErrorResponse(VolleyError error) {
            onError(new NetError(error));
        }

        default void onError(NetError error) {
            onErrorResponse(error);
        }

        default void onErrorResponse(NetError error) {
            onResultReceived(error);
        }

        default void onResultReceived(NetError error) {
            onResponse(error);
        }

        default void onResponse(NetError error) {
            Log.d("Erreur :", error.toString());
        }
    }
}
