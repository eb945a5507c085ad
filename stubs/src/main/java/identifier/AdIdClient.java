package identifier;

import android.content.Context;

/**
 * Stand-in for Play Services' AdvertisingIdClient (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class AdIdClient {
    public static AdIdInfo getInfo(Context context) throws Exception {
        // Always fails here, whereas Play Services returns the device's advertising id and
        // tracking flag.
        throw new Exception("no advertising id");
    }

    /** The advertising id and its tracking flag. */
    public static class AdIdInfo {
        public String id;
        public boolean limitAdTracking;
    }
}
