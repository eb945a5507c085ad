package measurement;

/**
 * Stand-in for the Play Services measurement log (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class MeasurementLog {
    public final Level warn = new Level();
    public final Level debug = new Level();
    public final Level error = new Level();

    /** One log level. */
    public static class Level {

        public void log(String message) {
        }

        public void logWithArg(Object arg, Object message) {
        }
    }
}
