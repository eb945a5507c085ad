/*
 * Handles the clicks on the drug summary screen that lead elsewhere, selected by kind. Kind 0
 * opens the monograph, or explains why it cannot. Kind 1 schedules the reimbursement description.
 * Any other kind opens the image viewer. Every path reads static drug data on EquivSelnoNia, which
 * SelnoNiaDetailResponseListener fills. A click before that data has loaded sees whatever those
 * fields already hold.
 */
package app.drug.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.listeners.EquivDrugDismissListener;
import app.listeners.EquivDrugNoticeListener;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNiaImageDisplayer;

public final class SelnoNiaActionListener implements View.OnClickListener {
    public final EquivSelnoNia resume;
    public final int kind;

    public SelnoNiaActionListener(EquivSelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // A value of "0" is the same flag SelnoNiaDetailResponseListener uses to grey out
                // the monograph button. A click on the greyed button lands here and only explains
                // why.
                if (EquivSelnoNia.monographAvailable.equals("0")) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(resume.self);
                    builder.setMessage(resume.getResources().getString(R.string.selnoNiaAlertTextNoRxAtAll));
                    // Not cancelable, so only the close button, handled by
                    // EquivDrugDismissListener(2), can end this dialog.
                    builder.setCancelable(false);
                    builder.setPositiveButton(resume.getResources().getString(R.string.selnoNiaAlertTextNegativeClose),
                            new EquivDrugDismissListener(2));
                    builder.show();
                } else {
                    // BrariDor's static fields are set before either branch, so both the
                    // confirmation path and the direct launch receive this drug.
                    BrariDor.rxDrugId = resume.drugId;
                    BrariDor.rxAvailabilityCode = EquivSelnoNia.monographAvailable;
                    BrariDor.rxSecondaryCode = EquivSelnoNia.reservedText;
                    BrariDor.drugName = EquivSelnoNia.drugName;
                    BrariDor.drugComposition = EquivSelnoNia.compositionText;
                    BrariDor.drugDose = EquivSelnoNia.doseText;
                    BrariDor.drugForm = EquivSelnoNia.formText;
                    BrariDor.presentationText = EquivSelnoNia.presentationText;

                    // A secondary code of "2" asks the user to confirm before launching. The
                    // dialog's message ends with reservedLabel and a question mark.
                    if (EquivSelnoNia.reservedText.equals("2")) {

                        AlertDialog alertDialog = new AlertDialog.Builder(resume.self)
                                .setMessage(resume.getResources().getString(R.string.selnoNiaAlertTextNoOriginalRx) + " " + EquivSelnoNia.reservedLabel + " ?").setCancelable(true)
                                .setNeutralButton(resume.getResources().getString(R.string.selnoNiaAlertTextNegativeClose),
                                        new EquivDrugNoticeListener(1))
                                .setPositiveButton(resume.getResources().getString(R.string.selnoNiaAlertButtonPositiveNoOriginalRx), null).show();
                        // AlertDialog.getButton returns null until the dialog is shown, so the
                        // button is fetched after show(). Replacing its listener here stops the
                        // button from dismissing on click; ResumeDialogClickListener decides
                        // whether to dismiss.
                        Button positiveButton = (alertDialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setOnClickListener(new ResumeDialogClickListener(resume, 0, alertDialog));
                    } else {
                        BrariDor rxfrFragment = new BrariDor();
                        rxfrFragment.referralSource = resume.tempText;
                        Intent rxfrIntent = new Intent(resume.self, BrariDor.class);
                        resume.self.startActivity(rxfrIntent);
                    }
                }
                break;
            }
            case 1: {
                // Any pending run of each task is removed first, so repeated taps leave one
                // description run now and one showInfoTask run 1200 ms later, instead of stacking
                // them.
                resume.uiHandler.removeCallbacks(resume.remboursementDescriptionTask);
                resume.uiHandler.postDelayed(resume.remboursementDescriptionTask, 0);

                resume.uiHandler.removeCallbacks(resume.showInfoTask);
                resume.uiHandler.postDelayed(resume.showInfoTask, 1200);
                break;
            }
            default: {
                // This block matches the ones in SelnoNiaFavoriteListener and
                // SelnoNiaImageClickListener except for initialPageKey, "p2" here. The displayer
                // fields are set before the activity is started.
                resume.imageDisplayer.pageTitle = EquivSelnoNia.drugName;
                resume.imageDisplayer.imageGroup = resume.drugId;
                resume.imageDisplayer.countGroupOne = EquivSelnoNia.imageModeExt;
                resume.imageDisplayer.countGroupTwo = EquivSelnoNia.imageModeInt;
                resume.imageDisplayer.countGroupThree = EquivSelnoNia.pillMode;
                resume.imageDisplayer.initialPageKey = "p2";
                Intent imageActivityIntent = new Intent(resume.self, EquivSelnoNiaImageDisplayer.class);
                resume.self.startActivity(imageActivityIntent);
                break;
            }
        }
    }
}
