package app.search.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCI;

import app.listeners.DciTodayCheckListener;
import app.listeners.DeleteDciTodayListener;
import app.listeners.EquivDrugNoticeListener;

/**
 * SearchByDCI: kind 0 is the F button, 2 the D button, 1 the trash icon of today's history.
 */
public final class HistoryDeleteClickListener implements View.OnClickListener {
    public final SearchByDCI activity;
    public final int kind;

    public HistoryDeleteClickListener(SearchByDCI activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 2:
                activity.styleLetterButtons();
                activity.selectLetterButton((Button) v);
                activity.searchByLetterRange(kind == 0 ? "f" : "d");
                break;
            default:
                // With "always delete" set, the history goes at once; otherwise the user is asked.
                if ("y".equals(SearchByDCI.deleteTodayPref)) {
                    new DeleteDciTodayListener(activity).onClick(null, 0);
                } else {
                    @SuppressLint("InflateParams") final View checkBoxView = LayoutInflater.from(activity).inflate(R.layout.checkbox, null);
                    CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
                    checkBox.setOnCheckedChangeListener(new DciTodayCheckListener(activity.scrollState, activity));
                    checkBox.setText(activity.getResources().getString(R.string.deleteHistAdvise));
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getResources().getString(R.string.deleteHistTitle))
                            .setMessage(activity.getResources().getString(R.string.deleteHistToday))
                            .setIcon(R.drawable.ic_trash_alert_history)
                            .setView(checkBoxView)
                            .setCancelable(false)
                            .setPositiveButton(activity.getResources().getString(R.string.deleteHistOK), new DeleteDciTodayListener(activity))
                            .setNegativeButton(activity.getResources().getString(R.string.alert_button_text_abort), new EquivDrugNoticeListener(0))
                            .show();
                }
                break;
        }
    }
}
