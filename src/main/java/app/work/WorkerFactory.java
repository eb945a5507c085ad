/*
 * Creates a ListenableWorker from a class name by reflection, calling its constructor that takes a
 * Context and WorkerParameters. If the class cannot be loaded, is not a ListenableWorker or cannot
 * be constructed, the failure is logged under TAG and null is returned instead of an exception. A
 * worker that reports it has already been used makes the method throw IllegalStateException.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public abstract class WorkerFactory {

    public static final String TAG = WorkLogger.tagged (
            "WorkerFactory"
    );

    public final ListenableWorker instantiateWorker(
            Context          appContext,
            String           workerClassName,
            WorkerParameters workerParameters
    ) {

        Class<? extends ListenableWorker>  clazz            = null;
        ListenableWorker                   instance         = null;

        try {
            // asSubclass throws ClassCastException for a class that does not extend
            // ListenableWorker. Catching Throwable also covers errors raised while loading or
            // initializing the class.
            clazz = Class.forName ( workerClassName ).asSubclass ( ListenableWorker.class );
        } catch ( Throwable exc ) {
            WorkLogger.get ().error ( TAG, "Invalid class: " + workerClassName, exc );
        }

        if ( null != clazz ) {
            try {

                instance = clazz.getDeclaredConstructor ( Context.class, WorkerParameters.class ).
                        newInstance ( appContext, workerParameters );
            } catch ( Throwable exc ) {
                WorkLogger.get ().error ( TAG, "Could not instantiate " + workerClassName, exc );
            }
        }

        // Each call must produce a new worker. A null instance skips this check and is returned as
        // is.
        if ( null != instance && instance.isUsed() ) {
            throw new IllegalStateException ( String.format (
                    "WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which "
                            + "has already been invoked. createWorker() must always return a new"
                            + " instance of a ListenableWorker.",
                    this.getClass().getName (),
                    workerClassName
            ) );

        }

        return instance;

    }


}
