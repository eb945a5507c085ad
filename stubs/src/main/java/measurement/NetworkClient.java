package measurement;

/**
 * Stand-in for the Play Services measurement network client (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class NetworkClient {
    public MeasurementService service;

    public void checkReady() {
    }

    public void checkOnWorkerThread() {
    }
}
