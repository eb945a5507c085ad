/*
 * Shows the GPD_ALPHA table as a vertical list, in ORD order, with each row joined to its
 * GPD_SUBST record. onAttach stores the context. onCreateView then inflates the layout, reloads
 * the static entries list from the database and hands it to a GpdAdapter with 1 as its third
 * argument. onDetach clears the context again.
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

public class AlphaFragment extends Fragment {
    public RecyclerView recyclerView;
    public Context context;
    /**
     * This list is static, so every AlphaFragment instance shares it. onCreateView clears it
     * before reloading, so the rows of an earlier view are not added twice.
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
        View rootView = inflater.inflate(com.quatazo.asafargp.R.layout.activity_gpd_fragment_alpha, container, false);
        recyclerView = rootView.findViewById(com.quatazo.asafargp.R.id.rVgpdAlpha);

        // A DrugDatabase is built from the attached context before the static
        // DrugDatabase.database field is queried below.
        new DrugDatabase(context);
        entries.clear();
        try {
            // The LEFT JOIN keeps every alpha row: with no matching substance, VOA and VOB come
            // back null, and several matches give one list entry each. LIKE compares ASCII text
            // case-insensitively and treats % and _ in alpha.ID as wildcards.
            Cursor cursor = DrugDatabase.database.rawQuery("SELECT alpha.ORD, alpha.ID, alpha.SUBST, alpha.NIV, subst.VOA, subst.VOB FROM GPD_ALPHA AS alpha LEFT JOIN GPD_SUBST AS subst ON alpha.ID LIKE subst.ID ORDER BY alpha.ORD",
                    null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndex("alpha.ORD"));
                    String gpdAlphaID=cursor.getString(cursor.getColumnIndex("alpha.ID"));
                    String gpdAlphaSubst=cursor.getString(cursor.getColumnIndex("alpha.SUBST"));
                    String gpdAlphaNIV=cursor.getString(cursor.getColumnIndex("alpha.NIV"));
                    String gpdSubstVOA=cursor.getString(cursor.getColumnIndex("subst.VOA"));
                    String gpdSubstVOB=cursor.getString(cursor.getColumnIndex("subst.VOB"));
                    entries.add(new GpdEntry(gpdAlphaID, gpdAlphaSubst, gpdAlphaNIV, gpdSubstVOA, gpdSubstVOB));
                }
                cursor.close();
            }
        } catch (SQLException e) {
        }
        int entriesSize = 0;
        if (entries != null) { entriesSize = entries.size(); }
        // The adapter and layout are set only when at least one row was read. With an empty table
        // or a query that threw SQLException, the RecyclerView is left with no adapter.
        if (entriesSize != 0) {
            GpdAdapter adapter = new GpdAdapter(context, entries, 1);
            recyclerView.setAdapter(adapter);
            Lists.linearLayout(RecyclerView.VERTICAL, recyclerView);
        }
        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        // onCreateView uses this context, and onDetach() clears it.
        super.onAttach(context);
        this.context = context;
    }
}
