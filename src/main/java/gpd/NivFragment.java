/*
 * Lists GPD_NIV rows in ORD order, each joined to its GPD_SUBST record, in a vertical
 * RecyclerView. onAttach stores the context and onCreateView uses it to open the database, reload
 * the static entries list and build a GpdAdapter with 3 as its third argument. onDetach clears the
 * context.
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

public class NivFragment extends Fragment {
    public RecyclerView recyclerView;
    public Context context;
    /**
     * Static and shared by all NivFragment instances. It is cleared at the start of every
     * onCreateView before it is refilled.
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
        View rootView = inflater.inflate(com.quatazo.asafargp.R.layout.activity_gpd_fragment_niv, container, false);
        recyclerView = rootView.findViewById(com.quatazo.asafargp.R.id.rVgpdNiv);

        // The construction comes before the static DrugDatabase.database field is read by the
        // query.
        new DrugDatabase(context);
        entries.clear();
        try {
            // Every niv row survives the LEFT JOIN, with null VOA and VOB when no substance ID
            // matches. A row matching several substance rows appears once per match, because LIKE
            // is case-insensitive for ASCII and treats % and _ as wildcards.
            Cursor cursor = DrugDatabase.database.rawQuery("SELECT niv.ORD, niv.ID, niv.SUBST, niv.NIV, subst.VOA, subst.VOB FROM GPD_NIV AS niv LEFT JOIN GPD_SUBST AS subst ON niv.ID LIKE subst.ID ORDER BY niv.ORD",
                    null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndex("niv.ORD"));
                    String gpdNivID=cursor.getString(cursor.getColumnIndex("niv.ID"));
                    String gpdNivSubst=cursor.getString(cursor.getColumnIndex("niv.SUBST"));
                    String gpdNivNIV=cursor.getString(cursor.getColumnIndex("niv.NIV"));
                    String gpdSubstVOA=cursor.getString(cursor.getColumnIndex("subst.VOA"));
                    String gpdSubstVOB=cursor.getString(cursor.getColumnIndex("subst.VOB"));
                    entries.add(new GpdEntry(gpdNivID, gpdNivSubst, gpdNivNIV, gpdSubstVOA, gpdSubstVOB));
                }
                cursor.close();
            }
        } catch (SQLException e) {
        }
        int entriesSize = 0;
        if (entries != null) { entriesSize = entries.size(); }
        // Only a non-empty list gets an adapter and a layout. Otherwise the view is returned with
        // an empty RecyclerView.
        if (entriesSize != 0) {
            GpdAdapter adapter = new GpdAdapter(context, entries, 3);
            recyclerView.setAdapter(adapter);
            Lists.linearLayout(RecyclerView.VERTICAL, recyclerView);
        }
        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        // Stored for onCreateView and cleared again in onDetach().
        super.onAttach(context);
        this.context = context;
    }
}
