/*
 * Handles two buttons on the SelnoNia screen, chosen by kind. Kind 0 copies the current drug's
 * static fields from SelnoNia into the static fields of Equivalent and opens that screen, or it
 * disables the button and shows a toast when the drug has no composition items. Any other kind
 * fills the SelnoNiaImageDisplayer statics and opens the image viewer at "i1".
 */
package app.selnonia;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.selnoNia.SelnoNiaImageDisplayer;
import com.quatazo.asafargp.equivalent.Equivalent;

public final class EquivalentClickListener implements View.OnClickListener {

    public final int kind;

    public final SelnoNia resume;

    public EquivalentClickListener(SelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Equivalent.drugCode = SelnoNia.drugId;
                Equivalent.brandName = SelnoNia.drugName;
                Equivalent.genericName = SelnoNia.compositionText;
                Equivalent.dosageText = SelnoNia.doseText;

                Equivalent.dosageValue = SelnoNia.noteTextA;
                Equivalent.laboratoryName = SelnoNia.laboText;
                Equivalent.galenicValue = SelnoNia.noteTextB;
                Equivalent.galenicName = SelnoNia.noteTextC;

                Equivalent.routeCode = SelnoNia.noteTextD;
                Equivalent.routeCodeDetail = SelnoNia.noteTextE;
                Equivalent.routeName = SelnoNia.adminModeText;

                final int totalComCex = SelnoNia.principleItems.size();
                // Equivalent gets the same list object rather than a copy, so later changes to
                // SelnoNia.principleItems show up there too.
                Equivalent.compositions = SelnoNia.principleItems;
                // Clearing first keeps codes from an earlier drug out; afterwards the list holds
                // one code per item, in the same order.
                Equivalent.equivalentCodes.clear();
                for (int iTot = 0; iTot < totalComCex; iTot++) {// Collect the code of each composition item.
                    // Every item must be an EquivalentEntry, or this cast throws.
                    EquivalentEntry comCex = (EquivalentEntry) SelnoNia.principleItems.get(iTot);
                    Equivalent.equivalentCodes.add(comCex.code);
                }

                // The statics are copied even when the list is empty; only the screen launch is
                // skipped.
                if (totalComCex != 0) {
                    // Open the equivalent screen.
                    Intent intent = new Intent(resume.activity, Equivalent.class);
                    Equivalent equivalent = new Equivalent();
                    equivalent.referrer = "Referred from SelnoNia";
                    resume.startActivity(intent);

                } else {
                    resume.equivalentButton.setEnabled(false); // Disable Equivalent button
                    Toast.makeText(resume.activity, resume.getString(R.string.selnoNiaEquivalentNotAvailable), Toast.LENGTH_SHORT).show();
                }
            } break;
            // Opens the image viewer at "i1"; the other listeners follow the same steps with "p2",
            // "p3" and "x2".
            default: {
                String title = SelnoNia.drugName;
                SelnoNiaImageDisplayer.title = title;
                SelnoNiaImageDisplayer.drugId = SelnoNia.drugId;
                SelnoNiaImageDisplayer.firstGroupCount = SelnoNia.extImageMode;
                SelnoNiaImageDisplayer.secondGroupCount = SelnoNia.intImageMode;
                SelnoNiaImageDisplayer.thirdGroupCount = SelnoNia.pillImageMode;
                SelnoNiaImageDisplayer.startTarget = "i1";
                resume.openImageDisplayer(); // Run image displayer
            } break;
        }
    }
}
