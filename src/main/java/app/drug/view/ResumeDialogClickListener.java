/*
 * Routes a single click to one of several actions, picked by the kind value fixed at construction.
 * Kind 0 is the positive button of the confirmation dialog that SelnoNiaActionListener shows: it
 * either closes that dialog and opens BrariDor, or leaves the dialog open. The other kinds read a
 * string through the Resources given as extra and show it through TextAndToasts, using the context
 * of the adapter or screen given as target.
 */
package app.drug.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import offlinelist.AtcMedicsScreen;
import app.labo.DrugsAdapter;
import app.search.adapter.MedicsAdapter;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.google.android.gms.internal.ads.TextAndToasts;

/**
 * target and extra are cast according to kind. kind 0 expects an EquivSelnoNia and an
 * AlertDialog. kind 1 expects a MedicsAdapter, kind 2 a DrugsAdapter, and any other kind an
 * AtcMedicsScreen, each with Resources. A mismatch throws a ClassCastException.
 */
public final class ResumeDialogClickListener implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ResumeDialogClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                EquivSelnoNia resume = (EquivSelnoNia) target;
                Context context = resume.self;
                AlertDialog pushedAlert = (AlertDialog) extra;
                // This reduces to "network available or shouldReloadContent is false". When
                // offline with a reload pending, the click does nothing and the dialog stays open,
                // because its positive button no longer dismisses the dialog by default.
                if (resume.networkChecker.isNetworkAvailable(context)
                        || (!resume.networkChecker.isNetworkAvailable(context) && !BrariDor.shouldReloadContent)) {
                    pushedAlert.dismiss();
                    BrariDor rxfrFragment = new BrariDor();
                    rxfrFragment.referralSource = EquivSelnoNia.tempText;
                    // The intent carries no extras; BrariDor gets the drug through the static
                    // fields that SelnoNiaActionListener filled before the dialog was shown.
                    Intent rxfrIntent = new Intent(resume.self, BrariDor.class);
                    resume.self.startActivity(rxfrIntent);
                }
                break;
            }
            case 1: {
                MedicsAdapter adapter = (MedicsAdapter) target;
                Resources resources = (Resources) extra;
                // Kind 1 and the default kind show the same explain_dmp text for a long duration,
                // while kind 2 shows another text for a short one. All three use bottom-centred
                // gravity and the same 0 and 150 arguments.
                String messageText = resources.getString(R.string.explain_dmp);
                TextAndToasts.toast(adapter.context, messageText, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                break;
            }
            case 2: {
                DrugsAdapter adapter = (DrugsAdapter) target;
                Resources resources = (Resources) extra;
                String messageText = resources.getString(R.string.selnoNiaCGDescr);
                TextAndToasts.toast(adapter.context, messageText, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                break;
            }
            default: {
                AtcMedicsScreen atcMedicsScreen = (AtcMedicsScreen) target;
                Resources resources = (Resources) extra;
                String messageText = resources.getString(R.string.explain_dmp);
                TextAndToasts.toast(atcMedicsScreen.context, messageText, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                break;
            }
        }
    }
}
