/*
 * Each new instance registers itself as a lifecycle listener on the given app instance, after
 * calling its checkNotDeleted.
 */
package app.firestore.registration;

import java.util.HashMap;

import core.AppInstance;

public final class LifecycleSubscriber {

    public LifecycleSubscriber(AppInstance component) {
        new HashMap<>();
        component.checkNotDeleted();
        component.lifecycleListeners.add(this);
    }

}
