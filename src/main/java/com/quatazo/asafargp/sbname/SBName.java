/*
 * Activity that searches a drug table by name as the user types, shows the matches in a
 * RecyclerView and otherwise shows today's, yesterday's and older search history. Each text edit
 * hides the history, results and no-results views, then cancels and reposts searchRunnable on the
 * main-thread handler, so only the last edit in a burst is followed by a search. searchDrugs fills
 * the shared static drugResults list from T_ASAFAR, swaps in a new adapter or the no-results text,
 * and hides the progress layout. Search mode, term, counters and result lists are static, so they
 * outlive any one instance. onCreate must bind every view before onResume or searchDrugs touch
 * them, since neither checks for null.
 */
package com.quatazo.asafargp.sbname;

import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.Lists;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;

import com.google.android.gms.ads.AdRequest;

import contact.ContactHelper;

import app.listeners.OfflineDialogs;
import app.listeners.SearchSettingsHolder;

import java.util.ArrayList;
import java.util.Objects;

import app.handlers.ViewClickListener;
import app.handlers.ClickHandler2;
import app.handlers.DrugListAdapter;

import app.braridor.handlers.SearchTaskRunnable;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import app.hints.DispatchRunnable;

import sbname.adapter.SbNameAdapter;
import sbname.adapter.DrugEntry;

import app.handlers.ViewClickHandler;
import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler;
import app.ui.listeners.MultiClickListener;

public class SBName extends AppCompatActivity {

    public static int searchDelayMicro;
    public static int closeKeyboardDelayLong;
    public static int searchDelay;
    /**
     * Selects the column searchDrugs matches on: 3 means NE, and this default of 2, like any value
     * other than 3, means NS.
     */
    public static int searchMode = 2;

    /**
     * Refilled on every searchDrugs call and handed to the result adapter; being static, one list
     * is shared by all instances of this activity.
     */
    public static final ArrayList<DrugEntry> drugResults = new ArrayList<>();
    /**
     * onCreate loads the top ad only when this list already holds at least one entry.
     */
    public static final ArrayList<DrugEntry> adItems = new ArrayList<>();

    public static final ArrayList<DrugEntry> historyTodayItems = new ArrayList<>();
    public static final ArrayList<DrugEntry> historyYesterdayItems = new ArrayList<>();

    public DrugDatabase dbAdapter;

    /**
     * The three history flags come from the "alwaysDeleteHistSBN" preferences in onCreate and are
     * "" when a key was never written.
     */
    public static String todayHistoryFlag = "";
    public static String yesterdayHistoryFlag = "";
    public static String historyFlag = "";
    public final OfflineDialogs adsHelper = new OfflineDialogs();
    public LinearLayout historyTodayContainer;
    public LinearLayout historyYesterdayContainer;
    public LinearLayout historyWeekContainer;
    public RecyclerView historyTodayList;
    public RecyclerView historyYesterdayList;
    public RecyclerView historyWeekList;
    public Button filterStartButton;
    public Button filterMiddleButton;
    public Button filterEndButton;

    /**
     * Static, so the last term survives a new instance; onResume writes it back into the field and
     * needs it non-null.
     */
    public static String searchTerm = "";
    public MaterialEditText drugNameField;
    /**
     * Raw stored search count; onCreate parses it into searchCount.
     */
    public static String searchCountText = "0";

    public static int searchCount;
    /**
     * Ad threshold read from resources; ads load only when searchCount is strictly greater than
     * it.
     */
    public static int adsCluster;

    public AdView adViewTop;
    public AdView adViewBottom;

    public ImageView historyDeleteTodayButton;
    public ImageView historyDeleteYesterdayButton;
    public ImageView historyDeleteWeekButton;
    public ImageView clearSearchButton;
    public ConstraintLayout searchProgressLayout;
    public NestedScrollView scrollView;
    public final SearchSettingsHolder adLoader = new SearchSettingsHolder();
    public final PrefsHelper prefsHelper = new PrefsHelper();

    /**
     * Alias of this that inner classes can use, where a bare this would mean the inner object.
     */
    public final SBName context = this;
    /**
     * Created during construction of the activity on the main thread, so posted runnables run on
     * that thread and may touch views.
     */
    public final Handler handler = new Handler();
    public final DispatchRunnable hideKeyboardRunnable = new DispatchRunnable(2, this);
    /**
     * Posted by the text watcher after searchDelay milliseconds.
     */
    public final SearchTaskRunnable searchRunnable = new SearchTaskRunnable(this, 4);
    public TextView noDrugsText;
    public RecyclerView resultsList;
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static SBName instance;

