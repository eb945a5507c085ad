/*
 * Shows one locally saved drug document in a WebView. Around it sit a title block, an optional
 * banner ad, a saved-count label and a side menu with three expandable groups of rows. onCreate
 * binds every view, reads the static drug fields and the stored view count, loads the HTML from
 * the RCP_DOWNLOAD table and attaches click and scroll handlers from separate classes. Each
 * handler receives this activity and works on its public views, flags and show/hide Runnables. The
 * Runnables fade a submenu row and its divider in over 300 ms or out over 150 ms. The static
 * fields must be filled before the activity starts, and the Runnables and resetMenuLayout depend
 * on onCreate having bound the views first.
 */
package com.quatazo.asafargp.brariDor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.quatazo.asafargp.R;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.braridor.handlers.OfflineActionClickListener;
import app.braridor.handlers.OfflineAnchorClickListener;
import app.braridor.handlers.OfflineAnimClickListener;
import app.braridor.handlers.OfflineEndClickListener;
import app.braridor.handlers.OfflineFadeClickListener;
import app.braridor.handlers.OfflineLongClickListener;
import app.braridor.handlers.OfflineScrollClickListener;
import app.braridor.handlers.OfflineScrollListener;
import app.braridor.handlers.OfflineTopClickListener;
import app.braridor.handlers.PageScrollClickListener;
import app.braridor.handlers.SectionScrollClickListener;
import app.braridor.handlers.TopicScrollClickListener;
import app.listeners.OfflineDialogs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BrariDorOffline extends AppCompatActivity {
    /**
     * These fields are static, so every instance shares one value and it lasts as long as the
     * process. onCreate reads drugId, groupState, drugName, dosageForm, composition and dose, so
     * they must be assigned before the activity is launched. drugId is the value matched against
     * the ID column of RCP_DOWNLOAD.
     */
    public static String drugId;
    /**
     * The value "0" hides menu entries 1, 2, 3 and 6 and sets compositionHidden. Any other value,
     * including this default empty string, instead hides the three rows under menu entry 5 and
     * their dividers.
     */
    public static String groupState = "";
    public static String drugName = "";
    public static String dosageForm = "";
    public static String composition = "";
    public static String dose = "";
    /**
     * Holds the stored view count as text, as returned by the preferences reader. onCreate parses
     * it into viewCount only when it is not null.
     */
    public static String viewCountText = "0";
    /**
     * Starts at 0. Because it is static, a null stored text leaves it at whatever an earlier
     * instance in the same process parsed, and that value then decides whether the banner loads.
     */
    public static int viewCount;
    public static int adsClusterThreshold;
    /**
     * Holds a reference to this activity, passed wherever a context is needed: the preferences
     * read, the database constructor and the network check.
     */
    public final BrariDorOffline activity = this;
    public final PrefsHelper settingsReader = new PrefsHelper();
    public final OfflineDialogs consentChecker = new OfflineDialogs();
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * activity, which is the main thread, so anything posted here can touch views.
     */
    public final Handler handler = new Handler();
    public AdView adView;
    /**
     * Assigned in onCreate with this activity. The document query and the saved count, however, go
     * through the static members DrugDatabase.database and DrugDatabase.countRcpDownloads rather
     * than through this instance.
     */
    public DrugDatabase rxCache;
    public LinearLayout menuBackground;
    public NestedScrollView menuScrollView;
    public LinearLayout titleLayout, webContainer, menuItem1Container, menuItem2Container, menuItem3Container, menuItem6Container, menuItem4Row1Divider, menuItem4Row2Divider, menuItem4Row3Divider, menuItem4Row4Divider, menuItem4Row5Divider, menuItem4Row6Divider, menuItem4Row7Divider, menuItem4Row8Divider, menuItem4Row9Divider, menuItem5Row1Divider, menuItem5Row2Divider, menuItem5Row3Divider, menuItem6Row1Divider, menuItem6Row2Divider, menuItem6Row3Divider, menuItem6Row4Divider, menuItem6Row5Divider, menuItem6Row6Divider;
    public FrameLayout menuButtonContainer;
    public ImageView menuButtonTop, menuButtonMiddleA, menuButtonMiddleB, menuButtonBottom, menuItem4Arrow, menuItem5Arrow, menuItem6Arrow;
    public TextView drugNameView, formView, compositionView, doseView, storageStatusView, menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, menuItem7, menuItem8, menuItem9, menuItem4Row1, menuItem4Row2, menuItem4Row3, menuItem4Row4, menuItem4Row5, menuItem4Row6, menuItem4Row7, menuItem4Row8, menuItem4Row9, menuItem5Row1, menuItem5Row2, menuItem5Row3, menuItem6Row1, menuItem6Row2, menuItem6Row3, menuItem6Row4, menuItem6Row5, menuItem6Row6;
    public WebView webView;
    /**
     * These blank finals are assigned once each in the instance initializer blocks below. Each one
     * fades one submenu row and its divider to alpha 0 over 150 ms, then sets both GONE when the
     * fade ends.
     */
    public final Runnable hideMenuItem4Row1, hideMenuItem4Row2, hideMenuItem4Row3, hideMenuItem4Row4, hideMenuItem4Row5, hideMenuItem4Row6, hideMenuItem4Row7, hideMenuItem4Row8, hideMenuItem4Row9, hideMenuItem5Row1, hideMenuItem5Row2, hideMenuItem5Row3, hideMenuItem6Row1, hideMenuItem6Row2, hideMenuItem6Row3, hideMenuItem6Row4, hideMenuItem6Row5, hideMenuItem6Row6;
    /**
     * Read from an integer resource in onCreate and shown as the right-hand number of the
     * saved-count label.
     */
    public int maxSavedRx;
    /**
     * Shared with the handler classes. Inside this class, only menuOpen (cleared by
     * resetMenuLayout) and compositionHidden (set when groupState is "0") are written.
     */
    public boolean menuOpen = false, menuCollapsed = true, compositionHidden = false, adsLoaded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the findViewById calls below, which would
        // otherwise find nothing.
        setContentView(R.layout.activity_drug_rx_offline);
        maxSavedRx = getResources().getInteger(R.integer.max_saved_RX);
        // Constructed before the query further down, so whatever DrugDatabase prepares in its
        // constructor is in place by the time the table is read.
        rxCache = new DrugDatabase(activity);
        adView = findViewById(R.id.monog_offlineAdView);
        webContainer = findViewById(R.id.ll_monog_offline_wv_container);
        webView = findViewById(R.id.wv_monog_offline_wv);
        menuButtonContainer = findViewById(R.id.menuHambBttnContainerMonogOffline);
        menuButtonTop = findViewById(R.id.bttnMenuHambTopMonogOffline);
        menuButtonMiddleA = findViewById(R.id.bttnMenuHambMiddleAMonogOffline);
        menuButtonMiddleB = findViewById(R.id.bttnMenuHambMiddleBMonogOffline);
        menuButtonBottom = findViewById(R.id.bttnMenuHambBottomMonogOffline);
        titleLayout = findViewById(R.id.DrugRXoffline_title);
        drugNameView =  findViewById(R.id.tVRXofflineDrugName);
        formView =  findViewById(R.id.tVRXofflineform);
        compositionView =  findViewById(R.id.tVRXofflineCompo);
        doseView =  findViewById(R.id.tVRXofflineDose);
        storageStatusView =  findViewById(R.id.fabRXofflinestorageStatus);
        menuBackground =  findViewById(R.id.monog_offline_menu_bg);
        menuScrollView =  findViewById(R.id.monog_offline_menu_titles);
        menuItem1 =  findViewById(R.id.monog_offline_1);
        menuItem2 =  findViewById(R.id.monog_offline_2);
        menuItem3 =  findViewById(R.id.monog_offline_3);
        menuItem4 =  findViewById(R.id.monog_offline_4);
        menuItem5 =  findViewById(R.id.monog_offline_5);
        menuItem6 =  findViewById(R.id.monog_offline_6);
        menuItem7 =  findViewById(R.id.monog_offline_7);
        menuItem8 =  findViewById(R.id.monog_offline_8);
        menuItem9 =  findViewById(R.id.monog_offline_9);
        menuItem1Container =  findViewById(R.id.monog_offline_1_container);
        menuItem2Container =  findViewById(R.id.monog_offline_2_container);
        menuItem3Container =  findViewById(R.id.monog_offline_3_container);
        menuItem6Container =  findViewById(R.id.monog_offline_6_container);
        LinearLayout menuItem7Container =  findViewById(R.id.monog_offline_7_container);
        LinearLayout menuItem8Container =  findViewById(R.id.monog_offline_8_container);
        LinearLayout menuItem9Container =  findViewById(R.id.monog_offline_9_container);
        menuItem4Arrow =  findViewById(R.id.monog_offline_4_arrow);
        menuItem4Row1Divider =  findViewById(R.id.monog_offline_4_01_divider);
        menuItem4Row1 =  findViewById(R.id.monog_offline_4_01);
        menuItem4Row2Divider =  findViewById(R.id.monog_offline_4_02_divider);
        menuItem4Row2 =  findViewById(R.id.monog_offline_4_02);
        menuItem4Row3Divider =  findViewById(R.id.monog_offline_4_03_divider);
        menuItem4Row3 =  findViewById(R.id.monog_offline_4_03);
        menuItem4Row4Divider =  findViewById(R.id.monog_offline_4_04_divider);
        menuItem4Row4 =  findViewById(R.id.monog_offline_4_04);
        menuItem4Row5Divider =  findViewById(R.id.monog_offline_4_05_divider);
        menuItem4Row5 =  findViewById(R.id.monog_offline_4_05);
        menuItem4Row6Divider =  findViewById(R.id.monog_offline_4_06_divider);
        menuItem4Row6 =  findViewById(R.id.monog_offline_4_06);
        menuItem4Row7Divider =  findViewById(R.id.monog_offline_4_07_divider);
        menuItem4Row7 =  findViewById(R.id.monog_offline_4_07);
        menuItem4Row8Divider =  findViewById(R.id.monog_offline_4_08_divider);
        menuItem4Row8 =  findViewById(R.id.monog_offline_4_08);
        menuItem4Row9Divider =  findViewById(R.id.monog_offline_4_09_divider);
        menuItem4Row9 =  findViewById(R.id.monog_offline_4_09);
        menuItem5Arrow =  findViewById(R.id.monog_offline_5_arrow);
        menuItem5Row1Divider =  findViewById(R.id.monog_offline_5_01_divider);
        menuItem5Row1 =  findViewById(R.id.monog_offline_5_01);
        menuItem5Row2Divider =  findViewById(R.id.monog_offline_5_02_divider);
        menuItem5Row2 =  findViewById(R.id.monog_offline_5_02);
        menuItem5Row3Divider =  findViewById(R.id.monog_offline_5_03_divider);
        menuItem5Row3 =  findViewById(R.id.monog_offline_5_03);
        menuItem6Arrow =  findViewById(R.id.monog_offline_6_arrow);
        menuItem6Row1Divider =  findViewById(R.id.monog_offline_6_01_divider);
        menuItem6Row1 =  findViewById(R.id.monog_offline_6_01);
        menuItem6Row2Divider =  findViewById(R.id.monog_offline_6_02_divider);
        menuItem6Row2 =  findViewById(R.id.monog_offline_6_02);
        menuItem6Row3Divider =  findViewById(R.id.monog_offline_6_03_divider);
        menuItem6Row3 =  findViewById(R.id.monog_offline_6_03);
        menuItem6Row4Divider =  findViewById(R.id.monog_offline_6_04_divider);
        menuItem6Row4 =  findViewById(R.id.monog_offline_6_04);
        menuItem6Row5Divider =  findViewById(R.id.monog_offline_6_05_divider);
        menuItem6Row5 =  findViewById(R.id.monog_offline_6_05);
        menuItem6Row6Divider =  findViewById(R.id.monog_offline_6_06_divider);
        menuItem6Row6 =  findViewById(R.id.monog_offline_6_06);
        LinearLayout lowestParentTitleDivider =  findViewById(R.id.monog_offline_lowestParentTitleDivider);
        // The stored count and the threshold together decide the banner. For example, with a
        // threshold of 5, a stored "6" loads an ad, while "5" does not, because the test is
        // strictly greater.
        viewCountText = settingsReader.readViewCount(activity);
        adsClusterThreshold = getResources().getInteger(R.integer.ads_cluster_drug_rx_offline);
        // A null result skips parsing, so viewCount keeps its previous static value (0 on first
        // use in the process).
        if (viewCountText != null) {
            viewCount = Integer.parseInt(viewCountText);
        }
        // The banner is only loaded once the stored count exceeds the ads threshold
        if (viewCount > adsClusterThreshold) {
            // Even past the threshold, the ad is requested only when a network is reachable.
            // Without one, adView keeps the visibility the layout gave it.
            if (consentChecker.isNetworkAvailable(activity)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The view is made visible right after loadAd returns. loadAd works
                // asynchronously, so the ad content arrives later.
                adView.setVisibility(View.VISIBLE);
            }
        }
        // This chooses between two menu shapes. groupState "0" removes the containers of entries
        // 1, 2, 3 and 6 but keeps entry 5's rows. Any other value, for example "1" or the default
        // "", keeps those entries and removes entry 5's three rows instead.
        if (groupState.equals("0")) {
            compositionHidden = true;
            menuItem1Container.setVisibility(View.GONE);
            menuItem2Container.setVisibility(View.GONE);
            menuItem3Container.setVisibility(View.GONE);
            menuItem6Container.setVisibility(View.GONE);
        } else {
            // Each row is hidden together with its divider, so no lone divider line is left. The
            // showMenuItem5Row and hideMenuItem5Row Runnables later toggle these same pairs.
            menuItem5Row1.setVisibility(View.GONE);
            menuItem5Row1Divider.setVisibility(View.GONE);
            menuItem5Row2.setVisibility(View.GONE);
            menuItem5Row2Divider.setVisibility(View.GONE);
            menuItem5Row3.setVisibility(View.GONE);
            menuItem5Row3Divider.setVisibility(View.GONE);
        }
        // The title block is filled directly from the static fields, so each field must hold
        // display-ready text before launch.
        drugNameView.setText(drugName);
        formView.setText(dosageForm);
        compositionView.setText(composition);
        doseView.setText(dose);
        // Stays empty when no row matches or the query throws SQLException. In that case the
        // WebView loads only the bare <HTML></HTML> wrapper.
        String rxDocument = "";
        try {
            String[] columns = {"ID", "HT"};
            // LIKE with a bound argument that has no wildcard characters matches IDs equal to
            // drugId, with ASCII case ignored under SQLite's default LIKE. String.valueOf turns a
            // null drugId into the text "null", which finds no row.
            Cursor cursor = DrugDatabase.database.query("RCP_DOWNLOAD", columns, "ID LIKE ?", new String[]{String.valueOf(drugId)}, null, null, null, null);
            if (cursor.getCount() != 0) {
                // Every matching row overwrites rxDocument, so when several rows match, the HT
                // column of the last one is what gets shown.
                while (cursor.moveToNext()) {
                    rxDocument = cursor.getString(cursor.getColumnIndex("HT"));
                    // Stored HTML keeps its quotes doubled
                    if (rxDocument.contains("\"\"")) {
                        // For example, <a href=""#s2""> becomes <a href="#s2">. The contains check
                        // skips the regex pass when there is no doubled quote to replace.
                        rxDocument = rxDocument.replaceAll("\"\"", "\"");
                    }
                }
            }
            cursor.close();
        } catch (SQLException e) {
        }
        // This local variable names the same WebView as the field, so settings made through it
        // apply to the view bound from the layout.
        WebView webView = this.webView;
        WebSettings webSettings = webView.getSettings();
        // JavaScript is switched on before the load, so scripts inside the stored page run from
        // the first render.
        webSettings.setJavaScriptEnabled(true);
        // The stored HTML is wrapped in an outer HTML element, which also gives an empty document
        // something to load.
        String content = "<HTML>" + rxDocument + "</HTML>";
        // With a null base URL, WebView uses about:blank as the page origin. The text/html type
        // and utf-8 encoding describe the string that is passed in.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webContainer.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.VISIBLE);
        menuButtonContainer.setVisibility(View.VISIBLE);
        // The label reads saved count over limit. For example, 3 saved documents with a resource
        // limit of 20 gives "3/20".
        String storageStatusText = DrugDatabase.countRcpDownloads() + "/" + maxSavedRx;
        storageStatusView.setText(storageStatusText);
        storageStatusView.setVisibility(View.VISIBLE);
        // View.setOnScrollChangeListener exists only from API level 23, so on older devices this
        // activity registers no scroll callback on the page.
        if (Build.VERSION.SDK_INT >= 23) {
            this.webView.setOnScrollChangeListener(new OfflineScrollListener(this));
        }
        // The same handler classes are reused with a second argument of 0, 1 or 2, and each
        // receives this activity. The cycle Action, Page, Section, Topic, Anim, Scroll, Fade,
        // Anchor runs with 2 from here to menuItem4Row3. It then repeats with 0 up to
        // menuItem5Row3, adding Top and End, and again with 1 up to menuItem9. So menuItem4Row4
        // gets Action with 0 and menuItem6Row1 gets Page with 1. Inserting or reordering a line
        // shifts which class and argument a view receives.
        menuButtonContainer.setOnClickListener(new OfflineActionClickListener(this, 2));
        // Groups 4, 5 and 6 start with their arrows turned to 180 degrees, and collapseArrow turns
        // them back to 0. Because rotation is an absolute target, repeating either call does not
        // add up.
        expandArrow(menuItem4Arrow);
        expandArrow(menuItem5Arrow);
        expandArrow(menuItem6Arrow);
        menuItem1.setOnClickListener(new PageScrollClickListener(this, 2));
        menuItem2.setOnClickListener(new SectionScrollClickListener(this, 2));
        menuItem3.setOnClickListener(new TopicScrollClickListener(this, 2));
        menuItem4.setOnClickListener(new OfflineAnimClickListener(this, 2));
        // Rows 1 to 3 of entry 4 finish the argument-2 cycle, and rows 4 to 9 start the argument-0
        // cycle.
        menuItem4Row1.setOnClickListener(new OfflineScrollClickListener(this, 2));
        menuItem4Row2.setOnClickListener(new OfflineFadeClickListener(this, 2));
        menuItem4Row3.setOnClickListener(new OfflineAnchorClickListener(this, 2));
        menuItem4Row4.setOnClickListener(new OfflineActionClickListener(this, 0));
        menuItem4Row5.setOnClickListener(new PageScrollClickListener(this, 0));
        menuItem4Row6.setOnClickListener(new SectionScrollClickListener(this, 0));
        menuItem4Row7.setOnClickListener(new TopicScrollClickListener(this, 0));
        menuItem4Row8.setOnClickListener(new OfflineAnimClickListener(this, 0));
        menuItem4Row9.setOnClickListener(new OfflineScrollClickListener(this, 0));
        // Entry 5 and its three rows receive Fade, Anchor, Top and End, all with 0. These rows are
        // the ones hidden at startup when groupState is not "0".
        menuItem5.setOnClickListener(new OfflineFadeClickListener(this, 0));
        menuItem5Row1.setOnClickListener(new OfflineAnchorClickListener(this, 0));
        menuItem5Row2.setOnClickListener(new OfflineTopClickListener(this, 0));
        menuItem5Row3.setOnClickListener(new OfflineEndClickListener(this, 0));
        // Entry 6, its six rows and entries 7 to 9 receive the full cycle, including Top and End,
        // with argument 1.
        menuItem6.setOnClickListener(new OfflineActionClickListener(this, 1));
        menuItem6Row1.setOnClickListener(new PageScrollClickListener(this, 1));
        menuItem6Row2.setOnClickListener(new SectionScrollClickListener(this, 1));
        menuItem6Row3.setOnClickListener(new TopicScrollClickListener(this, 1));
        menuItem6Row4.setOnClickListener(new OfflineAnimClickListener(this, 1));
        menuItem6Row5.setOnClickListener(new OfflineScrollClickListener(this, 1));
        menuItem6Row6.setOnClickListener(new OfflineFadeClickListener(this, 1));
        menuItem7.setOnClickListener(new OfflineAnchorClickListener(this, 1));
        menuItem8.setOnClickListener(new OfflineTopClickListener(this, 1));
        menuItem9.setOnClickListener(new OfflineEndClickListener(this, 1));
        // Registering a long-click listener marks the view long-clickable. That is why
        // setLongClickable(false) must come after it; in the reverse order, the flag would end up
        // on.
        webView.setOnLongClickListener(new OfflineLongClickListener());
        webView.setLongClickable(false);
    }

    /**
     * Alpha is set to 0 before VISIBLE, so the row never flashes at full opacity, and it then
     * fades to 1 over 300 ms. setListener(null) clears the end callback that a hide Runnable
     * leaves on the view's reused animator; without it, that callback would set the row GONE again
     * when the fade-in ends. The divider starts first, and both fades run side by side.
     */
    public final Runnable showMenuItem4Row1 = new Runnable() {
        public final void run() {
            menuItem4Row1Divider.setAlpha(0f);
            menuItem4Row1Divider.setVisibility(View.VISIBLE);
            menuItem4Row1Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row1.setAlpha(0f);
            menuItem4Row1.setVisibility(View.VISIBLE);
            menuItem4Row1.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    /**
     * Performs the same fade-in as row 1, for row 2 of entry 4 and its divider.
     */
    public final Runnable showMenuItem4Row2 = new Runnable() {
        public final void run() {
            menuItem4Row2Divider.setAlpha(0f);
            menuItem4Row2Divider.setVisibility(View.VISIBLE);
            menuItem4Row2Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row2.setAlpha(0f);
            menuItem4Row2.setVisibility(View.VISIBLE);
            menuItem4Row2.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem4Row3 = new Runnable() {
        public final void run() {
            menuItem4Row3Divider.setAlpha(0f);
            menuItem4Row3Divider.setVisibility(View.VISIBLE);
            menuItem4Row3Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row3.setAlpha(0f);
            menuItem4Row3.setVisibility(View.VISIBLE);
            menuItem4Row3.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem4Row4 = new Runnable() {
        public final void run() {
            menuItem4Row4Divider.setAlpha(0f);
            menuItem4Row4Divider.setVisibility(View.VISIBLE);
            menuItem4Row4Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row4.setAlpha(0f);
            menuItem4Row4.setVisibility(View.VISIBLE);
            menuItem4Row4.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    /**
     * Rows 5 to 9 of entry 4 follow the same three steps: clear alpha, make visible, fade in with
     * the listener cleared.
     */
    public final Runnable showMenuItem4Row5 = new Runnable() {
        public final void run() {
            menuItem4Row5Divider.setAlpha(0f);
            menuItem4Row5Divider.setVisibility(View.VISIBLE);
            menuItem4Row5Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row5.setAlpha(0f);
            menuItem4Row5.setVisibility(View.VISIBLE);
            menuItem4Row5.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem4Row6 = new Runnable() {
        public final void run() {
            menuItem4Row6Divider.setAlpha(0f);
            menuItem4Row6Divider.setVisibility(View.VISIBLE);
            menuItem4Row6Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row6.setAlpha(0f);
            menuItem4Row6.setVisibility(View.VISIBLE);
            menuItem4Row6.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem4Row7 = new Runnable() {
        public final void run() {
            menuItem4Row7Divider.setAlpha(0f);
            menuItem4Row7Divider.setVisibility(View.VISIBLE);
            menuItem4Row7Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row7.setAlpha(0f);
            menuItem4Row7.setVisibility(View.VISIBLE);
            menuItem4Row7.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem4Row8 = new Runnable() {
        public final void run() {
            menuItem4Row8Divider.setAlpha(0f);
            menuItem4Row8Divider.setVisibility(View.VISIBLE);
            menuItem4Row8Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row8.setAlpha(0f);
            menuItem4Row8.setVisibility(View.VISIBLE);
            menuItem4Row8.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem4Row9 = new Runnable() {
        public final void run() {
            menuItem4Row9Divider.setAlpha(0f);
            menuItem4Row9Divider.setVisibility(View.VISIBLE);
            menuItem4Row9Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem4Row9.setAlpha(0f);
            menuItem4Row9.setVisibility(View.VISIBLE);
            menuItem4Row9.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    /**
     * Performs the same fade-in for entry 5's rows, which onCreate sets GONE whenever groupState
     * is not "0".
     */
    public final Runnable showMenuItem5Row1 = new Runnable() {
        public final void run() {
            menuItem5Row1Divider.setAlpha(0f);
            menuItem5Row1Divider.setVisibility(View.VISIBLE);
            menuItem5Row1Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem5Row1.setAlpha(0f);
            menuItem5Row1.setVisibility(View.VISIBLE);
            menuItem5Row1.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem5Row2 = new Runnable() {
        public final void run() {
            menuItem5Row2Divider.setAlpha(0f);
            menuItem5Row2Divider.setVisibility(View.VISIBLE);
            menuItem5Row2Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem5Row2.setAlpha(0f);
            menuItem5Row2.setVisibility(View.VISIBLE);
            menuItem5Row2.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem5Row3 = new Runnable() {
        public final void run() {
            menuItem5Row3Divider.setAlpha(0f);
            menuItem5Row3Divider.setVisibility(View.VISIBLE);
            menuItem5Row3Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem5Row3.setAlpha(0f);
            menuItem5Row3.setVisibility(View.VISIBLE);
            menuItem5Row3.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    /**
     * Performs the same fade-in for entry 6's rows. Their parent container is set GONE in onCreate
     * when groupState is "0".
     */
    public final Runnable showMenuItem6Row1 = new Runnable() {
        public final void run() {
            menuItem6Row1Divider.setAlpha(0f);
            menuItem6Row1Divider.setVisibility(View.VISIBLE);
            menuItem6Row1Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem6Row1.setAlpha(0f);
            menuItem6Row1.setVisibility(View.VISIBLE);
            menuItem6Row1.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem6Row2 = new Runnable() {
        public final void run() {
            menuItem6Row2Divider.setAlpha(0f);
            menuItem6Row2Divider.setVisibility(View.VISIBLE);
            menuItem6Row2Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem6Row2.setAlpha(0f);
            menuItem6Row2.setVisibility(View.VISIBLE);
            menuItem6Row2.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem6Row3 = new Runnable() {
        public final void run() {
            menuItem6Row3Divider.setAlpha(0f);
            menuItem6Row3Divider.setVisibility(View.VISIBLE);
            menuItem6Row3Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem6Row3.setAlpha(0f);
            menuItem6Row3.setVisibility(View.VISIBLE);
            menuItem6Row3.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem6Row4 = new Runnable() {
        public final void run() {
            menuItem6Row4Divider.setAlpha(0f);
            menuItem6Row4Divider.setVisibility(View.VISIBLE);
            menuItem6Row4Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem6Row4.setAlpha(0f);
            menuItem6Row4.setVisibility(View.VISIBLE);
            menuItem6Row4.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem6Row5 = new Runnable() {
        public final void run() {
            menuItem6Row5Divider.setAlpha(0f);
            menuItem6Row5Divider.setVisibility(View.VISIBLE);
            menuItem6Row5Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem6Row5.setAlpha(0f);
            menuItem6Row5.setVisibility(View.VISIBLE);
            menuItem6Row5.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };
    public final Runnable showMenuItem6Row6 = new Runnable() {
        public final void run() {
            menuItem6Row6Divider.setAlpha(0f);
            menuItem6Row6Divider.setVisibility(View.VISIBLE);
            menuItem6Row6Divider.animate().alpha(1.0f).setDuration(300).setListener(null);
            menuItem6Row6.setAlpha(0f);
            menuItem6Row6.setVisibility(View.VISIBLE);
            menuItem6Row6.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    };

    {
        // Instance initializer blocks run during construction, in textual order with the field
        // initializers, before onCreate. The Runnables read the view fields only when run, so they
        // must not run until onCreate has bound the views. The divider and the row each fade to 0
        // over 150 ms, and GONE is set in onAnimationEnd, so the pair keeps its layout space until
        // the fade finishes.
        hideMenuItem4Row1 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row1Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row1Divider.setVisibility(View.GONE);
                            }
                        });
                // The row gets its own end listener because each view has a separate animator. A
                // single listener on the divider would leave the row's visibility unchanged.
                menuItem4Row1.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row1.setVisibility(View.GONE);
                            }
                        });
            }
        };
        // Performs the same fade-out for row 2 of entry 4. Alpha is left at 0 afterwards, which
        // the matching show Runnable resets before fading in.
        hideMenuItem4Row2 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row2Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row2Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row2.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row2.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem4Row3 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row3Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row3Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row3.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row3.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem4Row4 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row4Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row4Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row4.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row4.setVisibility(View.GONE);
                            }
                        });
            }
        };
        // Rows 5 to 8 of entry 4 repeat the same 150 ms fade-out and GONE-on-end steps.
        hideMenuItem4Row5 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row5Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row5Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row5.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row5.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem4Row6 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row6Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row6Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row6.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row6.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem4Row7 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row7Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row7Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row7.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row7.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem4Row8 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row8Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row8Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row8.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row8.setVisibility(View.GONE);
                            }
                        });
            }
        };
    }

    {
        // The assignments continue in a second block. The compiler requires each blank final
        // Runnable to be assigned exactly once across the three blocks before construction ends.
        hideMenuItem4Row9 = new Runnable() {
            @Override
            public void run() {
                menuItem4Row9Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row9Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem4Row9.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem4Row9.setVisibility(View.GONE);
                            }
                        });
            }
        };
        // Hides entry 5's rows, the same pairs that onCreate sets GONE directly when groupState is
        // not "0".
        hideMenuItem5Row1 = new Runnable() {
            @Override
            public void run() {
                menuItem5Row1Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem5Row1Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem5Row1.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem5Row1.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem5Row2 = new Runnable() {
            @Override
            public void run() {
                menuItem5Row2Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem5Row2Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem5Row2.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem5Row2.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem5Row3 = new Runnable() {
            @Override
            public void run() {
                menuItem5Row3Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem5Row3Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem5Row3.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem5Row3.setVisibility(View.GONE);
                            }
                        });
            }
        };
        // Entry 6 row hides start here and continue in the next block with the same steps.
        hideMenuItem6Row1 = new Runnable() {
            @Override
            public void run() {
                menuItem6Row1Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row1Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem6Row1.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row1.setVisibility(View.GONE);
                            }
                        });
            }
        };
    }

    {
        // The third block assigns the remaining entry 6 hides. Once it ends, all 18 hide fields
        // are set.
        hideMenuItem6Row2 = new Runnable() {
            @Override
            public void run() {
                menuItem6Row2Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row2Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem6Row2.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row2.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem6Row3 = new Runnable() {
            @Override
            public void run() {
                menuItem6Row3Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row3Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem6Row3.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row3.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem6Row4 = new Runnable() {
            @Override
            public void run() {
                menuItem6Row4Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row4Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem6Row4.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row4.setVisibility(View.GONE);
                            }
                        });
            }
        };
        hideMenuItem6Row5 = new Runnable() {
            @Override
            public void run() {
                menuItem6Row5Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row5Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem6Row5.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row5.setVisibility(View.GONE);
                            }
                        });
            }
        };
        // The last hide Runnable, for row 6 of entry 6, mirrors showMenuItem6Row6.
        hideMenuItem6Row6 = new Runnable() {
            @Override
            public void run() {
                menuItem6Row6Divider.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row6Divider.setVisibility(View.GONE);
                            }
                        });
                menuItem6Row6.animate()
                        .alpha(0.0f)
                        .setDuration(150)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                menuItem6Row6.setVisibility(View.GONE);
                            }
                        });
            }
        };
    }

    /**
     * Does nothing for a null view. It starts at once, turning the arrow to an absolute 0 degrees
     * over 100 ms, so calling it on an arrow already at 0 changes nothing.
     */
    public static void collapseArrow(ImageView arrow) {
        if (arrow != null) {
            arrow.animate().rotation(0f).setDuration(100).start();
        }
    }

    /**
     * Works like collapseArrow but targets 180 degrees. onCreate calls it on all three group
     * arrows.
     */
    public static void expandArrow(ImageView arrow) {
        if (arrow != null) {
            arrow.animate().rotation(180f).setDuration(100).start();
        }
    }

    /**
     * Returns the menu to its resting state over 300 ms. All translations go back to 0, the button
     * container's alpha to 0.8, the top and bottom bars' alpha to 1, and both middle bars'
     * rotation to 0. It leaves menuCollapsed, the arrows and the submenu rows as they are.
     */
    public final void resetMenuLayout() {
        menuOpen = false;

        // Both calls go to the same view's animator, so translation and alpha run as one 300 ms
        // animation. The null listener keeps any earlier end callback from firing.
        menuButtonContainer.animate().translationX(0f).setDuration(300).setListener(null);
        menuButtonContainer.animate().alpha(0.8f).setDuration(300).setListener(null);

        menuButtonTop.animate().alpha(1.0f).setDuration(300).setListener(null);
        menuButtonBottom.animate().alpha(1.0f).setDuration(300).setListener(null);
        menuButtonMiddleA.animate().rotation(0f).setDuration(300).setListener(null);
        menuButtonMiddleB.animate().rotation(0f).setDuration(300).setListener(null);

        // The background, the menu titles and the title block all slide back to x offset 0
        // alongside the button.
        menuBackground.animate().translationX(0f).setDuration(300).setListener(null);
        menuScrollView.animate().translationX(0f).setDuration(300).setListener(null);
        titleLayout.animate().translationX(0f).setDuration(300).setListener(null);
    }

    @Override
    public final void onDestroy() {
        // destroy releases the banner's resources when the activity ends. The null check covers a
        // missing ad view in the layout.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
