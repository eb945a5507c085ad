/*
 * Clears downloaded documents on a dialog click: deletes every RCP_DOWNLOAD row, empties
 * MyDocs.rcpDocuments, then hides the list and refreshes the empty layout, trash item and check
 * button on MyDocs.instance.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.view.View;

import app.db.DrugDatabase;

import com.quatazo.asafargp.mydocs.MyDocs;

public final class ClearRcpListener implements DialogInterface.OnClickListener {

    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Built before DrugDatabase.database is read; the instance itself is discarded.
        new DrugDatabase(context);
        try {
            DrugDatabase.database.execSQL("DELETE FROM RCP_DOWNLOAD");
            // Runs only if the delete did not throw; the UI calls below run regardless.
            MyDocs.rcpDocuments.clear();
        } catch (SQLException ignored) {}
        MyDocs.instance.hideRcpList();
        MyDocs.instance.rcpEmptyLayout.setVisibility(View.VISIBLE);
        MyDocs.instance.updateTrashMenuItem();
        MyDocs.instance.updateCheckButtonVisibility();
    }

    public ClearRcpListener(MyDocs context) {
        this.context = context;
    }
}
