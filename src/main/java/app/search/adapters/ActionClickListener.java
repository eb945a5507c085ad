/*
 * Handles three SearchByDCI controls with one class, chosen by kind. Kind 0 only empties the
 * search field. Every other kind calls styleLetterButtons, then selectLetterButton on the tapped
 * view, then searchByLetterRange.
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.sbdci.SearchByDCI;

/**
 * SearchByDCI: kind 0 is the clear icon of the search field, 1 the S button, any other kind C.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    public final int kind;

    public ActionClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The field's watcher then hides the results and shows the history.
                activity.searchField.setText("");
                break;
            default:
                activity.styleLetterButtons();
                // The cast assumes every non-zero kind is attached to a Button.
                activity.selectLetterButton((Button) v);
                // Only kind 1 maps to "s"; any other non-zero kind searches "c".
                activity.searchByLetterRange(kind == 1 ? "s" : "c");
                break;
        }
    }
}
