package com.quatazo.asafargp.mya;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.viewpager2.widget.ViewPager2;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.gms.ads.AdRequest;

import app.db.PrefsHelper;
import app.selnonia.CallbackDispatcher;
import app.listeners.OfflineDialogs;
import app.mya.MyaPagerAdapter;
import contact.ContactHelper;

/**
 * Hub activity with tabbed pages, a navigation menu and a banner ad. The ad loads only when the
 * stored cluster value exceeds a resource threshold and the network is available.
 */
public class MYA extends AppCompatActivity {

    public String[] tabTitles;
    public final MYA self = this;
    public final PrefsHelper storage = new PrefsHelper();
    /**
     * Static, so it keeps the last stored value across instances.
     */
    public static String clusterString = "0";
    public AdView adView;
    /**
     * Static ints start at 0 and keep the value from a previous creation.
     */
    public static int adsClusterValue;
    public static int adsClusterThreshold;
    public final OfflineDialogs adsConsent = new OfflineDialogs();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mya);

        // Getting tab titles
        tabTitles = getResources().getStringArray(R.array.mya_tab_title);

        // Fragments setup
        TabLayout tabLayout = findViewById(R.id.tabLayoutMYA);
        ViewPager2 viewPager2 = findViewById(R.id.viewPagerMYA);
        // The pager gets its adapter before the TabLayoutMediator is built on it.
        viewPager2.setAdapter(new MyaPagerAdapter(this, self));
        new TabLayoutMediator(tabLayout, viewPager2,
                new CallbackDispatcher(2, this)).attach();

        adView = findViewById(R.id.adV_MYA);



        // Check cluster string before ads loading
        clusterString = storage.getCluster(self);
        adsClusterThreshold = getResources().getInteger(R.integer.ads_cluster_mya);
        // A null cluster leaves adsClusterValue unchanged, which is 0 on a first run. A non-null
        // value must be a decimal integer, or parseInt throws NumberFormatException.
        if (clusterString != null) {
            adsClusterValue = Integer.parseInt(clusterString);
        }

        // The comparison is strict: with a threshold of 5, a value of 5 shows no ad and 6 does.
        // The network check runs only when the cluster value passes.
        if (adsClusterValue > adsClusterThreshold && adsConsent.isNetworkAvailable(self)) {
            // Ads loading - No Ads loaded if relative cluster <= threshold
            AdRequest adRequest = new AdRequest.Builder().build();
            // The view is made visible only after the request is issued. Otherwise it keeps its
            // layout visibility.
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mya, menu);
        // Icons are shown only on menus of type MenuBuilder; other menu types are inflated unchanged.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder)menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView.destroy() runs only when the ad view was found at creation.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Each handled item starts its screen or opens contact and returns true to consume the event.
     * Unknown ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item selection
        switch (item.getItemId()) {
            case R.id.menuMyaBttnGoHome:
                // Go to Main Activity
                Intent goHome = new Intent(this, MainActivity.class);
                startActivity(goHome);
                return true;
            case R.id.menuMyaBttnGoGPD:
                // Go to GPD Activity
                Intent goGPD = new Intent(this, GPD.class);
                startActivity(goGPD);
                return true;
            case R.id.menuMyaBttnGoAbout:
                // Go to About Asafar Activity
                Intent goAbout = new Intent(this, AboutAsafar.class);
                startActivity(goAbout);
                return true;
            case R.id.menuMyaBttnGoCIM:
                // Go to CIM chapters Activity
                Intent goCIM = new Intent(this, CimChapter.class);
                startActivity(goCIM);
                return true;
            case R.id.menuMyaBttnGoGuide:
                // Go to My Asafar guide Activity
                Intent goGuide = new Intent(this, MYAguide.class);
                startActivity(goGuide);
                return true;
            case R.id.menuMyaBttnGoIdentif:
                // Go to FCP search Activity
                Intent goIdentif = new Intent(this, SearchByFCP.class);
                startActivity(goIdentif);
                return true;
            // No activity is started here; ContactHelper handles the action.
            case R.id.menuMyaBttnContact:
                // Open contact
                ContactHelper.openContact(self);
                return true;

            case R.id.menuMyaBttnGoAntiDoping:
                // Go to Anti Doping activity
                Intent goAD = new Intent(this, DopingGuide.class);
                startActivity(goAD);
                return true;
            case R.id.menuMyaBttnGoInteracSubst:
                // Go to MYA Substances interactions Activity
                Intent goISbySubst = new Intent(this, Interaction_subst.class);
                startActivity(goISbySubst);
                return true;

            case R.id.menuMyaBttnGoSBatc:
                // Go to search by ATC Activity
                Intent goSBatc = new Intent(this, SearchByATC1.class);
                startActivity(goSBatc);
                return true;
            case R.id.menuMyaBttnGoSBctp:
                // Go to search by CTP Activity
                Intent goSBctp = new Intent(this, SearchByCTP1.class);
                startActivity(goSBctp);
                return true;
            case R.id.menuMyaBttnGoSBdci:
                // Go to search by DCI Activity
                Intent goSBdci = new Intent(this, SearchByDCI.class);
                startActivity(goSBdci);
                return true;
            case R.id.menuMyaBttnGoSBlabo:
                // Go to search by Labo Activity
                Intent goSBlabo = new Intent(this, SearchByLabo.class);
                startActivity(goSBlabo);
                return true;
            case R.id.menuMyaBttnGoSBname:
                // Go to search by name Activity
                Intent goSBname = new Intent(this, SBName.class);
                startActivity(goSBname);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
