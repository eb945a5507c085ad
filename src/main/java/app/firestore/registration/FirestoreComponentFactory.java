/*
 * Builds component instances for a dependency container, with the kind given at construction
 * choosing what gets built. Kind 0 passes the container to FirestoreRegistrar.a. Any other kind
 * builds a UserAgentBuilder from two things: the container's set of VersionInfo entries and a
 * single VersionRegistry that is created lazily and shared across the process.
 */
package app.firestore.registration;

import com.google.firebase.firestore.FirestoreRegistrar;

import java.util.Set;

import components.DependencyContainer;
import components.InstanceFactory;
import platforminfo.UserAgentBuilder;
import platforminfo.VersionInfo;
import platforminfo.VersionRegistry;

public final class FirestoreComponentFactory implements InstanceFactory {

    public final int kind;

    public FirestoreComponentFactory(int kind) {
        this.kind = kind;
    }


    @Override
    public final Object create(DependencyContainer container) {
        return switch (kind) {
            case 0 -> FirestoreRegistrar.a(container);
            default -> {
                Set parallelExecutors = container.setOf(VersionInfo.class);
                VersionRegistry uncaughtExceptionHandler;
                // Double-checked locking: the unlocked read skips synchronization once the
                // registry exists, and the second read inside the lock stops two threads from each
                // creating one.
                uncaughtExceptionHandler = VersionRegistry.instance;
                if (uncaughtExceptionHandler == null) {
                    synchronized (VersionRegistry.class) {
                        uncaughtExceptionHandler = VersionRegistry.instance;
                        if (uncaughtExceptionHandler == null) {
                            uncaughtExceptionHandler = new VersionRegistry();
                            VersionRegistry.instance = uncaughtExceptionHandler;
                        }
                    }
                }
                yield new UserAgentBuilder(parallelExecutors, uncaughtExceptionHandler);
            }
        };
    }
}
