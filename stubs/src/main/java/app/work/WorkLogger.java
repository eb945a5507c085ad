package app.work;

import android.util.Log;

/**
 * Stand-in for androidx.work.Logger under the renamed name that app.work.WorkerFactory uses (not
 * reachable under this name): only the members it touches; writes to the Android log.
 */
public class WorkLogger {

    private static final WorkLogger INSTANCE = new WorkLogger();

    /**
     * No shortening here; WorkManager cuts the tag to 20 characters so the prefixed tag fits in
     * 23.
     */
    public static String tagged(String tag) {
        return "WM-" + tag;
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
