/*
 * Clears favorite drugs on a dialog click: deletes every FAV_DRUG row, empties
 * MyDocs.favoriteDrugs, then shows the empty favorites layout on MyDocs.instance.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;

import app.db.DrugDatabase;

import com.quatazo.asafargp.mydocs.MyDocs;

public final class ClearFavDrugsListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Constructed with the context before the static DrugDatabase.database is used below; the
        // new instance is not kept.
        new DrugDatabase(context);
        try {
            DrugDatabase.database.execSQL("DELETE FROM FAV_DRUG");
            // Skipped if the delete throws SQLException, but the views below switch to the empty
            // state either way.
            MyDocs.favoriteDrugs.clear();
        } catch (SQLException ignored) {}
        MyDocs.instance.favRecyclerView.setVisibility(View.GONE);
        MyDocs.instance.favEmptyLayout.setVisibility(View.VISIBLE);
        MyDocs.instance.updateTrashMenuItem();
    }

    public ClearFavDrugsListener(MyDocs context) {
        this.context = context;
    }
}
