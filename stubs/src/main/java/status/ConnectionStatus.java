package status;

/**
 * Stand-in for Play Services' ConnectionResult (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
