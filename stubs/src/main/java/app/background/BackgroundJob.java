package app.background;

/**
 * Stand-in for a Play Services background job (not served): only the members
 * app.background.TaskRunnable touches.
 */
public interface BackgroundJob {
    void execute();
}
