/*
 * Deletes HSBN rows dated today on a dialog click, calls DrugDatabase.loadNamesToday, then hides
 * both the today history container and adViewTop on SBName.instance.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;

import app.db.DrugDatabase;

import com.quatazo.asafargp.sbname.SBName;

public final class DeleteSbnTodayListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DrugDatabase(context);
        try {
            // date(DT) compares only the calendar day, in UTC, so any time part of DT is ignored.
            DrugDatabase.database.execSQL("DELETE FROM HSBN WHERE date(DT) = date('now')");
        } catch (SQLException ignored) {}
        DrugDatabase.loadNamesToday();
        // The static instance is read once and reused for both visibility changes.
        SBName sbName = SBName.instance;
        sbName.historyTodayContainer.setVisibility(View.GONE);
        sbName.adViewTop.setVisibility(View.GONE);
    }

    public DeleteSbnTodayListener(SBName context) {
        this.context = context;
    }
}
