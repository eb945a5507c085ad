package core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase app instance (Firebase is not served): only the members
 * app.firestore.registration.LifecycleSubscriber touches.
 */
public class AppInstance {

    public final List<Object> lifecycleListeners = new ArrayList<>();

    /**
     * Never throws here, whereas FirebaseApp's check throws once the app has been deleted.
     */
    public void checkNotDeleted() {
    }
}
