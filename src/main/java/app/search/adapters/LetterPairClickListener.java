/*
 * Handles taps on two of SearchByDCI's letter buttons: a kind of 0 sends "p" to
 * activity.showLetter together with the tapped button, and every other kind sends "a".
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.sbdci.SearchByDCI;

/**
 * Letter buttons of SearchByDCI: kind 0 is P, any other kind A.
 */
public final class LetterPairClickListener implements View.OnClickListener {
    /**
     * Both fields are set once in the constructor and only compared with 0, so every non-zero kind
     * behaves the same.
     */
    public final SearchByDCI activity;
    public final int kind;

    public LetterPairClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        final String letter;
        switch (kind) {
            case 0:
                letter = "p";
                break;
            default:
                letter = "a";
                break;
        }
        // The cast requires this listener to be attached to a Button; any other view throws
        // ClassCastException.
        activity.showLetter((Button) v, letter);
    }
}
