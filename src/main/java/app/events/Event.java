package app.events;

/**
 * An event handed to EventSource.Listener.onEvent.
 */
public class Event {
}
