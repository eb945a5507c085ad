/*
 * Holds the measurement components as plain public fields; both static checks do nothing, and
 * Config always answers null or zero.
 */
package measurement;

import android.content.Context;

/**
 * Stand-in for the Play Services measurement service (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class MeasurementService {
    public MeasurementStorage storage;
    public MeasurementLog log;
    public WorkerScheduler scheduler;
    public NetworkClient networkClient;
    public MeasurementUtils utils;
    public Config config;
    public Context context;
    public AppInfo appInfo;

    public static void checkPresent(Object component) {
    }

    public static void checkInitialized(Object component) {
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /** The app's identity. */
    public static class AppInfo {

        public MeasurementService service;
        public String appId;

        public String getAppId() {
            return appId;
        }
    }

    /** The measurement settings. */
    public static class Config {

        public Boolean getBoolean(String key) {
            return null;
        }

        public long getLong(String appId, Object flag) {
            return 0L;
        }

        public String getProperty(String key) {
            return null;
        }

        public void reload() {
        }
    }
}
