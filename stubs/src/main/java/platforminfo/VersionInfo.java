package platforminfo;

/**
 * Stand-in for Firebase's LibraryVersion (not served): used by app.firestore.registration.FirestoreComponentFactory only as a type.
 */
public class VersionInfo {
}
