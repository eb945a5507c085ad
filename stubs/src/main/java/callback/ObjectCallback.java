package callback;

/**
 * Stand-in for a Mobile Ads SDK callback (not served): only the members reflection.ReflectiveCall
 * touches.
 */
public interface ObjectCallback {
    void attachTo(Object target);
}
