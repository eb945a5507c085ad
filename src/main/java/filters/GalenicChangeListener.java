/*
 * Check-change listener for the galenic form group of the Equivalent screen. It stores the screen
 * it belongs to and does nothing when the checked radio changes.
 */
package filters;

import android.widget.RadioGroup;

import com.quatazo.asafargp.equivalent.Equivalent;

// Listener of Equivalent's galenic form radio group. It keeps no state: loadEquivalents reads the checked
// radio id (fixed ids set in onCreate) itself when the filter is applied.
public final class GalenicChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Equivalent equivalent;

    public GalenicChangeListener(Equivalent equivalent) {
        this.equivalent = equivalent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
