/*
 * Check-change listener that copies the brand checkbox state into Equivalent.originBrandChecked.
 * The callback works from its isChecked argument alone, not from the stored checkbox references.
 */
package filters;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quatazo.asafargp.equivalent.Equivalent;

// Keeps Equivalent's "brand (princeps)" filter flag in step with its checkbox; loadEquivalents reads the flag.
public final class OriginBrandListener implements CompoundButton.OnCheckedChangeListener {
    public final Equivalent equivalent;
    public final CheckBox checkBox;
    public final CheckBox otherCheckBox;

    public OriginBrandListener(Equivalent equivalent, CheckBox checkBox, CheckBox otherCheckBox) {
        this.equivalent = equivalent;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the flag changes here, and no list is reloaded by this call.
        equivalent.originBrandChecked = isChecked;
    }
}
