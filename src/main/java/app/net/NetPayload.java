package app.net;

import com.android.volley.NetworkResponse;

/**
 * The HTTP response that came with a failed request (Volley's NetworkResponse). Callers read the
 * body as data or body and the status as statusCode, code or content: each pair holds the same
 * value.
 */
public class NetPayload {
    public final int statusCode;
    public final int code;
    public final int content;
    public final byte[] data;
    public final byte[] body;

    public NetPayload(NetworkResponse response) {
        statusCode = response.statusCode;
        code = response.statusCode;
        content = response.statusCode;
        data = response.data;
        body = response.data;
    }
}
