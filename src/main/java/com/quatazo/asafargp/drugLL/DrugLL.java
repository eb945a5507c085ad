/*
 * Fetches the leaflet HTML for the drug id in SelnoNia.drugId and shows it in a WebView behind a
 * loading indicator, with a side menu opened by a hamburger button. onCreate binds the views and
 * reads the content flag, which picks the pro or gp endpoint and whether menu titles 3 and 4 are
 * shown as locked. It then builds the static leafletUrl, queues the request when the network is
 * up, attaches the scroll, menu and long-click listeners, and blocks screen capture. The request's
 * success and error callbacks are FragmentCallbacks and SearchResponseHandler. loadHtml,
 * showLeafletRunnable and closeMenu are public and are not called within this class.
 */
package com.quatazo.asafargp.drugLL;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import app.db.PrefsHelper;

import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler;
import app.handlers.ClickHandler2;
import app.handlers.FragmentCallbacks;
import app.handlers.ViewClickHandler;

import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.DrugLLScrollListener;
import app.ui.listeners.LongClickNoOpListener;
import app.ui.listeners.MultiClickListener;
import app.ui.listeners.SearchResponseHandler;

import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;

import network.RequestQueueHolder;

import com.android.volley.toolbox.StringRequest;

import text.StringJoiner2;

public class DrugLL extends AppCompatActivity {

    //VARIABLES
    public static int menuSlideOpenDuration, menuSlideCloseDuration, delayToShowHtml;
    /**
     * Read from PrefsHelper on every onCreate and must be non-null, since equals is called on it.
     * Only "1" selects the pro endpoint and only "0" marks titles 3 and 4 as locked, so any other
     * value gets gp content with unmarked titles.
     */
    public static String llContentFlag;
    /**
     * Static so that getContentFromHttpRequest can read it; it holds the last URL built by any
     * instance.
     */
    public static String leafletUrl;

    //OBJECTS
    public final DrugLL activity = DrugLL.this;
    public final PrefsHelper guard = new PrefsHelper();
    public final Handler handler = new Handler();
    public final OfflineDialogs connectivity = new OfflineDialogs();
    public final HttpErrorDialogs loader = new HttpErrorDialogs();
    public final SelnoNia selnoNia = new SelnoNia();

    //VIEWS
    public LinearLayout leafletContainer;
    public WebView leafletWebView;
    public FrameLayout menuHambContainer;
    public ImageView menuHambTop, menuHambMiddleA, menuHambMiddleB, menuHambBottom;
    public LinearLayout menuBg;
    public NestedScrollView menuTitles;
    public TextView menuTitle1, menuTitle2, menuTitle3, menuTitle4, menuTitle5, menuTitle6;
    public ConstraintLayout loadingIndicator;

    //FLAGS
    public boolean menuOpen = false;

