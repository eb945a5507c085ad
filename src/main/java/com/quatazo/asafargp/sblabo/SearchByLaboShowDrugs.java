/*
 * Shows the drugs that match two filter codes, read from a DrugItemHolder, in a RecyclerView. The
 * loaded list is kept in static fields so that a later instance with the same codes can reuse it
 * without querying DrugDatabase again. onCreate compares the new codes with those of the previous
 * instance and records them. It then fills the list, sets the action bar text and marks the
 * root-names screen's cache for reuse. onResume rebuilds the list on every return, a banner ad
 * loads only when a stored counter passes a resource threshold and the network is up, and the
 * options menu opens the app's other screens.
 */
package com.quatazo.asafargp.sblabo;

import app.labo.DrugItemHolder;
import app.labo.DrugsAdapter;
import app.labo.LaboSearchValues;
import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.listeners.OfflineDialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import contact.ContactHelper;

import java.util.ArrayList;

public class SearchByLaboShowDrugs extends AppCompatActivity {
    final SearchByLaboShowDrugs activity = this;
    /**
     * The current and previous filter codes are static, so they survive from one instance to the
     * next. The "00" starting values differ from the "0" defaults, so the very first comparison in
     * onCreate never reports the same filter.
     */
    private static String filterNs = "0";
    private static String lastFilterNs = "00";
    private static String filterLi = "0";
    private static String lastFilterLi = "00";
    /**
     * Shared cache of loaded drugs. DrugDatabase.loadDrugs fills it in place, and each new
     * DrugsAdapter wraps this same list.
     */
    private static final ArrayList
            drugs = new ArrayList<>();
    /**
     * Set in onCreate when both codes equal the previous instance's codes. keepCachedList lets
     * another screen force one reuse regardless.
     */
    private static boolean sameFilter = false;
    public static boolean keepCachedList = false;
    private RecyclerView drugRecycler;
    private DrugDatabase database;
    private final LaboSearchValues
            labels = new LaboSearchValues();
    private final DrugItemHolder
            searchFilters = new DrugItemHolder();
    /**
     * The counter parsed from the stored cluster code is compared with adThreshold. Because
     * adCounter is static, it keeps its previous value when no code is stored.
     */
    private static String adClusterCode = "0";
    private static int adCounter = 0;
    private static int adThreshold = 0;
    AdView adView;
    private final PrefsHelper
            adsHelper = new PrefsHelper();
    private final OfflineDialogs adEligibility = new OfflineDialogs();
    /**
     * Instance used only to set the root-names screen's static keepCachedList flag.
     */
    private final SearchByLaboShowRootNames rootNames = new SearchByLaboShowRootNames();

    /**
     * Fills drugRecycler either from the cached list or from a fresh query. An empty cache always
     * triggers a query whatever the flags say, so a filter with no matches is queried again on
     * each call.
     */
    private void loadDrugs() {
        // Reuse the cached list when the filter is unchanged or keepCachedList is set
        if (drugs.size() != 0 && (sameFilter || keepCachedList)) {
            DrugsAdapter adapter = new DrugsAdapter(activity, drugs);
            drugRecycler.setAdapter(adapter);
            drugRecycler.setLayoutManager(new GridLayoutManager(activity, 1));
        } else {
            // Refills the shared list for the current codes before the adapter wraps it.
            database.loadDrugs(drugs, filterNs, filterLi);
            DrugsAdapter adapter = new DrugsAdapter(activity, drugs);
            drugRecycler.setAdapter(adapter);
            drugRecycler.setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_labo_show_drugs);

        database = new DrugDatabase(activity);
        drugRecycler = findViewById(R.id.rv_SBLshowDrugs);

        filterNs = searchFilters.getSearchNs();
        filterLi = searchFilters.getSearchLi();

        // Example: codes "3"/"1" after a previous visit with "3"/"1" give true, while "3"/"2"
        // gives false. The last-code fields are updated only after this comparison; updating them
        // first would make every visit look unchanged.
        sameFilter = filterNs.equals(lastFilterNs) && filterLi.equals(lastFilterLi);
        lastFilterNs = filterNs;
        lastFilterLi = filterLi;

        // Runs after the codes are recorded, so the query uses the current filter.
        loadDrugs();

        // lastFilterNs already equals filterNs at this point.
        String actionBarTitle = getResources().getString(R.string.sbl_show_drugs_action_bar_title) + " " + lastFilterNs;
        String actionBarSubTitle = getResources().getString(R.string.sbl_show_drugs_action_bar_subtitle) + " " + labels.getSearchLabel();

        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(actionBarTitle);
        actionBar.setSubtitle(actionBarSubTitle);

        // Writes the static flag on SearchByLaboShowRootNames, so that screen's next loadRootNames
        // reuses its list instead of querying again.
        rootNames.keepCachedList = true;

        // Clears the one-shot reuse flag only after loadDrugs has used it, so onResume and later
        // instances decide by sameFilter alone.
        keepCachedList = false;

        adView = findViewById(R.id.adV_SBLSD);
        adClusterCode = adsHelper.getAdClusterCode(this.activity);

        adThreshold = getResources().getInteger(R.integer.ads_cluster_s_b_labo_show_drugs);

        // A null code leaves adCounter at its previous static value. A stored code must be a
        // decimal integer string for parseInt.
        if (adClusterCode != null) {
            adCounter = Integer.parseInt(adClusterCode);
        }

        // Example: a threshold of 5 and a stored code of "7" give 7 > 5, so the ad loads when the
        // network is available. A code of "5" shows nothing.
        if (adCounter > adThreshold && OfflineDialogs.isNetworkAvailable(this.activity)) {
            AdRequest
                    adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // setOptionalIconsVisible needs the appcompat MenuBuilder, and the labo-search item is
        // hidden only inside this branch.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            menu.findItem(R.id.menuBttnGoSBlabo).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources together with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        // Each navigation item starts its screen, or opens the contact helper, and returns true to
        // consume the event. Unmatched ids go to the superclass.
        switch (id) {
            case R.id.menuBttnGoHome:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.menuCimBttnGoCIM:
                intent = new Intent(this, CimChapter.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoInteracSubst:
                intent = new Intent(this, Interaction_subst.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoGPD:
                intent = new Intent(this, GPD.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoAntiDoping:
                intent = new Intent(this, DopingGuide.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoMYA:
                intent = new Intent(this, MYA.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoSBname:
                intent = new Intent(this, SBName.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoSBatc:
                intent = new Intent(this, SearchByATC1.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoSBdci:
                intent = new Intent(this, SearchByDCI.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoSBctp:
                intent = new Intent(this, SearchByCTP1.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoSBlabo:
                intent = new Intent(this, SearchByLabo.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoIdentif:
                intent = new Intent(this, SearchByFCP.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnContact:
                ContactHelper.openContact(activity);
                return true;
            case R.id.menuBttnGoAbout:
                intent = new Intent(this, AboutAsafar.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate as well as on each return, so the adapter is rebuilt then too.
        // The cached list is reused only when it is non-empty and sameFilter or keepCachedList is
        // true.
        loadDrugs();
    }
}
