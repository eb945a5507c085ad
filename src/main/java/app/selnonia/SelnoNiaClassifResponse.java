package app.selnonia;

import android.util.Log;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import app.listeners.HttpErrorDialogs;

import net.HttpCallbacks;
import net.NetError;
import net.NetPayload;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// Response and error handler of the classification request.
public final class SelnoNiaClassifResponse implements HttpCallbacks.ResponseListener,
        HttpCallbacks.ErrorListener {
    public final SelnoNia resume;

    public SelnoNiaClassifResponse(SelnoNia resume) {
        this.resume = resume;
    }

    @Override
    public final void onErrorResponse(NetError error) {
        NetPayload response = error.response;
        if (response != null && response.data != null) {
            HttpErrorDialogs.show(resume.activity, response.statusCode);
        } else {
            Log.d("Erreur :", error.toString());
        }
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        // classifCount takes the array length even when the only entry is the empty placeholder.
        int count = SelnoNia.classifCount = array.length();
        ArrayList<String> list = SelnoNia.classifications;
        try {
            // A single entry with an empty ctp adds the "no CTP" message without clearing the
            // list. Any other response clears the list and refills it in array order.
            if (count == 1 && array.getJSONObject(0).getString("ctp").equals("")) {
                list.add(resume.getResources().getString(R.string.selnoNiaClassifCTPnoExist));
            } else {
                list.clear();
                for (int i = 0; i < SelnoNia.classifCount; i++) {
                    list.add(array.getJSONObject(i).getString("ctp"));
                }
            }
            // This is inside the try, so a JSON failure skips the display.
            resume.showClassifications();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
