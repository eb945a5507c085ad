/*
 * Handles three kinds of tap on the drug summary screen, chosen by the action number fixed in the
 * constructor. Every branch reads the current drug from static SelnoNia fields, so those fields
 * must be filled before a tap. The favourite branch reads and writes the FAV_DRUG table through
 * DrugDatabase, the second branch reschedules two of the screen's runnables on its handler, and
 * the last passes drug data through static SelnoNiaImageDisplayer fields before opening it.
 */
package app.selnonia;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.db.DrugDatabase;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.selnoNia.SelnoNiaImageDisplayer;

// Click handlers of the drug summary screen: 0 = favourite toggle, 1 = delayed runnables, other = image displayer.
public final class SelnoNiaActionListener implements View.OnClickListener {
    public final int actionId;
    public final SelnoNia selnoNia;

    public SelnoNiaActionListener(SelnoNia selnoNia, int actionId) {
        this.selnoNia = selnoNia;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // The favourite state is read for the static SelnoNia.drugId, so this acts on
                // whichever drug the screen currently shows.
                boolean isFavorite = DrugDatabase.isFavorite(SelnoNia.drugId);
                SelnoNia activity = selnoNia.activity;
                if (!isFavorite) {
                    // Each row counts toward the limit. The cursor is closed right after counting.
                    Cursor cursor = DrugDatabase.database.rawQuery("SELECT * FROM FAV_DRUG", null);
                    int count = cursor.getCount();
                    cursor.close();
                    int maxFavorites = selnoNia.getResources().getInteger(R.integer.max_fav_drugs);
                    String addedMessage = selnoNia.getResources().getString(R.string.selnoNiaFavAddedSuccess);
                    String failedMessage = selnoNia.getResources().getString(R.string.selnoNiaFavAddedFail);
                    Toast toast;
                    // The favourite is saved only below the limit. For example, with max_fav_drugs
                    // 20, a count of 19 saves and shows the success toast, while a count of 20
                    // leaves the icon unselected and shows the failure toast.
                    if (count < maxFavorites) {
                        selnoNia.favoriteButton.setImageResource(R.drawable.drug_resume_ic_fav_selected);
                        DrugDatabase.saveFavorite(SelnoNia.drugId, SelnoNia.drugName, SelnoNia.compositionText,
                                SelnoNia.doseText, SelnoNia.presentText);
                        toast = Toast.makeText(activity, addedMessage, Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(activity, failedMessage, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } else {
                    // The icon is switched and the removal toast shown even when the delete
                    // throws, because the SQLException is caught and dropped.
                    selnoNia.favoriteButton.setImageResource(R.drawable.drug_resume_ic_fav_unselected);
                    try {
                        DrugDatabase.deleteWhereLike("FAV_DRUG", "ID", SelnoNia.drugId);
                    } catch (SQLException e) {
                        // a failed removal is ignored
                    }
                    Toast.makeText(activity, selnoNia.getResources().getString(R.string.selnoNiaFavRetrievedSuccess),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                Handler handler = selnoNia.handler;
                Runnable princepsRunnable = selnoNia.princepsDescrTask;
                // Removing each runnable before posting it means repeated taps keep only one
                // pending copy: princepsDescrTask runs on the next loop turn, and hideDescrTask
                // runs 1200 ms after the latest tap.
                handler.removeCallbacks(princepsRunnable);
                handler.postDelayed(princepsRunnable, 0L);
                Runnable followUpRunnable = selnoNia.hideDescrTask;
                handler.removeCallbacks(followUpRunnable);
                handler.postDelayed(followUpRunnable, 1200L);
                return;
            }
            default: {
                // The displayer reads these static fields, so they are written before
                // openImageDisplayer is called.
                SelnoNiaImageDisplayer.title = SelnoNia.drugName;
                SelnoNiaImageDisplayer.drugId = SelnoNia.drugId;
                SelnoNiaImageDisplayer.firstGroupCount = SelnoNia.extImageMode;
                SelnoNiaImageDisplayer.secondGroupCount = SelnoNia.intImageMode;
                SelnoNiaImageDisplayer.thirdGroupCount = SelnoNia.pillImageMode;
                // SelnoNiaImageClickListener passes "p1" here instead, which is the only
                // difference between the two image-opening paths.
                SelnoNiaImageDisplayer.startTarget = "i2";
                selnoNia.openImageDisplayer();
                return;
            }
        }
    }
}
