package app.model;

/**
 * Stand-in for WorkManager's WorkSpec under the renamed name that app.scheduling.ScheduleRunnable
 * uses (not reachable under this name): only the member it touches.
 */
public class WorkItem {
    public String id;
}
