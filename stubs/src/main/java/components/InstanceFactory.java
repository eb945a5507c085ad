package components;

/**
 * Stand-in for Firebase's ComponentFactory (Firebase is not served): the member
 * app.firestore.registration.FirestoreComponentFactory implements.
 */
public interface InstanceFactory {
    Object create(DependencyContainer container);
}
