/*
 * A runnable whose kind 3 starts the name search of an OfflineLite target with the argument "%";
 * any other kind does nothing.
 */
package androidx.activity;

import com.quatazo.offline.OfflineLite;

/**
 * R8-merged runnable of the app: kind picks the action and the class of the target.
 * Kind 3: OfflineLite's "name contains" search.
 */
public final class h_2 implements Runnable {

    public final int kind;
    public final Object target;

    public h_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // If target is not an OfflineLite, the cast throws ClassCastException when this kind
            // runs.
            case 3:
                ((OfflineLite) target).searchByText("%");
                break;
            default:
                break;
        }
    }
}
