/*
 * Shows every interaction substance in a vertical list, loading the list from the local drug
 * database on first use and keeping it in a static list for later openings. On each creation the
 * RecyclerView is given an InteractionSubstAdapter in view mode "3" over that shared list. After
 * the list is set up, a DrugItem runnable is posted to run after a short delay, and the back
 * button gets a click listener.
 */
package com.quatazo.asafargp.interac;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.db.DrugDatabase;
import app.handlers.ClickActionListener;
import app.handlers.DrugItem;
import app.hints.InteractionItem;
import app.hints.InteractionSubstAdapter;

public class Interaction_subst_list extends AppCompatActivity {

    public final Interaction_subst_list self = this;
    public RecyclerView alphabetView;
    public Animation fabOpenAnimation;
    public FloatingActionButton backButton;
    /**
     * Static cache shared by all instances; it is reloaded from the database only while it is
     * empty.
     */
    public static final ArrayList substList = new ArrayList<>();
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_subst_list);

        // XML bindings
        alphabetView = findViewById(R.id.rvInterac_subst_list_alphabet);

        // get substance list from DB if not loaded yet
        Log.d("Interaction_subst_list", "getSubstList: ");
        // A non-empty cache skips the database query entirely.
        if (substList.size() > 0) {
            InteractionSubstAdapter.viewMode = "3";
            InteractionSubstAdapter adapter = new InteractionSubstAdapter(self, substList);
            alphabetView.setAdapter(adapter);
        }
        else {
            DrugDatabase db = new DrugDatabase(self);

            // Prepare Recycler view from DB
            substList.clear();
            SQLiteDatabase SQDB;
            SQDB = db.database;
            // LEFT JOINs keep substances that have no class. GROUP_CONCAT joins a substance's
            // classes with ". ", giving for instance "X. Y", and COALESCE turns the no-class case
            // into '' instead of NULL. Rows are sorted by the accent-free name.
            String coupleQuery = "SELECT i_s.ID_SUBST, i_s.SUBST, i_s.INTERAC_GROUP, COALESCE (GROUP_CONCAT (ic.INTERAC_CLASS, '. '), '') AS INTERAC_CLASS "
                    + "FROM INTERAC_SUBST i_s "
                    + "LEFT JOIN INTERAC_J_CLASS_SUBST ijcs ON i_s.ID_SUBST = ijcs.ID_SUBST "
                    + "LEFT JOIN INTERAC_CLASS ic ON ijcs.ID_CLASS = ic.ID_CLASS "
                    + "GROUP BY i_s.ID_SUBST, i_s.SUBST, i_s.INTERAC_GROUP "
                    + "ORDER BY i_s.SUBST_NOACCENT";
            try {
                Cursor couple = SQDB.rawQuery(coupleQuery, null);
                // When the query returns no rows, the list stays empty and the next onCreate
                // queries again.
                if (couple.getCount() != 0) {
                    while (couple.moveToNext()) {
                        String id = couple.getString(couple.getColumnIndex("ID_SUBST"));
                        String text = couple.getString(couple.getColumnIndex("SUBST"));
                        String group = couple.getString(couple.getColumnIndex("INTERAC_GROUP"));
                        String iClass = couple.getString(couple.getColumnIndex("INTERAC_CLASS"));

                        // Populate my list
                        InteractionItem itemI = new InteractionItem(id, text, iClass, group);
                        substList.add(itemI);
                    }
                    couple.close();
                }

            } catch (SQLException e) {
                // Query errors are ignored
            }

            // The static viewMode is set before the adapter is built, so every adapter created
            // after this line sees mode "3".
            InteractionSubstAdapter.viewMode = "3";
            InteractionSubstAdapter adapter = new InteractionSubstAdapter(self, substList);
            alphabetView.setAdapter(adapter);
        }
        alphabetView.setLayoutManager(new LinearLayoutManager(Interaction_subst_list.this,
                LinearLayoutManager.VERTICAL, false));

        // The animation and the back button are assigned before the delayed runnable is posted.
        fabOpenAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.drug_rx_fab_open);
        backButton = findViewById(R.id.fabInterac_subst_list_back);

        // Run the FAB runnable after a short delay
        DrugItem fabAnimRunnable = new DrugItem(this, 2);
        handler.removeCallbacks(fabAnimRunnable);
        // The runnable runs 350 ms after onCreate on the handler owned by this activity.
        handler.postDelayed(fabAnimRunnable, 350);

        backButton.setOnClickListener(new ClickActionListener(5, self));
    }
}
