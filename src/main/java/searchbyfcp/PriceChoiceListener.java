/*
 * Forwards a click to the Sachet, Parenteral or Gelule selection of SearchByFCP, picked by the
 * kind given at construction.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the Sachet (0), Parenteral (1) and Gelule (2) form buttons; kind picks the action.
 */
public final class PriceChoiceListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public PriceChoiceListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectSachet();
                break;
            case 1:
                activity.selectParenteral();
                break;
            // Any kind besides 0 and 1, not just 2, selects Gelule.
            default:
                activity.selectGelule();
        }
    }
}
