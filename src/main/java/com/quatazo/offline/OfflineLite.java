/*
 * Runs an offline drug search screen in which one text field is read differently depending on a
 * search mode chosen with radio buttons and filter buttons, backed by a local table read through
 * DrugDatabase. Each edit rebuilds static query strings from the field, shows a spinner when the
 * query is long enough for the current mode, and debounces a search runnable on the shared
 * Handler. Search methods clear and refill the results list, then either show it in the
 * RecyclerView or show a no-drugs message that a delayed task later hides. Static view fields and
 * query state are assigned in onCreate, so the static helpers need onCreate to have run first.
 */
package com.quatazo.offline;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.activity.l_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.s1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.emoji2.text.m_2;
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
import com.quatazo.asafargp.sbname.SBName;
import com.rengwuxian.materialedittext.MaterialEditText;

import actions.ScreenAction;
import app.hints.DispatchRunnable;
import app.druglist.CtpRunnable;
import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler2;
import app.handlers.ScreenCallbacks;
import app.braridor.handlers.SearchTaskRunnable;
import app.handlers.ViewClickHandler;
import app.handlers.ViewClickListener;
import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.MultiClickListener;
import app.db.DrugDatabase;
import offlinelist.AsafarRecord;
import offlinelist.AtcMedicsScreen;

import java.text.Normalizer;
import java.util.ArrayList;

public class OfflineLite extends AppCompatActivity {

    /**
     * Set to the current activity in onCreate and passed as the Context for setTextAppearance and
     * the results adapter; null until onCreate has run.
     */
    public static OfflineLite instance;
    /**
     * Rebuilt from the search field on every edit: searchQuery is the trimmed text with accent
     * marks removed, and priceQuery holds the trimmed text only when it is all digits, otherwise
     * an empty string.
     */
    public static String searchQuery = "", priceQuery = "";
    /**
     * Starts at 2, matching the Middle filter that the name radio button selects by default; the
     * text watcher and searchByText read it to pick the minimum query length.
     */
    public static int searchMode = 2; //1.Name Start; 2.Name Middle; 3.Name End; 4.Subst Plain; 5.Subst All; 6.Subst Combined; 7.Lab; 8.Price

    /**
     * Static so readPriceQuery and normalizeSearchQuery can read it without an instance; assigned
     * in onCreate.
     */
    public static MaterialEditText searchField;
    public Button nameStartButton, nameMiddleButton, nameEndButton;
    public LinearLayout nameFilterContainer, substFilterContainer;
    public Button substPlainButton, substAllButton, substCombinedButton;
    /**
     * Shown by the search methods when a query returns no rows, and hidden again by each edit, by
     * each mode change and by the delayed hide task.
     */
    public static TextView noDrugsView;
    public ImageView clearSearchButton;
    public NestedScrollView resultsScrollView;
    public static ConstraintLayout searchProgressLayout;
    public static RecyclerView resultsList;

    /**
     * Final and reused: each search clears and refills it before showResults wraps it in a new
     * adapter.
     */
    public final ArrayList<AsafarRecord> results = new ArrayList<>();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * activity; every delayed search and hide task here goes through it, which lets
     * removeCallbacks cancel a pending one.
     */
    public final Handler handler = new Handler();
    /**
     * Posted by the text watcher after 700 ms and by the radio buttons after 1 ms; both remove it
     * first, so at most one copy is pending at a time.
     */
    public final DispatchRunnable searchRunnable = new DispatchRunnable(3, OfflineLite.this);
    /**
     * Assigned in onCreate; searchByText delegates to it, and the two inline searches use its
     * offlinelite activity and its static database.
     */
    public DrugDatabase dbAdapter;

    /**
     * Posted by scheduleHideNoResults 2 seconds after the latest call to it.
     */
    public final CtpRunnable hideNoResultsRunnable = new CtpRunnable(OfflineLite.this, 2);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        this.setContentView(R.layout.activity_offline_lite);
        // Assigned before any listener is built, so code that reaches the activity through the
        // static field gets this instance.
        instance = OfflineLite.this;

