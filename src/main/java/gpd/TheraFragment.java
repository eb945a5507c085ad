/*
 * Fills a vertical list from GPD_THERA, ordered by ORD, with substance values joined from
 * GPD_SUBST. It follows the same lifecycle as the other GPD fragments: the context comes from
 * onAttach and is used in onCreateView to reload the static entries and build a GpdAdapter with
 * third argument 2. onDetach releases the context.
 */
package gpd;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.Lists;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DrugDatabase;

import java.util.ArrayList;

public class TheraFragment extends Fragment {
    public RecyclerView recyclerView;
    public Context context;
    /**
     * All TheraFragment instances share this static list. Each onCreateView clears it before
     * reloading, so entries are not duplicated.
     */
    public static final ArrayList<GpdEntry> entries = new ArrayList<>();

    @Override
    public final void onDetach() {
        // marks the lifecycle call as handled and releases the context
        super.onDetach();
        context = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.quatazo.asafargp.R.layout.activity_gpd_fragment_thera, container, false);
        recyclerView = rootView.findViewById(com.quatazo.asafargp.R.id.rVgpdThera);

        // It must be built with the context before the query reads the static
        // DrugDatabase.database.
        new DrugDatabase(context);
        entries.clear();
        try {
            // Every thera row is kept by the LEFT JOIN. VOA and VOB are null when no substance
            // matches, and a row is repeated once per matching substance. LIKE matches ASCII
            // case-insensitively and treats % and _ in IDs as wildcards.
            Cursor cursor = DrugDatabase.database.rawQuery("SELECT thera.ORD, thera.ID, thera.SUBST, thera.NIV, subst.VOA, subst.VOB FROM GPD_THERA AS thera LEFT JOIN GPD_SUBST AS subst ON thera.ID LIKE subst.ID ORDER BY thera.ORD",
                    null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndex("thera.ORD"));
                    String gpdTheraID=cursor.getString(cursor.getColumnIndex("thera.ID"));
                    String gpdTheraSubst=cursor.getString(cursor.getColumnIndex("thera.SUBST"));
                    String gpdTheraNIV=cursor.getString(cursor.getColumnIndex("thera.NIV"));
                    String gpdSubstVOA=cursor.getString(cursor.getColumnIndex("subst.VOA"));
                    String gpdSubstVOB=cursor.getString(cursor.getColumnIndex("subst.VOB"));
                    entries.add(new GpdEntry(gpdTheraID, gpdTheraSubst, gpdTheraNIV, gpdSubstVOA, gpdSubstVOB));
                }
                cursor.close();
            }
        } catch (SQLException e) {
        }
        int entriesSize = 0;
        if (entries != null) { entriesSize = entries.size(); }
        if (entriesSize != 0) {
            // This runs only for a non-empty list. An empty table or a swallowed SQLException
            // leaves the RecyclerView without an adapter.
            GpdAdapter adapter = new GpdAdapter(context, entries, 2);
            recyclerView.setAdapter(adapter);
            Lists.linearLayout(RecyclerView.VERTICAL, recyclerView);
        }
        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        // Needed by onCreateView and cleared in onDetach().
        super.onAttach(context);
        this.context = context;
    }
}
