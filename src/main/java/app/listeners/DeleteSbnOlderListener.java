/*
 * Deletes HSBN history rows dated before yesterday on a dialog click, then calls
 * DrugDatabase.loadNamesBeforeYesterday and hides the SBName week history container.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;

import app.db.DrugDatabase;

import com.quatazo.asafargp.sbname.SBName;

public final class DeleteSbnOlderListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DrugDatabase(context);
        try {
            // For today D in SQLite's UTC date('now'), rows dated D-2 or earlier are deleted; D-1
            // and D are kept.
            DrugDatabase.database.execSQL("DELETE FROM HSBN WHERE date(DT) < date('now','-1 day')");
        } catch (SQLException ignored) {}
        // Runs even after a caught SQLException.
        DrugDatabase.loadNamesBeforeYesterday();
        SBName.instance.historyWeekContainer.setVisibility(View.GONE);
    }

    public DeleteSbnOlderListener(SBName context) {
        this.context = context;
    }
}
