/*
 * Dispatches a click by its kind: 0 selects the Spray option, and any other kind hands the price
 * reset to clearPriceSelection on the activity.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the Spray button (0) and the price trash icon (1); kind picks the action.
 */
public final class DeleteListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public DeleteListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectSpray();
                break;
            default:
                // The price fields are not touched here; the activity owns that reset.
                activity.clearPriceSelection();
        }
    }
}
