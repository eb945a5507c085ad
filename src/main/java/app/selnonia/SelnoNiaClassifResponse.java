package app.selnonia;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import app.listeners.HttpErrorDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// Response and error handler of the classification request.
public final class SelnoNiaClassifResponse implements Response.Listener,
        Response.ErrorListener {
    public final SelnoNia resume;

    public SelnoNiaClassifResponse(SelnoNia resume) {
        this.resume = resume;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            HttpErrorDialogs.showHttpError(resume.activity, response.statusCode);
        } else {
            Log.d("Erreur :", error.toString());
        }
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        // ctpCount takes the array length even when the only entry is the empty placeholder.
        int count = SelnoNia.ctpCount = array.length();
        ArrayList<String> list = SelnoNia.ctpItems;
        try {
            // The list is cleared first, so it holds only this drug's rows: a single entry with an
            // empty ctp gives the "no CTP" message, any other response the CTPs in array order.
            list.clear();
            if (count == 1 && array.getJSONObject(0).getString("ctp").equals("")) {
                list.add(resume.getResources().getString(R.string.selnoNiaClassifCTPnoExist));
            } else {
                for (int i = 0; i < SelnoNia.ctpCount; i++) {
                    list.add(array.getJSONObject(i).getString("ctp"));
                }
            }
            // This is inside the try, so a JSON failure skips the display.
            resume.showCtpItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
