package client;

import event.ClientEvent;

/**
 * Stand-in for a Mobile Ads SDK mediation event client (not served): only the members
 * reflection.ReflectiveCall touches.
 */
public class EventClient {
    /** Receives events. */
    public interface Listener {
        void forwardEvent(ClientEvent event);
    }
}
