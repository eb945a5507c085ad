package components;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for Firebase's ComponentContainer (Firebase is not served): only the member
 * app.firestore.registration.FirestoreComponentFactory touches.
 */
public class DependencyContainer {

    /**
     * Always empty here, whereas Firebase returns every registered instance of the type.
     */
    public <T> Set<T> setOf(Class<T> type) {
        return Collections.emptySet();
    }
}