    //HIDE THE LOADING INDICATOR AND SHOW THE LEAFLET AND THE MENU BUTTON
    public final Runnable showLeafletRunnable = new Runnable() {
        @Override
        public final void run() {
            // Only swaps visibility and does no loading, so the WebView must already have its
            // content for the leaflet to appear filled.
            loadingIndicator.setVisibility(View.GONE);
            leafletContainer.setVisibility(View.VISIBLE);
            menuHambContainer.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaflet_displayer);

        // Runs before the leaflet request is queued further down in onCreate.
        selnoNia.enableSslValidation();

        //SET ANIMATION DURATIONS
        menuSlideOpenDuration = getResources().getInteger(R.integer.LL_menu_slide_open);
        menuSlideCloseDuration = getResources().getInteger(R.integer.LL_menu_slide_close);

        //DELAYS FOR THE ANIMATIONS
        delayToShowHtml = getResources().getInteger(R.integer.LL_delay_to_show_html);

        //VIEWS - LEAFLET
        leafletContainer = findViewById(R.id.wv_leaflet_container);
        leafletWebView = findViewById(R.id.wv_leaflet);

        //VIEWS - HAMBURGER BUTTON
        menuHambContainer = findViewById(R.id.menuHambBttnContainerLeaflet);
        menuHambTop = findViewById(R.id.bttnMenuHambTopLeaflet);
        menuHambMiddleA = findViewById(R.id.bttnMenuHambMiddleALeaflet);
        menuHambMiddleB = findViewById(R.id.bttnMenuHambMiddleBLeaflet);
        menuHambBottom = findViewById(R.id.bttnMenuHambBottomLeaflet);

        //VIEWS - MENU
        menuBg = findViewById(R.id.leaflet_menu_bg);
        menuTitles = findViewById(R.id.leaflet_menu_titles);
        menuTitle1 = findViewById(R.id.leaflet_menu_title_1);
        menuTitle2 = findViewById(R.id.leaflet_menu_title_2);
        menuTitle3 = findViewById(R.id.leaflet_menu_title_3);
        menuTitle4 = findViewById(R.id.leaflet_menu_title_4);
        menuTitle5 = findViewById(R.id.leaflet_menu_title_5);
        menuTitle6 = findViewById(R.id.leaflet_menu_title_6);

        //VIEWS - LOADING ANIMATION
        loadingIndicator = findViewById(R.id.LeafletLoadingIndicator);

        //GET THE AUTHORISATION FLAG
        llContentFlag = guard.getLlContentFlag(activity);

        //CHECK WHICH FLAG HAS BEEN GRANTED TO THE USER / PRO (=1) OR GP (=0)
        //ALERT THE USER IF GP WHEN PRO INFORMATION IS SELECTED
        if (llContentFlag.equals("0")) {

            //GET WHAT THE ORIGINAL MENU TITLES WERE
            String title03, title04, subTitle;
            title03 = getResources().getString(R.string.leafletTitle03);
            title04 = getResources().getString(R.string.leafletTitle04);
            subTitle = getResources().getString(R.string.monogSubTitleProAlert);

            //MARK THE PRO INFORMATION AS LOCKED IN THE MENU TITLES
            String joinedText03, joinedText04;
            // The lock marker and a two-space separator are appended to the original resource
            // titles, so the titles read back from the views no longer match the resources.
            joinedText03 = StringJoiner2.join(title03, "  ", subTitle);
            joinedText04 = StringJoiner2.join(title04, "  ", subTitle);
            menuTitle3.setText(joinedText03);
            menuTitle4.setText(joinedText04);
            //APPLY THE PRO ALERT STYLE TO THE LOCKED PRO CONTENT TITLES
            menuTitle3.setTextAppearance(activity, R.style.monogMenuChildTitleStyleProAlert);
            menuTitle4.setTextAppearance(activity, R.style.monogMenuChildTitleStyleProAlert);
        }

        //SET THE URL FOR THE LEAFLET [URL + SPECIFIC ENDPOINT]
        final String URL_base = getString(R.string.URLroot);
        final String URL_leaflet;
        // For example, with flag "1" the endpoint is URL_leaflet_fr_p1 + "pro" +
        // URL_leaflet_fr_p2. With "0" or any other value, "gp" replaces "pro".
        if (llContentFlag.equals("1")) {
            URL_leaflet = getString(R.string.URL_leaflet_fr_p1) + "pro" + getString(R.string.URL_leaflet_fr_p2);
        } else {
            URL_leaflet = getString(R.string.URL_leaflet_fr_p1) + "gp" + getString(R.string.URL_leaflet_fr_p2);
        }
        // SelnoNia.drugId is read once here at creation, so a later change to it does not affect
        // this activity's request.
        leafletUrl = StringJoiner2.join(URL_base, URL_leaflet, SelnoNia.drugId);

        //PREPARE TO DISPLAY THE CUSTOM LOADING TEMPLATE
        loadingIndicator.setVisibility(View.VISIBLE);

        //CHECK IF THE USER HAS A NETWORK CONNECTION
        if (connectivity.isNetworkAvailable(activity)) {

            //CHECK THE NETWORK CONNECTION AGAIN BEFORE SENDING THE REQUEST
            if (connectivity.isNetworkAvailable(activity)){

                // The request goes out only if both availability checks pass. If the second check
                // fails, nothing is sent and no offline dialog appears, so the loading indicator
                // stays visible.
                getContentFromHttpRequest();

            }

        } else {

            //DISPLAY DIALOG WARNING THE USER NETWORK IS DOWN
            OfflineDialogs.showOfflineDialog(activity);
        }

        //SCROLL LISTENER
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, so on older devices the
            // WebView gets no scroll listener.
            leafletWebView.setOnScrollChangeListener(new DrugLLScrollListener(activity));
        }

