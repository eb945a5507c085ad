/*
 * Handles taps on three of SearchByDCI's letter buttons: kind 0 gives "g", kind 1 gives "t" and
 * any other kind gives "e", and the chosen string goes to activity.showLetter with the tapped
 * button.
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.sbdci.SearchByDCI;

/**
 * Letter buttons of SearchByDCI: kind 0 is G, 1 T, any other kind E.
 */
public final class LetterRangeClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    /**
     * Only 0 and 1 are matched, so any other value, including 2 or -1, selects "e".
     */
    public final int kind;

    public LetterRangeClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        final String letter;
        switch (kind) {
            case 0:
                letter = "g";
                break;
            case 1:
                letter = "t";
                break;
            default:
                letter = "e";
                break;
        }
        // The cast requires a Button, or ClassCastException is thrown.
        activity.showLetter((Button) v, letter);
    }
}
