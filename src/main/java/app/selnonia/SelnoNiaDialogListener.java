package app.selnonia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import offlinelist.AtcMedicsScreen;
import app.drug.view.EquivalentAdapter;
import app.listeners.OfflineDialogs;
import sbname.adapter.SbNameAdapter;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.google.android.gms.internal.ads.TextAndToasts;

// Click handlers for the prescription dialog and the info buttons.
public final class SelnoNiaDialogListener implements View.OnClickListener {
    /**
     * Action 0 expects a SelnoNia owner with an AlertDialog payload. Action 1 expects an
     * EquivalentAdapter, 2 an SbNameAdapter, and any other value an AtcMedicsScreen, each with a
     * Resources payload. A mismatch throws ClassCastException.
     */
    public final int action;
    public final Object owner;
    public final Object payload;

    public SelnoNiaDialogListener(Object owner, int action, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SelnoNia resume = (SelnoNia) this.owner;
                Dialog dialog = (AlertDialog) this.payload;
                SelnoNia activity = resume.activity;
                // The condition reduces to "online, or shouldReloadContent is false". When offline and
                // shouldReloadContent is true, nothing happens and the dialog stays open.
                if (OfflineDialogs.isNetworkAvailable(activity) || !OfflineDialogs.isNetworkAvailable(activity) && !BrariDor.shouldReloadContent) {
                    dialog.dismiss();
                    new BrariDor();
                    // The static referralSource is set before startActivity so that it holds this sheet's
                    // referrer when BrariDor starts.
                    BrariDor.referralSource = SelnoNia.referrer;
                    Context context = resume.activity;
                    context.startActivity(new Intent(context, BrariDor.class));
                }
                return;
            }
            case 1: {
                EquivalentAdapter adapter = (EquivalentAdapter) this.owner;
                Resources resources = (Resources) this.payload;
                String explanation = resources.getString(R.string.explain_dmp);
                // Cases 1 and 2 show the same explain_dmp text and differ only in the owner type.
                // The default case differs in its text and its third argument.
                TextAndToasts.toast(adapter.context, explanation, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                return;
            }
            case 2: {
                SbNameAdapter adapter = (SbNameAdapter) this.owner;
                Resources resources = (Resources) this.payload;
                String explanation = resources.getString(R.string.explain_dmp);
                TextAndToasts.toast(adapter.context, explanation, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                return;
            }
            default: {
                AtcMedicsScreen screen = (AtcMedicsScreen) this.owner;
                Resources resources = (Resources) this.payload;
                String description = resources.getString(R.string.selnoNiaCGDescr);
                TextAndToasts.toast(screen.context, description, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                return;
            }
        }
    }
}
