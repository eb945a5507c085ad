/*
 * Deletes HSBDCI history rows dated before yesterday on a dialog click, then calls
 * DrugDatabase.loadDciBeforeYesterday and hides the SearchByDCI week history container.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;

import app.db.DrugDatabase;

import com.quatazo.asafargp.sbdci.SearchByDCI;

public final class DeleteDciOlderListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DrugDatabase(context);
        try {
            // With today as day D in SQLite's UTC date('now'), rows whose DT is D-2 or earlier go,
            // while D-1 and D stay.
            DrugDatabase.database.execSQL("DELETE FROM HSBDCI WHERE date(DT) < date('now','-1 day')");
        } catch (SQLException ignored) {}
        // Runs even when the delete threw, since the exception is caught above.
        DrugDatabase.loadDciBeforeYesterday();
        SearchByDCI.instance.weekHistoryContainer.setVisibility(View.GONE);
    }

    public DeleteDciOlderListener(SearchByDCI context) {
        this.context = context;
    }
}
