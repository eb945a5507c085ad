package app.component;

/**
 * Stand-in for a Firebase component (Firebase is not served); it has no members.
 */
public class Component {
}
