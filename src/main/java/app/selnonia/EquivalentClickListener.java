package app.selnonia;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.selnoNia.SelnoNiaImageDisplayer;
import com.quatazo.asafargp.equivalent.Equivalent;

/**
 * kind 0 opens the equivalents screen; any other kind opens the image displayer on image "i1".
 */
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
                // Equivalent reads these statics, so all of them must be set before the activity
                // starts.
                Equivalent.equivalentDrugCode = SelnoNia.DRUG_ID;
                Equivalent.equivalentBrandName = SelnoNia.DRUG_NAME;
                Equivalent.equivalentGenericName = SelnoNia.compositionText;
                Equivalent.equivalentDosageText = SelnoNia.doseText;

                Equivalent.equivalentDosageValue = SelnoNia.noteTextA;
                Equivalent.equivalentMannufacturerName = SelnoNia.presentText;
                Equivalent.equivalentGalenicValue = SelnoNia.noteTextB;
                Equivalent.equivalentGalenicName = SelnoNia.noteTextC;

                Equivalent.equivalentRouteCode = SelnoNia.noteTextD;
                Equivalent.equivalentRouteCodeDetail = SelnoNia.noteTextE;
                Equivalent.equivalentRouteName = SelnoNia.adminModeText;

                final int totalComCex = SelnoNia.principleItems.size();
                // This shares the same list object rather than a copy, so changes through either
                // name show up in both.
                Equivalent.equivalentCompositions = SelnoNia.principleItems;
                // Cleared first so codes from a previously shown drug don't accumulate.
                Equivalent.equivalentCodes.clear();
                for (int iTot = 0; iTot < totalComCex; iTot++) {// Collect the code of each composition item.
                    // Every element must be a PrincipleItem or the cast throws.
                    PrincipleItem comCex = (PrincipleItem) SelnoNia.principleItems.get(iTot);
                    Equivalent.equivalentCodes.add(comCex.drugId);
                }

                // With no composition items, the button is disabled and a toast is shown instead
                // of opening the screen. equivalentCodes stays empty.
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
            default: {
                String title = SelnoNia.DRUG_NAME;
                SelnoNiaImageDisplayer.drugName = title;
                SelnoNiaImageDisplayer.drugId = SelnoNia.DRUG_ID;
                SelnoNiaImageDisplayer.extImageMode = SelnoNia.extImageMode;
                SelnoNiaImageDisplayer.intImageMode = SelnoNia.intImageMode;
                SelnoNiaImageDisplayer.pillImageMode = SelnoNia.pillImageMode;
                SelnoNiaImageDisplayer.imageCode = "i1";
                resume.openImageDisplayer(); // Run image displayer
            } break;
        }
    }
}
