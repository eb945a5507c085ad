/*
 * Shows one drug monograph fetched from the server. Launchers fill the public statics, and
 * onCreate then reads them to fill the title, build the document URL and queue a Volley request.
 * Whether rxSecondaryCode is "0" picks the success and error handlers, and each of them receives
 * this activity. loadHtmlContent is the step that puts a document into the WebView. The menu's
 * views are public fields, so the listener classes built with this activity can reach them; the
 * Runnable fields at the bottom show or hide its rows one at a time, and hideMenu slides the whole
 * menu shut.
 */
package com.quatazo.asafargp.brariDor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quatazo.asafargp.R;

import app.braridor.handlers.BrariDorAnimClickListener;
import app.braridor.handlers.BrariDorClickHandler;
import app.braridor.handlers.BrariDorLongClickListener;
import app.braridor.handlers.BrariDorSaveClickListener;
import app.braridor.handlers.BrariDorScrollClickListener;
import app.braridor.handlers.BrariDorScrollCueClickListener;
import app.braridor.handlers.BrariDorScrollEndClickListener;
import app.braridor.handlers.BrariDorScrollLastClickListener;
import app.braridor.handlers.BrariDorScrollListener;
import app.braridor.handlers.BrariDorWebClientTertiary;
import app.braridor.handlers.JsAnchorClickListener;
import app.braridor.handlers.JsScrollClickListener;
import app.braridor.handlers.ResponseHandler;
import app.braridor.handlers.SearchTaskRunnable;
import app.braridor.handlers.ToggleAnimationClickListener;
import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.handlers.ScreenCallbacks;
import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;
import app.selnonia.CallbackDispatcher;
import app.selnonia.SelnoNiaResponseHandler;
import network.RequestQueueHolder;

/**
 * Online view of one drug document (the monograph), fetched from the server and shown in a
 * WebView with the same slide-in section menu as BrariDorOffline. Its save button stores the
 * document in RCP_DOWNLOAD, where BrariDorOffline reads it. Callers set the public statics below
 * before starting the activity.
 */
public class BrariDor extends AppCompatActivity {
    /**
     * Set by the launchers (drug sheet and equivalent sheet). rxAvailabilityCode and
     * rxSecondaryCode are the sheet's "rxfr" and "rxor" codes; they are stored as the RXID and ORI
     * columns of RCP_DOWNLOAD, and rxSecondaryCode "0" marks the limited document.
     */
    public static String rxDrugId, rxAvailabilityCode = "", rxSecondaryCode = "", drugName = "", drugComposition = "", drugDose = "", drugForm = "", presentationText = "";
    /**
     * The referrer of the sheet that opened this screen. Static, so the launchers' writes reach
     * the started activity.
     */
    public static String referralSource = "";
    /**
     * Never set to true by the app, so the confirmation dialogs open the screen offline as well.
     */
    public static boolean shouldReloadContent = false;
    /**
     * The fetched document ("mHtml", "mDate", "showDwnldBttn"), written by the response handlers.
     */
    public static String latestHtmlContent, latestHtmlDate, showDownloadButton = "";
    /**
     * Filled from PrefsHelper.readViewCount on every onCreate and kept as text, not as a parsed
     * number.
     */
    public static String savedRxCountText = "0";
    /**
     * Read from the enable_pro_version preferences, with "0" as the default. In onCreate, only "1"
     * selects the pro URL, so a missing entry gives the gp URL. Because the field is static, the
     * last onCreate's value is what every instance sees.
     */
    public static String proVersionFlag = "0";

    /**
     * Both fields refer to this same object, under the names the activity and Context are used by.
     */
    public final BrariDor activity = this;
    public final Context context = this;
    /**
     * Used in onCreate to read savedRxCountText.
     */
    public final PrefsHelper settingsReader = new PrefsHelper();
    public final HttpErrorDialogs errorDialogs = new HttpErrorDialogs();
    /**
     * Created on the main thread with the activity, so runnables posted here may touch views.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Created in onCreate before updateStorageStatus first runs. That method depends on it, so it
     * must not be called before onCreate.
     */
    public DrugDatabase storageHelper;
    /**
     * The limit that updateStorageStatus shows after the slash, taken from the max_saved_RX
     * integer resource.
     */
    public int maxSavedRx;

