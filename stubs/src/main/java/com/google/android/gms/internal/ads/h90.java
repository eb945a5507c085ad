package com.google.android.gms.internal.ads;

/**
 * Stand-in for WorkManager's RunnableScheduler, R8-renamed into the ads package (not served): used by app.scheduling.DelayedWorkTracker only as a type.
 */
public interface h90 {
}
