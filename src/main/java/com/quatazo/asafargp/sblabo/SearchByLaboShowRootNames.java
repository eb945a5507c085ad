/*
 * Shows a laboratory's details and the root names of its drugs. onCreate reads the selected
 * laboratory's code, label and contact fields from LaboSearchValues and fills the header views. It
 * then loads the root names into a RecyclerView, or shows an empty-state view when there are none.
 * The loaded names and the last laboratory code live in static fields, so a later instance for the
 * same laboratory, or one flagged through keepCachedList by the drugs screen, reuses the list
 * instead of querying DrugDatabase. onResume reloads on each return, and a banner ad follows a
 * counter, threshold and network rule.
 */
package com.quatazo.asafargp.sblabo;

import app.labo.RootNamesAdapter;
import app.labo.LaboSearchValues;
import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.listeners.OfflineDialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class SearchByLaboShowRootNames extends AppCompatActivity {
    final SearchByLaboShowRootNames activity = this;
    /**
     * Static codes shared across instances. The differing "000"/"001" starting values mean the
     * first visit is never treated as the same laboratory.
     */
    private static String laboCode = "000";
    private static String lastLaboCode = "001";
    /**
     * Shared cache filled in place by DrugDatabase.loadLaboDrugRootNames and wrapped directly by
     * each RootNamesAdapter.
     */
    private static final ArrayList
            rootNames = new ArrayList<>();
    private static boolean sameLabo = false;
    /**
     * Set to true by SearchByLaboShowDrugs.onCreate so that returning here reuses the list. It is
     * cleared after the first load in onCreate.
     */
    public static boolean keepCachedList = false;
    private ImageView laboLogo;
    private TextView pdgView;
    private TextView addressView;
    private TextView phoneView;
    private TextView faxView;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private DrugDatabase database;
    private final LaboSearchValues
            labels = new LaboSearchValues();
    private static String adClusterCode = "0";
    private static int adCounter = 0;
    private static int adThreshold = 0;
    AdView adView;
    private final PrefsHelper
            adsHelper = new PrefsHelper();
    private final OfflineDialogs
            adEligibility = new OfflineDialogs();

    /**
     * Chooses between the cached list and a fresh query. The cached branch needs a non-empty list,
     * so a laboratory with no root names is queried again each time and its empty view is shown
     * again.
     */
    private void loadRootNames() {
        // Reuse the cached list when the labo is unchanged or keepCachedList is set
        if (rootNames.size() != 0 && (sameLabo || keepCachedList)) {
            recyclerView.setVisibility(View.VISIBLE);
            RootNamesAdapter adapter = new RootNamesAdapter(activity, rootNames);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        } else {
            // Both views are hidden before the query so that exactly one of them is made visible
            // from the result.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // lastLaboCode was set to the current code in onCreate before this runs, so it names
            // the laboratory being shown.
            database.loadLaboDrugRootNames(rootNames, lastLaboCode);
            if (rootNames.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Asks the RecyclerView to play its layout animation on the next layout pass, which
            // follows the adapter being set below.
            recyclerView.scheduleLayoutAnimation();
            RootNamesAdapter adapter = new RootNamesAdapter(activity, rootNames);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_labo_show_drugs_root_names);

        String actionBarTitle = getResources().getString(R.string.sbl_show_root_names_action_bar_title);
        String actionBarSubTitle = labels.getSearchLabel();

        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(actionBarTitle);
        actionBar.setSubtitle(actionBarSubTitle);

        database = new DrugDatabase(activity);
        laboCode = labels.getSearchCode();

        // sameLabo is recomputed only when a previous code exists; otherwise it keeps its static
        // value from an earlier instance.
        if (lastLaboCode != null) {
            sameLabo = laboCode.equals(lastLaboCode);
        }

        // Recorded before loadRootNames, which queries with lastLaboCode rather than laboCode.
        lastLaboCode = laboCode;

        laboLogo = findViewById(R.id.SBLshowRootN_labo_logo);
        pdgView = findViewById(R.id.labo_pdg);
        addressView = findViewById(R.id.labo_adress);
        phoneView = findViewById(R.id.labo_phone);
        faxView = findViewById(R.id.labo_fax);
        emptyView = findViewById(R.id.SBLabo_no_root_names);
        recyclerView = findViewById(R.id.rv_LaboDrugsRootNames);

        // The logo resource name comes from the code, so a code of "12" gives mipmap "labo_12".
        // getIdentifier returns 0 when no such resource exists, which marks the logo as
        // unavailable.
        String logoName = "labo_" + labels.getSearchCode();
        int logoID = activity.getResources().getIdentifier(logoName, "mipmap", activity.getPackageName());
        boolean isLaboLogoAvailable = logoID != 0;
        setLaboLogoImageView(isLaboLogoAvailable, logoName);

        String pdgLabel = getResources().getString(R.string.pdgPrefix);
        String pdg = labels.getSearchPdg();
        String pdgText = pdgLabel + " " + pdg;
        String adress = labels.getSearchAdress();
        String phoneLabel = getResources().getString(R.string.phonePrefix);
        String phone = labels.getSearchPhone();
        String phoneText = phoneLabel + " " + phone;
        String faxLabel = getResources().getString(R.string.faxPrefix);
        String fax = labels.getSearchFax();
        String faxText = faxLabel + " " + fax;

        // Each contact line is shown only when its value is non-empty; otherwise the view keeps
        // the visibility the layout gives it. Label and value are joined with one space, as in the
        // phone prefix, a space, then the number. The address is shown without a prefix.
        if (!pdg.equals("")) {
            pdgView.setVisibility(View.VISIBLE);
            pdgView.setText(pdgText);
        }

        if (!adress.equals("")) {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(adress);
        }

        if (!phone.equals("")) {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(phoneText);
        }

        if (!fax.equals("")) {
            faxView.setVisibility(View.VISIBLE);
            faxView.setText(faxText);
        }

        loadRootNames();
        // Cleared after the first load, so a flag set by the drugs screen causes only one forced
        // reuse. onResume then decides by sameLabo alone.
        keepCachedList = false;

        adView = (AdView) findViewById(R.id.adV_SBLSRN);
        adClusterCode = adsHelper.getAdClusterCode(this.activity);

        adThreshold = getResources().getInteger(R.integer.ads_cluster_s_b_labo_show_root_names);

        // A null code keeps the previous static counter. The ad loads only when the counter
        // exceeds this screen's threshold resource and the network is available.
        if (adClusterCode != null)
            adCounter = Integer.parseInt(adClusterCode);

        if (adCounter > adThreshold && OfflineDialogs.isNetworkAvailable(this.activity)) {
            AdRequest
                    adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the resource exists, shows the logo by looking its id up again by name. Otherwise it
     * clears the image with resource id 0 and leaves the view's visibility unchanged.
     */
    private void setLaboLogoImageView(boolean isLaboLogoAvailable, String logoName) {
        if (isLaboLogoAvailable) {
            laboLogo.setVisibility(View.VISIBLE);
            laboLogo.setImageResource(activity.getResources().getIdentifier(logoName, "mipmap", activity.getPackageName()));
        } else {
            laboLogo.setImageResource(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // Hides the labo-search shortcut only when the menu is an appcompat MenuBuilder, the same
        // case in which optional icons are turned on.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            menu.findItem(R.id.menuBttnGoSBlabo).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources when the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        // Every case starts its screen, or opens the contact helper, and returns true. Other ids
        // go to the superclass.
        switch (id) {
            case R.id.menuCimBttnGoCIM:
                intent = new Intent(this, CimChapter.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoHome:
                intent = new Intent(this, MainActivity.class);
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
            case R.id.menuBttnGoMYA:
                intent = new Intent(this, MYA.class);
                startActivity(intent);
                return true;
            case R.id.menuBttnGoAntiDoping:
                intent = new Intent(this, DopingGuide.class);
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
        // Runs after onCreate as well as on each return. It reuses the list only when it is
        // non-empty and sameLabo or keepCachedList is true; otherwise it queries again for
        // lastLaboCode.
        loadRootNames();
    }
}
