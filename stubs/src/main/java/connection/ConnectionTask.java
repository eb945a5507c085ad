package connection;

/**
 * Stand-in for a Play Services connection task (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ConnectionTask {
    public ConnectionObserver observer;
}
