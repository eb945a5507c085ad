/*
 * Holds a work request's UUID, WorkSpec and tag set. Its Builder starts each request with a random
 * UUID, a WorkSpec keyed by that id and the worker class name as a tag. build() creates the
 * request, then throws for expedited work that has an initial delay or constraints other than
 * network and storage. It then moves the builder to a new UUID and a new WorkSpec carrying that
 * id, so a later build() yields a request with a different id.
 */
package app.work;

import android.os.Build;

import androidx.work.ListenableWorker;

import app.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkSpecHolder {

    public final UUID id;
    public final WorkSpec workSpec;
    public final Set<String> tags;

    public WorkSpecHolder(
            UUID id,
            WorkSpec workSpec,
            HashSet<String> tags
    ) {
        this.id       = id;
        this.workSpec = workSpec;
        this.tags     = tags;
    }

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkSpecHolder> {

        /**
         * The worker class name is in this set from construction on, and callers can add more tags
         * before build().
         */
        public final HashSet<String> tags = new HashSet<> ();
        public UUID id;
        public WorkSpec workSpec;

        public Builder(
                Class<? extends ListenableWorker> cls
        ) {
            this.id = UUID.randomUUID ();
            this.workSpec = new WorkSpec (
                    id.toString (),
                    cls.getName ()
            );
            tags.add ( cls.getName () );
        }

        public final OneTimeRequest build() {
            // The cast means build() throws ClassCastException on any Builder that is not a
            // OneTimeRequest.Builder.
            OneTimeRequest.Builder builder = ( OneTimeRequest.Builder ) this;
            OneTimeRequest workRequest = new OneTimeRequest ( builder );

            WorkConstraints newConstraints = workSpec.constraints;
            // The content-URI trigger check applies only on API 24 and up, and device idle only on
            // API 23 and up. Battery-not-low and charging count on every version. Since && binds
            // tighter than ||, the expression is an OR of these four terms.
            boolean hasConstraints = Build.VERSION.SDK_INT >= 24 && newConstraints.contentUriTriggers.triggers.size () > 0 ||
                    newConstraints.requiresBatteryNotLow || newConstraints.requiresCharging || Build.VERSION.SDK_INT >= 23 &&
                    newConstraints.requiresDeviceIdle;

            WorkSpec newWorkSpec = workSpec;
            // The checks run after the request object is made. A throw discards that object and
            // leaves the builder's id and WorkSpec unchanged.
            if (
                    newWorkSpec.expedited && hasConstraints
            ) throw new IllegalArgumentException (
                    "Expedited jobs only support network and storage constraints"
            );
            if (
                    newWorkSpec.expedited && newWorkSpec.initialDelay > 0L
            ) throw new IllegalArgumentException (
                    "Expedited jobs cannot be delayed"
            );

            // Mint a new UUID for the next time this gets build()-ed.
            id = UUID.randomUUID ();

            // Then, duplicate the contents of the pre-existing WorkSpec under the new ID.
            workSpec = new WorkSpec (
                    workSpec
            );
            workSpec.id = id.toString ();

            return workRequest;
        }

    }

}
