/*
 * Shows a tabbed pager whose pages come from GpdPagerAdapter and whose tab labels are set by a
 * ResponseHandler, then decides whether to show a banner ad. The ad decision reads a stored
 * cluster code, parses it into the static cluster field and compares it with a per-screen
 * threshold from resources; an ad is requested only when the cluster is higher and a network is
 * available. The options menu opens other screens of the app or the contact helper, and onDestroy
 * releases the ad view.
 */
package com.quatazo.asafargp.gpd;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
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
import contact.ContactHelper;
import app.db.PrefsHelper;
import app.braridor.handlers.ResponseHandler;
import app.listeners.OfflineDialogs;
import gpd.GpdPagerAdapter;

public class GPD extends AppCompatActivity {

        /**
         * Same object as this; it is passed to the pager adapter, the network check and the
         * contact helper.
         */
        public final GPD host = this; // a cheat thing to enable context sharing!!
        /**
         * Filled in onCreate from R.array.gpd_tab_title before the pager adapter is created.
         */
        public String[] tabTitles; // the names for the tabs are extracted from string xml
        public AdView adView;
        /**
         * The three static fields are shared by every GPD instance and keep their values between
         * launches within one process; cluster starts at 0 and clusterCode at "0".
         */
        public static int cluster;
        public static int adsCluster;
        public static String clusterCode = "0";

        public final PrefsHelper clusterPreferences = new PrefsHelper();
        public final OfflineDialogs adConsentChecker = new OfflineDialogs();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_gpd);

                // enabling tabs to be inserted and also the pager in the parent this host
                tabTitles = getResources().getStringArray(R.array.gpd_tab_title);
                final TabLayout tabs = findViewById(R.id.tabLayoutGPD);
                final ViewPager2 viewPager = findViewById(R.id.viewPagerGPD);

                final GpdPagerAdapter gpdPagerAdapter = new GpdPagerAdapter(this, host);
                viewPager.setAdapter(gpdPagerAdapter);

                // The ResponseHandler serves as the tab configuration strategy that labels each
                // tab. attach must come after setAdapter, because TabLayoutMediator throws
                // IllegalStateException when the ViewPager2 has no adapter yet.
                final TabLayoutMediator mediator = new TabLayoutMediator(tabs, viewPager, new ResponseHandler(this, 1));
                mediator.attach();

                // the banner ad view
                adView = findViewById(R.id.adViewGpd);

                // ### Loading the stored cluster code used to decide whether Admob is to be shown
                clusterCode = clusterPreferences.loadClusterCode(this);
                // ### Loading the cluster value to decide if Ads are shown by comparing the regional cluster VS ads cluster
                adsCluster = getResources().getInteger(R.integer.ads_cluster_gpd);
                // When no code is stored, cluster is not reassigned and keeps its previous static
                // value, which is 0 on a first launch.
                if (clusterCode != null) {
                        // A stored code that is not a plain integer makes parseInt throw
                        // NumberFormatException, and onCreate does not catch it.
                        cluster = Integer.parseInt(clusterCode);
                }

                // The comparison is strict: with cluster 3 and adsCluster 2 an ad is loaded, but
                // with both equal to 2 no ad is requested.
                if (cluster > adsCluster) { // when cluster > ads cluster, ads are shown; else not...
                        // When offline, no request is made and the ad view's visibility is left as
                        // the layout defines it.
                        boolean hasInternet = adConsentChecker.isNetworkAvailable(host);
                        if (hasInternet) {
                                final AdRequest adViewRequest = new AdRequest.Builder().build();
                                adView.loadAd(adViewRequest);
                                // The view is made visible right after loadAd is called, without
                                // waiting for the ad to finish loading.
                                adView.setVisibility(View.VISIBLE);
                        }
                } // ### end of if cluster > ads... to make ads appear...
        }

        @Override
        public final void onDestroy() {
                super.onDestroy();
                // The guard covers a layout that has no adViewGpd, where findViewById returned
                // null.
                if (adView != null) {
                        adView.destroy();
                }
        }

        @Override
        public final boolean onCreateOptionsMenu(Menu menu) {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.menu_gpd, menu);
                // sets a display flag on the menu builder
                if (menu instanceof MenuBuilder) {
                        MenuBuilder m = (MenuBuilder) menu;
                        m.setOptionalIconsVisible(true);
                }
                return super.onCreateOptionsMenu(menu);
        }
        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
                Intent i;
                // Each matched id starts its screen on top of this one, which stays on the back
                // stack, and returns true to mark the selection as handled.
                int itemId = item.getItemId();

                if(itemId == R.id.menuGpdBttnGoHome) {
                        i = new Intent(this, MainActivity.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoAbout) {
                        i = new Intent(this, AboutAsafar.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoGuide) {
                        i = new Intent(this, GPDguide.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoIdentif) {
                        i = new Intent(this, SearchByFCP.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoAntiDoping) {
                        i = new Intent(this, DopingGuide.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoSBatc) {
                        i = new Intent(this, SearchByATC1.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoSBctp) {
                        i = new Intent(this, SearchByCTP1.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoSBdci) {
                        i = new Intent(this, SearchByDCI.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoSBlabo) {
                        i = new Intent(this, SearchByLabo.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoSBname) {
                        i = new Intent(this, SBName.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoInteracSubst) {
                        i = new Intent(this, Interaction_subst.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoCIM) {
                        i = new Intent(this, CimChapter.class);
                        startActivity(i);
                        return true;
                }
                if(itemId == R.id.menuGpdBttnGoMYA) {
                        i = new Intent(this, MYA.class);
                        startActivity(i);
                        return true;
                }
                // The contact option opens no activity from here and hands host to ContactHelper
                // instead.
                if (itemId == R.id.menuGpdBttnContact) {
                        ContactHelper.openContact(host);
                        return true;
                }
        // Ids not matched above, such as the toolbar's home button, go to the default
        // AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }
}
