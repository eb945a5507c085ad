/*
 * Static helpers build a one-entry request header map and set a vertical or horizontal list
 * layout. An instance can be passed wherever a Volley success listener for a JSON array is
 * required.
 */
package androidx.fragment.app;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * R8-outlined helpers of the app (R8 put them in this package). header: a one-entry header map;
 * linearLayout: a one-column list layout for a RecyclerView. An instance is a success listener
 * that leaves the answer unused.
 */
public final class RequestsAndLists implements Response.Listener<JSONArray> {

    /**
     * A new map is built on every call, so callers can add more headers without affecting other
     * requests.
     */
    public static Map<String, String> header(String key, String value) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(key, value);
        return headers;
    }

    public static void linearLayout(int orientation, RecyclerView recyclerView) {
        // Uses the RecyclerView's own context, and reverseLayout false keeps rows in adapter
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    @Override
    public void onResponse(JSONArray response) {
    }
}
