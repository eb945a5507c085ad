package g2;

import com.android.volley.VolleyError;

import app.net.NetError;

/** A failed request for q_2.a_2 listeners: p is its HTTP response, null when none came. */
public class u_2 extends NetError {
    public final l_2 p;

    public u_2(VolleyError error) {
        super(error);
        p = error.networkResponse == null ? null : new l_2(error.networkResponse);
    }
}
