/*
 * Deletes HSBN rows dated yesterday on a dialog click, then calls DrugDatabase.loadNamesYesterday
 * and hides the SBName yesterday history container.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;

import app.db.DrugDatabase;

import com.quatazo.asafargp.sbname.SBName;

public final class DeleteSbnYesterdayListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DrugDatabase(context);
        try {
            // date('now','-1 day') is the UTC day before today, so only rows from that one day
            // match.
            DrugDatabase.database.execSQL("DELETE FROM HSBN WHERE date(DT) = date('now','-1 day')");
        } catch (SQLException ignored) {}
        // Called even when the delete threw, since SQLException is swallowed above.
        DrugDatabase.loadNamesYesterday();
        SBName.instance.historyYesterdayContainer.setVisibility(View.GONE);
    }

    public DeleteSbnYesterdayListener(SBName context) {
        this.context = context;
    }
}
