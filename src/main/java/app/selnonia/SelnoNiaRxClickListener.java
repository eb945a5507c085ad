/*
 * Handles two clicks on the SelnoNia screen, chosen by kind. Kind 0 starts the prescription flow:
 * when availabilityCode is "0" it only shows a notice. Otherwise it copies the drug's static
 * fields into BrariDor statics, then either asks for confirmation in a dialog when secondaryCode
 * is "2" or starts BrariDor directly. Any other kind opens the image viewer at "x2".
 */
package app.selnonia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.listeners.SelnoNiaDismissListener;
import app.listeners.SelnoNiaNoticeListener;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.selnoNia.SelnoNiaImageDisplayer;
import com.quatazo.asafargp.brariDor.BrariDor;

public final class SelnoNiaRxClickListener implements View.OnClickListener {

    public final int kind;

    public final SelnoNia resume;

    public SelnoNiaRxClickListener(SelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // equals is called on SelnoNia.availabilityCode and, past the first check, on
                // secondaryCode, so both must be non-null when kind 0 is clicked.
                Context context = resume.activity;
                // An availabilityCode of "0" shows only the no-Rx notice with a close button. The
                // BrariDor statics are then left untouched.
                if (SelnoNia.availabilityCode.equals("0")) {
                    // This branch uses the androidx dialog builder, while the secondaryCode branch
                    // uses android.app.AlertDialog.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    String message = resume.getResources().getString(R.string.selnoNiaAlertTextNoRxAtAll);
                    builder.setMessage(message);
                    // Not cancelable, so back and outside taps do nothing and the close button is
                    // the only way out.
                    builder.setCancelable(false);

                    builder.setNegativeButton(
                        resume.getResources().getString(R.string.selnoNiaAlertTextNegativeClose),
                        new SelnoNiaDismissListener(2)
                    );
                    builder.show();
                } else {
                    // The BrariDor statics are filled before either path, so they hold this drug's
                    // data whether the confirmation dialog or the screen comes next.
                    BrariDor.rxDrugId = SelnoNia.drugId;
                    BrariDor.rxAvailabilityCode = SelnoNia.availabilityCode;
                    BrariDor.rxSecondaryCode = SelnoNia.secondaryCode;

                    BrariDor.drugName = SelnoNia.drugName;
                    BrariDor.drugComposition = SelnoNia.compositionText;
                    BrariDor.drugDose = SelnoNia.doseText;
                    BrariDor.drugForm = SelnoNia.formText;
                    BrariDor.presentationText = SelnoNia.presentText;

                    if (SelnoNia.secondaryCode.equals("2")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // The localized text is followed by a space, secondaryPpvText and " ?".
                        builder.setMessage(resume.getResources().getString(R.string.selnoNiaAlertTextNoOriginalRx) +
                            " " + SelnoNia.secondaryPpvText + " ?");
                        // Unlike the no-Rx notice, this dialog can be dismissed with back or an
                        // outside tap.
                        builder.setCancelable(true);

                        builder.setNeutralButton(
                            resume.getResources().getString(R.string.selnoNiaAlertTextNegativeClose),
                            new SelnoNiaNoticeListener(1));

                        // The null listener is replaced after show(). A listener set directly on
                        // the button stops the dialog from dismissing on its own, so
                        // SelnoNiaDialogListener receives the dialog to decide that.
                        builder.setPositiveButton(
                            resume.getResources().getString(R.string.selnoNiaAlertButtonPositiveNoOriginalRx),
                            null);

                        AlertDialog alertDialog = builder.show();

                        // The positive button gets its own listener once the dialog is shown.
                        alertDialog
                            .getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(
                                new SelnoNiaDialogListener(this.resume, 0, alertDialog));

                    } else {
                        // Opening brariDor Activity.
                        BrariDor brariDor = new BrariDor();
                        brariDor.referralSource = SelnoNia.referrer;
                        // The intent carries no extras, so the drug data reaches BrariDor only
                        // through the statics set above.
                        Intent intent = new Intent(context, BrariDor.class);
                        context.startActivity(intent);
                    }
                }
            } break;
            default: {
                String title = SelnoNia.drugName;
                SelnoNiaImageDisplayer.title = title;
                SelnoNiaImageDisplayer.drugId = SelnoNia.drugId;
                SelnoNiaImageDisplayer.firstGroupCount = SelnoNia.extImageMode;
                SelnoNiaImageDisplayer.secondGroupCount = SelnoNia.intImageMode;
                SelnoNiaImageDisplayer.thirdGroupCount = SelnoNia.pillImageMode;
                // Same image viewer steps as the other listeners, starting at "x2".
                SelnoNiaImageDisplayer.startTarget = "x2";
                resume.openImageDisplayer(); // Run image displayer
            } break;
        }
    }
}
