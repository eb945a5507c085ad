/*
 * Shows the therapeutic tab. When its view is created, the fragment reads every MYA_THERA row,
 * ordered by the ORD column, into the shared static items list as TheraItem objects. If any rows
 * came back, it sets a TheraAdapter over the list. Title, subtitle and substance rows all come
 * from this one table and are told apart only by their level value in the adapter. So the ORD
 * order alone decides where each heading appears relative to its substances.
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

public class MyaTheraFragment extends Fragment {

    public Context context;

    public RecyclerView recyclerView;

    /**
     * Static and shared by all instances of this fragment; it is cleared before each refill and
     * handed to the adapter by reference.
     */
    public static final ArrayList items = new ArrayList<TheraItem>();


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
        View view = inflater.inflate(com.quatazo.asafargp.R.layout.activity_mya_fragment_thera, container, false);

        recyclerView = view.findViewById(com.quatazo.asafargp.R.id.rVmyaThera);

        // A DrugDatabase is constructed with the attached context before the static
        // DrugDatabase.database field is queried.
        new DrugDatabase(context);
        Cursor mBase;

        // Without this clear, recreating the view would append every row a second time.
        items.clear();

        try {
            String subqueryString = "SELECT thera.ORD, thera.ID, thera.SUBST, thera.NIV, thera.VOA FROM MYA_THERA AS thera ";
            String orderby = " ORDER BY thera.ORD";
            String theQuery = subqueryString + orderby;

            mBase = DrugDatabase.database.rawQuery(theQuery, null);

            if (mBase.getCount() != 0) {
                while (mBase.moveToNext()) {

                    String order = mBase.getString(mBase.getColumnIndex("thera.ORD"));
                    String substId = mBase.getString(mBase.getColumnIndex("thera.ID"));
                    String substName = mBase.getString(mBase.getColumnIndex("thera.SUBST"));
                    String level = mBase.getString(mBase.getColumnIndex("thera.NIV"));
                    String valueFilter = mBase.getString(mBase.getColumnIndex("thera.VOA"));
                    // Rows are added in ORD order, which becomes the display order because the
                    // adapter indexes this list by position.
                    items.add(new TheraItem(substId, substName, level, valueFilter));
                }
                mBase.close();
            }
        }catch(SQLException sqle){

        }

        // With no rows, no adapter is set and the list stays empty.
        if (items!=null && items.size()!=0) {
            TheraAdapter adapter = new TheraAdapter(context, items);
            recyclerView.setAdapter(adapter);
            androidx.activity.Lists.linearLayout(RecyclerView.VERTICAL, recyclerView);
        }

        return view;
    }

}
