package app.net;

import com.android.volley.VolleyError;

/**
 * A failed request as the app's error listeners receive it. payload, response and networkResponse
 * are the same HTTP response, null when the server sent none (no connection, timeout).
 */
public class NetError extends Exception {
    public final VolleyError volleyError;
    public final NetPayload payload;
    public final NetPayload response;
    public final NetPayload networkResponse;

    public NetError(VolleyError error) {
        super(error);
        volleyError = error;
        payload = error.networkResponse == null ? null : new NetPayload(error.networkResponse);
        response = payload;
        networkResponse = payload;
    }

    @Override
    public String toString() {
        return volleyError.toString();
    }
}
