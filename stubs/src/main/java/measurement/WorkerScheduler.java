package measurement;

/**
 * Stand-in for the Play Services measurement worker (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class WorkerScheduler {
    public void checkOnWorkerThread() {
    }

    public void post(Runnable task) {
    }
}
