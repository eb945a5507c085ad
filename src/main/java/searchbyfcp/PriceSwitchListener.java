/*
 * Each time the switch changes, toggles between the exact-price and min/max containers of
 * SearchByFCP so that one of the two is visible, and empties the inputs of the mode being hidden.
 */
package searchbyfcp;

import android.view.View;
import android.widget.CompoundButton;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Price switch of SearchByFCP: checked shows the exact-price field, unchecked the min/max range,
 * and the inputs of the hidden mode are emptied.
 */
public final class PriceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchByFCP activity;

    public PriceSwitchListener(SearchByFCP activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.precisePriceContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.forkPriceContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // Clearing the hidden fields keeps an old value from the hidden mode from being picked up
        // by a later price read.
        if (isChecked) {
            activity.minPriceInput.setText("");
            activity.maxPriceInput.setText("");
        } else {
            activity.precisePriceInput.setText("");
        }
    }
}
