package app.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.quatazo.asafargp.sblabo.SearchByLaboShowDrugs;

import app.db.DrugDatabase;
import app.search.adapters.DciListAdapter;
import app.search.adapters.DciSearchState;
import app.labo.LaboSearchValues;
import app.labo.RootNamesAdapter;

/**
 * Implement OnClickListener for a recycler view item to open the next screen for the selected item.
 * Kind 0: display the {@link SelnoNia} of the selected drug/medicament/medic.
 * Kind 1: display the medics of the selected DCI.
 * Other kinds: display the drugs of the selected root name.
 */
public final class MedicItemClickListener implements View.OnClickListener {


    /**
     * 0 expects a MedicsAdapter, 1 a DciListAdapter and any other value a RootNamesAdapter. A
     * mismatched holder throws ClassCastException.
     */
    public final int kind;
    public final RecyclerView.Adapter holder;
    /**
     * Used as an index into the adapter's static list at click time, not when the listener is
     * built.
     */
    public final int position;

    /**
     * @param holder the adapter that owns the recycler view item
     * @param position the position of the item in the recyclerView
     * @param kind the kind of adapter that owns the item
     */
    public MedicItemClickListener(RecyclerView.Adapter holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }


    /**
     * Open the screen for the selected item.
     * @param view the clicked view
     */
    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                String drugID;
                MedicsAdapter medicsAdapter = (MedicsAdapter) holder;

                // Get the drug ID
                drugID = MedicsAdapter.medics.get(position).id;

                // Put the drug ID on the SelnoNia
                SelnoNia.defaultDrugId = drugID;
                // The next screen gets its input through static fields, so defaultDrugId, isOffline
                // and referrer must all be set before startActivity below.
                SelnoNia.isOffline = false;

                // Set the context and start the drug resume activity
                Context context = medicsAdapter.context;
                Intent intent = new Intent(context, SelnoNia.class);

                // Set the referral to allow the return to the previous search
                switch (MedicsAdapter.referral) {
                    case "Referred from SB ATC3":
                        SelnoNia.referrer = "Referred from SB ATC3";
                        break;
                    case "Referred from SB ATC4":
                        SelnoNia.referrer = "Referred from SB ATC4";
                        break;
                    case "Referred from SB ATC5":
                        SelnoNia.referrer = "Referred from SB ATC5";
                        break;
                    // Any unlisted referral maps to ATC2. A null MedicsAdapter.referral throws
                    // NullPointerException at the switch.
                    default:
                        SelnoNia.referrer = "Referred from SB ATC2";
                        break;
                }

                context.startActivity(intent);
                break;
            }
            case 1: {
                DciListAdapter dciListAdapter = (DciListAdapter) holder;
                Log.d("SearchByDCIRVAdapter", "onClick: item of DCI recyclerView");

                // Id and name come from the same item and are written to both DciSearchState and the
                // database.
                String dciId = DciListAdapter.dcis.get(position).id;
                String dciName = DciListAdapter.dcis.get(position).name;
                DciSearchState.substance = dciId;
                DciSearchState.title = dciName;

                Context context = dciListAdapter.context;
                // A new DrugDatabase is created on every click and kept on the adapter before the
                // static store calls.
                dciListAdapter.database = new DrugDatabase(context);
                DrugDatabase.saveDciHistory(dciId, dciName);
                DrugDatabase.saveSearchStat(dciName, "SBDCI");
                // Reset before startActivity, like the other kinds.
                SearchByDCIshowMedics.keepCachedList = false;
                context.startActivity(new Intent(context, SearchByDCIshowMedics.class));
                break;
            }
            default: {
                RootNamesAdapter rootNamesAdapter = (RootNamesAdapter) holder;
                Log.d("SearchByLaboRVArootN", "onClick: item of root name recyclerView");

                String rootName = RootNamesAdapter.items.get(position).rootName;
                // The labo code is shared by all root name items
                String laboCode = RootNamesAdapter.items.get(position).laboCode;
                LaboSearchValues.rootName = rootName;
                LaboSearchValues.laboCode = laboCode;
                // Set with rootName and laboCode before the activity starts, since they are passed
                // through static fields.
                SearchByLaboShowDrugs.keepCachedList = false;

                Context context = rootNamesAdapter.context;
                context.startActivity(new Intent(context, SearchByLaboShowDrugs.class));
                break;
            }
        }

    }
}
