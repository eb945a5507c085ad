package app.drug.view;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

/**
 * The detail listener casts the reply to a JSONObject only when its kind is 0, so the kind must
 * match the reply's shape.
 */
public final class SelnoNiaDetailRequest extends JsonArrayRequest {

    public SelnoNiaDetailRequest(String url, SelnoNiaDetailResponseListener resumeResponseListener, SelnoNiaDetailErrorListener resumeErrorListener) {
        super(Request.Method.GET, url, null, resumeResponseListener, resumeErrorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return androidx.fragment.app.RequestsAndLists.header("Accept", "Application/json; charset=UTF-8");
    }
}
