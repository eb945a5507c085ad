package app.tracing;

import android.os.Trace;

/**
 * Stand-in for androidx.tracing.Trace under the renamed name that app.startup.ComponentInitializer
 * uses (not served under this name): only the member it calls.
 */
public final class Tracing {

    public static boolean isEnabled() {
        // Calls the API 29 method directly; androidx.tracing falls back to reflection below API
        // 29.
        return Trace.isEnabled();
    }
}
