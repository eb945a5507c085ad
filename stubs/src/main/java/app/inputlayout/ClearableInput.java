package app.inputlayout;

import android.widget.EditText;

/**
 * Stand-in for Material's clear-text end-icon delegate of TextInputLayout (a library internal,
 * not reachable under this name): only the members the default branch of
 * app.handlers.ClickHandler2 touches.
 */
public class ClearableInput {

    public EditText editText;

    public void resetState() {
    }
}
