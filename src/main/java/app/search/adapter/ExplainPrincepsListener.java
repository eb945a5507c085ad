/*
 * Turns a click on a row's icon into a toast that explains the icon's code. The adapter binds one
 * instance per row with the row's position and a kind. onClick casts the stored adapter according
 * to kind and reads that row's code from the adapter class's static list at click time. It maps
 * "1" and "2" to string resources and passes the text, with the adapter's context, to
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
 * Shows a short explanation when the nature icon of a list item is clicked.
 * The kind tells which adapter owns the list.
 */
public final class ExplainPrincepsListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. 0 expects a MedicsAdapter, 1 an app.search.adapters.DrugListAdapter and any other
     * value an app.druglist.DrugListAdapter. A holder of the wrong type throws ClassCastException at the cast.
     */
    public final int kind;
    /**
     * Used only for its runtime type and its context field; the row data is read through the
     * class's static list, not through this instance.
     */
    public final RecyclerView.Adapter holder;
    /**
     * Index into the static list, fixed when the row was bound and used unchanged at click time.
     */
    public final int position;
    public final Resources resources;


    public ExplainPrincepsListener(RecyclerView.Adapter holder, int position,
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
                String princepsIconCode = MedicsAdapter.medics.get(position).natureCode;
                // Any code other than "1" or "2" leaves this empty, and the empty string is still
                // passed to the toast call.
                String princepsExplainTxt = "";
                switch (princepsIconCode) {
                    case "1":
                        princepsExplainTxt = resources.getString(R.string.explain_princeps);
                        break;
                    case "2":
                        princepsExplainTxt = resources.getString(R.string.explain_generique);
                        break;
                }

                // Kind 0 uses the short toast duration; the other two branches use the long one.
                TextAndToasts.toast(medicsAdapter.context,
                        princepsExplainTxt, Toast.LENGTH_SHORT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        150);
                break;
            }
            // Despite the listener's name, this kind reads the item's remb field and shows the
            // reimbursement texts, with the same "1" and "2" mapping as ExplainRembListener.
            case 1: {
                app.search.adapters.DrugListAdapter dciMedicsAdapter = (app.search.adapters.DrugListAdapter) holder;
                String rembIconCode = app.search.adapters.DrugListAdapter.items.get(position).remb;
                String rembExplainTxt = "";
                switch (rembIconCode) {
                    case "1":
                        rembExplainTxt = resources.getString(R.string.explain_remb_y);
                        break;
                    case "2":
                        rembExplainTxt = resources.getString(R.string.explain_remb_n);
                        break;
                }

                TextAndToasts.toast(dciMedicsAdapter.context,
                        rembExplainTxt, Toast.LENGTH_LONG,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        150);
                break;
            }
            // Reached by every kind other than 0 and 1; the code comes from
            // app.druglist.DrugListAdapter.drugs.
            default: {
                DrugListAdapter drugListAdapter = (DrugListAdapter) holder;
                String princepsIconCode = DrugListAdapter.drugs.get(position).natureCode;
                String princepsExplainTxt = "";
                switch (princepsIconCode) {
                    case "1":
                        princepsExplainTxt = resources.getString(R.string.explain_princeps);
                        break;
                    case "2":
                        princepsExplainTxt = resources.getString(R.string.explain_generique);
                        break;
                }

                TextAndToasts.toast(drugListAdapter.context,
                        princepsExplainTxt, Toast.LENGTH_LONG,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        150);
                break;
            }
        }
    }
}
