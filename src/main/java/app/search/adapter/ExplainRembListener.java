/*
 * Turns a click on a row's reimbursement badge into a toast that explains its code. The adapter
 * binds one instance per row with the position and a kind. onClick casts the stored adapter by
 * kind, reads rembCode at that position from the adapter class's static list at click time, maps
 * "1" to explain_remb_y and "2" to explain_remb_n, and hands the text and the adapter's context to
 * TextAndToasts.toast.
 */
package app.search.adapter;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

import app.druglist.DrugListAdapter;

/**
 * Shows a short explanation when the reimbursement icon of a list item is clicked.
 * The kind tells which adapter owns the list.
 */
public final class ExplainRembListener implements View.OnClickListener {
    /**
     * 0 expects a MedicsAdapter and any other value an app.druglist.DrugListAdapter; a holder of
     * another type fails the cast with ClassCastException.
     */
    public final int kind;
    public final RecyclerView.Adapter holder;
    public final int position;
    public final Resources resources;

    public ExplainRembListener(RecyclerView.Adapter holder, int position,
                                   Resources resources, int kind) {

        this.kind = kind;
        this.holder = holder;
        this.position = position;
        this.resources = resources;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                MedicsAdapter medicsAdapter = (MedicsAdapter) holder;

                // This branch has no null guard, so rembCode must be non-null: switching on a null
                // String throws NullPointerException.
                String rembIconCode = MedicsAdapter.medics.get(position).rembCode;
                String rembExplainTxt = "";


                switch (rembIconCode) {
                    case "1":
                        rembExplainTxt = resources.getString(R.string.explain_remb_y);
                        break;
                    case "2":
                        rembExplainTxt = resources.getString(R.string.explain_remb_n);
                        break;
                }
                // Both branches use the long duration; a code other than "1" or "2" passes an
                // empty string to the toast call.
                TextAndToasts.toast(medicsAdapter.context,
                        rembExplainTxt, Toast.LENGTH_LONG,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        150);
                break;
            }
            default: {
                DrugListAdapter drugListAdapter = (DrugListAdapter) holder;

                // A missing reimbursement code shows no explanation
                String rembIconCode;
                if (DrugListAdapter.drugs.get(position).rembCode != null) {
                    rembIconCode = DrugListAdapter.drugs.get(position).rembCode;
                } else {
                    rembIconCode = "";
                }
                String rembExplainTxt = "";


                switch (rembIconCode) {
                    case "1":
                        rembExplainTxt = resources.getString(R.string.explain_remb_y);
                        break;
                    case "2":
                        rembExplainTxt = resources.getString(R.string.explain_remb_n);
                        break;
                }
                TextAndToasts.toast(drugListAdapter.context,
                        rembExplainTxt, Toast.LENGTH_LONG,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        150);
                break;
            }
        }

    }
}
