package app.provider;

/**
 * Stand-in for a Firebase component-runtime provider (Firebase is not served): only the member
 * app.handlers.JsonResponseListener2 touches.
 */
public interface ValueProvider {
    Object get();
}
