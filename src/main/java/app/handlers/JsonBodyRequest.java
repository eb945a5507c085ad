package app.handlers;

import androidx.fragment.app.p_2;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

public final class JsonBodyRequest extends JsonObjectRequest {

    /**
     * Every request of this type returns only this Accept header; super.getHeaders() is never
     * called.
     */
    @Override
    public final Map<String, String> getHeaders() {
        return p_2.h("Accept", "Application/json; charset=UTF-8");
    }

    public JsonBodyRequest(String url, AppUpdateCheckListener listener, SearchListCallback errorListener) {
        super(url, listener, errorListener);
    }
}
