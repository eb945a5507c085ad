/*
 * Lets the user filter drugs by dosage form and price, and look up names as they type, then builds
 * and queues the matching network requests. onCreate builds the request URLs and loads the form
 * codes from resources, finds the views and attaches the listener objects. It also adds a
 * debounced watcher on the name field. The user's choices live in filterState, and searchResult
 * mirrors them for the result screen. The select methods and applyPriceInput update both objects
 * and the widgets, then call runSearch. runSearch builds a price URL from filterState and enqueues
 * it. onResume replays filterState through those same methods, so an earlier choice is restored
 * and searched again.
 */
package com.quatazo.asafargp.sbfcp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.s1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.internal.ads.TextAndToasts;
import com.rengwuxian.materialedittext.MaterialEditText;

import contact.ContactHelper;

import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;

import app.selnonia.SelnoNiaResponseHandler;

import app.handlers.ClickActionListenerAlt;
import app.handlers.DrugListAdapter;

import network.RequestQueueHolder;

import searchbyfcp.ClearListener;
import searchbyfcp.DeleteFormListener;
import searchbyfcp.DeleteListener;
import searchbyfcp.FormChoiceListener;
import searchbyfcp.FormSelectListener;
import searchbyfcp.PriceChoiceListener;
import searchbyfcp.PriceSearchRequest;
import searchbyfcp.PriceSwitchListener;
import searchbyfcp.ResultListener;
import searchbyfcp.ScrollListener;
import searchbyfcp.SectionOptionListener;
import searchbyfcp.SectionTitleListener;

import java.util.ArrayList;
import java.util.Objects;

/* Offer a list of galNamesFCP that contains the string sequence in the Edit Text */
public class SearchByFCP extends AppCompatActivity {

    /**
     * Self reference handed to listeners, dialogs and intents, so code inside the anonymous
     * watcher and scroll classes reaches the activity without a qualified this.
     */
    public final SearchByFCP thisActivity = this;
    public final HttpErrorDialogs httpErrorDialogs = new HttpErrorDialogs();
    public final OfflineDialogs offlineDialogs = new OfflineDialogs();
    /**
     * Created with the field initialisers, so it posts to the thread that builds the activity; the
     * name watcher uses it to delay and cancel searches.
     */
    public final Handler handler = new Handler();
    /**
     * Holds the choices that survive between searches: form code, min, max and exact price, typed
     * name text and result count; onResume rebuilds the screen from it.
     */
    public final FilterState filterState = new FilterState();
   /* instantiation of the class where the SearchResult parameters will be saved and transferred to SearchByFCPResult */
    public final SearchByFCPResult searchResult = new SearchByFCPResult();
    /**
     * A single instance is kept so that handler.removeCallbacks can cancel the copy posted on the
     * previous keystroke.
     */
    public final s1_2 searchRunnable = new s1_2(4, this);

    public MaterialEditText gravNameInput;
    public MaterialEditText minPriceInput;
    public MaterialEditText maxPriceInput;
    public MaterialEditText precisePriceInput;
    public SwitchCompat priceSwitch;
    public TextView tvPriceFork;
    public TextView tvPricePrecise;
    public LinearLayout forkPriceContainer;
    public LinearLayout precisePriceContainer;
    public ImageView ivClearGravName;
    public FrameLayout suggestContainer;
    public ConstraintLayout gravSearchProgress;
    public RecyclerView rvSuggestions;
    public ScrollView svFormButtons;
    public TextView tvTitleForm;
    public TextView tvTitlePrice;
    public TextView tvTopTitleForm;
    public TextView tvTopTitlePrice;
    public LinearLayout containerTitleForm;
    public LinearLayout containerTitlePrice;
    public LinearLayout parentContainerTitleForm;
    public LinearLayout parentContainerTitlePrice;
    public ImageView ivChosenForm;
    public ImageView ivArrowForm;
    public ImageView ivArrowPrice;
    public ImageView ivDeleteForm;
    public ImageView ivDeletePrice;
    public LinearLayout deleteFormLeftLine;
    public GridLayout gridChooseForm;
    public LinearLayout priceOptionsContainer;
    public Button bttnComprime;
    public Button bttnGelule;
    public Button bttnCapsule;
    public Button bttnAmpBuv;
    public Button bttnDialyse;
    public Button bttnSachet;
    public Button bttnSirop;
    public Button bttnSpray;
    public Button bttnTopique;
    public Button bttnAuric;
    public Button bttnNasal;
    public Button bttnBuccodent;
    public Button bttnGynurin;
    public Button bttnOphtalm;
    public Button bttnParenteral;
    public Button bttnRectal;
    public Button bttnResult;
    public ConstraintLayout priceSearchProgress; // circularProgBar during price gal search
    public ImageView ivPriceOk;
    /**
     * Drawable ids assigned in onCreate; nothing in this class reads them after that.
     */
    public int noResultIcon;
    public int seeResultIcon;
    public int bigResultIcon;
    public int resultOffset; // last result count, written by the count listener

