package measurement;

/**
 * Stand-in for the Play Services measurement utilities (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class MeasurementUtils {
    public MeasurementService service;

    public int getClientVersion() {
        return 0;
    }
}
