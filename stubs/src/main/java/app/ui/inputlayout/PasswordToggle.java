package app.ui.inputlayout;

import android.widget.EditText;

/**
 * Stand-in for Material's password-toggle end-icon delegate of TextInputLayout (a library
 * internal, not reachable under this name): only the members the default branch of
 * app.ui.listeners.AltMultiClickListener touches.
 */
public class PasswordToggle {

    public EditText editText;

    public void refreshState() {
    }
}
