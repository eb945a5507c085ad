/*
 * Handles the favourite button and two info buttons on the drug summary screen, selected by kind.
 * Kind 0 toggles the current drug in the FAV_DRUG table through resume.favStore, up to a limit
 * held in an integer resource, and shows a toast. Kind 1 schedules the driving-level description,
 * and any other kind opens the image viewer on page "p3". The saved row takes its name,
 * composition, dose and presentation from the static fields SelnoNiaDetailResponseListener fills.
 */
package app.drug.view;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNiaImageDisplayer;

public final class SelnoNiaFavoriteListener implements View.OnClickListener {
    public final EquivSelnoNia resume;
    public final int kind;

    public SelnoNiaFavoriteListener(EquivSelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // The icon is switched before the delete, and the success toast shows even if the
                // delete throws SQLException.
                if (resume.favStore.isFavorite(resume.drugId)) {
                    resume.favButton.setImageResource(R.drawable.drug_resume_ic_fav_unselected);
                    try {
                        resume.favStore.deleteWhereLike("FAV_DRUG", "ID", resume.drugId);
                    } catch (SQLException deleteException) {
                        // a failed delete is ignored
                    }
                    Toast.makeText(resume.self, resume.getResources().getString(R.string.selnoNiaFavRetrievedSuccess), Toast.LENGTH_SHORT).show();

                } else {
                    // Every row is fetched only to count them, and the cursor is closed before the
                    // count is used.
                    Cursor favoris = resume.favStore.database.rawQuery("SELECT * FROM " + "FAV_DRUG", null);
                    int numberFav = favoris.getCount();
                    favoris.close();
                    int maxFav = resume.getResources().getInteger(R.integer.max_fav_drugs);

                    String favAddedSuccess = resume.getResources().getString(R.string.selnoNiaFavAddedSuccess);
                    String favAddedFailed = resume.getResources().getString(R.string.selnoNiaFavAddedFail);
                    Toast favAddedToast;

                    // Example: with max_fav_drugs at 20, 19 saved drugs lets this one be added,
                    // while 20 shows the failure toast and leaves the icon unchanged.
                    if (numberFav < maxFav) {
                        resume.favButton.setImageResource(R.drawable.drug_resume_ic_fav_selected);
                        resume.favStore.saveFavorite(resume.drugId, EquivSelnoNia.drugName, EquivSelnoNia.compositionText, EquivSelnoNia.doseText, EquivSelnoNia.presentationText);
                        favAddedToast = Toast.makeText(resume.self, favAddedSuccess, Toast.LENGTH_SHORT);
                    } else {
                        favAddedToast = Toast.makeText(resume.self, favAddedFailed, Toast.LENGTH_SHORT);
                    }
                    favAddedToast.show();
                }
                break;
            }
            case 1: {
                // Pending runs are removed first, so repeated taps give one description run now
                // and one showInfoTask run 1200 ms later.
                resume.uiHandler.removeCallbacks(resume.conduiteDescriptionTask);
                resume.uiHandler.postDelayed(resume.conduiteDescriptionTask, 0);

                resume.uiHandler.removeCallbacks(resume.showInfoTask);
                resume.uiHandler.postDelayed(resume.showInfoTask, 1200);
                break;
            }
            default: {
                // Same image-viewer launch as in the other summary listeners, differing only in
                // initialPageKey, "p3" here.
                resume.imageDisplayer.pageTitle = EquivSelnoNia.drugName;
                resume.imageDisplayer.imageGroup = resume.drugId;
                resume.imageDisplayer.countGroupOne = EquivSelnoNia.imageModeExt;
                resume.imageDisplayer.countGroupTwo = EquivSelnoNia.imageModeInt;
                resume.imageDisplayer.countGroupThree = EquivSelnoNia.pillMode;
                resume.imageDisplayer.initialPageKey = "p3";
                Intent imageActivityIntent = new Intent(resume.self, EquivSelnoNiaImageDisplayer.class);
                resume.self.startActivity(imageActivityIntent);
                break;
            }
        }
    }
}
