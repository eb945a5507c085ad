/*
 * Shows the top level of the ATC classification as a single-column list, with a search field and
 * the global menu. On creation it wires the clear button, the search button, the key listener and
 * a text watcher that switches views on and off by the trimmed text length. It fills the static
 * atcResults from the database only while that list is empty, so later launches reuse the rows
 * loaded the first time. The static AtcRecyclerAdapter.level is set to "ATC1" both on creation and
 * in onResume, because the ATC2 screen sets the same field to "ATC2".
 */
package com.quatazo.asafargp.sbatc;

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

import app.search.adapter.AtcItem;
import app.search.adapter.AtcRecyclerAdapter;
import app.search.adapter.SearchByATC1KeyListener;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.rengwuxian.materialedittext.MaterialEditText;

import contact.ContactHelper;

import app.db.DrugDatabase;

import app.handlers.DispatchClickListener;
import app.handlers.NavClickListener;
import app.handlers.ScreenCallbacks;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.OfflineDialogs;

public class SearchByATC1 extends AppCompatActivity {

    /**
     * Holds this instance so it can be handed to the listeners and helpers that need the activity.
     */
    public SearchByATC1 activity;

    /**
     * Used by triggerSearch to check the network and show the offline dialog.
     */
    public OfflineDialogs searchHelper;
    public DrugDatabase database;
    public AtcItem atcTracker;
    public MaterialEditText searchField;
    public NestedScrollView scrollView;
    public ImageView clearButton;
    public ImageView searchButton;
    public RecyclerView resultsView;
    public TextView noResultView;
    /**
     * Static cache of the top-level rows. It is not cleared on creation, so a new instance reuses
     * the rows an earlier one loaded.
     */
    public static final ArrayList atcResults = new ArrayList<>();

