package app.core;

import android.content.Context;

/**
 * Stand-in for the Firebase app instance (Firebase is not served): only the members the default
 * branch of app.hints.DispatchRunnable touches.
 */
public class AppInstance {

    public Context context;

    /**
     * Never throws here; FirebaseApp's check throws IllegalStateException once the app has been
     * deleted.
     */
    public void ensureNotDeleted() {
    }
}
