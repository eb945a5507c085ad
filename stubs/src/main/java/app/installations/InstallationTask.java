package app.installations;

/**
 * Stand-in for a Firebase installations background task (Firebase is not served): does nothing.
 */
public class InstallationTask implements Runnable {

    public InstallationTask(Installations installations) {
    }

    @Override
    public void run() {
    }
}