    //###########################################################
    //#### 1. onCreate ##########################################
    //###########################################################
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_atc1);

        String title = getResources().getString(R.string.subtitle_activity_searchbyatc1);
        getSupportActionBar().setSubtitle(title);

        activity = this;
        searchHelper = new OfflineDialogs();
        atcTracker = new AtcItem();
        database = new DrugDatabase(activity);

        searchField = (MaterialEditText) findViewById(R.id.SBATC_enterATCname);
        clearButton = (ImageView) findViewById(R.id.SBATC_clear_search_field);
        searchButton = (ImageView) findViewById(R.id.SBATC_search_launch);
        scrollView = (NestedScrollView) findViewById(R.id.SBATC1_Scroll);
        ConstraintLayout loadingProgress = (ConstraintLayout) findViewById(R.id.sbatc1_search_in_progress);
        noResultView = (TextView) findViewById(R.id.SBATC1_no_result);

        resultsView = (RecyclerView) findViewById(R.id.rv_SBATC1);

        // #######################################################
        //      1: CLEAR BUTTON
        // #######################################################
        clearButton.setOnClickListener(new DispatchClickListener(4, activity));
        // #######################################################
        //      2: SEARCH BUTTON
        // #######################################################
        searchButton.setOnClickListener(new NavClickListener(activity, 4));

        // #######################################################
        //      3: SEARCH FIELD KEYS
        // #######################################################
        searchField.setOnKeyListener(new SearchByATC1KeyListener(activity));

        // #### Branch 2 : SEARCH FIELD ############################################
        searchField.addTextChangedListener(new TextWatcher() {
            // Left empty; only afterTextChanged reacts to edits.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed before counting, so "  ab " counts as 2.
                // Objects.requireNonNull throws if getText returns null.
                int searchTextLength = Objects.requireNonNull(searchField.getText()).toString().trim().length();
                // For "abc" the length is 3: results and the no-result text are hidden, and the
                // search and clear buttons are shown.
                if (searchTextLength > 2) {
                    resultsView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                    // search button : enable
                    searchButton.setVisibility(View.VISIBLE);
                    // clear button : visibility
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // For one or two characters the results and the search button are hidden, so
                    // no search can start on a term that short.
                    noResultView.setVisibility(View.GONE);
                    resultsView.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }
                // This check runs apart from the one above. Any non-blank text, even a single
                // character, shows the clear button; empty text hides it and shows the list again.
                if (searchTextLength > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    resultsView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The list starts out visible, before any text is typed.
        resultsView.setVisibility(View.VISIBLE);

        // The adapter reads this static level, so it must be "ATC1" before the adapter below is
        // built.
        AtcRecyclerAdapter.level = "ATC1";

        // A non-empty cache skips the database, so the rows shown are those loaded by the first
        // launch in this process.
        if (atcResults.size() != 0) {
            AtcRecyclerAdapter adapter = new AtcRecyclerAdapter(activity, atcResults);
            resultsView.setAdapter(adapter);

            GridLayoutManager columns = new GridLayoutManager(activity, 1);
            resultsView.setLayoutManager(columns);
        } else {

            //get all atc1 items to show
            Log.d("DBAdapter", "atc1: get all");

            atcResults.clear();

            try {
                // LEFT JOIN keeps ATC1 codes that have no linked AT rows or no A2 children, and
                // counts them as 0. COUNT(DISTINCT) is needed because joining both tables
                // multiplies the rows. For example, a code with 3 AT ids and 2 A2 children yields
                // 6 joined rows, and DISTINCT brings the counts back to 3 and 2.
                String query = "SELECT A1.C1 AS ATC_CODE, A1.NM AS ATC_NAME, COUNT(DISTINCT AT.ID) AS ATC_NBR_MEDIC, COUNT(DISTINCT A2.C2) AS ATC_NBR_SUBORD " +
                        "FROM A1 " +
                        "LEFT JOIN AT " +
                        "ON A1.C1 = AT.C1 " +
                        "LEFT JOIN A2 " +
                        "ON A1.C1 = A2.FKC1 " +
                        "GROUP  BY A1.C1, A1.NM " +
                        "ORDER BY A1.C1";

                // The raw query goes through the class-level DrugDatabase.database handle, not the
                // instance field set above.
                Cursor cursor = DrugDatabase.database.rawQuery(query, null);
                if (cursor.getCount() != 0) {

                    while (cursor.moveToNext()) {

                        // The two counts are read with getString, so SQLite hands them back as
                        // text, such as "3".
                        String code = cursor.getString(cursor.getColumnIndex("ATC_CODE"));
                        String name = cursor.getString(cursor.getColumnIndex("ATC_NAME"));
                        String nbrMedic = cursor.getString(cursor.getColumnIndex("ATC_NBR_MEDIC"));
                        String nbrSubord = cursor.getString(cursor.getColumnIndex("ATC_NBR_SUBORD"));

                        atcResults.add(new AtcItem(code, name, nbrMedic, nbrSubord));
                    }
                    cursor.close();
                }

            } catch (SQLException e) {
                // Error in ATC1 retrieval processing
            }
            // The layout animation is scheduled before the adapter is set, so the rows animate on
            // their first layout.
            resultsView.scheduleLayoutAnimation();

            AtcRecyclerAdapter adapter = new AtcRecyclerAdapter(activity, atcResults);
            resultsView.setAdapter(adapter);

            // A GridLayoutManager with a span count of 1 lays the rows out in one column.
            GridLayoutManager columns = new GridLayoutManager(activity, 1);
            resultsView.setLayoutManager(columns);
        }

        // Scroll changes go to a ScreenCallbacks built with this activity and the value 4.
        this.scrollView.setOnScrollChangeListener(new ScreenCallbacks(activity, 4));
    }

    /**
     * Reads the trimmed search text, using "" when getText returns null. A term of three or more
     * characters triggers a network check, and the offline dialog is shown when no network is
     * available. This method does nothing else.
     */
    public void triggerSearch() {
        String searchTerm = this.searchField.getText() != null ? this.searchField.getText().toString().trim() : "";
        // only a search term of more than two characters goes on
        if (searchTerm.length() > 2) {
            if (!this.searchHelper.isNetworkAvailable(this.activity)) {
                this.searchHelper.showOfflineDialog(this.activity);
            }
        }
    }

    //###########################################################
    //#### 4. MENU ##############################################
    //###########################################################
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // setOptionalIconsVisible exists only on MenuBuilder, so the cast is guarded. The menu
        // entry that opens this same screen is hidden while it is shown.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
            MenuItem menuItem = menu.findItem(R.id.menuBttnGoSBatc);
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    //###########################################################
    //#### onResume #############################################
    //###########################################################
    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the ATC2 screen leaves the shared level at "ATC2", so it is reset here
        // before the adapter rebinds rows.
        AtcRecyclerAdapter.level = "ATC1";
    }

    //###########################################################
    //#### 5. MENU : Behaviour ##################################
    //###########################################################
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent;
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menuBttnGoGPD:
                myIntent = new Intent(this, GPD.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuCimBttnGoCIM:
                myIntent = new Intent(this, CimChapter.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoInteracSubst:
                myIntent = new Intent(this, Interaction_subst.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoAbout:
                myIntent = new Intent(this, AboutAsafar.class);
                this.startActivity(myIntent);
                return true;

            // Contact is the only entry that opens no activity of its own; it is handed to
            // ContactHelper with this activity.
            case R.id.menuBttnContact:
                ContactHelper.openContact(this.activity);
                return true;

            case R.id.menuBttnGoHome:
                myIntent = new Intent(this, MainActivity.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoAntiDoping:
                myIntent = new Intent(this, DopingGuide.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoMYA:
                myIntent = new Intent(this, MYA.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBname:
                myIntent = new Intent(this, SBName.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoIdentif:
                myIntent = new Intent(this, SearchByFCP.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBdci:
                myIntent = new Intent(this, SearchByDCI.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBlabo:
                myIntent = new Intent(this, SearchByLabo.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBctp:
                myIntent = new Intent(this, SearchByCTP1.class);
                this.startActivity(myIntent);
                return true;

            // This entry is hidden in this screen's menu; if it were selected, it would open
            // another SearchByATC1 on top of this one.
            case R.id.menuBttnGoSBatc:
                myIntent = new Intent(this, SearchByATC1.class);
                this.startActivity(myIntent);
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
}
