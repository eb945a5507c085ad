package app.installations;

import java.util.concurrent.Executor;

import app.core.AppInstance;
import app.installations.local.InstallationEntry;

/**
 * Stand-in for the Firebase installations service (Firebase is not served): only the members the
 * default branch of app.hints.DispatchRunnable touches.
 */
public class Installations {

    public static final Object LOCK = new Object();

    public AppInstance app;
    public EntryStore store;
    public Executor executor;

    /**
     * Always null here, whereas Firebase returns the stored FID or a newly created one.
     */
    public String obtainFid(InstallationEntry entry) {
        return null;
    }

    public void notifyListeners(InstallationEntry entry) {
    }

    /** The stored installation entry. */
    public static class EntryStore {

        public InstallationEntry readEntry() {
            return null;
        }

        public void writeEntry(InstallationEntry entry) {
        }
    }
}
