/*
 * Lists the products flagged as new to the market. On creation it queries table T_ASAFAR for rows
 * whose NW column matches '1', sorted by NS, GA, then D1 to D5 and UT, and turns each row into a
 * NewToMarketItem. The items go into the shared static newToMarketItems list, which is cleared
 * first. The adapter is attached only when at least one item was read, so an empty result or a
 * caught SQLException leaves the list with no adapter.
 */
package com.quatazo.asafargp.newToMarket;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.Lists;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import app.db.DrugDatabase;

import java.util.ArrayList;

import ui.list.NewToMarketAdapter;
import ui.list.NewToMarketItem;

public class NewToMarket extends AppCompatActivity {

    public RecyclerView recyclerView;

    /**
     * Static, so it outlives each instance of this activity and is shared by all of them.
     */
    public static final ArrayList newToMarketItems = new ArrayList<>();

    //###########################################################
    //#### 1. onCreate ##########################################
    //###########################################################
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_to_market);

        final NewToMarket activity = this;

        DrugDatabase db_obj = new DrugDatabase(activity);

        //get the recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.ntm_rv);

        //get rv items to show
        Log.d("DBAdapter", "getNewToMarket: ");

        // Without this clear, every new launch would append its rows to those left from the
        // previous one and show them twice.
        newToMarketItems.clear();

        try {
            String sqlTable = "T_ASAFAR";
            String sqlColumns[] = {"ID", "D1", "D2", "D3", "D4", "D5", "UT", "XI", "NS", "GA", "XP", "QS", "PR", "CO", "DG"};
            // Without wildcards in the pattern, LIKE here keeps only rows whose NW value compares
            // equal to the text 1.
            String sqlSelection = "NW LIKE '1'";         // The columns for the WHERE clause
            String sqlSelectionArgs[] = null;            // The values for the WHERE clause
            String sqlGroupBy = null;                    // don't group the rows
            String sqlHaving = null;                     // don't filter by row groups
            // Rows are ordered by NS first, then GA, then the remaining columns as tie-breakers.
            String sqlSortOrder = "NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC";      // How to sort the results

            Cursor cursor = db_obj.database.query(sqlTable,
                    sqlColumns, sqlSelection, sqlSelectionArgs,
                    sqlGroupBy, sqlHaving, sqlSortOrder, null);

            if (cursor.getCount() != 0) {

                while (cursor.moveToNext()) {

                    // Each name looked up here is in sqlColumns, so getColumnIndex finds a real
                    // column for it.
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String ns = cursor.getString(cursor.getColumnIndex("NS"));
                    String co = cursor.getString(cursor.getColumnIndex("CO"));
                    String dg = cursor.getString(cursor.getColumnIndex("DG"));
                    String qs = cursor.getString(cursor.getColumnIndex("QS"));
                    String ga = cursor.getString(cursor.getColumnIndex("GA"));
                    String pr = cursor.getString(cursor.getColumnIndex("PR"));
                    String xp = cursor.getString(cursor.getColumnIndex("XP"));

                    // The constructor receives id, ns, co, dg, qs, ga, pr, xp in this order, so
                    // reordering the arguments would swap the item's fields.
                    newToMarketItems.add(new NewToMarketItem(id, ns, co, dg, qs, ga, pr, xp));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            // Error in new-to-market retrieval processing
        }

        // An empty list gets no adapter and no layout manager.
        if (newToMarketItems.size() > 0) {
            //initialize and assign variable
            NewToMarketAdapter adapter = new NewToMarketAdapter(activity, newToMarketItems);

            recyclerView.setAdapter(adapter);
            Lists.linearLayout(RecyclerView.VERTICAL, recyclerView);
        }
    }
}
