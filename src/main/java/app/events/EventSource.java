/*
 * Defines the callback through which listeners receive Event objects.
 */
package app.events;

/**
 * Source of Events; its listeners receive them through onEvent.
 */
public interface EventSource {

	interface Listener {
		void onEvent(Event event);
	}
}
