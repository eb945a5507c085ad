package app.search.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCI;

import app.listeners.DciWeekCheckListener;
import app.listeners.DeleteDciOlderListener;
import app.listeners.EquivDrugNoticeListener;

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
                activity.styleLetterButtons();
                activity.selectLetterButton((Button) v);
                activity.searchByLetterRange("m");
                break;
            default:
                // With "always delete" set, the history goes at once; otherwise the user is asked.
                if ("y".equals(SearchByDCI.deleteWeekPref)) {
                    new DeleteDciOlderListener(activity).onClick(null, 0);
                } else {
                    @SuppressLint("InflateParams") final View checkBoxView = LayoutInflater.from(activity).inflate(R.layout.checkbox, null);
                    CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
                    checkBox.setOnCheckedChangeListener(new DciWeekCheckListener(activity.scrollState, activity));
                    checkBox.setText(activity.getResources().getString(R.string.deleteHistAdvise));
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getResources().getString(R.string.deleteHistTitle))
                            .setMessage(activity.getResources().getString(R.string.deleteHistWeek))
                            .setIcon(R.drawable.ic_trash_alert_history)
                            .setView(checkBoxView)
                            .setCancelable(false)
                            .setPositiveButton(activity.getResources().getString(R.string.deleteHistOK), new DeleteDciOlderListener(activity))
                            .setNegativeButton(activity.getResources().getString(R.string.alert_button_text_abort), new EquivDrugNoticeListener(0))
                            .show();
                }
                break;
        }
    }
}
