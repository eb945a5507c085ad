/*
 * Chooses by kind between showing the letter "m" and deleting the older history. The delete goes
 * through HistoryDeleteClickListener.confirmDelete with the week preference, the older-history
 * delete action, the week checkbox listener and the week message.
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCI;

import app.listeners.DciWeekCheckListener;
import app.listeners.DeleteDciOlderListener;

/**
 * SearchByDCI: kind 0 is the M button, any other kind the trash icon of the older history.
 */
public final class HistoryHideClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    public final int kind;

    public HistoryHideClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The cast assumes kind 0 is attached to a Button. Any other kind, not only 1,
                // takes the delete path.
                activity.showLetter((Button) v, "m");
                break;
            default:
                HistoryDeleteClickListener.confirmDelete(activity, SearchByDCI.deleteWeekPref, new DeleteDciOlderListener(activity),
                        new DciWeekCheckListener(activity.scrollState, activity), R.string.deleteHistWeek);
                break;
        }
    }
}
