package g2;

import com.android.volley.NetworkResponse;

import app.net.NetPayload;

/** The HTTP response of a u_2: a is the status code, b the body. */
public class l_2 extends NetPayload {
    public final int a;
    public final byte[] b;

    public l_2(NetworkResponse response) {
        super(response);
        a = response.statusCode;
        b = response.data;
    }
}
