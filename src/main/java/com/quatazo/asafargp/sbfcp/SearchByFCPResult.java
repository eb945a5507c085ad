/*
 * Results screen for a drug search by galenic form, narrowed either by a price filter or by a
 * gravity name. onCreate builds the two base URLs from string resources and links the views. It
 * writes a title from the static formTitle, gravityName and price fields, then queues exactly one
 * Volley request: searchMode 2 goes through fetchByGravity and any other value through
 * fetchByPrice. Responses and errors are handed to callback objects built with this activity and a
 * numeric code. The options menu opens the app's other screens.
 */
package com.quatazo.asafargp.sbfcp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ClickActionListener;
import app.handlers.FragmentCallbacks;
import app.handlers.ScreenCallbacks;
import app.selnonia.CallbackDispatcher;
import app.listeners.HttpErrorDialogs;
import app.ui.listeners.SearchResponseHandler;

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

import network.RequestQueueHolder;

import contact.ContactHelper;

import searchbyfcp.InteracItem;

import java.util.ArrayList;

public class SearchByFCPResult extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance and survives between launches. The two URLs
     * are rebuilt on each onCreate, and gravityName is read there to add the gravity part of the
     * title when it is not empty.
     */
    public static String gravityUrl, gravityName = "", resultUrlPrefix;
    /**
     * Compared only with 2 in onCreate: 2 runs the gravity search and every other value, 0
     * included, runs the price search.
     */
    public static int searchMode;
    /**
     * An empty string means the value is not set. These fields shape only the title; the price
     * request reads its bounds from searchState instead.
     */
    public static String minPrice = "", maxPrice = "", exactPrice = "", formTitle = "";
    public TextView titleView, drugImageDisplay;
    public SwitchCompat imageSwitch;
    /**
     * Supplies the price bounds for fetchByPrice, while the static FilterState.formCode and
     * FilterState.gravName supply the form code and gravity name that go into the URLs.
     */
    public FilterState searchState;
    public final SearchByFCPResult self = this;
    public ArrayList results;
    public RecyclerView resultList;
    public ConstraintLayout progressLayout;
    public HttpErrorDialogs progressHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_fcpresult);
        // build the base URLs
        String urlRoot = getResources().getString(R.string.URLroot);
        // gravityUrl already ends with the gravity-name prefix, so fetchByGravity only has to
        // append the encoded name.
        gravityUrl = TextAndToasts.builder(urlRoot).append(getResources().getString(R.string.URL_SBFCP_drugs_by_grav))
                .append(getResources().getString(R.string.URL_SBFCP_gravName_prefix)).toString();
        // Root plus the price-search path. fetchByPrice appends the form and price parameters
        // after it.
        resultUrlPrefix = TextAndToasts.builder(urlRoot).append(getResources().getString(R.string.URL_SBFCP_res_GP)).toString();
        // link UI
        titleView = findViewById(R.id.identif_result_title);
        drugImageDisplay = findViewById(R.id.tvDrugImageDisplay);
        imageSwitch = findViewById(R.id.sbfcp_switch_image_display);
        resultList = findViewById(R.id.recyclerViewFCPresult);
        progressLayout = findViewById(R.id.sbfcp_show_medics_search_in_progress);
        // init variable
        progressHelper = new HttpErrorDialogs();
        // Shown before the request is queued; no code in this class sets it back to GONE.
        progressLayout.setVisibility(View.VISIBLE);
        // A fresh FilterState for each creation, so the instance price fields start from that
        // class's defaults, while its static formCode and gravName carry over.
        searchState = new FilterState();
        results = new ArrayList<>();
        // build the title
        StringBuilder requestParams = new StringBuilder();
        // Title layout: prefix, then the form (or the default form label when formTitle is empty),
        // then an optional gravity part, then at most one price clause.
        requestParams.append(getResources().getString(R.string.sbfcpres_top_title_prefix));
        requestParams.append(formTitle.equals("") ? getResources().getString(R.string.sbfcpres_title_form_default) : formTitle);
        // The gravity part is skipped when gravityName is empty, so a price-only search shows no
        // gravity text.
        if (!gravityName.equals(""))
            requestParams.append(", ").append(getResources().getString(R.string.sbfcpres_grav_prefix)).append(gravityName);
        // Pieces of the price clause, all read from resources so the title follows the app's
        // language.
        String stringAnd = self.getResources().getString(R.string.sbfcpres_and);
        String stringDh = self.getResources().getString(R.string.sbfcpres_dh);
        String stringComa = self.getResources().getString(R.string.sbfcpres_coma);
        String stringEquals = self.getResources().getString(R.string.sbfcpres_price_equals);
        String stringLS = self.getResources().getString(R.string.sbfcpres_price_less);
        String stringGT = self.getResources().getString(R.string.sbfcpres_price_more);
        String stringTW = self.getResources().getString(R.string.sbfcpres_price_between);
        // exactPrice takes priority over the bounds. Otherwise, with "" meaning unset: equal
        // non-empty bounds give an equals clause; two different bounds give a between clause; only
        // a minimum gives a more-than clause; only a maximum gives a less-than clause; no bounds
        // give no clause. For example, min "20" and max "50" append comma, between, 20, and, 50,
        // dh.
        if (!exactPrice.equals("")) {
            requestParams.append(stringComa);
            requestParams.append(stringEquals);
            requestParams.append(exactPrice);
            requestParams.append(stringDh);
        } else {
            // Equal bounds are shown as a single price rather than as a range from a value to
            // itself.
            if (!minPrice.equals("") && !maxPrice.equals("") && minPrice.equals(maxPrice)) {
                requestParams.append(stringComa);
                requestParams.append(stringEquals);
                requestParams.append(minPrice);
                requestParams.append(stringDh);
            } else if (!minPrice.equals("") && !maxPrice.equals("")) {
                requestParams.append(stringComa);
                requestParams.append(stringTW);
                requestParams.append(minPrice);
                requestParams.append(stringAnd);
                requestParams.append(maxPrice);
                requestParams.append(stringDh);
            } else if (!minPrice.equals("") && maxPrice.equals("")) {
                requestParams.append(stringComa);
                requestParams.append(stringGT);
                requestParams.append(minPrice);
                requestParams.append(stringDh);
            } else if (minPrice.equals("") && !maxPrice.equals("")) {
                requestParams.append(stringComa);
                requestParams.append(stringLS);
                requestParams.append(maxPrice);
                requestParams.append(stringDh);
            }
        }
        // The StringBuilder is passed as a CharSequence, so the text is copied at this point and
        // later appends would not change the view.
        titleView.setText(requestParams);
        // Exactly one fetch runs for each onCreate, so rotating the screen or recreating the
        // activity queues the request again.
        if (searchMode != 2) {
            fetchByPrice();
        } else {
            fetchByGravity();
        }
        // Listeners for the image switch and the image-display text, each built with this
        // activity; the ClickActionListener also gets code 9.
        imageSwitch.setOnCheckedChangeListener(new InteracItem(this));
        drugImageDisplay.setOnClickListener(new ClickActionListener(9, this));
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * An exact price sets both bounds to the same value. Otherwise each empty bound falls back to
     * the default_min_price or default_max_price resource. For example, min "" and max "100" sends
     * the default minimum and 100.
     */
    public final void fetchByPrice() {
        /*
         * prepare the price bounds
         */
        String pMin = searchState.minPrice;
        String pMax = searchState.maxPrice;
        // The emptiness checks use equals(""), so each searchState price field must be non-null
        // when this runs.
        if (searchState.exactPrice.equals("")) {
            if (pMin.equals(""))
                pMin = self.getResources().getString(R.string.default_min_price);
            if (pMax.equals(""))
                pMax = self.getResources().getString(R.string.default_max_price);
        } else {
            // pMin and pMax both equal to the exact price turn the range query into a query for
            // that one price.
            pMin = searchState.exactPrice;
            pMax = searchState.exactPrice;
        }
        /*
         * search by galenic form and price range
         */
        PriceFilterRequest request = new PriceFilterRequest(resultUrlPrefix +
                self.getResources().getString(R.string.URL_SBFCP_gal_prefix) +
                FilterState.formCode +
                self.getResources().getString(R.string.URL_SBFCP_pmin_prefix) +
                pMin +
                self.getResources().getString(R.string.URL_SBFCP_pmax_prefix) +
                pMax,
                new FragmentCallbacks(this, 5),
                new SearchResponseHandler(self, 3));
        // URL = resultUrlPrefix + gal prefix + FilterState.formCode + pmin prefix + pMin + pmax
        // prefix + pMax, with the values appended as they are. add returns at once; the result
        // arrives later through FragmentCallbacks (code 5) and errors through
        // SearchResponseHandler (code 3).
        RequestQueueHolder.getInstance().add(request);
    }

    /**
     * Appends FilterState.gravName, URL-encoded, to gravityUrl, which already ends with the gravity-name prefix.
     */
    public final void fetchByGravity() {
        // Uri.encode escapes spaces and reserved characters, so a name containing a space is sent
        // as %20. The response goes to CallbackDispatcher with code 5 and errors go to
        // ScreenCallbacks with code 6.
        GravityRequest request = new GravityRequest(gravityUrl + Uri.encode(FilterState.gravName),
                new CallbackDispatcher(5, self),
                new ScreenCallbacks(self, 6));
        RequestQueueHolder.getInstance().add(request);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // setOptionalIconsVisible exists only on MenuBuilder, so icons appear, and the FCP choice
        // item is hidden, only when the menu has that implementation.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            menu.findItem(R.id.menuBttnGoIdentif).setVisible(false);  // you are just there!
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each known item starts its screen and returns true to mark the event handled; contact goes
     * through ContactHelper, and unknown ids fall through to the superclass.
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
                // Name search
                Intent intentName = new Intent(this, SBName.class);
                startActivity(intentName);
                return true;
            case R.id.menuBttnGoSBdci:
                // DCI search
                Intent intentDCI = new Intent(this, SearchByDCI.class);
                startActivity(intentDCI);
                return true;
            case R.id.menuBttnGoSBctp:
                // CTP first step
                Intent intentCTP = new Intent(this, SearchByCTP1.class);
                startActivity(intentCTP);
                return true;
            // Reachable only when the item is visible, which onCreateOptionsMenu prevents for
            // MenuBuilder menus.
            case R.id.menuBttnGoIdentif:
                // FCP choice
                Intent intentId = new Intent(this, SearchByFCP.class);
                startActivity(intentId);
                return true;
            case R.id.menuBttnGoSBatc:
                // ATC search, first level
                Intent intentATC = new Intent(this, SearchByATC1.class);
                startActivity(intentATC);
                return true;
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
            case R.id.menuBttnGoMYA:
                Intent intentMe = new Intent(this, MYA.class);
                startActivity(intentMe);
                return true;
            case R.id.menuBttnGoAntiDoping:
                // Anti-doping guide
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
            // Unknown ids, including the home/up button, fall through to AppCompatActivity's
            // handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
