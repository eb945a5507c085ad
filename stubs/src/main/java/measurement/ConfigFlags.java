package measurement;

/**
 * Stand-in for the Play Services measurement flags (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ConfigFlags {
    public static final Object adIdCacheTime = new Object();
}
