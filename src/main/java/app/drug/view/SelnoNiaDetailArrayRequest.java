package app.drug.view;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

/**
 * Fetches the drug's full detail; the reply is a JSONObject, which the detail listener's kind 0
 * reads.
 */
public final class SelnoNiaDetailArrayRequest extends JsonObjectRequest {

    public SelnoNiaDetailArrayRequest(String url, SelnoNiaDetailResponseListener clPhThResponseListener, SelnoNiaDetailErrorListener clPhThErrorListener) {
        super(url, clPhThResponseListener, clPhThErrorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
