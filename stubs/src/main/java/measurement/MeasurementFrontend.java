package measurement;

/**
 * Stand-in for Play Services measurement's deferred deep-link job (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class MeasurementFrontend {
    public MeasurementService service;

    public void checkOnWorkerThread() {
    }
}
