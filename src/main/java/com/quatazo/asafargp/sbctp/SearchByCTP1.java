/*
 * Lists the top-level CTP categories with their drug and sub-category counts, and lets the user
 * type a query. onCreate fills the static ctpList from the database once and reuses it for later
 * instances, binding a SearchByCtpAdapter at level CTP1. A TextWatcher switches the list, the
 * no-result text and the two buttons according to the trimmed query length, while click, key and
 * scroll handling is passed to helper listener classes that receive this activity.
 * startSearchIfValid shows an offline dialog when a long enough query meets no network, and the
 * menu opens the app's other screens.
 */
package com.quatazo.asafargp.sbctp;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DrugDatabase;
import app.druglist.CtpDrugItem;
import app.druglist.SearchByCtpAdapter;
import app.druglist.SearchKeyListener;
import app.handlers.FragmentCallbacks;
import app.handlers.NavClickListener;
import app.handlers.ViewClickListener;
import app.listeners.OfflineDialogs;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.rengwuxian.materialedittext.MaterialEditText;

import contact.ContactHelper;

import java.util.ArrayList;
import java.util.Objects;

public class SearchByCTP1 extends AppCompatActivity {
    /**
     * Static cache shared by all instances: it is filled by the first successful onCreate and kept
     * while the process lives, so a reopened screen skips the query.
     */
    public static final ArrayList ctpList = new ArrayList();
    public MaterialEditText searchField;
    public ImageView clearButton, searchButton;
    public TextView noResultView;
    public NestedScrollView scrollView;
    public RecyclerView resultsList;
    public final SearchByCTP1 activity; // provides a reference to this instance of SearchByCTP1
    public final OfflineDialogs searchHelper;
    public DrugDatabase dbHelper;
    public final CtpDrugItem searchState;

    public SearchByCTP1() {

        activity = this;
        searchHelper = new OfflineDialogs();
        searchState = new CtpDrugItem();

        //Instantiation of the child classes
        new SearchByCTP2showMedics();
        new SearchByCTP3showMedics();
        new SearchByCTP4showMedics();
        new SearchByCTP5showMedics();
        new SearchByCTP6showMedics();
        new SearchByCTP7showMedics();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp_1);


        /*
        Variables
         */
        dbHelper = new DrugDatabase(activity);

    /*
    Instantiations
     */
        //// Define layout items
        searchField = findViewById(R.id.SBCTP_enterCTPname);
        clearButton = findViewById(R.id.SBCTP_clear_search_field);
        searchButton = findViewById(R.id.SBCTP_search_launch);
        scrollView = findViewById(R.id.SBCTP1_Scroll);
        ConstraintLayout searchInProgress = findViewById(R.id.sbctp1_search_in_progress);
        noResultView = findViewById(R.id.SBCTP1_no_result);
        resultsList = findViewById(R.id.rv_SBCTP1);

/*
Click listeners
*/


        clearButton.setOnClickListener(new NavClickListener(activity, 7));
        searchButton.setOnClickListener(new ViewClickListener(activity, 6));
        searchField.setOnKeyListener(new SearchKeyListener(activity));

    /*
    Populate recycler views
     */
        SearchByCtpAdapter.ctpLevel = "CTP1";
        resultsList.setVisibility(View.VISIBLE);

        // If already populated, do not fill in again
        if (ctpList.size() != 0) {
            // A non-empty cache is reused without a query; an empty one, for example after a query
            // that returned no rows or failed before adding any, sends the next onCreate back to
            // the database.
            SearchByCtpAdapter searchByCtpAdapter = new SearchByCtpAdapter(activity, ctpList);
            resultsList.setAdapter(searchByCtpAdapter);
            resultsList.setLayoutManager(new GridLayoutManager(activity, 1));
        }

