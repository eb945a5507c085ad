package measurement;

/**
 * Stand-in for the Play Services measurement deep-link callback (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class DeepLinkCallback {
    public DeepLinkCallback(MeasurementService service, int kind) {
    }
}
