package app.model;

import app.work.WorkConstraints;

/**
 * Stand-in for WorkManager's WorkSpec under the renamed name that app.work.WorkSpecHolder uses
 * (not reachable under this name): only the members it touches.
 */
public class WorkSpec {

    public String id;
    public final String workerClassName;
    public WorkConstraints constraints = new WorkConstraints();
    public boolean expedited;
    public long initialDelay;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public WorkSpec(WorkSpec other) {
        this.id = other.id;
        this.workerClassName = other.workerClassName;
        // The constraints object is shared rather than copied; WorkManager's copy builds new
        // Constraints.
        this.constraints = other.constraints;
        this.expedited = other.expedited;
        this.initialDelay = other.initialDelay;
    }
}