    /**
     * Static, so the list is shared by every instance of this screen and outlives it; this class
     * never writes to it.
     */
    public static final ArrayList<String> filteredGravNames = new ArrayList<>();// filtered gravNames_FCP from server
    /**
     * Static URLs are rebuilt on every onCreate; anything that reads them before the first
     * onCreate gets null.
     */
    public static String gravSearchUrl;
    public static String priceSearchUrl;
    /**
     * Loaded from a resource by the name watcher; as a static int it is 0 until the first load.
     */
    public static int searchDelay;  // search delay (ms)
    /**
     * Shared static flag; clearPriceSelection sets it back to 0.
     */
    public static int listenerState = 0;
    /**
     * Static form codes, filled from resources in onCreate; onResume compares filterState.formCode
     * with them in a fixed order, so if two codes were equal the first branch would win.
     */
    public static String ampBuvCode;
    public static String capsuleCode;
    public static String comprimeCode;
    public static String dialyseCode;
    public static String geluleCode;
    public static String sachetCode;
    public static String siropCode;
    public static String topiqueCode;
    public static String nasalCode;
    public static String auricCode;
    public static String buccodentCode;
    public static String gynurinCode;
    public static String ocularCode;
    public static String parenteralCode;
    public static String rectalCode;
    public static String sprayCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_fcp);

        /* URLs definition */
        String urlRoot = getResources().getString(R.string.URLroot);
        // The name-search URL is the root followed by the list path and then the name-prefix
        // resource, joined in that order.
        gravSearchUrl = TextAndToasts.builder(urlRoot)
                .append(getResources().getString(R.string.URL_SBFCP_grav_list))
                .append(getResources().getString(R.string.URL_SBFCP_gravName_prefix)).toString();
        // Base of the price search; runSearch appends the form and price parameters to it for each
        // request.
        priceSearchUrl = TextAndToasts.builder(urlRoot)
                .append(getResources().getString(R.string.URL_SBFCP_nbr_GP)).toString();

        String default_min_price = getResources().getString(R.string.default_min_price);
        String default_max_price = getResources().getString(R.string.default_max_price);

        // Codes are loaded before onResume runs, because onResume compares the stored form code
        // against them.
        ampBuvCode = getResources().getString(R.string.code_amp_buv);
        capsuleCode = getResources().getString(R.string.code_capsule);
        comprimeCode = getResources().getString(R.string.code_comprime);
        dialyseCode = getResources().getString(R.string.code_dialyse);
        geluleCode = getResources().getString(R.string.code_gelule);
        sachetCode = getResources().getString(R.string.code_sachet);
        siropCode = getResources().getString(R.string.code_sirop);
        topiqueCode = getResources().getString(R.string.code_topique);
        nasalCode = getResources().getString(R.string.code_nasal);
        auricCode = getResources().getString(R.string.code_auric);
        buccodentCode = getResources().getString(R.string.code_buccodent);
        gynurinCode = getResources().getString(R.string.code_gynurin);
        ocularCode = getResources().getString(R.string.code_ocul);
        parenteralCode = getResources().getString(R.string.code_parenteral);
        rectalCode = getResources().getString(R.string.code_rectal);
        sprayCode = getResources().getString(R.string.code_spray);

        //----------------------------------------------------------------------------------------------------------

