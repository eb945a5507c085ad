/*
 * Keeps the Scheduler, the h90 instance and a map for runnables together. Its TAG is the log tag
 * that ScheduleRunnable uses when it hands work to the scheduler.
 */
package app.scheduling;

import com.google.android.gms.internal.ads.h90;

import java.util.HashMap;

import app.work.Logger;

public final class DelayedWorkTracker {
	public static final String TAG;
	public final h90 alarmManager;
	public final Scheduler scheduler;
	public final HashMap runnables;

	static {
		TAG = Logger.tagWithPrefix("DelayedWorkTracker");
	}

	public DelayedWorkTracker(Scheduler scheduler, h90 alarmManager) {
		this.scheduler = scheduler;
		this.alarmManager = alarmManager;
		runnables = new HashMap();
	}
}
