package app.startup;

/**
 * Unchecked exception for startup failures: wraps a cause, carries a message with a cause, or uses
 * a fixed null-context message.
 */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }

    public InitializationException() {
        super("Context cannot be null");
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
