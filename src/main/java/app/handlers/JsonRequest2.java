package app.handlers;

import java.util.Map;

import app.http.requests.JsonRequest;
import androidx.fragment.app.p_2;

public final class JsonRequest2 extends JsonRequest {

    public JsonRequest2(String socketInfo,
                       UpdateDbResponseListener input,
                       UpdateDbErrorHandler context) {
        super(0, socketInfo, null, input, context);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // These are the only headers this request sends: a JSON Accept header.
        return p_2.h(
                "Accept", "Application/json; charset=UTF-8"
        );
    }
}
