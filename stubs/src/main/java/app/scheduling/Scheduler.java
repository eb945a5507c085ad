package app.scheduling;

import app.model.WorkItem;

/**
 * Stand-in for WorkManager's Scheduler under the renamed name that app.scheduling.* uses (not
 * reachable under this name): only the member ScheduleRunnable calls.
 */
public interface Scheduler {
    /**
     * Takes one spec per call; WorkManager's Scheduler takes them as varargs.
     */
    void schedule(WorkItem workSpec);
}
