/*
 * Lets the user look up substances in the DC table in two ways: by typing text into the search
 * field, or by tapping letter buttons that list the names starting with given initials. Once the
 * text has been trimmed and stripped of accents, anything longer than two characters runs a match
 * on column NA, and clearing the field brings back the today, yesterday and week history sections
 * instead. onCreate binds every view first, then wires the listeners, loads the three static
 * history lists through DrugDatabase and only then shows them. The results, the history lists and
 * the search text are static, so they outlive any single instance of this screen and can be read
 * from elsewhere through these fields or the static instance.
 */
package com.quatazo.asafargp.sbdci;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Fonts;
import androidx.core.widget.NestedScrollView;
import androidx.emoji2.text.m_2;
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.handlers.DrugListAdapter;
import app.listeners.SearchSettingsHolder;
import app.search.adapters.ActionClickListener;
import app.search.adapters.DciItem;
import app.search.adapters.DciListAdapter;
import app.search.adapters.HistoryAdapter;
import app.search.adapters.HistoryDeleteClickListener;
import app.search.adapters.HistoryHideClickListener;
import app.search.adapters.HistoryShowClickListener;
import app.search.adapters.LetterPairClickListener;
import app.search.adapters.LetterRangeAltClickListener;
import app.search.adapters.LetterRangeClickListener;
import app.search.adapters.LetterSetClickListener;
import app.search.adapters.LetterTripleClickListener;
import app.search.adapters.ShowAllClickListener;

import fonts.TypefaceLoader;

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
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;

import contact.ContactHelper;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Screen for searching substances; each handler below works only after onCreate has assigned every
 * view field, since none of them checks for null views.
 */
public class SearchByDCI extends AppCompatActivity {

    /**
     * Kept so the listeners and adapters built below get this screen as the context they are
     * handed.
     */
    public final SearchByDCI activity = this;
    /**
     * Set in onCreate to the latest created screen, so it points to the newest instance even after
     * an older one is destroyed.
     */
    public static SearchByDCI instance;

    // LISTS declarations
    public static final ArrayList<DciItem> allDciList = new ArrayList<>();
    /**
     * Filled by searchByDci from the NA text match; cleared at the start of each such search, so
     * it only ever holds the latest match.
     */
    public static final ArrayList<DciItem> searchResults = new ArrayList<>();
    /**
     * Raw lists with no element type; they are filled by the DrugDatabase load calls in onCreate
     * and handed as they are to HistoryAdapter.
     */
    public static final ArrayList todayHistoryList = new ArrayList<>();
    public static final ArrayList yesterdayHistoryList = new ArrayList<>();
    public static final ArrayList weekHistoryList = new ArrayList<>();

    // DB instances declaration
    public DrugDatabase database;

    // ADS instances declaration
    public AdView adView;

    // EXTRAS instances declaration
    public LinearLayout showAllContainer;
    /**
     * Swapped in for the letter grid whenever the user types or the screen resumes;
     * searchByLetterRange shows the grid again.
     */
    public Button showAllButton;
    // letter buttons
    public GridLayout lettersContainer;
    /**
     * Eighteen letter buttons; the grouped ones (jkl, no, qr, uv, wxyz) each stand for several
     * initials, matching the grouped cases in searchByLetterRange.
     */
    public Button letterAButton, letterBButton, letterCButton, letterDButton, letterEButton, letterFButton,
                   letterGButton, letterHButton, letterIButton, letterJklButton, letterMButton, letterNoButton,
                   letterPButton, letterQrButton, letterSButton, letterTButton, letterUvButton, letterWxyzButton;
    // RecyclerViews
    public RecyclerView searchResultsView, todayHistoryView, yesterdayHistoryView, weekHistoryView;
    /**
     * Each container wraps one history RecyclerView, and hiding the container hides that whole
     * section.
     */
    public LinearLayout todayHistoryContainer, yesterdayHistoryContainer, weekHistoryContainer;

