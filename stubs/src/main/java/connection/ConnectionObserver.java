package connection;

/**
 * Stand-in for a Play Services connection observer (not served): used by
 * app.background.TaskRunnable only as a type.
 */
public interface ConnectionObserver {
}
