package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Play Services measurement storage (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class MeasurementStorage {
    public final AtomicBoolean deepLinkRetrieved = new AtomicBoolean();
    public final AtomicLong deepLinkRetries = new AtomicLong();
    public MeasurementService service;
    public String adId;
    public long adIdExpiry;
    public boolean limitAdTracking;

    public void checkOnWorkerThread() {
    }
}
