/*
 * Lists every CIM_CHAP row with a positive ID in ORD order and lets the user filter it through a
 * search field that the options menu shows and hides. Typed text is trimmed and stripped of
 * combining marks. Once it reaches minSearchLength, searchRunnable is posted on the handler after
 * searchDelay; shorter text reloads the full list through loadChapters. Delays, title strings and
 * the minimum length are read from resources into static fields at the start of onCreate, before
 * any listener can read them. Clear-button clicks, scroll events and global layout passes go to
 * helper listener objects that receive this activity, and the ad counter is read from stored
 * preferences as text.
 */
package com.quatazo.asafargp.cim;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.Lists;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wang.avi.AVLoadingIndicatorView;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.handlers.ActivityCallbackListener;
import app.handlers.DrugItem;
import app.handlers.ViewClickListener;
import app.listeners.OfflineDialogs;
import app.cim.list.ChapterLayoutListener;
import app.cim.list.CimItem;
import app.cim.list.CimListAdapter;

import contact.ContactHelper;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Activity: list of the CIM chapters, with a search field.
 */
public class CimChapter extends AppCompatActivity {

    /**
     * Cleared and refilled by loadChapters; unlike CimCateg, this list itself, not a copy, is
     * given to the adapter.
     */
    public static final ArrayList chapters = new ArrayList<>();
    public static String chapterTitle; // Default list title, from values>strings>chapter_activity_title
    public static String resultTitle; // For search results, from values>strings>chapter_activity_result_title
    public static String resultLimitText; // If too many results, from values>strings>chapter_activity_result_limit_reached
    /**
     * Raw stored ad counter; when it is null, adCounter keeps its previous static value.
     */
    public static String adClusterText = "0";
    public static int adCounter = 0;
    public static int adThreshold = 0;

    public static int closeKeyboardDelay; // Duration after which we close the keyboard...
    public static int searchDelay; // Duration for search query for typing delay
    public static int minSearchLength; // Received chars before firing a search.

    public final CimChapter activity = this;
    /**
     * Used by afterTextChanged to post the debounced search task and to cancel the pending one.
     */
    public final Handler handler = new Handler();

    public MaterialEditText searchField;
    public ImageView clearSearchButton;
    public AVLoadingIndicatorView searchLoading;
    public LinearLayout rootLayout;
    public RecyclerView chapterList;
    public TextView titleView;
    public LinearLayout titleContainer;
    public AdView adView;
    public final PrefsHelper adConfig = new PrefsHelper();
    public final OfflineDialogs adEligibility = new OfflineDialogs();
    public DrugDatabase database;

    /**
     * Last normalized query, rewritten on every text change: trimmed, then stripped of combining
     * marks.
     */
    public String searchText;

    /**
     * Created once per activity because removeCallbacks only cancels a pending post of this same
     * instance.
     */
    public final l_2 searchRunnable = new l_2(2, this);

    public final DrugItem toggleRunnable = new DrugItem(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cim_chapter);

        // These statics must be set before any text change, since afterTextChanged reads
        // minSearchLength, searchDelay and both titles.
        closeKeyboardDelay = getResources().getInteger(R.integer.close_keyboard_delay_long);
        searchDelay = getResources().getInteger(R.integer.search_delay);
        minSearchLength = getResources().getInteger(R.integer.cim_min_search_length);
        chapterTitle = getResources().getString(R.string.chapter_activity_title);
        resultTitle = getResources().getString(R.string.chapter_activity_result_title);
        resultLimitText = getResources().getString(R.string.chapter_activity_result_limit_reached);

        clearSearchButton = findViewById(R.id.CIM_clear_search_field);
        clearSearchButton.setOnClickListener(new ViewClickListener(this, 2));

        titleView = findViewById(R.id.tv_CIM_chap_title);
        // Starts as the chapter title; afterTextChanged switches to resultTitle while the query is
        // long enough and back otherwise.
        titleView.setText(chapterTitle);
        titleContainer = findViewById(R.id.ll_CIM_chap_title_container);
        searchLoading = findViewById(R.id.CIM_search_loading);