        //LISTENERS FOR THE MENU
        menuHambContainer.setOnClickListener(new ClickHandler2(1, activity));
        menuTitle1.setOnClickListener(new MultiClickListener(0, activity));
        menuTitle2.setOnClickListener(new AltMultiClickListener(0, activity));
        menuTitle3.setOnClickListener(new ViewClickHandler(2, activity));
        menuTitle4.setOnClickListener(new ClickActionListener(1, activity));
        menuTitle5.setOnClickListener(new ClickActionListenerAlt(2, activity));
        menuTitle6.setOnClickListener(new ClickHandler(1, activity));

        //DISABLE LONG CLICK AND SELECTION / COPY-PASTE WINDOW
        leafletWebView.setOnLongClickListener(new LongClickNoOpListener(0));
        leafletWebView.setLongClickable(false);

        //SCREEN SECURITY - PREVENT SCREEN-CAPTURE OR SCREEN RECORDING
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Builds a Volley StringRequest that uses GET, because this constructor takes no method
     * argument. The response goes to FragmentCallbacks and the error to SearchResponseHandler, and
     * the request is added to the shared queue from RequestQueueHolder. It reads the static
     * leafletUrl, so it must run after that field is built in onCreate.
     */
    private void getContentFromHttpRequest() {

        //SEND THE HTTP REQUEST FOR THE LEAFLET CONTENT
        final StringRequest leafletHttpRequest = new StringRequest(leafletUrl,
                new FragmentCallbacks(activity, 1), new SearchResponseHandler(activity, 0));
        RequestQueueHolder.getInstance().addToRequestQueue(leafletHttpRequest);
    }

    /**
     * Enables JavaScript on the given WebView, wraps the fragment in HTML tags and loads it from
     * memory rather than from a URL. For example, "<p>x</p>" becomes "<HTML><p>x</p></HTML>". The
     * container is then made visible, but the loading indicator is left as it is.
     */
    public final void loadHtml(LinearLayout container, @SuppressLint("SetJavaScriptEnabled") WebView webView, String html) {
        webView.getSettings().setJavaScriptEnabled(true);

        String mimeType = "text/html";
        String encoding = "utf-8";
        String wrappedHtml = "<HTML>" + html + "</HTML>";

        // A null base URL makes the page load with about:blank as its origin, so relative links
        // and resources in the HTML have nothing to resolve against. The null history URL keeps no
        // entry for going back.
        webView.loadDataWithBaseURL(null, wrappedHtml, mimeType, encoding, null);

        container.setVisibility(View.VISIBLE);
    }

    /**
     * Clears menuOpen before the animations start, so code checking the flag treats the menu as
     * closed while it is still sliding back.
     */
    public final void closeMenu() {
        menuOpen = false;

        // View.animate() returns the same animator for this view on each call, so the translation
        // here and the alpha on the next line run together over menuSlideCloseDuration. Passing a
        // null listener drops any listener left over from an earlier animation.
        menuHambContainer.animate().translationX(0).setDuration(menuSlideCloseDuration).setListener(null);
        menuHambContainer.animate().alpha(0.8f).setDuration(menuSlideCloseDuration).setListener(null);

        //REVEAL THE TOP AND BOTTOM LINES OFF THE HAMBURGER
        menuHambTop.animate().alpha(1).setDuration(menuSlideCloseDuration).setListener(null);
        menuHambBottom.animate().alpha(1).setDuration(menuSlideCloseDuration).setListener(null);
        //ROTATE THE MIDDLE DASH TO TURN THE HAMBURGER BACK
        menuHambMiddleA.animate().rotation(0).setDuration(menuSlideCloseDuration).setListener(null);
        menuHambMiddleB.animate().rotation(0).setDuration(menuSlideCloseDuration).setListener(null);

        // Translation 0 slides the menu background and titles back to their layout positions. Both
        // use the same duration as the button, so they move in step with it.
        menuBg.animate().translationX(0).setDuration(menuSlideCloseDuration).setListener(null);
        menuTitles.animate().translationX(0).setDuration(menuSlideCloseDuration).setListener(null);
    }
}
