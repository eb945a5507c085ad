/*
 * Deletes HSBDCI rows dated exactly yesterday on a dialog click, then calls
 * DrugDatabase.loadDciYesterday and hides the SearchByDCI yesterday history container.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;

import app.db.DrugDatabase;

import com.quatazo.asafargp.sbdci.SearchByDCI;

public final class DeleteDciYesterdayListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DrugDatabase(context);
        try {
            // With today as day D in UTC, only rows whose date(DT) equals D-1 are removed; today's
            // and older rows are untouched.
            DrugDatabase.database.execSQL("DELETE FROM HSBDCI WHERE date(DT) = date('now','-1 day')");
        } catch (SQLException ignored) {}
        // Called whether or not the delete succeeded.
        DrugDatabase.loadDciYesterday();
        SearchByDCI.instance.yesterdayHistoryContainer.setVisibility(View.GONE);
    }

    public DeleteDciYesterdayListener(SearchByDCI context) {
        this.context = context;
    }
}
