/*
 * Handles taps on two of SearchByDCI's letter buttons: kind 0 passes "qr" to activity.showLetter
 * and every other kind passes "b", along with the tapped button.
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.sbdci.SearchByDCI;

/**
 * Letter buttons of SearchByDCI: kind 0 is QR, any other kind B.
 */
public final class LetterTripleClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    /**
     * Any kind other than 0 selects "b".
     */
    public final int kind;

    public LetterTripleClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        final String letter;
        switch (kind) {
            case 0:
                letter = "qr";
                break;
            default:
                letter = "b";
                break;
        }
        // The clicked view must be a Button, or the cast throws ClassCastException.
        activity.showLetter((Button) v, letter);
    }
}
