package services;

/**
 * Stand-in for a Mobile Ads SDK service registry (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ServiceRegistry {
    public static ServiceRegistry instance = new ServiceRegistry();

    public final Settings settings = new Settings();

    /** The SDK settings. */
    public static class Settings {

        public void refresh() {
        }
    }
}
