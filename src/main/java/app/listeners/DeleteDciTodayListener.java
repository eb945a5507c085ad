/*
 * On a dialog click, deletes HSBDCI rows whose DT falls on the current date, calls
 * DrugDatabase.loadDciToday and lets SearchByDCI.instance react through onTodayHistoryCleared.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;

import app.db.DrugDatabase;

import com.quatazo.asafargp.sbdci.SearchByDCI;

public final class DeleteDciTodayListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DrugDatabase(context);
        try {
            // date(DT) drops any time of day, so rows stored with a timestamp still match today's
            // date.
            DrugDatabase.database.execSQL("DELETE FROM HSBDCI WHERE date(DT) = date('now')");
        } catch (SQLException ignored) {}
        // Reached even if the delete threw SQLException.
        DrugDatabase.loadDciToday();
        SearchByDCI.instance.onTodayHistoryCleared();
    }

    public DeleteDciTodayListener(SearchByDCI context) {
        this.context = context;
    }
}
