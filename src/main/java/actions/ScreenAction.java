/*
 * A runnable bound to one screen instance. Only kind 5 does anything: it starts that screen's
 * substance search with the argument "1". Every other kind returns without effect.
 */
package actions;

import com.quatazo.offline.OfflineLite;

/**
 * R8-merged runnable of the app: kind picks the action on the OfflineLite screen.
 * Kind 5: OfflineLite's plain-substance search.
 */
public final class ScreenAction implements Runnable {

    public final OfflineLite activity;
    public final int kind;

    /**
     * The kind is fixed here, so the branch run() takes is set when the object is built.
     */
    public ScreenAction(OfflineLite activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                activity.searchBySubst("1");
                break;
            default:
                break;
        }
    }
}