    // EDIT TEXT instance declaration
    public MaterialEditText searchField;
    /**
     * searchText holds the field's text after trimming and accent removal; it is static so
     * onResume can put it back into the field. The three delete preferences are read from
     * SharedPreferences in onCreate and default to an empty string when the key is absent.
     */
    public static String
            searchText = "",
            deleteTodayPref = "",
            deleteYesterdayPref = "",
            deleteWeekPref = "",
            adClusterText = "0";
    /**
     * The ad only shows when adClusterValue is strictly greater than adClusterThreshold; for
     * example, a stored value of 5 with a threshold of 3 shows it, while 3 with 3 does not. Both
     * values are static ints that start at 0.
     */
    public static int adClusterValue, adClusterThreshold;
    /**
     * This is the delay in milliseconds before hideKeyboardRunnable runs after a search. It is read
     * from resources in onCreate.
     */
    public static int keyboardCloseDelay;

    // OTHER instances declaration
    public TextView noSubstanceText;
    /**
     * Scrolled back to the top before new letter results are shown, and given a scroll listener in
     * onCreate.
     */
    public NestedScrollView resultsScrollView;
    /**
     * clearSearchButton is shown only while the field holds at least one character after trimming.
     */
    public ImageView clearSearchButton, deleteTodayButton, deleteYesterdayButton, deleteWeekButton;

    // UTILS instances declaration
    public final Handler handler = new Handler();
    public final PrefsHelper prefsHelper = new PrefsHelper();
    public final SearchSettingsHolder scrollState = new SearchSettingsHolder();

    /**
     * Shows today's history only when the list has entries and the search text is empty, so typed
     * results and history are never both visible.
     */
    public final void showTodayHistory()
    {
        if (todayHistoryList != null &&
            todayHistoryList.size() != 0 &&
            searchText.equals(""))
        {
            todayHistoryContainer.setVisibility(View.VISIBLE);
            // The ad is tied to today's section: it is made visible only here or in onCreate, and
            // hideTodayHistory hides both together.
            if (adClusterValue > adClusterThreshold)
            {
                adView.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every call, so the list always reflects what the list
            // holds right now.
            HistoryAdapter adapter = new HistoryAdapter(activity, todayHistoryList);
            todayHistoryView.setAdapter(adapter);
            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, todayHistoryView);
        }
    }

