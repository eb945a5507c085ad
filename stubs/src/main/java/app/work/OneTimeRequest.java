package app.work;

import androidx.work.ListenableWorker;

/**
 * Stand-in for androidx.work.OneTimeWorkRequest under the renamed name that WorkSpecHolder uses
 * (not reachable under this name): the request and its builder.
 */
public class OneTimeRequest extends WorkSpecHolder {

    public OneTimeRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static class Builder extends WorkSpecHolder.Builder<Builder, OneTimeRequest> {

        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }
    }
}
