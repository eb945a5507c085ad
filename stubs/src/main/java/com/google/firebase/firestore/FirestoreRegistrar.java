package com.google.firebase.firestore;

import components.DependencyContainer;

/**
 * Stand-in for Firebase Firestore's component registrar (Firebase is not served): only the
 * R8-renamed factory member app.firestore.registration.FirestoreComponentFactory calls; it builds
 * nothing.
 */
public class FirestoreRegistrar {

    public static Object a(DependencyContainer container) {
        return null;
    }
}
