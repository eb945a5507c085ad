package app.provider;

/**
 * Stand-in for a Firebase component-runtime deferred value (Firebase is not served): only the
 * callback interface app.handlers.JsonResponseListener2 implements.
 */
public class PendingValue {

    public interface ChangeListener {
        void onChanged(ValueProvider provider);
    }
}
