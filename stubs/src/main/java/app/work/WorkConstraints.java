package app.work;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for androidx.work.Constraints under the renamed name that WorkSpecHolder uses (not
 * reachable under this name): only the members it touches.
 */
public class WorkConstraints {

    public final Triggers contentUriTriggers = new Triggers();
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;

    /** The content URI triggers. */
    public static class Triggers {
        public final Set<Object> triggers = new HashSet<>();
    }
}