    /**
     * These view fields stay null until findViewById fills them in onCreate. They are public so
     * that the handler objects built with this activity can reach them.
     */
    public LinearLayout webContainer, titleLayout, menuBackground;
    public WebView monographWebView;
    public NestedScrollView menuTitlesScroll;
    public FrameLayout menuHamburgerContainer;
    public ImageView hamburgerTop, hamburgerMiddleA, hamburgerMiddleB, hamburgerBottom, menuArrow4, menuArrow5, menuArrow6;
    public LinearLayout menuItem4Row1Divider, menuItem4Row2Divider, menuItem4Row3Divider, menuItem4Row4Divider, menuItem4Row5Divider, menuItem4Row6Divider, menuItem4Row7Divider, menuItem4Row8Divider, menuItem4Row9Divider, menuItem5Row1Divider, menuItem5Row2Divider, menuItem5Row3Divider, menuItem6Row1Divider, menuItem6Row2Divider, menuItem6Row3Divider, menuItem6Row4Divider, menuItem6Row5Divider, menuItem6Row6Divider;
    public TextView menuItem4Row1, menuItem4Row2, menuItem4Row3, menuItem4Row4, menuItem4Row5, menuItem4Row6, menuItem4Row7, menuItem4Row8, menuItem4Row9, menuItem5Row1, menuItem5Row2, menuItem5Row3, menuItem6Row1, menuItem6Row2, menuItem6Row3, menuItem6Row4, menuItem6Row5, menuItem6Row6;
    public FloatingActionButton saveFab;
    public TextView storageStatusText, saveUpdateText;
    public View saveProgress;
    /**
     * Loaded in onCreate; nothing in this class starts them.
     */
    public Animation fabOpenAnimation, fabCloseAnimation;
    /**
     * The open state of sections 4, 5 and 6 of the menu; all start closed.
     */
    public boolean menuOpen = false, firstLoad = false, hasNoSection4 = false, proRequired = false;

    /**
     * Run 50 ms after the page has finished loading: styles and reveals the save button.
     */
    public final Runnable pageFinishedRunnable = new SearchTaskRunnable(this, 0);

