package platforminfo;

import java.util.Set;

/**
 * Stand-in for Firebase's DefaultUserAgentPublisher (Firebase is not served): only the
 * constructor app.firestore.registration.FirestoreComponentFactory calls.
 */
public class UserAgentBuilder {

    public final Set versions;
    public final VersionRegistry registry;

    public UserAgentBuilder(Set versions, VersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }
}