        // If not populated, full search into the database
        else {

            // Execute the search
            Log.d("DBAdapter", "ctp1: get all");
            ctpList.clear();
            try {
                // The inner query counts drug link rows per level-1 code through CTP_CLASSIF and
                // CTP_J_DRUGS with inner joins, so codes with no linked drug are left out. The
                // outer LEFT JOIN then counts CTP_2 rows per code, giving SubNbr 0 for a code
                // without sub-levels, and rows come sorted by name. A code with 12 drug links and
                // 3 sub-levels yields DrgNbr 12 and SubNbr 3.
                Cursor cursor = DrugDatabase.database.rawQuery("SELECT s.CTP_Code1 AS Code, s.CTP1 AS Name, s.DrgNbr, COUNT(CTP_2.CTP_Code2) AS SubNbr FROM (SELECT CTP_1.CTP_Code1, CTP_1.CTP1, Count(CTP_J_DRUGS.ID_MEDIC) AS DrgNbr FROM CTP_1 INNER JOIN (CTP_CLASSIF INNER JOIN CTP_J_DRUGS ON CTP_CLASSIF.ID_CLASSIF_CTP = CTP_J_DRUGS.ID_CLASSIF_CTP) ON CTP_1.CTP_Code1 = CTP_CLASSIF.CTP_Code1 GROUP BY CTP_1.CTP1, CTP_1.CTP_Code1) AS s LEFT JOIN CTP_2 ON s.CTP_Code1 = CTP_2.CTP_Code1_FK GROUP BY s.CTP1, s.CTP_Code1, s.DrgNbr ORDER BY s.CTP1",
                        null);
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        String code = cursor.getString(cursor.getColumnIndex("Code"));
                        String name = cursor.getString(cursor.getColumnIndex("Name"));
                        String drugCount = cursor.getString(cursor.getColumnIndex("DrgNbr"));
                        String subCount = cursor.getString(cursor.getColumnIndex("SubNbr"));
                        // The counts are read through getString, which SQLite answers by
                        // converting the integers to text; each row becomes one CtpDrugItem in
                        // query order.
                        ctpList.add(new CtpDrugItem(code, name, drugCount, subCount));
                    }
                    cursor.close();
                }
            } catch (SQLException e) {
            }

            // If a SQLException stops the loop, ctpList keeps the rows added before it and those
            // are shown. The layout animation runs on the next layout pass, only on this
            // fresh-load path.
            resultsList.scheduleLayoutAnimation();

            SearchByCtpAdapter searchByCtpAdapter = new SearchByCtpAdapter(activity, ctpList);

            resultsList.setAdapter(searchByCtpAdapter);
            // A GridLayoutManager with span count 1 lays the items out in a single column.
            resultsList.setLayoutManager(new GridLayoutManager(activity, 1));
        }

    /*
    Format the Search field
     */

        searchField.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // requireNonNull throws if the field returns no Editable; trim keeps surrounding
                // spaces from counting, so " a " has length 1.
                String query = Objects.requireNonNull(searchField.getText()).toString().trim();
                int search_length = query.length();


                //If the search query is long enough to launch the search
                if (search_length > 2) {
                    // More than two characters, as with abc, hides the list and the no-result text
                    // and shows the search and clear buttons; with ab the search button hides as
                    // well.
                    resultsList.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    noResultView.setVisibility(View.GONE);
                    resultsList.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }

                // Independently of the branch above, any text keeps the clear button shown, while
                // an empty field hides it and shows the cached list again, so clearing the field
                // restores the full CTP1 list.
                if (search_length > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    resultsList.setVisibility(View.VISIBLE);
                }
            }
        });


    /*
    Scroll listener of the results view
     */

        scrollView.setOnScrollChangeListener(new FragmentCallbacks(activity, 4));

    }


    public final void startSearchIfValid() {

        // A null Editable counts as an empty query, so the length check below simply fails.
        String query = searchField.getText() != null ? searchField.getText().toString().trim() : "";

        // Checks the network given the search is valid
        if (query.length() > 2) {

            // If network is not available, launch the network error message
            if (!OfflineDialogs.isNetworkAvailable(activity)) {
                // Only a trimmed query of three or more characters reaches the network check, and
                // only an unavailable network produces the dialog; with a shorter query or a
                // working network the method has no effect.
                OfflineDialogs.showOfflineDialog(activity);
            }
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);

            // This screen's own menu entry is hidden, but only when the menu is a MenuBuilder;
            // otherwise the entry stays and its case below relaunches SearchByCTP1.
            m.findItem(R.id.menuBttnGoSBctp).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The level is a static value shared with the adapter class, so it is set again each time
        // this screen returns to the foreground, not only in onCreate.
        SearchByCtpAdapter.ctpLevel = "CTP1";
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts its target screen and returns true to consume the event; the
        // contact entry goes through ContactHelper, and unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.menuBttnGoHome:
                startActivity(new Intent(activity, MainActivity.class));
                return true;
            case R.id.menuBttnGoMYA:
                startActivity(new Intent(activity, MYA.class));
                return true;
            case R.id.menuBttnGoIdentif:
                startActivity(new Intent(activity, SearchByFCP.class));
                return true;
            case R.id.menuBttnGoAntiDoping:
                startActivity(new Intent(activity, DopingGuide.class));
                return true;
            case R.id.menuBttnGoInteracSubst:
                startActivity(new Intent(activity, Interaction_subst.class));
                return true;
            case R.id.menuBttnGoGPD:
                startActivity(new Intent(activity, GPD.class));
                return true;
            case R.id.menuCimBttnGoCIM:
                Intent in = new Intent(activity, CimChapter.class);
                startActivity(in);
                return true;
            case R.id.menuBttnGoAbout:
                startActivity(new Intent(activity, AboutAsafar.class));
                return true;
            case R.id.menuBttnContact:
                ContactHelper.openContact(activity);
                return true;
            case R.id.menuBttnGoSBname:
                startActivity(new Intent(activity, SBName.class));
                return true;
            case R.id.menuBttnGoSBdci:
                startActivity(new Intent(activity, SearchByDCI.class));
                return true;
            case R.id.menuBttnGoSBlabo:
                startActivity(new Intent(activity, SearchByLabo.class));
                return true;
            case R.id.menuBttnGoSBatc:
                startActivity(new Intent(activity, SearchByATC1.class));
                return true;
            case R.id.menuBttnGoSBctp:
                // Reached only while the entry is visible; the new instance finds the static
                // ctpList already filled and shows it without querying again.
                startActivity(new Intent(activity, SearchByCTP1.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

} //END OF CLASS
