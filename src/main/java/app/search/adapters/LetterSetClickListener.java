/*
 * Handles taps on two of SearchByDCI's letter buttons: kind 0 passes "i" to activity.showLetter
 * and every other kind passes "wz", together with the tapped button.
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.sbdci.SearchByDCI;

/**
 * Letter buttons of SearchByDCI: kind 0 is I, any other kind WXYZ.
 */
public final class LetterSetClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    /**
     * Any kind other than 0 selects "wz".
     */
    public final int kind;

    public LetterSetClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        final String letter;
        switch (kind) {
            case 0:
                letter = "i";
                break;
            default:
                letter = "wz";
                break;
        }
        // The clicked view must be a Button for this cast to succeed.
        activity.showLetter((Button) v, letter);
    }
}
