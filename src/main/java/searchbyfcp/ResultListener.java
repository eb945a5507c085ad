/*
 * Sends a click to SearchByFCP: kind 0 selects Nasal, and any other kind applies the typed price
 * input.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the Nasal button (0) and the price OK button (1); kind picks the action.
 */
public final class ResultListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public ResultListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectNasal();
                break;
            // Kind 1 is the price OK button, but every non-zero kind ends here.
            default:
                activity.applyPriceInput();
        }
    }
}
