package event;

/**
 * Stand-in for a Mobile Ads SDK mediation event (not served): only the members
 * reflection.ReflectiveCall touches.
 */
public class ClientEvent {
    public Object payload;

    public Object getPayload() {
        return payload;
    }
}