    /**
     * Same guard as showTodayHistory, but this section never touches the ad.
     */
    public final void showWeekHistory()
    {
        if (weekHistoryList != null &&
            weekHistoryList.size() != 0 &&
            searchText.equals(""))
        {
            weekHistoryContainer.setVisibility(View.VISIBLE);
            HistoryAdapter adapter = new HistoryAdapter(activity, weekHistoryList);
            weekHistoryView.setAdapter(adapter);
            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, weekHistoryView);
        }
    }

    /**
     * Same guard as showTodayHistory, but this section never touches the ad.
     */
    public final void showYesterdayHistory()
    {
        if (yesterdayHistoryList != null &&
            yesterdayHistoryList.size() != 0 &&
            searchText.equals(""))
        {
            yesterdayHistoryContainer.setVisibility(View.VISIBLE);
            HistoryAdapter adapter = new HistoryAdapter(activity, yesterdayHistoryList);
            yesterdayHistoryView.setAdapter(adapter);
            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, yesterdayHistoryView);
        }
    }

    /**
     * Lists every substance whose NM starts with the given initials, sorted by NM. A grouped key
     * expands to several LIKE clauses; any other key is used as a single prefix.
     */
    public final void searchByLetterRange(final String letter)
    {
        // [start] init search screen
        searchResultsView.setVisibility(View.GONE);
        // Unlike the text search, this keeps the letter grid visible so the user can pick another
        // letter.
        lettersContainer.setVisibility(View.VISIBLE);
        // Goes through hideTodayHistory so the ad is hidden together with today's section.
        hideTodayHistory();
        yesterdayHistoryContainer.setVisibility(View.GONE);
        weekHistoryContainer.setVisibility(View.GONE);
        noSubstanceText.setVisibility(View.GONE);
        Log.d("DBAdapter", "sByDCI: get all");
        final String selection;
        // grouped buttons cover several initial letters
        switch (letter)
        {
            // Example: the "jl" key, sent by the jkl button, becomes three clauses, so names
            // starting with j, k or l come back together.
            case "jl":
                selection = "NM LIKE 'j%' OR NM LIKE 'k%' OR NM LIKE 'l%'";
                break;
            case "no":
                selection = "NM LIKE 'n%' OR NM LIKE 'o%'";
                break;
            case "qr":
                selection = "NM LIKE 'q%' OR NM LIKE 'r%'";
                break;
            case "uv":
                selection = "NM LIKE 'u%' OR NM LIKE 'v%'";
                break;
            case "wz":
                selection = "NM LIKE 'w%' OR NM LIKE 'x%' OR NM LIKE 'y%' OR NM LIKE 'z%'";
                break;
            // Example: "a" gives NM LIKE 'a%'. SQLite's default LIKE ignores case for ASCII
            // letters, so 'a%' also matches names stored with a capital A.
            default:
                selection = "NM LIKE '" + letter + "%'";
                break;
        }
        // Cleared before the query, so a query that fails or finds nothing leaves the list empty
        // and never stale.
        allDciList.clear();
        try
        {
            // Only ID and NM are read; each row becomes a DciItem in the database's NM order.
            final Cursor mCursor = DrugDatabase.database.query(
                    "DC",
                    new String[] {"ID", "NM"},
                    selection, null, null, null, "NM ASC", null);
            if (mCursor.getCount() != 0)
            {
                while (mCursor.moveToNext())
                {
                    final String id = mCursor.getString(mCursor.getColumnIndex("ID"));
                    final String name = mCursor.getString(mCursor.getColumnIndex("NM"));
                    allDciList.add(new DciItem(id, name));
                }
            }
            mCursor.close();
        }
        catch (SQLException e)
        {
            // a failed query leaves the list empty
        }
        // On an empty result the list stays hidden and, unlike searchByDci, the no-substance text
        // stays hidden too, so the user sees only the letter grid.
        if (allDciList.size() != 0)
        {
            // Resets the scroll so a new letter's list starts at its first name rather than where
            // the previous one was left.
            resultsScrollView.scrollTo(0, 0);
            searchResultsView.setVisibility(View.VISIBLE);
            searchResultsView.scheduleLayoutAnimation();
            DciListAdapter adapter = new DciListAdapter(activity, allDciList);
            searchResultsView.setAdapter(adapter);
            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, searchResultsView);
        }
    }

    /**
     * Text search: matches the text anywhere inside column NA (wrapped in % on both sides), sorts
     * by NA, and shows ID and NM. The text is passed as a bound argument, not pasted into the SQL.
     */
    private void searchByDci(final String text)
    {
        // Hides the previous results and all three history sections before the query, so only the
        // new outcome is visible afterwards.
        searchResultsView.setVisibility(View.GONE);
        hideTodayHistory();
        yesterdayHistoryContainer.setVisibility(View.GONE);
        weekHistoryContainer.setVisibility(View.GONE);
        noSubstanceText.setVisibility(View.GONE);
        Log.d("DBAdapter", "sByDCI: search dci");
        // Cleared first so a failed query leaves no results from an earlier search.
        searchResults.clear();
        try
        {
            final Cursor mCursor = DrugDatabase.database.query(
                    "DC",
                    new String[] {"ID", "NM"},
                    "NA LIKE ?", new String[] {"%" + text + "%"}, null, null, "NA asc", null);
            if (mCursor.getCount() != 0)
            {
                while (mCursor.moveToNext())
                {
                    final String id = mCursor.getString(mCursor.getColumnIndex("ID"));
                    final String name = mCursor.getString(mCursor.getColumnIndex("NM"));
                    searchResults.add(new DciItem(id, name));
                }
            }
            mCursor.close();
        }
        catch (SQLException e)
        {
            // a failed query leaves the list empty
        }
        // Exactly one of the results list and the no-substance text ends up visible.
        if (searchResults.size() > 0)
        {
            searchResultsView.setVisibility(View.VISIBLE);
        }
        else
        {
            noSubstanceText.setVisibility(View.VISIBLE);
        }
        // The adapter is replaced even when there are no results, so an empty search clears the
        // old rows instead of leaving them.
        searchResultsView.scheduleLayoutAnimation();
        DciListAdapter adapter = new DciListAdapter(activity, searchResults);
        searchResultsView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, searchResultsView);
    }

    /**
     * Posted with a delay after each search that runs, and removed again by hideKeyboard and
     * before every new post.
     */
    public final m_2 hideKeyboardRunnable = new m_2(3, this);

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        // setContentView must come before every findViewById below, or they would all return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_dci);
        // The static instance is replaced on each creation.
        instance = this;
        // The DrugDatabase instance is only used below for the three history loads; the searches
        // use the static DrugDatabase.database.
        database = new DrugDatabase(activity);
        // ADS instances declaration
        this.adView = findViewById(R.id.sbDCI_AdView);

        // EDIT TEXT instance declaration
        this.searchField = findViewById(R.id.SBDCI_enterDCIname);
        this.clearSearchButton = findViewById(R.id.SBDCI_clear_search_field);
        this.deleteTodayButton = findViewById(R.id.sbDCI_history_delete_today);
        this.deleteYesterdayButton = findViewById(R.id.sbDCI_history_delete_yesterday);
        this.deleteWeekButton = findViewById(R.id.sbDCI_history_delete_week);

        // OTHER instances declaration
        this.resultsScrollView = findViewById(R.id.SBDCI_Scroll);
        this.noSubstanceText = findViewById(R.id.SBDCI_no_substance);
        this.showAllButton = findViewById(R.id.SBDCI_bttn_show_all_dci);
        this.showAllContainer = findViewById(R.id.SBDCI_bttn_show_all_container);
        // letter buttons
        this.lettersContainer = findViewById(R.id.SBDCI_letters_bttn_container);
        this.letterAButton = findViewById(R.id.SBDCI_bttn_a);
        this.letterBButton = findViewById(R.id.SBDCI_bttn_b);
        this.letterCButton = findViewById(R.id.SBDCI_bttn_c);
        this.letterDButton = findViewById(R.id.SBDCI_bttn_d);
        this.letterEButton = findViewById(R.id.SBDCI_bttn_e);
        this.letterFButton = findViewById(R.id.SBDCI_bttn_f);
        this.letterGButton = findViewById(R.id.SBDCI_bttn_g);
        this.letterHButton = findViewById(R.id.SBDCI_bttn_h);
        this.letterIButton = findViewById(R.id.SBDCI_bttn_i);
        this.letterJklButton = findViewById(R.id.SBDCI_bttn_jkl);
        this.letterMButton = findViewById(R.id.SBDCI_bttn_m);
        this.letterNoButton = findViewById(R.id.SBDCI_bttn_no);
        this.letterPButton = findViewById(R.id.SBDCI_bttn_p);
        this.letterQrButton = findViewById(R.id.SBDCI_bttn_qr);
        this.letterSButton = findViewById(R.id.SBDCI_bttn_s);
        this.letterTButton = findViewById(R.id.SBDCI_bttn_t);
        this.letterUvButton = findViewById(R.id.SBDCI_bttn_uv);
        this.letterWxyzButton = findViewById(R.id.SBDCI_bttn_wxyz);
        // RecyclerViews
        this.searchResultsView = findViewById(R.id.rv_SBDCI);
        this.todayHistoryView = findViewById(R.id.rv_SBDCI_history_today);
        this.yesterdayHistoryView = findViewById(R.id.rv_SBDCI_history_yesterday);
        this.weekHistoryView = findViewById(R.id.rv_SBDCI_history_week);
        this.todayHistoryContainer = findViewById(R.id.sbDCI_history_container_today);
        this.yesterdayHistoryContainer = findViewById(R.id.sbDCI_history_container_yesterday);
        this.weekHistoryContainer = findViewById(R.id.sbDCI_history_container_week);
        // Delay in milliseconds used by handler.postDelayed after each search that runs.
        keyboardCloseDelay = this.getResources().getInteger(R.integer.close_keyboard_delay_long);
        // All three delete preferences come from the same private preferences file, each under its
        // own key, with an empty string when the key is absent.
        deleteTodayPref = activity.getSharedPreferences("alwaysDeleteHistDCI", Context.MODE_PRIVATE).getString("delHistDCItoday", "");
        deleteYesterdayPref = activity.getSharedPreferences("alwaysDeleteHistDCI", Context.MODE_PRIVATE).getString("delHistDCIyesterday", "");
        deleteWeekPref = activity.getSharedPreferences("alwaysDeleteHistDCI", Context.MODE_PRIVATE).getString("delHistDCIweek", "");
        // delete icon for search bar
        this.clearSearchButton.setOnClickListener(new ActionClickListener(activity, 0));
        // delete icon for today's history section
        this.deleteTodayButton.setOnClickListener(new HistoryDeleteClickListener(activity, 1));
        // delete icon for yesterday's history section
        this.deleteYesterdayButton.setOnClickListener(new HistoryShowClickListener(activity, 1));
        // delete icon for last week's history section
        this.deleteWeekButton.setOnClickListener(new HistoryHideClickListener(activity, 1));
        // Every letter button is wired here; the type and number given to each listener set what
        // it does on click, so changing a pairing changes which search a button triggers.
        this.showAllButton.setOnClickListener(new ShowAllClickListener(activity, 1));
        this.letterAButton.setOnClickListener(new LetterPairClickListener(activity, 1));
        this.letterBButton.setOnClickListener(new LetterTripleClickListener(activity, 1));
        this.letterCButton.setOnClickListener(new ActionClickListener(activity, 2));
        this.letterDButton.setOnClickListener(new HistoryDeleteClickListener(activity, 2));
        this.letterEButton.setOnClickListener(new LetterRangeClickListener(activity, 2));
        this.letterFButton.setOnClickListener(new HistoryDeleteClickListener(activity, 0));
        this.letterGButton.setOnClickListener(new LetterRangeClickListener(activity, 0));
        this.letterHButton.setOnClickListener(new LetterRangeAltClickListener(activity, 0));
        this.letterIButton.setOnClickListener(new LetterSetClickListener(activity, 0));
        this.letterJklButton.setOnClickListener(new HistoryShowClickListener(activity, 0));
        this.letterMButton.setOnClickListener(new HistoryHideClickListener(activity, 0));
        this.letterNoButton.setOnClickListener(new ShowAllClickListener(activity, 0));
        this.letterPButton.setOnClickListener(new LetterPairClickListener(activity, 0));
        this.letterQrButton.setOnClickListener(new LetterTripleClickListener(activity, 0));
        this.letterSButton.setOnClickListener(new ActionClickListener(activity, 1));
        this.letterTButton.setOnClickListener(new LetterRangeClickListener(activity, 1));
        this.letterUvButton.setOnClickListener(new LetterRangeAltClickListener(activity, 1));
        this.letterWxyzButton.setOnClickListener(new LetterSetClickListener(activity, 1));
        // Reacts to every change in the field, including the setText call in onResume, so coming
        // back with three or more characters runs the search again.
        this.searchField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public final void afterTextChanged(Editable s)
            {
                // requireNonNull throws if the field returns no Editable; the trim makes leading
                // and trailing spaces count for nothing.
                searchText = Objects.requireNonNull(searchField.getText()).toString().trim();
                // strip accents so the search ignores diacritics
                searchText = Normalizer.normalize(searchText, Normalizer.Form.NFD);
                // After NFD splits an accented letter into its base letter plus a combining mark,
                // this removes the marks. For example "é" becomes "e", so typing "cefé" searches
                // for "cefe".
                searchText = searchText.replaceAll("\\p{M}", "");
                // The length is taken after trimming and accent removal, so "  ab " counts as 2
                // and does not search.
                final int searchTextLen = searchText.length();
                noSubstanceText.setVisibility(View.GONE);
                lettersContainer.setVisibility(View.GONE);
                showAllContainer.setVisibility(View.VISIBLE);
                // The search needs at least three characters: "ce" (2) runs nothing, while "cef"
                // (3) runs searchByDci.
                if (searchTextLen > 2)
                {
                    searchByDci(searchText);
                    // Removing any pending hide before posting means fast typing keeps pushing the
                    // keyboard hide back instead of stacking several of them.
                    handler.removeCallbacks(hideKeyboardRunnable);
                    handler.postDelayed(hideKeyboardRunnable, keyboardCloseDelay);
                }
                // With one or two characters the earlier results stay on screen, because only the
                // empty branch hides them.
                if (searchTextLen > 0)
                {
                    clearSearchButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    // An empty field brings back the history sections; each show method also
                    // checks that searchText is empty, which is true here.
                    clearSearchButton.setVisibility(View.GONE);
                    searchResultsView.setVisibility(View.GONE);
                    showTodayHistory();
                    showYesterdayHistory();
                    showWeekHistory();
                }
            }
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });
        // The whole screen is passed to DrugListAdapter, which serves here as the scroll listener
        // of the results area.
        this.resultsScrollView.setOnScrollChangeListener(
                new DrugListAdapter(5, this));
        // The cluster text comes back as a string and is turned into a number only when it is not
        // null; otherwise adClusterValue keeps its previous static value.
        adClusterText = PrefsHelper.getAdsCluster(activity);
        adClusterThreshold = this.getResources().getInteger(R.integer.ads_cluster_s_b_dci);
        if (adClusterText !=  null)
        {
            // Integer.parseInt throws NumberFormatException if the stored text is not a whole
            // number.
            adClusterValue = Integer.parseInt(adClusterText);
        }
        // The ad check and the show calls come after these loads, so they read the history lists
        // as the loads leave them.
        database.loadDciToday();
        database.loadDciYesterday();
        database.loadDciBeforeYesterday();
        // The ad request is made only once per creation, and only when the threshold is passed and
        // today's history has entries, the same condition under which showTodayHistory shows the
        // ad.
        if (adClusterValue > adClusterThreshold && todayHistoryList.size() > 0) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }
        // Called after the loads, so each section shows only if its freshly loaded list has
        // entries and the field is still empty.
        showTodayHistory();
        showYesterdayHistory();
        showWeekHistory();
    }

    /**
     * Uses the shared global menu and hides the entry that leads to this same screen.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // setOptionalIconsVisible exists only on MenuBuilder; for any other Menu type the icons
        // and the self entry keep their defaults.
        if (menu instanceof MenuBuilder) {
            final MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
            m.findItem(R.id.menuBttnGoSBdci).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Puts the saved search text back into the field when the screen returns. That set fires the
     * watcher, so the screen ends up in the state the text implies.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        searchField.setText(searchText);
        // Puts the cursor after the last character so further typing appends to the text.
        searchField.setSelection(searchText.length());
        showTodayHistory();
        showYesterdayHistory();
        showWeekHistory();
        // Always ends in the typed-search layout: letter grid hidden, show-all button visible,
        // whatever was showing before.
        lettersContainer.setVisibility(View.GONE);
        showAllContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the soft keyboard now and cancels any delayed hide, so the keyboard is not hidden a
     * second time later.
     */
    public final void hideKeyboard()
    {
        handler.removeCallbacks(hideKeyboardRunnable);
        // With no focused view there is no window token to pass, so nothing is hidden.
        final View view = getCurrentFocus();
        if (view != null)
        {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * Hides today's history together with its ad; the yesterday and week sections are left
     * unchanged.
     */
    public final void hideTodayHistory()
    {
        todayHistoryContainer.setVisibility(View.GONE);
        // The ad is hidden here even if it was never loaded.
        adView.setVisibility(View.GONE);
    }

    /**
     * Called once today's history has been deleted.
     */
    public final void onTodayHistoryCleared()
    {
        hideTodayHistory();
    }

    /**
     * Resets all eighteen letter buttons to the unselected look; selectLetterButton relies on this
     * running first, so only one button stays highlighted.
     */
    public final void styleLetterButtons()
    {
        // Below API level 26 nothing changes, so the buttons keep their layout styling and no
        // selection is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            letterAButton.setTypeface(Fonts.regular(getResources()));
            letterBButton.setTypeface(Fonts.regular(getResources()));
            letterCButton.setTypeface(Fonts.regular(getResources()));
            letterDButton.setTypeface(Fonts.regular(getResources()));
            letterEButton.setTypeface(Fonts.regular(getResources()));
            letterFButton.setTypeface(Fonts.regular(getResources()));
            letterGButton.setTypeface(Fonts.regular(getResources()));
            letterHButton.setTypeface(Fonts.regular(getResources()));
            letterIButton.setTypeface(Fonts.regular(getResources()));
            letterJklButton.setTypeface(Fonts.regular(getResources()));
            letterMButton.setTypeface(Fonts.regular(getResources()));
            letterNoButton.setTypeface(Fonts.regular(getResources()));
            letterPButton.setTypeface(Fonts.regular(getResources()));
            letterQrButton.setTypeface(Fonts.regular(getResources()));
            letterSButton.setTypeface(Fonts.regular(getResources()));
            letterTButton.setTypeface(Fonts.regular(getResources()));
            letterUvButton.setTypeface(Fonts.regular(getResources()));
            letterWxyzButton.setTypeface(Fonts.regular(getResources()));
            // Background and text color are reset as well as the font, so every trace of an
            // earlier selection is gone.
            letterAButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterBButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterCButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterDButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterEButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterFButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterGButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterHButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterIButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterJklButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterMButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterNoButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterPButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterQrButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterSButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterTButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterUvButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterWxyzButton.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_unselected);
            letterAButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterBButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterCButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterDButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterEButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterFButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterGButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterHButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterIButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterJklButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterMButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterNoButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterPButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterQrButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterSButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterTButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterUvButton.setTextColor(getColor(R.color.mainIconDciBgDark));
            letterWxyzButton.setTextColor(getColor(R.color.mainIconDciBgDark));
        }
    }
    /**
     * Gives one button the selected font, background and white text, again only on API level 26
     * and above.
     */
    public final void selectLetterButton(final Button button)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            button.setTypeface(TypefaceLoader.getSelectedTypeface(getResources()));
            button.setBackgroundResource(R.drawable.bttn_style_sbdci_letters_selected);
            button.setTextColor(getColor(R.color.colorWhite));
        }
    }

    /** A letter button: gives it the selected look and lists the substances of its initials. */
    public final void showLetter(final Button button, final String letters)
    {
        // The reset has to come before the selection, or the button picked earlier would stay
        // highlighted.
        styleLetterButtons();
        selectLetterButton(button);
        searchByLetterRange(letters);
    }

    /**
     * Releases the ad view's resources when the screen is destroyed.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Checked because adView is only set in onCreate.
        if (adView != null)
        {
            adView.destroy();
        }
    }

    /**
     * Each case opens the matching screen and returns true to mark the item as handled; contact is
     * handled by ContactHelper instead.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menuBttnGoHome:
            {
                startActivity(new Intent(this, MainActivity.class));
                return true;
            }
            case R.id.menuBttnGoSBlabo:
            {
                startActivity(new Intent(this, SearchByLabo.class));
                return true;
            }
            case R.id.menuBttnGoSBdci:
            {
                startActivity(new Intent(this, SearchByDCI.class));
                return true;
            }
            case R.id.menuBttnGoSBatc:
            {
                startActivity(new Intent(this, SearchByATC1.class));
                return true;
            }
            case R.id.menuBttnGoSBctp:
            {
                startActivity(new Intent(this, SearchByCTP1.class));
                return true;
            }
            case R.id.menuBttnGoIdentif:
            {
                startActivity(new Intent(this, SearchByFCP.class));
                return true;
            }
            case R.id.menuBttnGoAntiDoping:
            {
                startActivity(new Intent(this, DopingGuide.class));
                return true;
            }
            case R.id.menuBttnGoMYA:
            {
                startActivity(new Intent(this, MYA.class));
                return true;
            }
            case R.id.menuBttnContact:
            {
                ContactHelper.openContact(activity);
                return true;
            }
            case R.id.menuBttnGoGPD:
            {
                startActivity(new Intent(this, GPD.class));
                return true;
            }
            case R.id.menuBttnGoInteracSubst:
            {
                startActivity(new Intent(this, Interaction_subst.class));
                return true;
            }
            case R.id.menuBttnGoAbout:
            {
                startActivity(new Intent(this, AboutAsafar.class));
                return true;
            }
            case R.id.menuBttnGoSBname:
            {
                startActivity(new Intent(this, SBName.class));
                return true;
            }

            case R.id.menuCimBttnGoCIM:
            {
                startActivity(new Intent(this, CimChapter.class));
                return true;
            }
            // Any item not listed here goes to the default AppCompatActivity handling, such as the
            // up button.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
