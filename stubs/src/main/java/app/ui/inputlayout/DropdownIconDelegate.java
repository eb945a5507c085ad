package app.ui.inputlayout;

import android.widget.AutoCompleteTextView;

/**
 * Stand-in for Material's dropdown-menu end-icon delegate of TextInputLayout (a library internal,
 * not reachable under this name): only the members app.hints.DispatchRunnable kind 6 touches.
 */
public class DropdownIconDelegate {

    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    /**
     * Does nothing here; Material's delegate sets the end icon's checked state and animates it.
     */
    public void setEndIconChecked(boolean checked) {
    }
}
