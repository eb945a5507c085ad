/*
 * Shows an explanatory toast when a drug row's comment text is tapped. The kind set at
 * construction chooses the message, the duration and which adapter's context shows it.
 */
package app.druglist;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

import offlinelist.AtcMedicsScreen;

public final class InfoClickListener implements View.OnClickListener {
    // 0: target is a DrugListAdapter, otherwise an AtcMedicsScreen
    public final int kind;
    public final RecyclerView.Adapter target;
    public final Resources resources;

    @Override
    public final void onClick(final View view) {
        // kind 0 casts target to DrugListAdapter and shows explain_dmp with Toast.LENGTH_LONG. Any
        // other value casts it to AtcMedicsScreen and shows selnoNiaPKDescr with
        // Toast.LENGTH_SHORT. A target whose class does not match its kind throws
        // ClassCastException on click.
        switch (kind) {
            case 0:
                final String s = this.resources.getString(R.string.explain_dmp);
                TextAndToasts.toast(
                        ((DrugListAdapter) target).context, s, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150
                );
                return;
            default:
                final String s2 = this.resources.getString(R.string.selnoNiaPKDescr);
                TextAndToasts.toast(
                        ((AtcMedicsScreen) target).context, s2, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150
                );
                return;
        }
    }

    public InfoClickListener(final RecyclerView.Adapter target, final Resources resources, int kind) {
        this.kind = kind;
        this.target = target;
        this.resources = resources;
    }
}
