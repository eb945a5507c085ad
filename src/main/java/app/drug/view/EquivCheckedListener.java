/*
 * Keeps a composition checkbox in step with the Equivalent screen's shared state when it is
 * toggled. The listener adds or removes the entry's code in the static equivalentCodes set and
 * moves the counter in counts[0]. It then uses that counter to enable or force the dosage radio
 * choice and to show the composition warning. When the counter equals the number of checkboxes, it
 * also marks the screen pending, scrolls to the composition container and flashes its background
 * through three delayed runnables on the screen's handler.
 */
package app.drug.view;

import android.graphics.Point;
import android.view.View;
import android.widget.CompoundButton;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.equivalent.Equivalent;

import app.selnonia.EquivalentEntry;

public final class EquivCheckedListener implements CompoundButton.OnCheckedChangeListener{
    public final Equivalent equivalent;
    public final int position;
    /**
     * One-element array, so the counter it holds can be changed here and read by whoever supplied
     * the array.
     */
    public final int[] counts;

    public EquivCheckedListener(Equivalent equivalent, int position, int[] counts) {
        this.equivalent = equivalent;
        this.position = position;
        this.counts = counts;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // The code comes from the Equivalent.compositions entry at this listener's fixed
            // position. When the set is null the code is not stored, but the counter still moves.
            if(Equivalent.equivalentCodes!=null) {Equivalent.equivalentCodes.add(((EquivalentEntry) Equivalent.compositions.get(position)).code);}
            counts[0]--;
        } else {
            if(Equivalent.equivalentCodes!=null) {Equivalent.equivalentCodes.remove(((EquivalentEntry) Equivalent.compositions.get(position)).code);}
            counts[0]++;
        }

        // counts[0] drops on each check and rises on each uncheck. While it is non-zero, the
        // button with id 1 is checked and the first child is disabled. For example, starting at 3
        // with two boxes ticked leaves 1.
        if (counts[0] != 0) {
            equivalent.dosageRadioGroup.check(1);
            equivalent.dosageRadioGroup.getChildAt(0).setEnabled(false);
        } else {
            equivalent.dosageRadioGroup.getChildAt(0).setEnabled(true);
            equivalent.dosageRadioGroup.check(0);
        }

        if (counts[0] != equivalent.compositionCheckBoxRoot.getChildCount()) {
            equivalent.pending = false;
            equivalent.compositionWarningText.setVisibility(View.GONE);
        } else {
            equivalent.pending = true;
            equivalent.compositionWarningText.setVisibility(View.VISIBLE);
            // Scroll to the composition container, then flash its background
            Point offset = new Point();
            equivalent.accumulateOffset(equivalent.scrollContainer, equivalent.compositionContainer.getParent(), equivalent.compositionContainer, offset);
            equivalent.scrollContainer.smoothScrollBy(0-equivalent.scrollContainer.getScrollX(), offset.y-equivalent.scrollContainer.getScrollY());

            equivalent.compositionContainer.setBackgroundResource(R.drawable.shadow_rv_item_red);
            // Each runnable is removed before it is posted again, so toggling quickly restarts the
            // red/normal/red/reset sequence at 0, 500, 1000 and 1500 ms instead of stacking
            // sequences.
            equivalent.handler.removeCallbacks(equivalent.normalBackgroundRunnable);
            equivalent.handler.postDelayed(equivalent.normalBackgroundRunnable, 500);
            equivalent.handler.removeCallbacks(equivalent.redBackgroundRunnable);
            equivalent.handler.postDelayed(equivalent.redBackgroundRunnable, 1000);
            equivalent.handler.removeCallbacks(equivalent.resetBackgroundRunnable);
            equivalent.handler.postDelayed(equivalent.resetBackgroundRunnable, 1500);
        }
    }
}
