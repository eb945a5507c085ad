/*
 * Handles SearchByDCI's F and D letter buttons and the delete icon of today's history, and holds
 * confirmDelete, which all three history delete icons share. The letter kinds call showLetter with
 * their letter. The delete kind passes today's preference, its delete action, its checkbox
 * listener and its message to confirmDelete. That method either deletes at once or shows a dialog
 * wired to those listeners.
 */
package app.search.adapters;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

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
                // For example, kind 0 calls showLetter(v, "f") and kind 2 calls showLetter(v,
                // "d"). The cast requires these kinds to be set on Buttons.
                activity.showLetter((Button) v, kind == 0 ? "f" : "d");
                break;
            default:
                // The preference is read at each tap, not when this listener was made, so its
                // current value decides the path.
                HistoryDeleteClickListener.confirmDelete(activity, SearchByDCI.deleteTodayPref, new DeleteDciTodayListener(activity),
                        new DciTodayCheckListener(activity.scrollState, activity), R.string.deleteHistToday);
                break;
        }
    }

    /**
     * A trash icon of SearchByDCI's history: with "always delete" set ("y" in alwaysPref) the part
     * goes at once; otherwise the user is asked, with a box that sets "always delete".
     */
    static void confirmDelete(SearchByDCI activity, String alwaysPref, DialogInterface.OnClickListener delete,
                              CompoundButton.OnCheckedChangeListener always, int messageId) {
        if ("y".equals(alwaysPref)) {
            // With no dialog there is no DialogInterface, so the delete listener is called with
            // null and button index 0 and must not depend on them.
            delete.onClick(null, 0);
            return;
        }
        // Inflated with no parent because the dialog takes the view through setView.
        @SuppressLint("InflateParams") final View checkBoxView = LayoutInflater.from(activity).inflate(R.layout.checkbox, null);
        CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(always);
        checkBox.setText(activity.getResources().getString(R.string.deleteHistAdvise));
        // The dialog cannot be cancelled, so only the delete or abort button closes it. The
        // checkbox listener fires as soon as the box changes, before either button is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.deleteHistTitle))
                .setMessage(activity.getResources().getString(messageId))
                .setIcon(R.drawable.ic_trash_alert_history)
                .setView(checkBoxView)
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.deleteHistOK), delete)
                .setNegativeButton(activity.getResources().getString(R.string.alert_button_text_abort), new EquivDrugNoticeListener(0))
                .show();
    }
}
