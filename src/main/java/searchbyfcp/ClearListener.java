/*
 * Dispatches a click by the kind fixed at construction. 0 selects the Auric option on the
 * activity, and every other kind, not just 1, empties the pregnancy-name input.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the Auric button (0) and the clear icon of the pregnancy-name field (1); kind picks the action.
 */
public final class ClearListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public ClearListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectAuric();
                break;
            default:
                activity.gravNameInput.setText("");
        }
    }
}