    /**
     * Touches saveProgress, so it must run on the main thread, which uiHandler posts to, and only
     * after onCreate has assigned saveProgress.
     */
    public final Runnable showSaveProgressRunnable = new Runnable() {
        public final void run() {
            saveProgress.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Uses GONE rather than INVISIBLE, so the progress view also gives up its layout space.
     */
    public final Runnable hideSaveProgressRunnable = new Runnable() {
        public final void run() {
            saveProgress.setVisibility(View.GONE);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first so AppCompat can set itself up. setContentView then creates
        // every view the findViewById calls below look up, so both must stay ahead of those calls.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_rx);
        // The resource, database and preferences are read again on every onCreate, so a recreated
        // activity picks up current values.
        maxSavedRx = getResources().getInteger(R.integer.max_saved_RX);
        storageHelper = new DrugDatabase(activity);
        savedRxCountText = settingsReader.readViewCount(activity);
        proVersionFlag = getSharedPreferences("enable_pro_version", Context.MODE_PRIVATE).getString("mEnableProVersion", "0");
        fabOpenAnimation = AnimationUtils.loadAnimation(activity, R.anim.drug_rx_fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(activity, R.anim.drug_rx_fab_close);

        // Each lookup returns null if the id is missing from activity_drug_rx, and the failure
        // then surfaces only where the field is first used.
        webContainer = findViewById(R.id.ll_monog_wv_container);
        monographWebView = findViewById(R.id.wv_monog_wv);
        menuHamburgerContainer = findViewById(R.id.menuHambBttnContainerMonog);
        hamburgerTop = findViewById(R.id.bttnMenuHambTopMonog);
        hamburgerMiddleA = findViewById(R.id.bttnMenuHambMiddleAMonog);
        hamburgerMiddleB = findViewById(R.id.bttnMenuHambMiddleBMonog);
        hamburgerBottom = findViewById(R.id.bttnMenuHambBottomMonog);
        titleLayout = findViewById(R.id.DrugRX_title);
        // The title views, top-level menu items and section containers are locals because only
        // onCreate configures them.
        TextView drugNameView = findViewById(R.id.tVRXDrugName);
        TextView formView = findViewById(R.id.tVRXform);
        TextView compositionView = findViewById(R.id.tVRXCompo);
        TextView doseView = findViewById(R.id.tVRXDose);
        saveFab = findViewById(R.id.fabRXsave);
        storageStatusText = findViewById(R.id.fabRXstorageStatus);
        saveUpdateText = findViewById(R.id.fabRXupdate);
        saveProgress = findViewById(R.id.fabRXsaveProgress);
        menuBackground = findViewById(R.id.monog_menu_bg);
        menuTitlesScroll = findViewById(R.id.monog_menu_titles);
        TextView menuItem1 = findViewById(R.id.monog_1);
        TextView menuItem2 = findViewById(R.id.monog_2);
        TextView menuItem3 = findViewById(R.id.monog_3);
        TextView menuItem4 = findViewById(R.id.monog_4);
        TextView menuItem5 = findViewById(R.id.monog_5);
        TextView menuItem6 = findViewById(R.id.monog_6);
        TextView menuItem7 = findViewById(R.id.monog_7);
        TextView menuItem8 = findViewById(R.id.monog_8);
        TextView menuItem9 = findViewById(R.id.monog_9);
        LinearLayout menuItem1Container = findViewById(R.id.monog_1_container);
        LinearLayout menuItem2Container = findViewById(R.id.monog_2_container);
        LinearLayout menuItem3Container = findViewById(R.id.monog_3_container);
        LinearLayout menuItem6Container = findViewById(R.id.monog_6_container);
        menuArrow4 = findViewById(R.id.monog_4_arrow);
        menuArrow5 = findViewById(R.id.monog_5_arrow);
        menuArrow6 = findViewById(R.id.monog_6_arrow);
        menuItem4Row1Divider = findViewById(R.id.monog_4_01_divider);
        menuItem4Row1 = findViewById(R.id.monog_4_01);
        menuItem4Row2Divider = findViewById(R.id.monog_4_02_divider);
        menuItem4Row2 = findViewById(R.id.monog_4_02);
        menuItem4Row3Divider = findViewById(R.id.monog_4_03_divider);
        menuItem4Row3 = findViewById(R.id.monog_4_03);
        menuItem4Row4Divider = findViewById(R.id.monog_4_04_divider);
        menuItem4Row4 = findViewById(R.id.monog_4_04);
        menuItem4Row5Divider = findViewById(R.id.monog_4_05_divider);
        menuItem4Row5 = findViewById(R.id.monog_4_05);
        menuItem4Row6Divider = findViewById(R.id.monog_4_06_divider);
        menuItem4Row6 = findViewById(R.id.monog_4_06);
        menuItem4Row7Divider = findViewById(R.id.monog_4_07_divider);
        menuItem4Row7 = findViewById(R.id.monog_4_07);
        menuItem4Row8Divider = findViewById(R.id.monog_4_08_divider);
        menuItem4Row8 = findViewById(R.id.monog_4_08);
        menuItem4Row9Divider = findViewById(R.id.monog_4_09_divider);
        menuItem4Row9 = findViewById(R.id.monog_4_09);
        menuItem5Row1Divider = findViewById(R.id.monog_5_01_divider);
        menuItem5Row1 = findViewById(R.id.monog_5_01);
        menuItem5Row2Divider = findViewById(R.id.monog_5_02_divider);
        menuItem5Row2 = findViewById(R.id.monog_5_02);
        menuItem5Row3Divider = findViewById(R.id.monog_5_03_divider);
        menuItem5Row3 = findViewById(R.id.monog_5_03);
        menuItem6Row1Divider = findViewById(R.id.monog_6_01_divider);
        menuItem6Row1 = findViewById(R.id.monog_6_01);
        menuItem6Row2Divider = findViewById(R.id.monog_6_02_divider);
        menuItem6Row2 = findViewById(R.id.monog_6_02);
        menuItem6Row3Divider = findViewById(R.id.monog_6_03_divider);
        menuItem6Row3 = findViewById(R.id.monog_6_03);
        menuItem6Row4Divider = findViewById(R.id.monog_6_04_divider);
        menuItem6Row4 = findViewById(R.id.monog_6_04);
        menuItem6Row5Divider = findViewById(R.id.monog_6_05_divider);
        menuItem6Row5 = findViewById(R.id.monog_6_05);
        menuItem6Row6Divider = findViewById(R.id.monog_6_06_divider);
        menuItem6Row6 = findViewById(R.id.monog_6_06);

        // The title comes straight from the statics; their "" defaults give empty lines when a
        // launcher leaves one unset.
        drugNameView.setText(drugName);
        formView.setText(drugForm);
        compositionView.setText(drugComposition);
        doseView.setText(drugDose);

        // As in BrariDorOffline: the limited document ("0") has no sections 1, 2, 3 and 6 and
        // shows the rows of section 5; the full one hides those rows.
        boolean limited = "0".equals(rxSecondaryCode);
        // The test above puts the literal first, so a null rxSecondaryCode counts as the full
        // document instead of throwing. The limited case also sets hasNoSection4.
        if (limited) {
            hasNoSection4 = true;
            menuItem1Container.setVisibility(View.GONE);
            menuItem2Container.setVisibility(View.GONE);
            menuItem3Container.setVisibility(View.GONE);
            menuItem6Container.setVisibility(View.GONE);
        } else {
            // In the full document, only the rows and dividers of section 5 are hidden; the
            // section 5 header itself stays.
            menuItem5Row1.setVisibility(View.GONE);
            menuItem5Row1Divider.setVisibility(View.GONE);
            menuItem5Row2.setVisibility(View.GONE);
            menuItem5Row2Divider.setVisibility(View.GONE);
            menuItem5Row3.setVisibility(View.GONE);
            menuItem5Row3Divider.setVisibility(View.GONE);
        }
        // Needs storageHelper and storageStatusText, which are both assigned above.
        updateStorageStatus();

        // Same document URL as the My docs refresh: pro or gp, full or limited, then the drug id.
        String versionTag = proVersionFlag.equals("1") ? "pro" : "gp";
        String documentPart = getString(limited ? R.string.URL_monog_limited_p2 : R.string.URL_monog_p2);
        String url = getString(R.string.URLroot) + getString(R.string.URL_monog_p1) + versionTag + documentPart + rxDrugId;
        // Installed before anything is loaded, so every later load in this WebView goes through
        // this client.
        monographWebView.setWebViewClient(new BrariDorWebClientTertiary(this));
        // When offline, no request is queued and only the dialog is shown, so nothing on this path
        // fills the WebView.
        if (OfflineDialogs.isNetworkAvailable(activity)) {
            JsonObjectRequest request;
            // The two document kinds use different success and error classes; the numbers passed
            // select a branch inside each one.
            if (limited) {
                request = new JsonObjectRequest(url, new CallbackDispatcher(1, this), new ScreenCallbacks(this, 1));
            } else {
                // Volley's three-argument JsonObjectRequest sends a GET with no body and delivers
                // both callbacks on the main thread.
                request = new JsonObjectRequest(url, new SelnoNiaResponseHandler(this, 1), new ResponseHandler(this, 0));
            }
            // Added to the shared queue kept by RequestQueueHolder.getInstance.
            RequestQueueHolder.getInstance().add(request);
        } else {
            OfflineDialogs.showOfflineDialog(activity);
        }

        // View.setOnScrollChangeListener exists from API 23, so older devices get no scroll
        // callback from the WebView.
        if (Build.VERSION.SDK_INT >= 23) {
            monographWebView.setOnScrollChangeListener(new BrariDorScrollListener(this));
        }
        // Most handler classes here serve several views, and the int passed picks which branch
        // runs. Only the pair of class and number identifies what a view does, so changing either
        // changes that row's behaviour.
        menuHamburgerContainer.setOnClickListener(new BrariDorClickHandler(this, 2));
        // All three section arrows are first set through the BrariDorOffline helper, before any
        // section is toggled.
        expandArrow(menuArrow4);
        expandArrow(menuArrow5);
        expandArrow(menuArrow6);
        menuItem1.setOnClickListener(new JsScrollClickListener(this, 2));
        menuItem2.setOnClickListener(new JsAnchorClickListener(this, 2));
        menuItem3.setOnClickListener(new BrariDorSaveClickListener(this, 3));
        menuItem4.setOnClickListener(new ToggleAnimationClickListener(this, 2));
        menuItem4Row1.setOnClickListener(new BrariDorScrollClickListener(this, 2));
        menuItem4Row2.setOnClickListener(new BrariDorAnimClickListener(this, 2));
        menuItem4Row3.setOnClickListener(new BrariDorScrollCueClickListener(this, 2));
        menuItem4Row4.setOnClickListener(new BrariDorClickHandler(this, 0));
        menuItem4Row5.setOnClickListener(new JsScrollClickListener(this, 0));
        menuItem4Row6.setOnClickListener(new JsAnchorClickListener(this, 0));
        menuItem4Row7.setOnClickListener(new BrariDorSaveClickListener(this, 1));
        menuItem4Row8.setOnClickListener(new ToggleAnimationClickListener(this, 0));
        menuItem4Row9.setOnClickListener(new BrariDorScrollClickListener(this, 0));
        menuItem5.setOnClickListener(new BrariDorAnimClickListener(this, 0));
        menuItem5Row1.setOnClickListener(new BrariDorScrollCueClickListener(this, 0));
        menuItem5Row2.setOnClickListener(new BrariDorScrollEndClickListener(this, 0));
        menuItem5Row3.setOnClickListener(new BrariDorScrollLastClickListener(this, 0));
        menuItem6.setOnClickListener(new BrariDorClickHandler(this, 1));
        menuItem6Row1.setOnClickListener(new JsScrollClickListener(this, 1));
        menuItem6Row2.setOnClickListener(new JsAnchorClickListener(this, 1));
        menuItem6Row3.setOnClickListener(new BrariDorSaveClickListener(this, 2));
        menuItem6Row4.setOnClickListener(new ToggleAnimationClickListener(this, 1));
        menuItem6Row5.setOnClickListener(new BrariDorScrollClickListener(this, 1));
        menuItem6Row6.setOnClickListener(new BrariDorAnimClickListener(this, 1));
        menuItem7.setOnClickListener(new BrariDorScrollCueClickListener(this, 1));
        menuItem8.setOnClickListener(new BrariDorScrollEndClickListener(this, 1));
        menuItem9.setOnClickListener(new BrariDorScrollLastClickListener(this, 1));
        // The save listener takes kind 0 here on the floating button, while kinds 1 to 3 are used
        // above on menu rows.
        saveFab.setOnClickListener(new BrariDorSaveClickListener(this, 0));
        monographWebView.setOnLongClickListener(new BrariDorLongClickListener());
        // After setOnLongClickListener, which turns long-clickable back on.
        monographWebView.setLongClickable(false);
    }

    /**
     * Shows the fetched document, wrapped in HTML tags, with JavaScript on for the menu's
     * scrollTo_N() calls, then the page and the menu button.
     */
    public final void loadHtmlContent(LinearLayout container, WebView webView, String html) {
        // JavaScript is switched on before the load, so the document's scripts can run from its
        // first load.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the page has no server origin, so relative links in the document
        // cannot resolve against the server. The html is wrapped exactly as given, and a null html
        // shows as the text null.
        webView.loadDataWithBaseURL(null, "<HTML>" + html + "</HTML>", "text/html", "utf-8", null);
        // The container and the menu button are revealed once a document load has been started.
        container.setVisibility(View.VISIBLE);
        menuHamburgerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the saved-document count over the limit, for example "7/20".
     */
    public final void updateStorageStatus() {
        // Queries the database on every call, so calling it again after a save or a delete
        // refreshes the label.
        storageStatusText.setText(storageHelper.countRcpDownloads() + "/" + maxSavedRx);
        storageStatusText.setVisibility(View.VISIBLE);
    }

    /**
     * Both arrow helpers delegate to BrariDorOffline, so the online and offline screens animate
     * their arrows alike; being static, they need no instance.
     */
    public static void collapseArrow(ImageView arrow) {
        BrariDorOffline.collapseArrow(arrow);
    }

    public static void expandArrow(ImageView arrow) {
        BrariDorOffline.expandArrow(arrow);
    }

    /**
     * Closes the menu: the hamburger, the menu panels and the title slide back over 300 ms.
     */
    public final void hideMenu() {
        // menuOpen is cleared before the animations start, so any check during the 300 ms already
        // sees a closed menu.
        menuOpen = false;
        // The two animate() calls share the view's single ViewPropertyAnimator, so translation and
        // alpha run together. setListener(null) drops any listener that an earlier animation left
        // on that animator.
        menuHamburgerContainer.animate().translationX(0f).setDuration(300).setListener(null);
        menuHamburgerContainer.animate().alpha(0.8f).setDuration(300).setListener(null);
        hamburgerTop.animate().alpha(1.0f).setDuration(300).setListener(null);
        hamburgerBottom.animate().alpha(1.0f).setDuration(300).setListener(null);
        // Rotation 0 and alpha 1 put the hamburger bars back to their resting look, and
        // translationX 0 returns the panels and the title to their layout positions.
        hamburgerMiddleA.animate().rotation(0f).setDuration(300).setListener(null);
        hamburgerMiddleB.animate().rotation(0f).setDuration(300).setListener(null);
        menuBackground.animate().translationX(0f).setDuration(300).setListener(null);
        menuTitlesScroll.animate().translationX(0f).setDuration(300).setListener(null);
        titleLayout.animate().translationX(0f).setDuration(300).setListener(null);
    }

    /**
     * Fades a menu row and its divider in over 300 ms, as BrariDorOffline's show runnables do.
     */
    public static void showMenuRow(View divider, View row) {
        // Alpha is set to 0 before VISIBLE, so the view never flashes at its old opacity.
        // setListener(null) matters here: a row closed by hideMenuRow still holds the listener
        // that sets it GONE, and without clearing it the row would vanish when this fade-in ends.
        divider.setAlpha(0f);
        divider.setVisibility(View.VISIBLE);
        divider.animate().alpha(1.0f).setDuration(300).setListener(null);
        row.setAlpha(0f);
        row.setVisibility(View.VISIBLE);
        row.animate().alpha(1.0f).setDuration(300).setListener(null);
    }

    /**
     * Fades a menu row and its divider out over 150 ms; each becomes GONE when its fade ends.
     */
    public static void hideMenuRow(View divider, View row) {
        fadeOut(divider);
        fadeOut(row);
    }

    private static void fadeOut(final View view) {
        // This listener stays on the view's animator for later animations until it is replaced,
        // which is why showMenuRow clears it.
        view.animate().alpha(0.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view becomes GONE when the fade ends, not when it starts, so the row stays
                // visible while it fades and then gives up its space.
                view.setVisibility(View.GONE);
            }
        });
    }

    // Section 4: opened top to bottom, closed bottom to top.
    public final Runnable section4OpenStep1 = new Runnable() { public final void run() { showMenuRow(menuItem4Row1Divider, menuItem4Row1); } };
    public final Runnable section4OpenStep2 = new Runnable() { public final void run() { showMenuRow(menuItem4Row2Divider, menuItem4Row2); } };
    public final Runnable section4OpenStep3 = new Runnable() { public final void run() { showMenuRow(menuItem4Row3Divider, menuItem4Row3); } };
    public final Runnable section4OpenStep4 = new Runnable() { public final void run() { showMenuRow(menuItem4Row4Divider, menuItem4Row4); } };
    public final Runnable section4OpenStep5 = new Runnable() { public final void run() { showMenuRow(menuItem4Row5Divider, menuItem4Row5); } };
    public final Runnable section4OpenStep6 = new Runnable() { public final void run() { showMenuRow(menuItem4Row6Divider, menuItem4Row6); } };
    public final Runnable section4OpenStep7 = new Runnable() { public final void run() { showMenuRow(menuItem4Row7Divider, menuItem4Row7); } };
    public final Runnable section4OpenStep8 = new Runnable() { public final void run() { showMenuRow(menuItem4Row8Divider, menuItem4Row8); } };
    public final Runnable section4OpenStep9 = new Runnable() { public final void run() { showMenuRow(menuItem4Row9Divider, menuItem4Row9); } };
    public final Runnable section4CloseStep1 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row9Divider, menuItem4Row9); } };
    public final Runnable section4CloseStep2 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row8Divider, menuItem4Row8); } };
    public final Runnable section4CloseStep3 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row7Divider, menuItem4Row7); } };
    public final Runnable section4CloseStep4 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row6Divider, menuItem4Row6); } };
    public final Runnable section4CloseStep5 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row5Divider, menuItem4Row5); } };
    public final Runnable section4CloseStep6 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row4Divider, menuItem4Row4); } };
    public final Runnable section4CloseStep7 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row3Divider, menuItem4Row3); } };
    public final Runnable section4CloseStep8 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row2Divider, menuItem4Row2); } };
    public final Runnable section4CloseStep9 = new Runnable() { public final void run() { hideMenuRow(menuItem4Row1Divider, menuItem4Row1); } };
    // Section 5.
    public final Runnable showMenuRow1 = new Runnable() { public final void run() { showMenuRow(menuItem5Row1Divider, menuItem5Row1); } };
    public final Runnable showMenuRow2 = new Runnable() { public final void run() { showMenuRow(menuItem5Row2Divider, menuItem5Row2); } };
    public final Runnable showMenuRow3 = new Runnable() { public final void run() { showMenuRow(menuItem5Row3Divider, menuItem5Row3); } };
    public final Runnable hideMenuRow1 = new Runnable() { public final void run() { hideMenuRow(menuItem5Row1Divider, menuItem5Row1); } };
    public final Runnable hideMenuRow2 = new Runnable() { public final void run() { hideMenuRow(menuItem5Row2Divider, menuItem5Row2); } };
    public final Runnable hideMenuRow3 = new Runnable() { public final void run() { hideMenuRow(menuItem5Row3Divider, menuItem5Row3); } };
    // Section 6: opened top to bottom, closed bottom to top.
    public final Runnable section6OpenStep1 = new Runnable() { public final void run() { showMenuRow(menuItem6Row1Divider, menuItem6Row1); } };
    public final Runnable section6OpenStep2 = new Runnable() { public final void run() { showMenuRow(menuItem6Row2Divider, menuItem6Row2); } };
    public final Runnable section6OpenStep3 = new Runnable() { public final void run() { showMenuRow(menuItem6Row3Divider, menuItem6Row3); } };
    public final Runnable section6OpenStep4 = new Runnable() { public final void run() { showMenuRow(menuItem6Row4Divider, menuItem6Row4); } };
    public final Runnable section6OpenStep5 = new Runnable() { public final void run() { showMenuRow(menuItem6Row5Divider, menuItem6Row5); } };
    public final Runnable section6OpenStep6 = new Runnable() { public final void run() { showMenuRow(menuItem6Row6Divider, menuItem6Row6); } };
    public final Runnable section6CloseStep1 = new Runnable() { public final void run() { hideMenuRow(menuItem6Row6Divider, menuItem6Row6); } };
    public final Runnable section6CloseStep2 = new Runnable() { public final void run() { hideMenuRow(menuItem6Row5Divider, menuItem6Row5); } };
    public final Runnable section6CloseStep3 = new Runnable() { public final void run() { hideMenuRow(menuItem6Row4Divider, menuItem6Row4); } };
    public final Runnable section6CloseStep4 = new Runnable() { public final void run() { hideMenuRow(menuItem6Row3Divider, menuItem6Row3); } };
    public final Runnable section6CloseStep5 = new Runnable() { public final void run() { hideMenuRow(menuItem6Row2Divider, menuItem6Row2); } };
    public final Runnable section6CloseStep6 = new Runnable() { public final void run() { hideMenuRow(menuItem6Row1Divider, menuItem6Row1); } };
}
