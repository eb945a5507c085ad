package g2;

import com.android.volley.VolleyError;

import app.net.HttpCallbacks;

/**
 * Volley's Response callbacks under the short names that DrugListAdapter and braridor's
 * ResponseHandler implement: b_2.a is the success call, a_2.d the failure call.
 */
public final class q_2 {
    private q_2() {
    }

    public interface a_2 extends HttpCallbacks.ErrorListener {
        void d(u_2 error);

        @Override
        default void onErrorResponse(VolleyError error) {
            d(new u_2(error));
        }
    }

    @SuppressWarnings("rawtypes")
    public interface b_2 extends HttpCallbacks.ResponseListener {
        void a(Object response);

        @Override
        default void onResponse(Object response) {
            a(response);
        }
    }
}
