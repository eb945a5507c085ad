/*
 * Runs deferred work: it logs the work item's id under DelayedWorkTracker's tag, then passes that
 * same item to the tracker's scheduler.
 */
package app.scheduling;

import app.model.WorkItem;
import app.work.Logger;

public final class ScheduleRunnable implements Runnable {
	public final DelayedWorkTracker tracker;
	public final WorkItem workSpec;

	public ScheduleRunnable(DelayedWorkTracker tracker, WorkItem workSpec) {
		this.tracker = tracker;
		this.workSpec = workSpec;
	}

	@Override
	public final void run() {
		Logger.get().debug(DelayedWorkTracker.TAG,
				String.format("Scheduling work %s", new Object[]{workSpec.id}));
		tracker.scheduler.schedule(workSpec);
	}
}
