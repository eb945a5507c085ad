package app.ui.inputlayout;

/**
 * Stand-in for a Material TextInputLayout end-icon delegate (a library internal, not reachable
 * under this name): only the member the default branch of app.handlers.ViewClickHandler touches.
 */
public class InputLayoutDelegate {

    public void handleClick() {
    }
}
