/*
 * Handles taps on the drug summary screen's originator-drug info and image, selected by kind. Kind
 * 0 schedules the originator description and then showInfoTask. Any other kind sets the image
 * viewer's title, image group and three group counts from EquivSelnoNia and opens
 * EquivSelnoNiaImageDisplayer on page "p1".
 */
package app.drug.view;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNiaImageDisplayer;

public final class SelnoNiaImageClickListener implements View.OnClickListener {
    public final EquivSelnoNia resume;
    public final int kind;

    public SelnoNiaImageClickListener(EquivSelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Each task is removed before it is posted, so rapid taps do not queue duplicates.
                // The description runs at once, and showInfoTask follows 1200 ms later.
                resume.uiHandler.removeCallbacks(resume.princepsDescriptionTask);
                resume.uiHandler.postDelayed(resume.princepsDescriptionTask, 0);

                resume.uiHandler.removeCallbacks(resume.showInfoTask);
                resume.uiHandler.postDelayed(resume.showInfoTask, 1200);
                break;
            }
            default: {
                resume.imageDisplayer.pageTitle = EquivSelnoNia.drugName;
                resume.imageDisplayer.imageGroup = resume.drugId;
                resume.imageDisplayer.countGroupOne = EquivSelnoNia.imageModeExt;
                resume.imageDisplayer.countGroupTwo = EquivSelnoNia.imageModeInt;
                resume.imageDisplayer.countGroupThree = EquivSelnoNia.pillMode;
                // Only this key differs from the matching blocks in the action and favourite
                // listeners, which use "p2" and "p3".
                resume.imageDisplayer.initialPageKey = "p1";
                Intent imageActivityIntent = new Intent(resume.self, EquivSelnoNiaImageDisplayer.class);
                resume.self.startActivity(imageActivityIntent);
                break;
            }
        }
    }
}