        this.dbAdapter = new DrugDatabase(OfflineLite.this);

        // These static fields are overwritten each time onCreate runs, so they refer to the views
        // of the most recently created instance.
        searchField = this.findViewById(R.id.OfflineLite_enterSearchW);
        clearSearchButton = this.findViewById(R.id.OfflineLite_clear_search_field);
        nameFilterContainer = this.findViewById(R.id.offlineLite_name_filter_container);
        nameStartButton = this.findViewById(R.id.offlineLite_name_filter_start);
        nameMiddleButton = this.findViewById(R.id.offlineLite_name_filter_middle);
        nameEndButton = this.findViewById(R.id.offlineLite_name_filter_end);
        substFilterContainer = this.findViewById(R.id.offlineLite_subst_filter_container);
        substPlainButton = this.findViewById(R.id.offlineLite_subst_filter_plain);
        substAllButton = this.findViewById(R.id.offlineLite_subst_filter_all);
        substCombinedButton = this.findViewById(R.id.offlineLite_subst_filter_combined);
        resultsScrollView = this.findViewById(R.id.OfflineLite_Scroll);
        searchProgressLayout = this.findViewById(R.id.OfflineLite_search_in_progress);
        noDrugsView = this.findViewById(R.id.OfflineLite_no_drugs);
        resultsList = this.findViewById(R.id.rv_OfflineLite);

        // Focuses the field on entry so the user can type a query without tapping it first.
        searchField.requestFocus();

        //When clicked on the clearing field button.
        clearSearchButton.setOnClickListener(new ViewClickListener(OfflineLite.this, 12));

        //With any Text changing (including setText(? value), the search procedure is called.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public final void afterTextChanged(final Editable s) {
                // Old results and the no-drugs message disappear on every edit, before the new
                // search has been scheduled.
                hideResults();
                hideNoDrugs();

                // Both queries are recomputed here so the switch below and the delayed search see
                // the current text.
                readPriceQuery();
                normalizeSearchQuery();

