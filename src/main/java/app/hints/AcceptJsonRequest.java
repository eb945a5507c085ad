package app.hints;

import androidx.fragment.app.p_2;

import java.util.Map;

import h2.g_2;
import app.handlers.DispatchListener;
import app.handlers.JsonResponseListener2;

/** Request that asks the server for a JSON response. */
public final class AcceptJsonRequest extends g_2 {

    public AcceptJsonRequest(String url, JsonResponseListener2 listener2, DispatchListener dL) {
        super(0, url, null, listener2, dL);
    }

    /**
     * Every request sends this single Accept header, asking for JSON encoded as UTF-8.
     */
    @Override
    public final Map<String, String> j() {
        return p_2.h("Accept", "Application/json; charset=UTF-8");
    }

}
