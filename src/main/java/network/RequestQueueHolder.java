/*
 * Lazily builds one Volley RequestQueue under a class lock and routes every added request into it.
 * The holder instance itself carries no state, and both add methods reach the same static queue.
 */
package network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.quatazo.AsafarGPApplication;

import java.io.File;

/**
 * The app's one Volley queue, made from the Application on first use: Volley's default set-up (disk
 * cache in the app's cache dir, HttpURLConnection stack). Answers come back on the main looper.
 */
public final class RequestQueueHolder {
    private static RequestQueueHolder instance;
    private static RequestQueue queue;

    private RequestQueueHolder() {
    }

    public static synchronized RequestQueueHolder getInstance() {
        if (instance == null) {
            instance = new RequestQueueHolder();
        }
        return instance;
    }

    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // AsafarGPApplication.instance must be set before the first request, since the cache
            // folder comes from its cache dir.
            File cacheDir = new File(AsafarGPApplication.instance.getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            // start launches the queue's dispatchers; added requests are not processed until it
            // has run.
            queue.start();
        }
        return queue;
    }

    public <T> Request<T> add(Request<T> request) {
        return getQueue().add(request);
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }
}
