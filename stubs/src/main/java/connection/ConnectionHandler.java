package connection;

import status.ConnectionStatus;

/**
 * Stand-in for a Play Services connection callback handler (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ConnectionHandler implements ConnectionObserver {
    public void handleFailure(ConnectionStatus status) {
    }
}