    /**
     * @param query A string
     * searchDrugs(): Uses the passed string 'query' to
     * fetch data from the database by NAME; the results are
     * then showed inside the RecyclerView 'resultsList'.
     * Search results are inserted in a dedicated ArrayList:
     * 'drugResults'.
     */
    public final void searchDrugs(String query){
        // Every exit path below hides the progress layout, so the spinner stops even when the
        // query throws.
        Log.d("DBAdapter", "getDrugsByName: ");
        // Clearing first means an empty cursor or an SQLException leaves the list empty and leads
        // to the no-results branch.
        drugResults.clear();
        try {
            // Every column read from the cursor below must stay in this projection, because
            // getColumnIndex returns -1 for a name it lacks; 28 columns are requested but only 18
            // are read, in the order the DrugEntry constructor takes them.
            String[] columns = {"ID", "SA", "D1", "D2", "D3", "D4", "D5", "TM", "SC", "SU", "UT", "RB", "NT", "PK",
                    "CG", "CM", "XI", "NS", "NE", "GA", "XP", "QS", "PR", "LB", "CO", "CN", "DG", "AT"};
            // Search mode 3 matches on the NE column, any other mode on NS
            String selection = searchMode == 3 ? "NE LIKE ?" : "NS LIKE ?";
            // The query is the only bind argument and is used as-is, so any wildcards must already
            // be in it: "asp%" matches names starting with asp, while "asp" matches only an exact
            // value. A null query becomes the text "null" through String.valueOf. Sorting by NS,
            // then GA, then D1 to D5 and UT keeps rows with the same name together, ordered by
            // their doses.
            Cursor cursor = DrugDatabase.database.query("T_ASAFAR", columns, selection,
                    new String[]{String.valueOf(query)}, null, null,
                    "NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC", null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    drugResults.add(new DrugEntry(
                            cursor.getString(cursor.getColumnIndex("ID")),
                            cursor.getString(cursor.getColumnIndex("NS")),
                            cursor.getString(cursor.getColumnIndex("SC")),
                            cursor.getString(cursor.getColumnIndex("TM")),
                            cursor.getString(cursor.getColumnIndex("SU")),
                            cursor.getString(cursor.getColumnIndex("AT")),
                            cursor.getString(cursor.getColumnIndex("CO")),
                            cursor.getString(cursor.getColumnIndex("DG")),
                            cursor.getString(cursor.getColumnIndex("QS")),
                            cursor.getString(cursor.getColumnIndex("GA")),
                            cursor.getString(cursor.getColumnIndex("PR")),
                            cursor.getString(cursor.getColumnIndex("XP")),
                            cursor.getString(cursor.getColumnIndex("LB")),
                            cursor.getString(cursor.getColumnIndex("NT")),
                            cursor.getString(cursor.getColumnIndex("RB")),
                            cursor.getString(cursor.getColumnIndex("PK")),
                            cursor.getString(cursor.getColumnIndex("CG")),
                            cursor.getString(cursor.getColumnIndex("CM"))));
                }
            }
            // Reached only when the query and loop did not throw.
            cursor.close();
        } catch (SQLException e) {
            // Database errors leave the result list empty
        }
        if (drugResults.size() > 0) {
            // Set visibility and get results
            resultsList.setVisibility(View.VISIBLE);
            // With adsCluster 5, a searchCount of 6 shows the bottom ad view while 5 does not.
            if (searchCount > adsCluster) {
                adViewBottom.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on each search instead of updating the old one.
            SbNameAdapter adapter = new SbNameAdapter(context, drugResults);
            resultsList.setAdapter(adapter);
            Lists.linearLayout(RecyclerView.VERTICAL, resultsList);
            if (searchCount > adsCluster) {
                // A request is sent only when the network check passes; otherwise the view stays
                // made visible above but gets no ad.
                boolean isNetworkConnected = adsHelper.isNetworkAvailable(context);
                if (isNetworkConnected) {
                    final AdRequest.Builder adRBuilder = new AdRequest.Builder();
                    final AdRequest adRequest = adRBuilder.build();
                    adViewBottom.loadAd(adRequest);
                    // Show the adView
                    adViewBottom.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The results list stays hidden here, as the text watcher hid it before scheduling the
            // search.
            noDrugsText.setVisibility(View.VISIBLE);
        }
        searchProgressLayout.setVisibility(View.GONE);
    }

    /**
     * onCreate(): Called when the activity is started,
     * declares and instantiates all the used views,
     * and uses SharedPreferences to load settings.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would return null
        // without it.
        setContentView(R.layout.activity_s_b_name);

        instance = this;

        // Database adapter
        dbAdapter = new DrugDatabase(this);

        // Ad views
        adViewTop = findViewById(R.id.sbN_AdView1);
        adViewBottom = findViewById(R.id.sbN_AdView2);

        // Main Views
        drugNameField = findViewById(R.id.SBN_enterDrugName);
        clearSearchButton = findViewById(R.id.SBN_clear_search_field);

        // Filtering Views
        filterStartButton = findViewById(R.id.SBN_filter_start);
        filterMiddleButton = findViewById(R.id.SBN_filter_middle);
        filterEndButton = findViewById(R.id.SBN_filter_end);

        // History  Buttons
        historyDeleteTodayButton = findViewById(R.id.sbN_history_delete_today);
        historyDeleteYesterdayButton = findViewById(R.id.sbN_history_delete_yesterday);
        historyDeleteWeekButton = findViewById(R.id.sbN_history_delete_week);

        // Layouts (or ViewGroups)
        scrollView = findViewById(R.id.SBN_Scroll);
        searchProgressLayout = findViewById(R.id.sbn_search_in_progress);

        //TextViews
        noDrugsText = findViewById(R.id.SBN_no_drugs);

        // Create RecycleView
        resultsList = findViewById(R.id.rv_SBN);

        // History lists
        historyTodayList = findViewById(R.id.rv_SBN_history_today);
        historyYesterdayList = findViewById(R.id.rv_SBN_history_yesterday);
        historyWeekList = findViewById(R.id.rv_SBN_history_week);

        // History containers
        historyTodayContainer = findViewById(R.id.sbN_history_container_today);
        historyYesterdayContainer = findViewById(R.id.sbN_history_container_yesterday);
        historyWeekContainer = findViewById(R.id.sbN_history_container_week);

        // Resources
        closeKeyboardDelayLong = getResources().getInteger(R.integer.close_keyboard_delay_long);
        searchDelay = getResources().getInteger(R.integer.search_delay);
        searchDelayMicro = getResources().getInteger(R.integer.search_delay_micro);

        // Get history deletion settings from SP
        todayHistoryFlag = context.getSharedPreferences("alwaysDeleteHistSBN", Context.MODE_PRIVATE).getString("delHistSBNtoday", "");
        yesterdayHistoryFlag = context.getSharedPreferences("alwaysDeleteHistSBN", Context.MODE_PRIVATE).getString("delHistSBNyesterday", "");
        historyFlag = context.getSharedPreferences("alwaysDeleteHistSBN", Context.MODE_PRIVATE).getString("delHistSBNweek", "");

        // Each listener is given this activity together with an integer argument; what a click
        // does is up to those handler classes.
        clearSearchButton.setOnClickListener(new ViewClickHandler(10, this));

        historyDeleteTodayButton.setOnClickListener(new ClickActionListener(10, this));

        historyDeleteYesterdayButton.setOnClickListener(new ClickActionListenerAlt(10, this));

        historyDeleteWeekButton.setOnClickListener(new ClickHandler(8, this));

        // Search as you type
        drugNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // ReInitialize Views
                historyTodayContainer.setVisibility(View.GONE);
                adViewTop.setVisibility(View.GONE);

                historyYesterdayContainer.setVisibility(View.GONE);

                historyWeekContainer.setVisibility(View.GONE);

                hideResults();

                noDrugsText.setVisibility(View.GONE);

                // The progress layout appears only from three trimmed characters on, as the search
                // itself, but the search runnable is posted for any length, including an empty field.
                if (Objects.requireNonNull(drugNameField.getText()).toString().trim().length() >= 3) {
                    searchProgressLayout.setVisibility(View.VISIBLE);
                }

                // Restart the search delay on each text edit
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, searchDelay);
            }
        });

        filterStartButton.setOnClickListener(new ViewClickListener(this, 10));

        filterMiddleButton.setOnClickListener(new ClickHandler2(11, this));

        filterEndButton.setOnClickListener(new MultiClickListener(12, this));

        scrollView.setOnScrollChangeListener(new DrugListAdapter(8, this));

        // HISTORY LOGIC #1
        // Load and execute query today
        dbAdapter.loadNamesToday();

        // HISTORY LOGIC #2
        // Load and execute query yesterday
        dbAdapter.loadNamesYesterday();

        // HISTORY LOGIC #3
        // Load and execute query week
        dbAdapter.loadNamesBeforeYesterday();

        // Get search count, display Ads issue on results
        searchCountText = PrefsHelper.loadSearchCount(context);

        adsCluster = this.getResources().getInteger(R.integer.ads_cluster_s_b_name);

        // A null count leaves searchCount at its previous static value, 0 on the first start; text
        // that is not a whole number makes parseInt throw NumberFormatException.
        if (searchCountText != null) {
            searchCount = Integer.parseInt(searchCountText);
        }

        // Same strict threshold as the bottom ad, with the added need that adItems is not empty.
        if (searchCount > adsCluster) {
            if (adItems.size() > 0) {
                boolean isNetworkConnected = adsHelper.isNetworkAvailable(context);
                if (isNetworkConnected) {
                    final AdRequest.Builder adRBuilder = new AdRequest.Builder();
                    final AdRequest adRequest = adRBuilder.build();
                    adViewTop.loadAd(adRequest);
                    // Show the adView
                    adViewTop.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * onCreateOptionsMenu(): Populates the menu 'menu_global'.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu){
        // Inflates the shared menu used by the app's screens.
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // Optional icons and hiding this screen's own entry apply only when the menu is a
        // MenuBuilder; with any other Menu the entry stays visible.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
            MenuItem menuSBname = m.findItem(R.id.menuBttnGoSBname);
            menuSBname.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * hideKeyboard(): Hide the soft-keyboard on method call.
     */
    public final void hideKeyboard(){
        // With no focused view nothing is hidden and the call does nothing.
        View focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * hideResults(): Hide search results on method call.
     */
    public final void hideResults(){
        // The bottom ad is hidden with the list because searchDrugs only shows it together with
        // results.
        resultsList.setVisibility(View.GONE);
        adViewBottom.setVisibility(View.GONE);
    }

    /**
     * clearSBNSearchField(): Empty the search field; the watcher then shows the history.
     */
    public final void clearSBNSearchField(){
        // setText fires the watcher: results are hidden, the progress layout stays hidden since
        // the length is 0, and searchRunnable is still posted after searchDelay.
        drugNameField.setText("");
    }

    // Destroy the ad views
    @Override
    public final void onDestroy(){
        // Each null check covers an ad view that findViewById did not find, so destroy is called
        // only on views that exist.
        super.onDestroy();
        if (adViewTop != null){
            adViewTop.destroy();
        }
        if (adViewBottom != null){
            adViewBottom.destroy();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Every handled item starts its screen on top of this one without finishing it and returns
        // true; unknown ids fall through to the superclass.
        switch (id) {
            case R.id.menuCimBttnGoCIM:
                Intent acim = new Intent(this, CimChapter.class);
                startActivity(acim);
                return true;
            case R.id.menuBttnGoHome:
                Intent a1 = new Intent(this, MainActivity.class);
                startActivity(a1);
                return true;
            // Reached only when onCreateOptionsMenu could not hide this item, and then opens
            // another instance of this activity.
            case R.id.menuBttnGoSBname:
                Intent a2 = new Intent(this, SBName.class);
                startActivity(a2);
                return true;
            case R.id.menuBttnGoSBctp:
                Intent a3 = new Intent(this, SearchByCTP1.class);
                startActivity(a3);
                return true;
            case R.id.menuBttnGoSBatc:
                Intent a4 = new Intent(this, SearchByATC1.class);
                startActivity(a4);
                return true;
            case R.id.menuBttnGoSBlabo:
                Intent a5 = new Intent(this, SearchByLabo.class);
                startActivity(a5);
                return true;
            case R.id.menuBttnGoSBdci:
                Intent a6 = new Intent(this, SearchByDCI.class);
                startActivity(a6);
                return true;
            case R.id.menuBttnGoIdentif:
                Intent a7 = new Intent(this, SearchByFCP.class);
                startActivity(a7);
                return true;
            case R.id.menuBttnGoAbout:
                Intent a8 = new Intent(this, AboutAsafar.class);
                startActivity(a8);
                return true;
            case R.id.menuBttnGoGPD:
                Intent a9 = new Intent(this, GPD.class);
                startActivity(a9);
                return true;
            case R.id.menuBttnGoAntiDoping:
                Intent a10 = new Intent(this, DopingGuide.class);
                startActivity(a10);
                return true;
            case R.id.menuBttnGoInteracSubst:
                Intent a11 = new Intent(this, Interaction_subst.class);
                startActivity(a11);
                return true;
            case R.id.menuBttnGoMYA:
                Intent a12 = new Intent(this, MYA.class);
                startActivity(a12);
                return true;
            // Contact is the one entry that calls a helper instead of starting an activity
            // directly.
            case R.id.menuBttnContact:
                ContactHelper.openContact(context);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Restoring searchTerm with setText fires the watcher set in onCreate, so every resume
        // hides history and results and posts a search even when the text has not changed.
        super.onResume();
        // Open database and show existing search history
        new DrugDatabase(context);
        // Set existing search query
        drugNameField.setText(searchTerm);
        // searchTerm is static and must not be null, since its length places the cursor at the
        // end of the restored text.
        drugNameField.setSelection(searchTerm.length()); // Cursor position

        // On first start onCreate has already run these three history loads, so each runs twice
        // before the screen shows.
        DrugDatabase.loadNamesToday();

        DrugDatabase.loadNamesYesterday();

        DrugDatabase.loadNamesBeforeYesterday();
    }
}
