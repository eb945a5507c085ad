/*
 * A click listener on a row badge that picks a string resource from the row's code and shows it as
 * a toast. The row comes from a static list or from the adapter's own list, depending on kind, and
 * is read at click time with the position fixed at construction.
 */
package app.drug.view;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

import app.druglist.DrugListAdapter;
import sbname.adapter.SbNameAdapter;

/**
 * Explains a row's badge. kind 1 is the princeps / generic badge of a druglist.DrugListAdapter row;
 * kind 0 (EquivalentAdapter) and any other kind (SbNameAdapter) the reimbursement badge.
 */
public final class DrugClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Resources resources;
    public final int kind;

    public DrugClickListener(RecyclerView.Adapter adapter, int position, Resources resources, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.resources = resources;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Starts empty, so a code other than "1" or "2" still shows a toast, but with no text.
        String explain = "";
        switch (kind) {
            case 1:
                // Reads the static list when the click happens, at the position captured when the
                // listener was built.
                switch (DrugListAdapter.drugs.get(position).generiqueCode) {
                    case "1":
                        explain = resources.getString(R.string.explain_princeps);
                        break;
                    case "2":
                        explain = resources.getString(R.string.explain_generique);
                        break;
                }
                break;
            default:
                // Kind 0 reads the EquivalentAdapter instance's items; any other kind reads
                // SbNameAdapter's static items, and the adapter field goes unread.
                final String remb = kind == 0
                        ? ((EquivalentAdapter) adapter).items.get(position).remb
                        : SbNameAdapter.items.get(position).remb;
                switch (remb) {
                    case "1":
                        explain = resources.getString(R.string.explain_remb_y);
                        break;
                    case "2":
                        explain = resources.getString(R.string.explain_remb_n);
                        break;
                }
                break;
        }
        // Uses the short duration, anchored at the bottom centre of the screen.
        TextAndToasts.toast(view.getContext(), explain, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    }
}
