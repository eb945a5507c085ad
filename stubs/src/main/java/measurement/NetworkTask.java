package measurement;

import java.net.URL;

/**
 * Stand-in for the Play Services measurement network request (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class NetworkTask implements Runnable {
    public NetworkTask(NetworkClient client, String appId, URL url, DeepLinkCallback callback) {
    }

    @Override
    public void run() {
    }
}
