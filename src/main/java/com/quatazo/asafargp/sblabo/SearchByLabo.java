/*
 * Lists the laboratories in table LB of the local database and filters them as the user types.
 * showAllLabs loads every row once into the static allLabs and shows it. The TextWatcher strips
 * accents from the trimmed input, looks for rows whose NA column contains it, fills the static
 * matchedLabs, and shows that list or the no-result view; an empty field brings back the full
 * list. Each change reposts the delayed searchTask on the handler, and hideKeyboard cancels it.
 * onResume clears the field and shows all labs again.
 */
package com.quatazo.asafargp.sblabo;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DrugDatabase;
import app.handlers.DispatchClickListener;
import app.handlers.ScreenCallbacks;
import app.labo.LabRecord;
import app.labo.LaboAdapter;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sbname.SBName;
import com.rengwuxian.materialedittext.MaterialEditText;

import tasks.DelayedRunnable;

import contact.ContactHelper;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Objects;

public class SearchByLabo extends AppCompatActivity {

    public MaterialEditText searchField;
    public ImageView clearButton;
    public DrugDatabase dbAdapter;
    /**
     * Delay in milliseconds for postDelayed of searchTask, read from a resource in onCreate. It is
     * static, so the last activity created sets it for all.
     */
    public static int keyboardDelay;
    public final SearchByLabo self = this;         //allows passing of this activity
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * one, so searchTask runs on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Both helpers get their keepCachedList flag set back to false at the end of onCreate.
     */
    public final SearchByLaboShowRootNames rootNames = new SearchByLaboShowRootNames();
    public final SearchByLaboShowDrugs drugs = new SearchByLaboShowDrugs();
    /**
     * Static, so the rows read from LB outlive the activity, and showAllLabs goes to the database
     * only while this list is empty.
     */
    public final static ArrayList allLabs = new ArrayList<LabRecord>();
    /**
     * Cleared and refilled on each non-empty search; being static, it is shared by every instance
     * and handed straight to the adapter.
     */
    public final static ArrayList matchedLabs = new ArrayList<LabRecord>();
    public NestedScrollView scrollView;
    public RecyclerView laboList;
    public TextView noLaboView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_labo);
        // The queries below go through the static DrugDatabase.database, not through this instance.
        dbAdapter = new DrugDatabase(self);
        searchField = findViewById(R.id.SBLabo_enterLaboName);
        clearButton = findViewById(R.id.SBLabo_clear_search_field);
        scrollView = findViewById(R.id.SBLabo_Scroll);
        noLaboView = findViewById(R.id.SBLabo_no_Labo);
        laboList = findViewById(R.id.rv_LaboList);
        /*
         * define the delay after typing:
         */
        keyboardDelay = getResources().getInteger(R.integer.close_keyboard_delay_long);
        /*
         * clear button
         */
        clearButton.setOnClickListener(new DispatchClickListener(7, this));
        /*
         * at start, show all labs
         */
        showAllLabs();
        /*
         * a textWatcher listening for search field changes
         */
        searchField.addTextChangedListener(new TextWatcher() {
            /*
             * textWatcher: do nothing
             */
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /*
             * Meanwhile: do nothing
             */
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /*
             * After changing the edit text
             */
            @Override
            public final void afterTextChanged(Editable editable) {
                /*
                 * as soon as the text changes, hide the results
                 */
                laboList.setVisibility(View.GONE);
                noLaboView.setVisibility(View.GONE);
                /*
                 * normalize the input: strip accents
                 */
                String editTextString = Normalizer.normalize(Objects.requireNonNull(searchField.getText()).toString().trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                // Checked after trimming and accent removal, so an entry made only of spaces
                // counts as empty. For example, " Café " becomes "Cafe".
                if (editTextString.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    laboList.setVisibility(View.GONE);
                    noLaboView.setVisibility(View.GONE);
                    /*
                     * Create Cursor and search (level 1)
                     */
                    Log.d("DBAdapter", "sByLabo: search");
                    // Cleared before the query, so an empty or failed query leaves no results from
                    // the previous search.
                    matchedLabs.clear();
                    try {
                        String[] columns = {"ID", "NM", "AD", "TL", "FX", "PD"};
                        // The input is a bound argument rather than part of the SQL text, and the
                        // % on both sides turns LIKE into a contains-match: "pha" matches any NA
                        // that contains pha.
                        String[] selectionArgs = {"%" + editTextString + "%"};
                        // Matches NA but returns NM as the name; results are sorted by NA
                        // ascending.
                        Cursor cursor = DrugDatabase.database.query("LB", columns, "NA LIKE ?", selectionArgs, null, null, "NA ASC", null);
                        if (cursor.getCount() != 0) {
                            while (cursor.moveToNext()) {
                                String id = cursor.getString(cursor.getColumnIndex("ID"));
                                String name = cursor.getString(cursor.getColumnIndex("NM"));
                                String address = cursor.getString(cursor.getColumnIndex("AD"));
                                String phone = cursor.getString(cursor.getColumnIndex("TL"));
                                String fax = cursor.getString(cursor.getColumnIndex("FX"));
                                String pd = cursor.getString(cursor.getColumnIndex("PD"));
                                matchedLabs.add(new LabRecord(id, name, address, phone, fax, pd));
                            }
                        }
                        // Reached only when nothing above throws. An SQLException is swallowed,
                        // and the code goes on to the size check with whatever rows were added.
                        cursor.close();
                    } catch (SQLException e) {
                    }
                    // No match, or a query that failed before adding any row, leaves the list
                    // hidden and shows noLaboView.
                    if (matchedLabs.size() > 0) {
                        laboList.scheduleLayoutAnimation();
                        if (matchedLabs.size() != 0) {
                            // jump to top of the ScrollView
                            scrollView.scrollTo(0, 0);
                            /*
                             * pass the list to the laboList
                             */
                            laboList.scheduleLayoutAnimation();
                            // A new adapter over the shared matchedLabs is built for each search
                            // instead of updating an existing one.
                            LaboAdapter laboAdapter = new LaboAdapter(self, matchedLabs);
                            // show the laboList content
                            laboList.setAdapter(laboAdapter);
                            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, laboList);
                            laboList.setVisibility(View.VISIBLE);
                        } else
                            noLaboView.setVisibility(View.VISIBLE);
                    } else
                        noLaboView.setVisibility(View.VISIBLE);
                    /*
                     * reset the timer of waiting for the user input
                     */
                    handler.removeCallbacks(searchTask);
                    // Removing before posting leaves a single pending searchTask, which runs
                    // keyboardDelay ms after the last change; typing three letters quickly posts
                    // it three times, but only the last post survives.
                    handler.postDelayed(searchTask, keyboardDelay);
                } else {
                    /*
                     * here workaround the empty edittext:
                     * Make:
                     *  a) first level list visible
                     *  b) the rest: gone
                     */
                    showAllLabs();
                    /*
                     * hide button
                     */
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        /*
         * Listen for onScrollChangeListener from search Scroll
         */
        scrollView.setOnScrollChangeListener(new ScreenCallbacks(this, 7));
        /*
         * call respective classes to reset 'already refreshed' boolean.
         */
        rootNames.keepCachedList = false;
        // Reset on every creation of this activity, after the first list has been shown.
        drugs.keepCachedList = false;

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // Icons are turned on and this screen's own item is hidden only when the menu is a
        // MenuBuilder.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            menu.findItem(R.id.menuBttnGoSBlabo).setVisible(false);  // you are just there!
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every handled item starts its screen and returns true; contact goes through ContactHelper,
     * and anything else goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //set the behaviour of items in the menu
        switch (item.getItemId()) {
            case R.id.menuCimBttnGoCIM:
                // CIM chapters
                Intent intentForm = new Intent(this, CimChapter.class);
                startActivity(intentForm);
                return true;
            case R.id.menuBttnGoSBname:
                // name search
                Intent intentName = new Intent(this, SBName.class);
                startActivity(intentName);
                return true;
            case R.id.menuBttnGoSBdci:
                // DCI search
                Intent intentDCI = new Intent(this, SearchByDCI.class);
                startActivity(intentDCI);
                return true;
            case R.id.menuBttnGoIdentif:
                // FCP choice
                Intent intentId = new Intent(this, SearchByFCP.class);
                startActivity(intentId);
                return true;
            case R.id.menuBttnGoMYA:
                Intent intentMe = new Intent(this, MYA.class);
                startActivity(intentMe);
                return true;
            case R.id.menuBttnGoSBatc:
                // ATC search, first level
                Intent intentATC = new Intent(this, SearchByATC1.class);
                startActivity(intentATC);
                return true;
            case R.id.menuBttnGoSBctp:
                // CTP first step
                Intent intentCTP = new Intent(this, SearchByCTP1.class);
                startActivity(intentCTP);
                return true;
            // This item is hidden for MenuBuilder menus; if it were shown, it would start this
            // same activity class again.
            case R.id.menuBttnGoSBlabo:
                // Search by laboratory name
                Intent intentLabo = new Intent(this, SearchByLabo.class);
                startActivity(intentLabo);
                return true;
            case R.id.menuBttnGoHome:
                // main screen
                Intent intentHome = new Intent(this, MainActivity.class);
                startActivity(intentHome);
                return true;
            case R.id.menuBttnGoAbout:
                // About
                Intent intentAbout = new Intent(this, AboutAsafar.class);
                startActivity(intentAbout);
                return true;
            case R.id.menuBttnGoAntiDoping:
                // Anti-doping
                Intent intent4 = new Intent(this, DopingGuide.class);
                startActivity(intent4);
                return true;
            case R.id.menuBttnContact:
                // contact
                ContactHelper.openContact(self);
                return true;
            case R.id.menuBttnGoInteracSubst:
                // search by interaction
                Intent intent5 = new Intent(this, Interaction_subst.class);
                startActivity(intent5);
                return true;
            case R.id.menuBttnGoGPD:
                // GPD
                Intent intentGpd = new Intent(this, GPD.class);
                startActivity(intentGpd);
                return true;
            // Unknown ids, including the home/up button, go to AppCompatActivity's handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // setText also fires the TextWatcher, whose empty branch shows all labs and hides the
        // clear button before the explicit call below shows them again.
        searchField.setText("");
        /*
         * at start, show all labs
         */
        showAllLabs();
    }


    /*
     * A task to hide keyboard after a delay from typing
     */
    public final DelayedRunnable searchTask = new DelayedRunnable(2, this);

    /**
     * Fills allLabs from LB only when it is empty, then points the list at it, scrolls to the top
     * and hides noLaboView.
     */
    public final void showAllLabs() {
        // An empty LB table or a failed query leaves allLabs empty, so the next call queries the
        // database again.
        if (allLabs.size() == 0) {
            /*
             * read all labs once from the database
             */
            Log.d("DBAdapter", "sByLabo: get all");
            allLabs.clear();
            try {
                String[] columns = {"ID", "NM", "AD", "TL", "FX", "PD"};
                // ID > 0 keeps only rows with a positive ID, in NM order, unlike the search, which
                // sorts by NA.
                Cursor cursor = DrugDatabase.database.query("LB", columns, "ID > 0", null, null, null, "NM ASC", null);
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex("ID"));
                        String name = cursor.getString(cursor.getColumnIndex("NM"));
                        String address = cursor.getString(cursor.getColumnIndex("AD"));
                        String phone = cursor.getString(cursor.getColumnIndex("TL"));
                        String fax = cursor.getString(cursor.getColumnIndex("FX"));
                        String pd = cursor.getString(cursor.getColumnIndex("PD"));
                        allLabs.add(new LabRecord(id, name, address, phone, fax, pd));
                    }
                    cursor.close();
                }
            } catch (SQLException e) {
            }
        }
        // When nothing was loaded, the views keep their current state; this method never shows
        // noLaboView.
        if (allLabs.size() != 0) {
            // jump to top of the ScrollView
            scrollView.scrollTo(0, 0);
            /*
             * pass the list to the laboList
             */
            laboList.scheduleLayoutAnimation();
            // The adapter gets the static allLabs itself, so it shares the cached list instead of
            // working on a copy.
            LaboAdapter laboAdapter = new LaboAdapter(self, allLabs);
            // show the laboList content
            laboList.setAdapter(laboAdapter);
            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, laboList);
            laboList.setVisibility(View.VISIBLE);
            noLaboView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any pending searchTask first, so it can't run after the keyboard was hidden
     * directly.
     */
    public final void hideKeyboard() {
        /*
         * first, stop and reset the timer
         */
        handler.removeCallbacks(searchTask);
        /*
         * hide the keyboard
         */
        View view = getCurrentFocus();
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flag 0 sets no restriction, so the keyboard is hidden whether it was opened
            // explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
