/*
 * Shows the alphabetical tab. When its view is created, the fragment reads every MYA_ALPHA row,
 * ordered by SUBST_NA, into the shared static items list. If any rows came back, it sets an
 * AlphaAdapter over that list on the RecyclerView. The context kept from onAttach is what the
 * database and adapter use, and it is cleared again on detach.
 */
package app.mya;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.db.DrugDatabase;

public class MyaAlphaFragment extends Fragment {

    public Context context;

    public RecyclerView recyclerView;

    /**
     * Static, so all instances of this fragment share one list; onCreateView clears it before
     * refilling, and the adapter keeps a reference to it rather than a copy.
     */
    public static final ArrayList items = new ArrayList<AlphaItem>();


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }


    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resources are qualified in full: the inherited field R hides the R class here
        View view = inflater.inflate(com.quatazo.asafargp.R.layout.activity_mya_fragment_alpha, container, false);

        recyclerView = view.findViewById(com.quatazo.asafargp.R.id.rVmyaAlpha);

        // A DrugDatabase is constructed with the attached context before the static
        // DrugDatabase.database field is queried.
        new DrugDatabase(context);
        Cursor mBase;

        // Clearing first keeps rows from an earlier view creation from being listed twice.
        items.clear();

        try {
            String subqueryString = "SELECT mya.ID, mya.SUBST, mya.NIV, mya.VOA FROM MYA_ALPHA AS mya ";
            String orderby = " ORDER BY mya.SUBST_NA";
            String theQuery = subqueryString + orderby;

            mBase = DrugDatabase.database.rawQuery(theQuery, null);

            if (mBase.getCount() != 0) {
                // Each cursor row becomes one AlphaItem with id, name, level and filter value,
                // added in the query's order.
                while (mBase.moveToNext()) {
                    String substId = mBase.getString(mBase.getColumnIndex("mya.ID"));
                    String substName = mBase.getString(mBase.getColumnIndex("mya.SUBST"));
                    String level = mBase.getString(mBase.getColumnIndex("mya.NIV"));
                    String valueFilter = mBase.getString(mBase.getColumnIndex("mya.VOA"));
                    items.add(new AlphaItem(substId,substName,level,valueFilter));
                }
                mBase.close();
            }
        }catch(SQLException sqle){

        }

        // With no rows, the RecyclerView gets no adapter and stays empty.
        if (items!=null && items.size()!=0) {
            AlphaAdapter adapter = new AlphaAdapter(context, items);
            recyclerView.setAdapter(adapter);
            androidx.activity.Lists.linearLayout(RecyclerView.VERTICAL, recyclerView);
        }

        return view;
    }

}
