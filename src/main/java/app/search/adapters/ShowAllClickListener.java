/*
 * Serves two SearchByDCI buttons: kind 0 passes "no" to showLetter the way the letter buttons pass
 * their letters. Any other kind hides the keyboard and replaces the show-all container with the
 * letter grid.
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.sbdci.SearchByDCI;

/**
 * SearchByDCI: kind 0 is the NO button; any other kind is the "show all" button, which swaps
 * itself for the grid of letter buttons.
 */
public final class ShowAllClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    public final int kind;

    public ShowAllClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // Only this branch casts the view, so the kind-0 listener must be attached to a
                // Button.
                activity.showLetter((Button) v, "no");
                break;
            default:
                activity.hideKeyboard();
                // The buttons are styled before the grid is made visible, so the grid never
                // appears unstyled.
                activity.styleLetterButtons();
                // GONE, not INVISIBLE, so the show-all container frees its layout space for the
                // grid.
                activity.showAllContainer.setVisibility(View.GONE);
                activity.lettersContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