        // Kept ahead of loadChapters, which queries the static DrugDatabase.database.
        database = new DrugDatabase(activity);
        final NestedScrollView scrollView = findViewById(R.id.Chap_Scroll);
        chapterList = findViewById(R.id.rv_CIM_chap);

        /* Load the chapter list */
        loadChapters();

        /* Search field (EditText) */
        searchField = findViewById(R.id.CIM_enterDisease);
        // Runs on every edit, including setText("") from the Search menu item, which leaves empty
        // text and so reloads the full list and hides the clear button.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                /* WARNING: trim() is needed to correctly count in the search.
                   Otherwise, a space char will be counted as 1 for the length of imputed char */

                /* Get searched text without surrounding whitespace */
                searchText = Objects.requireNonNull(searchField.getText()).toString().trim();

                /* We remove diacritics on the query */
                searchText = Normalizer.normalize(searchText, Normalizer.Form.NFD);
                // \p{M} matches combining marks that NFD has split from their base letters;
                // example: "é" becomes "e" plus an accent mark, and only "e" remains.
                searchText = searchText.replaceAll("\\p{M}", "");

                /* We check if we have a minimum number of char to create a search */
                int searchFieldCharCount = searchText.length();
                // Length is counted after trimming and mark removal; with minSearchLength 3, " ab
                // " counts 2 and reloads the full list, while "abc" schedules a search.
                if (searchFieldCharCount >= minSearchLength) {
                    /* Show the loading indicator */
                    searchLoading.setVisibility(View.VISIBLE);

                    /* Debounce the query and wait for user's input */
                    handler.removeCallbacks(searchRunnable);
                    // Removing the pending task before reposting means only the last edit within
                    // searchDelay starts the query.
                    handler.postDelayed(searchRunnable, searchDelay);

                    titleView.setText(resultTitle);
                    titleContainer.setBackgroundColor(getResources().getColor(R.color.mainIconCimBgClear));
                } else {
                    /* Load again the chapter list because our search field became too short */
                    loadChapters();
                    titleView.setText(chapterTitle);
                    titleContainer.setBackgroundColor(getResources().getColor(R.color.mainIconCimBgDark));
                }

