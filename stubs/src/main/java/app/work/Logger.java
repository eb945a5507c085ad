package app.work;

import android.util.Log;

/**
 * Stand-in for androidx.work.Logger under the renamed name that app.scheduling.* uses (not
 * reachable under this name): only the members they touch; writes to the Android log.
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    /**
     * No shortening here; WorkManager cuts the tag to 20 characters so the prefixed tag fits in
     * 23.
     */
    public static String tagWithPrefix(String tag) {
        return "WM-" + tag;
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
