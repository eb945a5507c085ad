package util;

/**
 * Stand-in for Play Services' Preconditions (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class Checks {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