/* widgets declarations and ClickListener*/

        gravNameInput = findViewById(R.id.SBFCP_EnterGravName);

        forkPriceContainer = findViewById(R.id.forkPriceContainer);
        precisePriceContainer = findViewById(R.id.precisePriceContainer);
        precisePriceInput = findViewById(R.id.ET_sbFCP_enterPrecisePrice);
        minPriceInput = findViewById(R.id.ET_sbFCP_enterMinPrice);
        maxPriceInput = findViewById(R.id.ET_sbFCP_enterMaxPrice);

        ivClearGravName = findViewById(R.id.ivEnterPrintClearButton);
        suggestContainer = findViewById(R.id.rvDisplayPrintSuggestContainer);
        // see progress bar during galNames recovery
        gravSearchProgress = findViewById(R.id.sbfcp_grav_search_in_progress);
        rvSuggestions = findViewById(R.id.rvDisplayPrintSuggest);
        svFormButtons = findViewById(R.id.svChooseSCFSbuttons);
        tvTitleForm = findViewById(R.id.titleFCPform);
        tvTitlePrice = findViewById(R.id.titleFCPprice);
        tvTopTitleForm = findViewById(R.id.topTitleFCPform);
        tvTopTitlePrice = findViewById(R.id.topTitleFCPprice);

        containerTitleForm = findViewById(R.id.containerTitleForm);
        containerTitlePrice = findViewById(R.id.containerTitlePrice);
        parentContainerTitleForm = findViewById(R.id.parentContainerTitleForm);
        parentContainerTitlePrice = findViewById(R.id.parentContainerTitlePrice);

        ivChosenForm = findViewById(R.id.ivCoosenFormGal);
        ivArrowForm = findViewById(R.id.ivArrowForm);
        ivArrowPrice = findViewById(R.id.ivArrowPrice);

        ivDeleteForm = findViewById(R.id.ivDeleteForm);
        ivDeletePrice = findViewById(R.id.ivDeletePrice);
        deleteFormLeftLine = findViewById(R.id.deleteFormLaftLine);

        gridChooseForm = findViewById(R.id.gridChooseForm);
        priceOptionsContainer = findViewById(R.id.LinearChoosePriceOptions);

        bttnComprime = findViewById(R.id.bttnFormCp);
        bttnGelule = findViewById(R.id.bttnFormGel);
        bttnCapsule = findViewById(R.id.bttnFormCaps);
        bttnAmpBuv = findViewById(R.id.bttnFormAmpBuv);
        bttnDialyse = findViewById(R.id.bttnFormDialyse);
        bttnSachet = findViewById(R.id.bttnFormSachet);
        bttnSirop = findViewById(R.id.bttnFormSirop);
        bttnSpray = findViewById(R.id.bttnFormSpray);
        bttnTopique = findViewById(R.id.bttnFormTopique);
        bttnAuric = findViewById(R.id.bttnFormAuric);
        bttnNasal = findViewById(R.id.bttnFormNasal);
        bttnBuccodent = findViewById(R.id.bttnFormBuccodent);
        bttnGynurin = findViewById(R.id.bttnFormGynurin);
        bttnOphtalm = findViewById(R.id.bttnFormOphtalm);
        bttnParenteral = findViewById(R.id.bttnFormParenteral);
        bttnRectal = findViewById(R.id.bttnFormRectal);

        tvPriceFork = findViewById(R.id.tvPriceFork);
        tvPricePrecise = findViewById(R.id.tvPricePrecise);
        priceSwitch = findViewById(R.id.sbfcp_switch_price);
        ivPriceOk = findViewById(R.id.bttnPriceOk);
        bttnResult = findViewById(R.id.bttnFCPresult);

        priceSearchProgress = findViewById(R.id.sbfcp_price_gal_search_in_progress); // circularProgBar during price gal search

        // Each listener gets the activity and an int selector; what a click does is set by the
        // listener class and that int, not by the button it sits on.
        containerTitlePrice.setOnClickListener(new SectionTitleListener(thisActivity, 0));

        ivDeleteForm.setOnClickListener(new DeleteFormListener(thisActivity, 1));

        containerTitleForm.setOnClickListener(new FormChoiceListener(thisActivity, 1));

        ivDeletePrice.setOnClickListener(new DeleteListener(thisActivity, 1));

        bttnComprime.setOnClickListener(new FormSelectListener(thisActivity, 2));

        bttnGelule.setOnClickListener(new PriceChoiceListener(thisActivity, 2));

        bttnCapsule.setOnClickListener(new SectionOptionListener(thisActivity, 2));

        bttnGynurin.setOnClickListener(new SectionTitleListener(thisActivity, 1));

        bttnOphtalm.setOnClickListener(new FormSelectListener(thisActivity, 1));

        bttnParenteral.setOnClickListener(new PriceChoiceListener(thisActivity, 1));

        bttnRectal.setOnClickListener(new SectionOptionListener(thisActivity, 1));

        bttnAmpBuv.setOnClickListener(new FormChoiceListener(thisActivity, 0));

        bttnDialyse.setOnClickListener(new FormSelectListener(thisActivity, 0));

        bttnSachet.setOnClickListener(new PriceChoiceListener(thisActivity, 0));

        bttnSirop.setOnClickListener(new SectionOptionListener(thisActivity, 0));

        bttnSpray.setOnClickListener(new DeleteListener(thisActivity, 0));

        bttnTopique.setOnClickListener(new DeleteFormListener(thisActivity, 0));

        bttnAuric.setOnClickListener(new ClearListener(thisActivity, 0));

        bttnNasal.setOnClickListener(new ResultListener(thisActivity, 0));

        bttnBuccodent.setOnClickListener(new ClickActionListenerAlt(9, thisActivity));

        // The switch reports check changes to its own listener, which gets the activity.
        priceSwitch.setOnCheckedChangeListener(new PriceSwitchListener(thisActivity));

        ivPriceOk.setOnClickListener(new ResultListener(thisActivity, 1));

        ivClearGravName.setOnClickListener(new ClearListener(thisActivity, 1));

        tvPriceFork.setOnClickListener(new SectionTitleListener(thisActivity, 2));

        tvPricePrecise.setOnClickListener(new FormChoiceListener(thisActivity, 2));

        //----------------------------------------------------------------------------

        // SearchByFCP in real time

        noResultIcon = R.drawable.sbfcp_ic_no_result;
        // Drawable ids are kept in fields so that code holding the activity can pick the icon to
        // show.
        seeResultIcon = R.drawable.sbfcp_ic_see_result;
        bigResultIcon = R.drawable.sbfcp_ic_big_result;

        /* gravNames_FCP searching while writing */
        gravNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable c) {

                // Trimming makes a field holding only spaces count as empty; requireNonNull throws
                // if getText returns null.
                String gravNameText = Objects.requireNonNull(gravNameInput.getText()).toString().trim();

                // search delay loading
                if (filterState.gravName.equals("")) {
                    // The delay is reread only when the stored name is empty, that is, at the
                    // start of a new name; later keystrokes reuse the static value.
                    searchDelay = getResources().getInteger(R.integer.search_delay);
                }

                // A non-empty name schedules a search; an empty one clears the suggestion state in
                // the else branch.
                if (gravNameText.length() != 0) {

                    if (offlineDialogs.isNetworkAvailable(thisActivity)) {

                        // Debounce: with keys typed at 0, 100 and 200 ms, each keystroke cancels
                        // the post waiting from the one before, so only the post made at 200 ms
                        // runs, at 200 ms plus searchDelay.
                        handler.removeCallbacks(searchRunnable);
                        /* search in real time */
                        handler.postDelayed(searchRunnable, searchDelay);

                    } else {
                        // message if no Internet
                        offlineDialogs.showOfflineDialog(thisActivity);
                    }

                } else {

                    // Both fields are set to the empty text so the next non-empty keystroke
                    // reloads searchDelay. runSearch also gets here when it clears the field,
                    // which hides the suggestions and brings back the form buttons.
                    filterState.gravText = gravNameText;
                    filterState.gravName = gravNameText;

                    suggestContainer.setVisibility(View.GONE);
                    gravSearchProgress.setVisibility(View.GONE);
                    rvSuggestions.setVisibility(View.GONE);
                    svFormButtons.setVisibility(View.VISIBLE);
                    ivClearGravName.setVisibility(View.GONE);
                }
            }
        });

        // Keeps the soft keyboard closed when the screen opens, although the name field may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);

        // Monitor the scroll while showing suggestions recycler view
        rvSuggestions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll of the suggestion list, up or down, closes the keyboard; a
                // purely horizontal scroll leaves it open.
                if (dy != 0) {
                    hideKeyboard();
                }
            }
        });

        // Monitor the scroll of the form buttons scroll view
        svFormButtons.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(thisActivity));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu is inflated first; the MenuBuilder tweaks below need its items.
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // show the menu icons and hide the entry leading to this screen
        if (menu instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            // Icons on overflow items are turned on only when the menu is a MenuBuilder; any other
            // menu type keeps its defaults.
            menuBuilder.setOptionalIconsVisible(true);
            // The entry for this screen is hidden, though onOptionsItemSelected still has a case
            // for it.
            menuBuilder.findItem(R.id.menuBttnGoIdentif).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // reset
        searchResult.maxPrice = "";
        searchResult.minPrice = "";
        searchResult.exactPrice = "";
        searchResult.formTitle = "";

        // restore the form previously chosen
        if (filterState.formCode.equals(comprimeCode)) {
            selectComprime();
        } else if (filterState.formCode.equals(geluleCode)) {
            selectGelule();
        } else if (filterState.formCode.equals(capsuleCode)) {
            selectCapsule();
        } else if (filterState.formCode.equals(ampBuvCode)) {
            selectAmpBuv();
        } else if (filterState.formCode.equals(dialyseCode)) {
            selectDialyse();
        } else if (filterState.formCode.equals(sachetCode)) {
            selectSachet();
        } else if (filterState.formCode.equals(siropCode)) {
            selectSirop();
        } else if (filterState.formCode.equals(sprayCode)) {
            selectSpray();
        } else if (filterState.formCode.equals(topiqueCode)) {
            selectTopique();
        } else if (filterState.formCode.equals(auricCode)) {
            selectAuric();
        } else if (filterState.formCode.equals(nasalCode)) {
            selectNasal();
        } else if (filterState.formCode.equals(buccodentCode)) {
            selectBuccodent();
        } else if (filterState.formCode.equals(gynurinCode)) {
            selectGynurin();
        } else if (filterState.formCode.equals(ocularCode)) {
            selectOcular();
        } else if (filterState.formCode.equals(parenteralCode)) {
            selectParenteral();
        } else if (filterState.formCode.equals(rectalCode)) {
            selectRectal();
        }

        // restore the prices previously typed
        String minPrice = filterState.minPrice;
        String maxPrice = filterState.maxPrice;
        String exactPrice = filterState.exactPrice;
        // With no stored price at all the method returns here and skips applyPriceInput. The exact
        // price is restored only when both min and max are empty.
        if (minPrice.equals("") && maxPrice.equals("")) {
            if (exactPrice.equals("")) {
                return;
            }
            precisePriceInput.setText(exactPrice);
        } else {
            // Only non-empty bounds are written back, so a field cleared earlier stays empty.
            if (!minPrice.equals("")) {
                minPriceInput.setText(minPrice);
            }
            if (!maxPrice.equals("")) {
                maxPriceInput.setText(maxPrice);
            }
        }
        // Derives filterState again from the fields just refilled, updates the price title and
        // runs another search.
        applyPriceInput();
    }

    /* Hiding keyboard */

    public final void hideKeyboard() {
        // Nothing happens when no view has focus, because the hide call needs that view's window
        // token.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /* to clear prices */

    public final void clearPriceSelection() {
        // Resets the shared flag before any price state is cleared.
        listenerState = 0;
        // reset
        searchResult.minPrice = "";
        searchResult.maxPrice = "";
        searchResult.exactPrice = "";
        // reset
        filterState.minPrice = "";
        filterState.maxPrice = "";
        filterState.exactPrice = "";
        // reset
        minPriceInput.setText("");
        maxPriceInput.setText("");
        precisePriceInput.setText("");
        // reset and initializing images
        ivDeletePrice.setImageResource(0);

        tvTopTitlePrice.setVisibility(View.GONE);

        // The title returns to its default text and style, undoing the highlight set in
        // applyPriceInput.
        tvTitlePrice.setText(R.string.titlePrice);
        parentContainerTitlePrice.setBackgroundResource(R.drawable.sbfcp_bg_title_style);

        // The chevron comes back, rotated 180 if the price options panel is on screen and 0 if it
        // is closed, so it matches the panel.
        ivArrowPrice.setImageResource(R.drawable.ic_arrow_down);
        if (priceOptionsContainer.isShown()) {
            rotate180(ivArrowPrice);
        } else {
            rotate0(ivArrowPrice);
        }

        // After the reset a search still runs when a form is chosen; with no form ("%") runSearch
        // sends nothing.
        runSearch();
    }

    /* to run the search */

    public final void runSearch() {
        // reset
        gravNameInput.setText("");
        // hiding the button ResultBtnFCP (in activity_search_by_fcp)
        bttnResult.setVisibility(View.GONE);
        // Clearing the name field above fires the name watcher's empty branch; the count is reset
        // to "0" before any response comes back.
        filterState.resultCount = "0";
        // search if some parameters present in the filter state
        if (!filterState.minPrice.equals("")
                || !filterState.maxPrice.equals("")
                || !filterState.exactPrice.equals("")
                || !filterState.formCode.equals("%")) {
            // Reached only when at least one filter is set: a price, or a form code other than
            // "%". With none, nothing is requested and the progress indicator stays hidden.
            if (offlineDialogs.isNetworkAvailable(thisActivity)) {
                priceSearchProgress.setVisibility(View.VISIBLE); // circularProgBar during price gal search
                // we reuse prices strings that have been saved in the filter state
                String tempMinPrice = filterState.minPrice;
                String tempMaxPrice = filterState.maxPrice;
                // The exact price wins. With exact "300" both bounds become "300". Otherwise an
                // empty bound takes its default, so min "" and max "500" give the default minimum
                // and "500".
                if (filterState.exactPrice.equals("")) {
                    // we initialize them with default values
                    if (tempMinPrice.equals("")) {
                        tempMinPrice = getResources().getString(R.string.default_min_price);
                    }
                    if (tempMaxPrice.equals("")) {
                        tempMaxPrice = getResources().getString(R.string.default_max_price);
                    }
                } else {
                    // we initialize the min and the max string with the exactPrice one
                    tempMaxPrice = filterState.exactPrice;
                    // Both bounds equal the exact price, so the server query is a one-value range.
                    tempMinPrice = tempMaxPrice;
                }

                // Example layout: priceSearchUrl, gal prefix, formCode, pmin prefix, min, pmax
                // prefix, max; the values are joined exactly as typed.
                final String priceSearchUrlFilter = priceSearchUrl
                        + getResources().getString(R.string.URL_SBFCP_gal_prefix)
                        + filterState.formCode
                        + getResources().getString(R.string.URL_SBFCP_pmin_prefix)
                        + tempMinPrice
                        + getResources().getString(R.string.URL_SBFCP_pmax_prefix)
                        + tempMaxPrice;

                // Request a string response from the provided URL.

                PriceSearchRequest stringRequest = new PriceSearchRequest(
                        priceSearchUrlFilter,
                        new DrugListAdapter(6, this),
                        new SelnoNiaResponseHandler(this, 3)
                );

                // The request goes onto the shared queue and completes later; the adapter and
                // response-handler objects passed above receive the result.
                RequestQueueHolder.getInstance().addToRequestQueue(stringRequest);
            } else {
                offlineDialogs.showOfflineDialog(thisActivity);
            }
        }
    }

    /* To rotate the chevron down (0°) */

    public static void rotate0(View v) {
        // Rotation is absolute, so repeated calls leave the view at 0 degrees; the animation lasts
        // 100 ms and a null view is ignored.
        if (v != null) {
            v.animate().rotation(0).setDuration(100).start();
        }
    }

    /* To rotate the chevron up (180°) */

    public static void rotate180(View v) {
        // Same as rotate0 but to 180 degrees, which points the chevron the other way.
        if (v != null) {
            v.animate().rotation(180).setDuration(100).start();
        }
    }

    /* To apply the price typed by user for its search */

    public final void applyPriceInput() {

        // Applying a price always closes the options panel.
        priceOptionsContainer.setVisibility(View.GONE);
        // reset
        filterState.minPrice = "";
        searchResult.minPrice = "";
        // reset
        filterState.maxPrice = "";
        searchResult.maxPrice = "";
        // reset
        filterState.exactPrice = "";
        searchResult.exactPrice = "";
        // récup price ET content
        String minPrice = Objects.requireNonNull(minPriceInput.getText()).toString().trim();
        String maxPrice = Objects.requireNonNull(maxPriceInput.getText()).toString().trim();
        String exactPrice = Objects.requireNonNull(precisePriceInput.getText()).toString().trim();

        // No price typed: close the chevron and drop the highlight; the all-empty case is finished
        // by clearPriceSelection further down.
        if (minPrice.equals("")
                && maxPrice.equals("")
                && exactPrice.equals("")) {
            rotate0(ivArrowPrice); // to close the chevron
            // remove highlight background
            parentContainerTitlePrice.setBackgroundResource(R.drawable.sbfcp_bg_title_style);
        } else {
            // highlight background
            parentContainerTitlePrice.setBackgroundResource(R.drawable.sbfcp_bg_title_style_highlighted);
            // At least one price is typed: the section is highlighted, the small top title is
            // shown and the trash icon replaces the chevron.
            tvTopTitlePrice.setText(R.string.titlePrice);
            tvTopTitlePrice.setVisibility(View.VISIBLE);
            ivDeletePrice.setImageResource(R.drawable.ic_fcp_trash);
            // reset
            ivArrowPrice.setImageResource(0);
            // the precise Price has priority over the others
            if (!exactPrice.equals("")) {
                // An exact price is stored alone; min and max are left empty in both state objects
                // even if typed.
                filterState.exactPrice = exactPrice;
                searchResult.exactPrice = exactPrice;
            } else {
                // swapping the min and max values if they are inverted
                if (!minPrice.equals("") && !maxPrice.equals("")) {
                    // Both fields must hold whole-number text, since Integer.parseInt throws
                    // otherwise. Inverted bounds are swapped, so min "800" and max "200" store min
                    // "200" and max "800".
                    int tempMinValue = Integer.parseInt(minPrice);
                    int tempMaxValue = Integer.parseInt(maxPrice);
                    String somePriceMin = String.valueOf(Math.min(tempMinValue, tempMaxValue));
                    String somePriceMax = String.valueOf(Math.max(tempMinValue, tempMaxValue));

                    filterState.minPrice = somePriceMin;
                    searchResult.minPrice = somePriceMin;
                    filterState.maxPrice = somePriceMax;
                    searchResult.maxPrice = somePriceMax;
                } else {
                    // With only one bound typed it is stored as is and the other stays empty;
                    // runSearch later fills the empty one with its default.
                    if (!minPrice.equals("")) {
                        filterState.minPrice = minPrice;
                        searchResult.minPrice = minPrice;
                    }
                    if (!maxPrice.equals("")) {
                        filterState.maxPrice = maxPrice;
                        searchResult.maxPrice = maxPrice;
                    }
                }
            }
        }

        // filling the price button according to priceInput status

        if (!exactPrice.equals("")) {
            // Title for an exact price, for example priceEqual + " 300 " + priceCurrency.
            String resultPriceFCP = getResources().getString(R.string.priceEqual)
                    + " "
                    + exactPrice
                    + " "
                    + getResources().getString(R.string.priceCurrency);
            tvTitlePrice.setText(resultPriceFCP);
        }

        // The title blocks run one after another, so a later matching block replaces text set by
        // an earlier one. The bounds are sorted again here for display, so min "900" and max "150"
        // show between 150 and 900.
        if (!minPrice.equals("")
                && !maxPrice.equals("")
                && !minPrice.equals(maxPrice)) {

            int tempMinValue = Integer.parseInt(minPrice);
            int tempMaxValue = Integer.parseInt(maxPrice);
            String somePriceMin = String.valueOf(Math.min(tempMinValue, tempMaxValue));
            String somePriceMax = String.valueOf(Math.max(tempMinValue, tempMaxValue));
            String resultPriceFCP =
                    getResources().getString(R.string.priceBetween)
                            + " "
                            + somePriceMin
                            + " "
                            + getResources().getString(R.string.priceAnd)
                            + " "
                            + somePriceMax
                            + " "
                            + getResources().getString(R.string.priceCurrency);

            tvTitlePrice.setText(resultPriceFCP);
        }

        // Equal bounds are shown as an equality, although both min and max are stored in
        // filterState.
        if (!minPrice.equals("")
                && !maxPrice.equals("")
                && minPrice.equals(maxPrice)) {
            String resultPriceFCP = getResources().getString(R.string.priceEqual)
                    + " "
                    + minPrice
                    + " "
                    + getResources().getString(R.string.priceCurrency);

            tvTitlePrice.setText(resultPriceFCP);
        }

        // Only a minimum is shown as a lower limit.
        if (!minPrice.equals("") && maxPrice.equals("")) {
            String resultPriceFCP = getResources().getString(R.string.priceGreater)
                    + " "
                    + minPrice
                    + " "
                    + getResources().getString(R.string.priceCurrency);

            tvTitlePrice.setText(resultPriceFCP);
        }
        // Only a maximum is shown as an upper limit.
        if (!maxPrice.equals("") && minPrice.equals("")) {
            String resultPriceFCP = getResources().getString(R.string.priceLess)
                    + " "
                    + maxPrice
                    + " "
                    + getResources().getString(R.string.priceCurrency);

            tvTitlePrice.setText(resultPriceFCP);
        }
        // With every field empty the price selection is reset; clearPriceSelection runs its own
        // search before the one below.
        if (maxPrice.equals("") && minPrice.equals("") && exactPrice.equals("")) {
            clearPriceSelection();
        }

        // The search runs even when nothing changed, using whatever filterState now holds.
        runSearch();

        // move the focus to the min price edit text
        minPriceInput.requestFocus();

        // hide keyboard
        hideKeyboard();
    }

    /* To go to SearchByFCPResult window */

    public void clickGoToShowResult(View view) {
        new SearchByFCPResult();
        // The name filter is cleared and searchMode set to 1 on the shared searchResult before the
        // result activity starts.
        filterState.gravName = "";
        searchResult.gravityName = "";
        searchResult.searchMode = 1;
        final SearchByFCP SBFCPinst4Intent = thisActivity;
        final Intent intent = new Intent(SBFCPinst4Intent, SearchByFCPResult.class);
        SBFCPinst4Intent.startActivity(intent);
    }

    /* Choose the galenic form */

    public final void selectComprime() {
        // Each select method follows the same steps: store the code, store the long name as the
        // result title, show icon and label, close the form grid, then search.
        filterState.formCode = comprimeCode;
        searchResult.formTitle = getResources().getString(R.string.name_comprime_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_comprime);
        tvTitleForm.setText(R.string.name_comprime_long);

        // showFormChosen and showFormSelected have identical bodies here; the two methods do the
        // same thing.
        showFormChosen();
        runSearch();
    }

    public final void selectCapsule() {
        filterState.formCode = capsuleCode;
        searchResult.formTitle = getResources().getString(R.string.name_capsule_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_capsule);
        tvTitleForm.setText(R.string.name_capsule_long);

        showFormChosen();
        runSearch();
    }

    public final void selectGelule() {
        filterState.formCode = geluleCode;
        searchResult.formTitle = getResources().getString(R.string.name_gelule_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_gelule);
        tvTitleForm.setText(R.string.name_gelule_long);

        showFormChosen();
        runSearch();
    }

    public final void selectAmpBuv() {
        filterState.formCode = ampBuvCode;
        searchResult.formTitle = getResources().getString(R.string.name_amp_buv_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_ampbuv);
        tvTitleForm.setText(R.string.name_amp_buv_long);

        // Closing the grid here comes before runSearch, so the request is made with the panel
        // already collapsed.
        showFormSelected();
        runSearch();
    }

    public final void selectDialyse() {
        filterState.formCode = dialyseCode;
        searchResult.formTitle = getResources().getString(R.string.name_dialyse_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_dialyse);
        tvTitleForm.setText(R.string.name_dialyse_long);
        showFormSelected();

        runSearch();
    }

    public final void selectSachet() {
        filterState.formCode = sachetCode;
        searchResult.formTitle = getResources().getString(R.string.name_sachet_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_sachet);
        tvTitleForm.setText(R.string.name_sachet_long);

        showFormSelected();
        runSearch();
    }

    public final void selectSirop() {
        filterState.formCode = siropCode;
        searchResult.formTitle = getResources().getString(R.string.name_sirop_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_sirop);
        tvTitleForm.setText(R.string.name_sirop_long);

        showFormSelected();
        runSearch();
    }

    public final void selectSpray() {
        filterState.formCode = sprayCode;
        searchResult.formTitle = getResources().getString(R.string.name_spray_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_spray);
        tvTitleForm.setText(R.string.name_spray_long);

        showFormSelected();
        runSearch();
    }

    public final void selectTopique() {
        filterState.formCode = topiqueCode;
        searchResult.formTitle = getResources().getString(R.string.name_topique_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_topique);
        tvTitleForm.setText(R.string.name_topique_long);

        showFormSelected();
        runSearch();
    }

    public final void selectAuric() {
        filterState.formCode = auricCode;
        searchResult.formTitle = getResources().getString(R.string.name_auric_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_auric);
        tvTitleForm.setText(R.string.name_auric_long);

        showFormSelected();
        runSearch();
    }

    public final void selectNasal() {
        filterState.formCode = nasalCode;
        searchResult.formTitle = getResources().getString(R.string.name_nasal_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_nasal);
        tvTitleForm.setText(R.string.name_nasal_long);

        showFormSelected();
        runSearch();
    }

    public final void selectBuccodent() {
        filterState.formCode = buccodentCode;
        searchResult.formTitle = getResources().getString(R.string.name_buccodent_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_buccodent);
        tvTitleForm.setText(R.string.name_buccodent_long);

        showFormSelected();
        runSearch();
    }

    public final void selectGynurin() {
        filterState.formCode = gynurinCode;
        searchResult.formTitle = getResources().getString(R.string.name_gynurin_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_gynurin);
        tvTitleForm.setText(R.string.name_gynurin_long);

        showFormSelected();
        runSearch();
    }

    public final void selectOcular() {
        filterState.formCode = ocularCode;
        searchResult.formTitle = getResources().getString(R.string.name_ocul_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_oculaire);
        tvTitleForm.setText(R.string.name_ocul_long);

        showFormSelected();
        runSearch();
    }

    public final void selectParenteral() {
        filterState.formCode = parenteralCode;
        searchResult.formTitle = getResources().getString(R.string.name_parenteral_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_parenteral);
        tvTitleForm.setText(R.string.name_parenteral_long);

        showFormSelected();
        runSearch();
    }

    public final void selectRectal() {
        filterState.formCode = rectalCode;
        searchResult.formTitle = getResources().getString(R.string.name_rectal_long);
// replace the icon in the current activity
        ivChosenForm.setImageResource(R.drawable.ic_fcp_gal_rectal);
        tvTitleForm.setText(R.string.name_rectal_long);

        showFormSelected();
        runSearch();
    }

    /* switching to form selected */

    public final void showFormSelected() {
        // highlight background
        parentContainerTitleForm.setBackgroundResource(R.drawable.sbfcp_bg_title_style_highlighted);
        //image
        ivDeleteForm.setImageResource(R.drawable.ic_fcp_trash);
        // Resource 0 removes the arrow so the trash icon takes its place; the divider to its left
        // is shown with it.
        ivArrowForm.setImageResource(0);
        deleteFormLeftLine.setVisibility(View.VISIBLE);
        // form title
        tvTopTitleForm.setText(R.string.titleForm);
        tvTopTitleForm.setVisibility(View.VISIBLE);

        // The grid of form buttons closes once a form is picked.
        gridChooseForm.setVisibility(View.GONE);
    }

    /* switching to form chosen */

    public final void showFormChosen() {
        // highlight background
        parentContainerTitleForm.setBackgroundResource(R.drawable.sbfcp_bg_title_style_highlighted);
        //image
        ivDeleteForm.setImageResource(R.drawable.ic_fcp_trash);
        ivArrowForm.setImageResource(0);
        deleteFormLeftLine.setVisibility(View.VISIBLE);
        // form title
        tvTopTitleForm.setText(R.string.titleForm);
        tvTopTitleForm.setVisibility(View.VISIBLE);

        gridChooseForm.setVisibility(View.GONE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id opens its screen through an explicit intent, Contact goes through the
        // helper, and ids not listed fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.menuCimBttnGoCIM:
                startActivity(new Intent(this, CimChapter.class));
                return true;
            case R.id.menuBttnContact:
                ContactHelper.openContact(thisActivity);
                return true;
            case R.id.menuBttnGoAbout:
                startActivity(new Intent(this, AboutAsafar.class));
                return true;
            case R.id.menuBttnGoAntiDoping:
                startActivity(new Intent(this, DopingGuide.class));
                return true;
            case R.id.menuBttnGoGPD:
                startActivity(new Intent(this, GPD.class));
                return true;
            case R.id.menuBttnGoHome:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.menuBttnGoIdentif:
                // This case opens another SearchByFCP on top of the current one; its item is
                // hidden in this screen's menu.
                startActivity(new Intent(this, SearchByFCP.class));
                return true;
            case R.id.menuBttnGoInteracSubst:
                startActivity(new Intent(this, Interaction_subst.class));
                return true;
            case R.id.menuBttnGoMYA:
                startActivity(new Intent(this, MYA.class));
                return true;
            case R.id.menuBttnGoSBatc:
                startActivity(new Intent(this, SearchByATC1.class));
                return true;
            case R.id.menuBttnGoSBctp:
                startActivity(new Intent(this, SearchByCTP1.class));
                return true;
            case R.id.menuBttnGoSBdci:
                startActivity(new Intent(this, SearchByDCI.class));
                return true;
            case R.id.menuBttnGoSBlabo:
                startActivity(new Intent(this, SearchByLabo.class));
                return true;
            case R.id.menuBttnGoSBname:
                startActivity(new Intent(this, SBName.class));
                return true;
            default:
                // Returning the superclass result lets other handlers, such as up navigation, deal
                // with the item.
                return super.onOptionsItemSelected(item);
        }
    }
}