                // Spinner threshold by mode: name start and end need 2 characters, name middle 3,
                // the substance modes 4, lab 5 and price at least one digit. For example, "asp" in
                // mode 2 shows the spinner and "as" does not. The search is scheduled whatever the
                // length.
                switch (searchMode) {
                    case 1:
                    case 3:
                        if (searchQuery.length() >= 2) {
                            showProgress();
                        }
                        break;
                    case 2:
                        if (searchQuery.length() >= 3) {
                            showProgress();
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                        if (searchQuery.length() >= 4) {
                            showProgress();
                        }
                        break;
                    case 7:
                        if (searchQuery.length() >= 5) {
                            showProgress();
                        }
                        break;
                    case 8:
                        if (priceQuery.length() >= 1) {
                            showProgress();
                        }
                        break;
                    default:
                        break;
                }

                // Cancelling the pending run before posting means fast typing triggers one search
                // 700 ms after the last keystroke rather than one per character.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 700L);
            }
        });

        // Each filter button is wired to its own listener instance, built with a code number and
        // this activity.
        nameStartButton.setOnClickListener(new ClickHandler2(13, OfflineLite.this));

        nameMiddleButton.setOnClickListener(new MultiClickListener(13, OfflineLite.this));

        nameEndButton.setOnClickListener(new AltMultiClickListener(9, OfflineLite.this));

        substPlainButton.setOnClickListener(new ViewClickHandler(11, OfflineLite.this));

        substAllButton.setOnClickListener(new ClickActionListener(11, OfflineLite.this));

        substCombinedButton.setOnClickListener(new ClickActionListenerAlt(11, OfflineLite.this));

        //Reaction on Scrolling.
        resultsScrollView.setOnScrollChangeListener(new ScreenCallbacks(OfflineLite.this, 8));

    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // The shared global menu supplies the navigation items handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.menu_global, menu);

        //Show the item icons in the overflow menu.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {

            ((androidx.appcompat.view.menu.MenuBuilder) menu).setOptionalIconsVisible(true);

        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The regex must match the whole text, so "150" gives priceQuery "150", while "15a", "1.5", an
     * empty field or a null Editable give "".
     */
    public static void readPriceQuery() {

        //Processing search query with string from price edit text as a priceQuery.

        if (searchField.getText() != null && searchField.getText().toString().matches("[0-9]+")) {
            priceQuery = searchField.getText().toString().trim();
        } else {
            priceQuery = "";
        }

    }

    //Stripping diacritics (e.g. "ё" becomes "е") and surrounding spaces from search query.
    public static void normalizeSearchQuery() {
        // Trimming happens before normalisation. NFD splits an accented letter into its base
        // letter and a combining mark, and removing \p{M} drops the marks, so " Café " becomes
        // "Cafe". With a null Editable the previous searchQuery is kept.
        if (searchField.getText() != null) {
            searchQuery = searchField.getText().toString().trim();
            searchQuery = Normalizer.normalize(searchQuery, Normalizer.Form.NFD);
            searchQuery = searchQuery.replaceAll("\\p{M}", "");
        }

    }

    //When clicked on the search mode radio button.
    public void onRadioButtonClicked(final View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            // Name mode shows the name filters, hides the substance filters and resets to Middle
            // (mode 2). setText below fires the text watcher, which queues a 700 ms search; the
            // code after the switch replaces that with a 1 ms one.
            case R.id.offlineLite_rb_name:

                if (checked) {
                    nameFilterContainer.setVisibility(View.VISIBLE);
                }
                substFilterContainer.setVisibility(View.GONE);
                resetNameStartFilter();

                //Each time rb clicked, "Middle" filter is set as default.
                nameMiddleButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_selected);
                nameMiddleButton.setTextAppearance(instance, R.style.OfflineLite_filter_selected);
                resetNameEndFilter();

                searchMode = 2;

                // The input type is set back to text here because the price mode switches it to
                // numbers.
                searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                normalizeSearchQuery();
                searchField.setMinCharacters(3);
                // Writing the normalised text back removes accents typed earlier from the field,
                // and setSelection puts the cursor after the last character.
                searchField.setText(searchQuery);
                searchField.setSelection(searchQuery.length());
                searchField.setHint(this.getResources().getString(R.string.ET_offlineLite_hint_name));
                searchField.setFloatingLabelText(this.getResources().getString(R.string.ET_offlineLite_hint_floating_name));

                if (searchQuery.length() >= 3) {
                    showProgress();
                }
                break;
            // Price mode (8) hides both filter rows and switches the keyboard to numbers.
            case R.id.offlineLite_rb_price:
                if (checked) {
                    nameFilterContainer.setVisibility(View.GONE);
                }
                substFilterContainer.setVisibility(View.GONE);

                searchMode = 8;

                searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                // This reads the text still in the field, so a non-numeric query such as "aspirin"
                // empties the field through setText below, while "250" is kept.
                readPriceQuery();
                searchField.setMinCharacters(1);
                searchField.setText(priceQuery.length() >= 1 ? priceQuery : "");
                searchField.setSelection(priceQuery.length());
                searchField.setHint(this.getResources().getString(R.string.ET_offlineLite_hint_price));
                searchField.setFloatingLabelText(this.getResources().getString(R.string.ET_offlineLite_hint_floating_price));

                // The spinner check here needs two digits, while the text watcher fired by setText
                // above already shows it from one digit, because searchMode is already 8.
                if (priceQuery.length() >= 2) {
                    showProgress();
                }
                break;
            // Substance mode (5) defaults to the All filter, sets a field minimum of 4 characters
            // and shows the spinner from 2 characters.
            case R.id.offlineLite_rb_subst:
                if (checked) {
                    nameFilterContainer.setVisibility(View.GONE);
                }
                substFilterContainer.setVisibility(View.VISIBLE);

                //Filter "All" is set as default too.
                resetSubstPlainFilter();
                // All is styled as selected after Plain is reset and before Combined is reset, so
                // the other two end up unselected.
                substAllButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_selected);
                substAllButton.setTextAppearance(instance, R.style.OfflineLite_filter_selected);
                resetSubstCombinedFilter();

                searchMode = 5;

                searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                normalizeSearchQuery();
                searchField.setMinCharacters(4);
                searchField.setText(searchQuery);
                searchField.setSelection(searchQuery.length());
                searchField.setHint(this.getResources().getString(R.string.ET_offlineLite_hint_subst));
                searchField.setFloatingLabelText(this.getResources().getString(R.string.ET_offlineLite_hint_floating_subst));

                if (searchQuery.length() >= 2) {
                    showProgress();
                }
                break;
            // Lab mode (7) has no filter row; it sets a field minimum of 5 characters and shows
            // the spinner from 2.
            case R.id.offlineLite_rb_lab:
                if (checked) {
                    nameFilterContainer.setVisibility(View.GONE);
                }
                substFilterContainer.setVisibility(View.GONE);

                searchMode = 7;

                searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                normalizeSearchQuery();
                searchField.setMinCharacters(5);
                searchField.setText(searchQuery);
                searchField.setSelection(searchQuery.length());
                searchField.setHint(this.getResources().getString(R.string.ET_offlineLite_hint_lab));
                searchField.setFloatingLabelText(this.getResources().getString(R.string.ET_offlineLite_hint_floating_lab));

                if (searchQuery.length() >= 2) {
                    showProgress();
                }
                break;
            default:
                // Any other id returns here, before the views are hidden and the search is
                // rescheduled.
                return;
        }

        // Replaces whatever the setText above queued with a 1 ms delay, so switching modes
        // searches almost at once instead of waiting out the 700 ms debounce.
        hideResults();
        hideNoDrugs();

        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 1L);
    }

    /* ************************************************************************************************************************* */

    public final void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void scheduleHideNoResults() {
        // Removing first keeps a single pending hide; repeated searches push the hide back to 2
        // seconds after the latest call.
        handler.removeCallbacks(hideNoResultsRunnable);
        handler.postDelayed(hideNoResultsRunnable, 2000L);
    }

    public final void showProgress() {
        searchProgressLayout.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        searchProgressLayout.setVisibility(View.GONE);
    }

    public final void hideNoDrugs() {
        noDrugsView.setVisibility(View.GONE);
    }

    //RecyclerView methods.
    public final void hideResults() {
        resultsList.setVisibility(View.GONE);
    }

    public final void showResults() {
        // With an empty list nothing changes here, so the views keep whatever state the caller
        // left them in. A new adapter is built on each call over the same results list.
        if (results != null
                && results.size() > 0) {
            hideNoDrugs();
            hideProgress();
            resultsList.setVisibility(View.VISIBLE);
            AtcMedicsScreen adapter = new AtcMedicsScreen(instance, results);
            resultsList.setAdapter(adapter);
            androidx.activity.Lists.linearLayout(RecyclerView.VERTICAL, resultsList);
        }
    }

    /**
     * Each reset helper returns one filter button to its unselected background and text style; the
     * callers decide which button is shown as selected.
     */
    public final void resetNameStartFilter() {
        nameStartButton.setBackgroundResource(R.drawable.offline_lite_start_filter_button_unselected);
        nameStartButton.setTextAppearance(instance, R.style.OfflineLite_filter_unselected);
    }

    public final void resetNameEndFilter() {
        nameEndButton.setBackgroundResource(R.drawable.offline_lite_end_filter_button_unselected);
        nameEndButton.setTextAppearance(instance, R.style.OfflineLite_filter_unselected);
    }

    public final void resetSubstPlainFilter() {
        substPlainButton.setBackgroundResource(R.drawable.offline_lite_start_filter_button_unselected);
        substPlainButton.setTextAppearance(instance, R.style.OfflineLite_filter_unselected);
    }

    public final void resetSubstCombinedFilter() {
        substCombinedButton.setBackgroundResource(R.drawable.offline_lite_end_filter_button_unselected);
        substCombinedButton.setTextAppearance(instance, R.style.OfflineLite_filter_unselected);
    }

    //"substPlainOn" selects the "Plain" substance filter and unselects the two others.
    public final void toggleOfflineSearchFieldColorSubstPlain(final String state) {
        // Only the exact string "substPlainOn" changes anything; any other value leaves the
        // buttons as they are, and a null state throws NullPointerException.
        if (state.equals("substPlainOn")) {
            substPlainButton.setBackgroundResource(R.drawable.offline_lite_start_filter_button_selected);
            substPlainButton.setTextAppearance(instance, R.style.OfflineLite_filter_selected);
            substAllButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_unselected);
            substAllButton.setTextAppearance(instance, R.style.OfflineLite_filter_unselected);
            resetSubstCombinedFilter();
        }
    }

    //"Plain" substance filter: the plain search (screenAction) runs 1 ms later.
    public final void handleOfflineSearchKeypress() {
        // The spinner, hiding and keyboard dismissal happen only for queries of 4 or more
        // characters, but screenAction is posted either way and replaces any pending run.
        normalizeSearchQuery();
        if (searchQuery.length() >= 4) {
            showProgress();
            hideResults();
            hideNoDrugs();
            hideKeyboard();
        }
        handler.removeCallbacks(screenAction);
        handler.postDelayed(screenAction, 1);
    }

    public final void searchByText(final String drugName) {
        // Only mode 1 with 2 or more characters, or mode 2 with 3 or more, is passed to
        // dbAdapter.searchByName. For example, mode 2 with "as", or any mode other than 1 or 2,
        // hides the spinner, the results and the message instead.
        if ((searchMode == 1 && searchQuery.length() >= 2)
                || (searchMode == 2 && searchQuery.length() >= 3)) {
            dbAdapter.searchByName(drugName, searchQuery);
            // The hide timer starts as soon as the delegated call returns.
            scheduleHideNoResults();
        } else {
            hideResults();
            hideProgress();
            hideNoDrugs();
        }
    }

    //"end_with" search.
    public final void searchByNameEnd() {
        // The threshold here is 2 characters whatever searchMode is.
        if (searchQuery.length() >= 2) {
            DrugDatabase adapter = dbAdapter;
            String query = searchQuery;
            Log.d("DBAdapter", "sByNameEnd: ");
            OfflineLite activity = adapter.offlinelite;
            activity.results.clear();
            try {
                String[] columns = {"ID", "SA", "D1", "D2", "D3", "D4", "D5", "TM", "SC", "UT", "RB", "NT", "PK", "CG", "CM",
                        "XI", "NS", "NE", "GA", "XP", "QS", "PR", "LB", "CO", "CN", "DG", "AT"};
                // The bound argument "%" + query matches NE values ending with the query, so "ine"
                // matches "codeine" but not "inert". The text is bound as a parameter, not
                // concatenated into the SQL.
                String selection = "NE LIKE ?";
                String[] selectionArgs = {"%" + query};
                // Rows are sorted by NS, GA, D1 to D5 and UT, and the limit string "80" caps the
                // result at 80 rows.
                Cursor cursor = DrugDatabase.database.query("T_ASAFAR", columns, selection, selectionArgs, null, null,
                        "NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC", "80");
                // A non-empty cursor adds one record per row and then shows the list; an empty
                // cursor hides the list and spinner and shows the no-drugs message.
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        cursor.getString(cursor.getColumnIndex("ID"));
                        cursor.getString(cursor.getColumnIndex("SA"));
                        String tm = cursor.getString(cursor.getColumnIndex("TM"));
                        String sc = cursor.getString(cursor.getColumnIndex("SC"));
                        String rb = cursor.getString(cursor.getColumnIndex("RB"));
                        String nt = cursor.getString(cursor.getColumnIndex("NT"));
                        String pk = cursor.getString(cursor.getColumnIndex("PK"));
                        String cg = cursor.getString(cursor.getColumnIndex("CG"));
                        String cm = cursor.getString(cursor.getColumnIndex("CM"));
                        String ns = cursor.getString(cursor.getColumnIndex("NS"));
                        String ga = cursor.getString(cursor.getColumnIndex("GA"));
                        String xp = cursor.getString(cursor.getColumnIndex("XP"));
                        String qs = cursor.getString(cursor.getColumnIndex("QS"));
                        String pr = cursor.getString(cursor.getColumnIndex("PR"));
                        String lb = cursor.getString(cursor.getColumnIndex("LB"));
                        String co = cursor.getString(cursor.getColumnIndex("CO"));
                        String dg = cursor.getString(cursor.getColumnIndex("DG"));
                        String at = cursor.getString(cursor.getColumnIndex("AT"));
                        // The sixteen values are passed in this fixed order, which must match the
                        // order of the AsafarRecord constructor's parameters.
                        AsafarRecord record = new AsafarRecord(tm, sc, rb, nt, pk, cg, cm, ns,
                                ga, xp, qs, pr, lb, co, dg, at);
                        activity.results.add(record);
                    }
                    activity.showResults();
                    cursor.close();
                } else {
                    cursor.close();
                    activity.hideResults();
                    activity.hideProgress();
                    noDrugsView.setVisibility(View.VISIBLE);
                }
            } catch (SQLException e) {
                // A failed query leaves the list as it is.
            }
            // The hide timer is scheduled after a hit, after a miss and after a caught
            // SQLException.
            scheduleHideNoResults();
        } else {
            hideResults();
            hideProgress();
            hideNoDrugs();
        }
    }

    //"Products with subst" plain search.
    public final void searchBySubst(final String substance) {
        // Substance search needs 4 characters, the same threshold handleOfflineSearchKeypress uses
        // for its spinner.
        if (searchQuery.length() >= 4) {
            DrugDatabase adapter = dbAdapter;
            String query = searchQuery;
            Log.d("DBAdapter", "sBySubst: ");
            OfflineLite activity = adapter.offlinelite;
            activity.results.clear();
            try {
                String[] columns = {"ID", "SA", "D1", "D2", "D3", "D4", "D5", "TM", "SC", "UT", "RB", "NT", "PK", "CG", "CM",
                        "XI", "NS", "NE", "GA", "XP", "QS", "PR", "LB", "CO", "CN", "DG", "AT"};
                // CN must contain the query anywhere, and SA is compared by LIKE with the
                // substance argument, which matches the whole value when it holds no % or _. For
                // example, query "para" matches CN "paracetamol" only in rows whose SA equals the
                // given substance.
                String selection = "CN LIKE ? AND SA LIKE ?";
                String[] selectionArgs = {"%" + query + "%", String.valueOf(substance)};
                Cursor cursor = DrugDatabase.database.query("T_ASAFAR", columns, selection, selectionArgs, null, null,
                        "NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC", "80");
                if (cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        cursor.getString(cursor.getColumnIndex("ID"));
                        cursor.getString(cursor.getColumnIndex("SA"));
                        String tm = cursor.getString(cursor.getColumnIndex("TM"));
                        String sc = cursor.getString(cursor.getColumnIndex("SC"));
                        String rb = cursor.getString(cursor.getColumnIndex("RB"));
                        String nt = cursor.getString(cursor.getColumnIndex("NT"));
                        String pk = cursor.getString(cursor.getColumnIndex("PK"));
                        String cg = cursor.getString(cursor.getColumnIndex("CG"));
                        String cm = cursor.getString(cursor.getColumnIndex("CM"));
                        String ns = cursor.getString(cursor.getColumnIndex("NS"));
                        String ga = cursor.getString(cursor.getColumnIndex("GA"));
                        String xp = cursor.getString(cursor.getColumnIndex("XP"));
                        String qs = cursor.getString(cursor.getColumnIndex("QS"));
                        String pr = cursor.getString(cursor.getColumnIndex("PR"));
                        String lb = cursor.getString(cursor.getColumnIndex("LB"));
                        String co = cursor.getString(cursor.getColumnIndex("CO"));
                        String dg = cursor.getString(cursor.getColumnIndex("DG"));
                        String at = cursor.getString(cursor.getColumnIndex("AT"));
                        AsafarRecord record = new AsafarRecord(tm, sc, rb, nt, pk, cg, cm, ns,
                                ga, xp, qs, pr, lb, co, dg, at);
                        activity.results.add(record);
                    }
                    // Same display path as searchByNameEnd: the list is shown on hits, the
                    // no-drugs message on an empty cursor.
                    activity.showResults();
                    cursor.close();
                } else {
                    cursor.close();
                    activity.hideResults();
                    activity.hideProgress();
                    noDrugsView.setVisibility(View.VISIBLE);
                }
            } catch (SQLException e) {
                // A failed query leaves the list as it is.
            }
            scheduleHideNoResults();
        } else {
            hideResults();
            hideProgress();
            hideNoDrugs();
        }
    }

    /**
     * Posted by handleOfflineSearchKeypress; built with this activity and code 5 when the activity
     * is constructed.
     */
    public final ScreenAction screenAction = new ScreenAction(this, 5);

    public final SearchTaskRunnable filterListener = new SearchTaskRunnable(this, 5);

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Intent goTo;

        // Each known menu id selects one target activity. Ids not listed fall through to the
        // superclass; known ids start the activity and return true to mark the event handled.
        switch (item.getItemId()) {
            case R.id.menuBttnGoHome:
                goTo = new Intent(OfflineLite.this, MainActivity.class);
                break;

            case R.id.menuBttnGoSBname:
                goTo = new Intent(OfflineLite.this, SBName.class);
                break;

            case R.id.menuBttnGoIdentif:
                goTo = new Intent(OfflineLite.this, SearchByFCP.class);
                break;

            case R.id.menuBttnGoGPD:
                goTo = new Intent(OfflineLite.this, GPD.class);
                break;

            case R.id.menuBttnGoSBlabo:
                goTo = new Intent(OfflineLite.this, SearchByLabo.class);
                break;

            case R.id.menuBttnGoSBctp:
                goTo = new Intent(OfflineLite.this, SearchByCTP1.class);
                break;

            case R.id.menuBttnGoSBatc:
                goTo = new Intent(OfflineLite.this, SearchByATC1.class);
                break;

            case R.id.menuBttnGoSBdci:
                goTo = new Intent(OfflineLite.this, SearchByDCI.class);
                break;

            case R.id.menuBttnGoInteracSubst:
                goTo = new Intent(OfflineLite.this, Interaction_subst.class);
                break;

            case R.id.menuBttnGoMYA:
                goTo = new Intent(OfflineLite.this, MYA.class);
                break;

            case R.id.menuBttnGoAntiDoping:
                goTo = new Intent(OfflineLite.this, DopingGuide.class);
                break;

            case R.id.menuCimBttnGoCIM:
                goTo = new Intent(OfflineLite.this, CimChapter.class);
                break;

            case R.id.menuBttnGoAbout:
                goTo = new Intent(OfflineLite.this, AboutAsafar.class);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        this.startActivity(goTo);
        return true;
    }

    /**
     * These four runnables are created with this activity and a code number when the activity is
     * constructed.
     */
    public final h_2 textSearchRunnable = new h_2(3, OfflineLite.this);

    public final s1_2 nameEndSearchRunnable = new s1_2(5, OfflineLite.this);

    public final m_2 combinedSubstSearchRunnable = new m_2(4, OfflineLite.this);

    public final l_2 substSearchRunnable = new l_2(4, OfflineLite.this);

}
