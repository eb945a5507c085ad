package app.ui.inputlayout;

/**
 * Stand-in for Material's clear-text end-icon delegate of TextInputLayout (a library internal,
 * not reachable under this name): only the member app.hints.DispatchRunnable kind 5 touches.
 */
public class ClearIconDelegate {

    /**
     * Does nothing here; Material's delegate animates the clear icon in or out.
     */
    public void animateIcon(boolean show) {
    }
}
