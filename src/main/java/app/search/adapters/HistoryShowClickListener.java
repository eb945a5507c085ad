/*
 * Chooses by kind between showing the letters "jl" and deleting yesterday's history. The delete
 * goes through HistoryDeleteClickListener.confirmDelete with the yesterday preference, its delete
 * action, its checkbox listener and its message.
 */
package app.search.adapters;

import android.view.View;
import android.widget.Button;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCI;

import app.listeners.DciYesterdayCheckListener;
import app.listeners.DeleteDciYesterdayListener;

/**
 * SearchByDCI: kind 0 is the JKL button, any other kind the trash icon of yesterday's history.
 */
public final class HistoryShowClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    public final int kind;

    public HistoryShowClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The two-letter "jl" goes to showLetter exactly as written, and the cast assumes
                // kind 0 is set on a Button.
                activity.showLetter((Button) v, "jl");
                break;
            default:
                HistoryDeleteClickListener.confirmDelete(activity, SearchByDCI.deleteYesterdayPref, new DeleteDciYesterdayListener(activity),
                        new DciYesterdayCheckListener(activity.scrollState, activity), R.string.deleteHistYesterday);
                break;
        }
    }
}
