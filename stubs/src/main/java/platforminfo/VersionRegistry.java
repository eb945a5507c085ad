package platforminfo;

/**
 * Stand-in for Firebase's GlobalLibraryVersionRegistry (Firebase is not served): only the shared
 * instance app.firestore.registration.FirestoreComponentFactory touches.
 */
public class VersionRegistry {
    public static VersionRegistry instance;
}
