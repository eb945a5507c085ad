/*
 * Shows a toast that explains a row's badge code. The listener keeps only the adapter, the row
 * position and the resources, and looks up the row's code from a static list when clicked, not
 * when built. kind 0 explains reimbursement codes of DrugListAdapter rows; any other kind explains
 * the nature code of a DrugsAdapter item.
 */
package app.druglist;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

import app.labo.DrugsAdapter;

public final class RemboursementClickListener implements View.OnClickListener {
    // 0: target is a DrugListAdapter, otherwise a DrugsAdapter
    public final int kind;
    public final RecyclerView.Adapter target;
    public final int position;
    public final Resources resources;

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // The code is read from the static list by the stored position at click time, so
                // it comes from whatever list the latest DrugListAdapter set. "2" maps to
                // explain_remb_n and "1" to explain_remb_y; any other code leaves the message as
                // its initial empty string.
                final String rembCode = DrugListAdapter.drugs.get(
                        this.position).rembCode;
                String drugSBATCRembExplain = "";
                switch (rembCode) {
                    case "2":
                        drugSBATCRembExplain =
                                this.resources.getString(R.string.explain_remb_n);
                        break;
                    case "1":
                        drugSBATCRembExplain =
                                this.resources.getString(R.string.explain_remb_y);
                        break;
                }
                TextAndToasts.toast(
                        ((DrugListAdapter) target).context, drugSBATCRembExplain, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150
                );
                return;
            default:
                // For other kinds, nature "2" gives explain_generique and "1" gives
                // explain_princeps. The toast uses Toast.LENGTH_SHORT and the context of target
                // cast to DrugsAdapter.
                final String princepsCode = DrugsAdapter.items.get(
                        this.position).nature;
                String drugSBATCNatureExplain = "";
                switch (princepsCode) {
                    case "2":
                        drugSBATCNatureExplain =
                                this.resources.getString(R.string.explain_generique);
                        break;
                    case "1":
                        drugSBATCNatureExplain =
                                this.resources.getString(R.string.explain_princeps);
                        break;
                }
                TextAndToasts.toast(
                        ((DrugsAdapter) target).context, drugSBATCNatureExplain, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150
                );
                return;
        }
    }

    public RemboursementClickListener(final RecyclerView.Adapter target, final int position, final Resources resources, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.resources = resources;
    }
}
