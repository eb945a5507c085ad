/*
 * Runs one deferred action picked by kind on an untyped target. Only kind 2 acts, and it casts the
 * target to SearchByLabo, so a target of any other class throws ClassCastException.
 */
package tasks;

import com.quatazo.asafargp.sblabo.SearchByLabo;

/**
 * R8-merged runnable of the app: kind picks the action and the class of the target.
 * Kind 2: SearchByLabo closes the keyboard once typing pauses.
 */
public final class DelayedRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((SearchByLabo) target).hideKeyboard();
                break;
            default:
                // All other kinds return without doing anything.
                break;
        }
    }
}
