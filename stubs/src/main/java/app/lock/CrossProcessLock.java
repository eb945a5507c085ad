package app.lock;

import android.content.Context;

/**
 * Stand-in for Firebase's cross-process file lock (Firebase is not served): takes no lock.
 */
public class CrossProcessLock {

    /**
     * Always null, which Firebase returns only when the lock file cannot be taken.
     */
    public static CrossProcessLock acquire(Context context) {
        return null;
    }

    public void release() {
    }
}
