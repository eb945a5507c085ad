/*
 * Declares the contract for an ad session object. It exposes enablement, state, retry count and
 * limit, ad format, timing, priority, mute and visibility flags, and JSON export. It also has
 * reset and a string key-value store, with one put variant that takes an extra boolean flag.
 */
package app.background;

import com.google.android.gms.internal.ads.j10;

import org.json.JSONObject;

public interface AdSessionController {
    boolean isEnabled();
    int getState();
    int getRetryCount();
    int getMaxRetries();
    j10 getAdFormat();
    long getDuration();
    long getStartTime();
    long getLastUpdate();
    JSONObject toJson();
    void setAdFormat(int adFormat);
    void setDuration(long duration);
    void setStartTime(long startTime);
    void setLastUpdate(long lastUpdate);
    void setPriority(int priority);
    void setMuted(boolean muted);
    void setVisible(boolean visible);
    void setState(int state);
    void setRetryCount(int retryCount);
    void setEnabled(boolean enabled);
    void reset();
    String getValue(String key);
    void putValue(String key, String value);
    void putFlaggedValue(String key, String value, boolean flag);
}
