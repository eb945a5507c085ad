/*
 * Handles three clicks of SearchByFCP by kind: fold or unfold the price options with their arrow,
 * select Gynurin, or uncheck the price switch to go back to the min/max range.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the price section title (0), the Gynurin button (1) and the range-price label (2); kind picks the action.
 */
public final class SectionTitleListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public SectionTitleListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Same toggle as the form title: when isShown is false, even because an ancestor
                // is hidden, the click opens the container and turns the arrow to 180.
                boolean open = !activity.priceOptionsContainer.isShown();
                activity.priceOptionsContainer.setVisibility(open ? View.VISIBLE : View.GONE);
                if (open) SearchByFCP.rotate180(activity.ivArrowPrice);
                else SearchByFCP.rotate0(activity.ivArrowPrice);
                break;
            case 1:
                activity.selectGynurin();
                break;
            default:
                activity.priceSwitch.setChecked(false);
        }
    }
}
