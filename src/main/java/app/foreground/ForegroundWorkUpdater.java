/*
 * Looks up one stored work spec by id and, only when it exists and needsTracking() is true,
 * registers it with the foreground processor. Inside a block synchronized on the processor's r, it
 * maps the id to the spec in u, adds the spec to v, then passes all of v to w.c.
 */
package app.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.a_2;

import workspec.WorkSpecItem;
import workspec.WorkSpecStore;
import workspec.WorkSpecStoreImpl;

public final class ForegroundWorkUpdater implements Runnable {
    public final a_2 foregroundProcessor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkUpdater(a_2 processor, WorkDatabase database, String id) {
        this.foregroundProcessor = processor;
        this.workDatabase = database;
        this.workSpecId = id;
    }

    @Override
    public final void run() {
        WorkSpecStore workSpecStore = this.workDatabase.n();
        String str = this.workSpecId;
        // The cast requires n() to return a WorkSpecStoreImpl; any other store throws
        // ClassCastException.
        WorkSpecItem workSpec = ((WorkSpecStoreImpl) workSpecStore).getWorkSpec(str);
        if (workSpec != null && workSpec.needsTracking()) {
            synchronized (this.foregroundProcessor.r) {
                this.foregroundProcessor.u.put(this.workSpecId, workSpec);
                this.foregroundProcessor.v.add(workSpec);
                a_2 foregroundProcessor = this.foregroundProcessor;
                foregroundProcessor.w.c(foregroundProcessor.v);
            }
        }
    }
}