                // Any remaining text shows the clear button, even below the search threshold;
                // empty text hides it and closes the keyboard.
                if (searchFieldCharCount > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    hideKeyboard();
                }
            }
        });

        scrollView.setOnScrollChangeListener(new ActivityCallbackListener(this, 1));

        /* Ad policies */
        adView = findViewById(R.id.adV_CIM_chap);
        adClusterText = adConfig.getAdCluster(activity); // Stored ad counter
        adThreshold = getResources().getInteger(R.integer.ads_cluster_cim_chapter); // Counter value above which an ad is shown
        if (null != adClusterText) {
            adCounter = Integer.parseInt(adClusterText); // Stored counter is a string
        }

        /* Global layout listener on the root layout */
        rootLayout = findViewById(R.id.CIM_rootLayout);
        // Registered on the root layout's tree observer, so the listener runs on each global
        // layout pass of this view tree.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ChapterLayoutListener(this));
    }

    /** Display the list of CIM chapters in a recycler view list */
    public final void loadChapters() {
        // Clearing first keeps rows from repeating, since each call appends the whole table again.
        chapters.clear();
        try {
            String[] columns = {"ID", "CODE", "RANGE", "TITLE", "DESCR"};
            // The only filter is ID > 0, so rows with an ID of 0 or below are left out, and no
            // arguments are bound.
            Cursor cursor = DrugDatabase.database.query("CIM_CHAP", columns, "ID > 0", null, null, null, "ORD asc", null);
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String code = cursor.getString(cursor.getColumnIndex("CODE"));
                    String range = cursor.getString(cursor.getColumnIndex("RANGE"));
                    String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                    String descr = cursor.getString(cursor.getColumnIndex("DESCR"));
                    // Chapters have neither parent nor child, so both are "0"; RANGE takes the
                    // second slot that category rows leave empty.
                    chapters.add(new CimItem(id, range, "0", "0", code, title, descr));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            // The list stays empty
        }
        // No new adapter is set when the query returns nothing, so whatever adapter was set
        // earlier stays attached.
        if ((chapters != null ? chapters.size() : 0) != 0) {
            // Type argument 1 here; CimCateg passes 5 for category rows.
            CimListAdapter dbEntryList = new CimListAdapter(activity, chapters, 1);
            chapterList.setAdapter(dbEntryList);
            Lists.linearLayout(RecyclerView.VERTICAL, chapterList);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_cim, menu);
        if (menu instanceof MenuBuilder) { // Allows to show icons
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            // The CIM structure entry is hidden because it leads to this same screen, which is
            // also why its case is absent below.
            menu.findItem(R.id.menuCimBttnGoCIM).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Adds a Search case that CimCateg lacks; the navigation cases start their screens with
        // plain Intents and return true.
        switch (item.getItemId()) {
            case R.id.menuCimBttnContact: // ContactDevs
                ContactHelper.openContact(activity);
                return true;

            case R.id.menuCimBttnGoAbout: // AboutAsafar
                Intent intentAbout = new Intent(this, AboutAsafar.class);
                startActivity(intentAbout);
                return true;

            case R.id.menuCimBttnGoAntiDoping: // DopingGuide
                Intent intentDoping = new Intent(this, DopingGuide.class);
                startActivity(intentDoping);
                return true;

            case R.id.menuCimBttnGoGPD: // GPD
                Intent intentGPD = new Intent(this, GPD.class);
                startActivity(intentGPD);
                return true;

            case R.id.menuCimBttnGoHome: // Back to MainActivity
                Intent homeIntent = new Intent(this, MainActivity.class);
                startActivity(homeIntent);
                return true;

            case R.id.menuCimBttnGoIdentif: // SearchByFCP
                Intent intentSearchByFCP = new Intent(this, SearchByFCP.class);
                startActivity(intentSearchByFCP);
                return true;

            case R.id.menuCimBttnGoInteracSubst: // Interaction_subst
                Intent intentInteraction_subst = new Intent(this, Interaction_subst.class);
                startActivity(intentInteraction_subst);
                return true;

            case R.id.menuCimBttnGoMYA: // MYA
                Intent intentMYA = new Intent(this, MYA.class);
                startActivity(intentMYA);
                return true;

            case R.id.menuCimBttnGoSBatc: // SearchByATC1
                Intent intentSearchByATC1 = new Intent(this, SearchByATC1.class);
                startActivity(intentSearchByATC1);
                return true;

            case R.id.menuCimBttnGoSBctp: // SearchByCTP1
                Intent intentSearchByCTP1 = new Intent(this, SearchByCTP1.class);
                startActivity(intentSearchByCTP1);
                return true;

            case R.id.menuCimBttnGoSBdci: // SearchByDCI
                Intent intentSearchByDCI = new Intent(this, SearchByDCI.class);
                startActivity(intentSearchByDCI);
                return true;

            case R.id.menuCimBttnGoSBlabo: // SearchByLabo
                Intent intentSearchByLabo = new Intent(this, SearchByLabo.class);
                startActivity(intentSearchByLabo);
                return true;

            case R.id.menuCimBttnGoSBname: // SBName
                Intent intentSearchByName = new Intent(this, SBName.class);
                startActivity(intentSearchByName);
                return true;

            case R.id.menuCimBttnSearch: // Search
                final LinearLayout searchLL = findViewById(R.id.CIM_search_container);
                // Opening empties the field, which fires afterTextChanged and reloads the full
                // list, then focuses it; closing calls hideKeyboard first, while the field is
                // still visible and can hold focus.
                if (searchLL.getVisibility() != View.VISIBLE) {
                    searchLL.setVisibility(View.VISIBLE);
                    searchField.setText("");
                    searchField.requestFocus();
                } else {
                    hideKeyboard();
                    searchLL.setVisibility(View.GONE);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Hides the keyboard through the window token of the currently focused view; with nothing
     * focused it returns without calling the input method manager.
     */
    public final void hideKeyboard() {
        /* Check if no view has focus */
        View view = this.getCurrentFocus();
        if (view == null) return;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources; the null check covers an onCreate that stopped before
        // adView was assigned.
        if (adView != null) {
            adView.destroy();
        }
    }
}
