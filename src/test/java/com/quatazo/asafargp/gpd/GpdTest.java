/*
 * Checks the pregnancy guide screens by building real activities under Robolectric and asserting
 * on their views, started intents and WebView HTML. The static helpers lay out a ViewPager2 tab
 * and read its RecyclerView rows, and MyaTest reuses them because both guides share the row layout
 * ids. Clicks record intents instead of opening screens, so each test pops the intent with
 * nextStarted and builds the target activity from it. The menu and banner tests drive only the
 * main GPD screen.
 */
package com.quatazo.asafargp.gpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.db.PrefsHelper;

import testsupport.Screens;

/** The pregnancy guide: its three tabs of substances, a substance's page and the guide page. */
@RunWith(RobolectricTestRunner.class)
public class GpdTest {

    /**
     * The Robolectric application, kept to read started intents, resources, preferences and the
     * connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the full create-start-resume lifecycle and returns a new GPD each call, so the banner
     * test sees each new preference state.
     */
    private static GPD open() {
        return Robolectric.buildActivity(GPD.class).setup().get();
    }

    /**
     * Pops the oldest intent recorded since the last call, or null if none, so each click must be
     * followed by exactly one call in order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Shows tab {@code tab} of a tabbed screen and returns its laid-out view {@code listId}. */
    public static <T extends View> T tabList(androidx.fragment.app.FragmentActivity a, int pagerId, int tab, int listId) {
        ViewPager2 pager = a.findViewById(pagerId);
        // Without smooth scrolling no page animation is left pending when the layout passes run.
        pager.setCurrentItem(tab, false);
        View root = a.getWindow().getDecorView();
        // The first pass lets ViewPager2 attach the tab's fragment and idling runs the pending
        // fragment work; the second pass lays out the fragment's views, which the lookup below
        // needs.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // FragmentStateAdapter tags its fragments "f" plus the item id, which is the position
        // under the default ids, so tab 2 is found as "f2".
        T list = a.getSupportFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(listId);
        // The list itself is measured and laid out again at the same fixed size so its view
        // holders exist before the helpers below ask for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static View card(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so a
        // position outside the visible rows fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gpd_mya_rvItem_Card);
    }

    public static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.gpd_mya_rvItem_TextLine)).getText().toString();
    }

    /** The HTML that the screen gave its WebView. */
    public static String page(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Runs the page-finished callback that Robolectric's WebView never calls. */
    public static void finishLoading(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
    }

    @Test
    public void tabsListTheSubstancesOfTheirTables() {
        GPD a = open();
        TabLayout tabs = a.findViewById(R.id.tabLayoutGPD);
        String[] titles = a.getResources().getStringArray(R.array.gpd_tab_title);
        assertEquals(3, tabs.getTabCount());
        // Tab titles must match the string array entry by entry and in the same order.
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        RecyclerView alpha = tabList(a, R.id.viewPagerGPD, 0, R.id.rVgpdAlpha);
        // The A-Z tab holds one row per substance of the test tables, four in all.
        assertEquals(4, alpha.getAdapter().getItemCount());
        assertEquals("Acide acétylsalicylique", text(alpha, 0));
        RecyclerView thera = tabList(a, R.id.viewPagerGPD, 1, R.id.rVgpdThera);
        assertEquals(10, thera.getAdapter().getItemCount());
        // The therapeutic tab mixes headings with substances: a dash marks a class and an indented
        // arrow a subclass.
        assertEquals(" \u2015 Antalgiques et antipyrétiques :", text(thera, 0));
        assertEquals("    \u2794  Salicylés :", text(thera, 1));
        // Heading cards have no click listener; only substance rows, from position 2 here, open a
        // page.
        assertFalse(card(thera, 0).hasOnClickListeners());
        assertFalse(card(thera, 1).hasOnClickListeners());
        assertTrue(card(thera, 2).hasOnClickListeners());
        RecyclerView niv = tabList(a, R.id.viewPagerGPD, 2, R.id.rVgpdNiv);
        // The level tab has its own order: Paracétamol first and Acide acétylsalicylique at
        // position 3, unlike the A-Z tab.
        assertEquals("Paracétamol", text(niv, 0));
        assertEquals("Acide acétylsalicylique", text(niv, 3));
    }

    @Test
    public void substanceOpensItsPageWithLevelHeaderAndDrugs() {
        RecyclerView alpha = tabList(open(), R.id.viewPagerGPD, 0, R.id.rVgpdAlpha);
        // Confirms the row before clicking it, so a change in sort order fails here rather than on
        // the wrong page.
        assertEquals("Paracétamol", text(alpha, 2));
        card(alpha, 2).performClick();
        Intent intent = nextStarted();
        assertEquals(GPDsubst.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is handed to the new activity as is, so the page sees exactly the
        // extras the list put in.
        GPDsubst s = Robolectric.buildActivity(GPDsubst.class, intent).setup().get();
        assertEquals("Paracétamol", s.getSupportActionBar().getTitle().toString());
        // Paracétamol carries the first level, whose alert text comes from gpd_niv1.
        assertEquals(s.getString(R.string.gpd_niv1),
                ((TextView) s.findViewById(R.id.tVgpdSubstAlertText)).getText().toString());
        WebView web = s.findViewById(R.id.wVgpdSubst);
        String html = page(web);
        assertTrue(html, html.contains("<b>Paracétamol</b> : antalgique de premier choix"));
        assertTrue(html.contains(s.getString(R.string.gpd_drugs_containing_this_title)));
        // The drug section must name the drugs containing the substance and leave out SALIDEX,
        // which does not contain it.
        assertTrue(html.contains("PARAVEX") && html.contains("FEBRALIN") && html.contains("CODALVEN"));
        assertFalse(html.contains("SALIDEX"));
        // The loading layout stays visible until the page-finished callback runs, which happens
        // only when the test calls finishLoading.
        assertEquals(View.VISIBLE, s.loadingLayout.getVisibility());
        finishLoading(web);
        assertEquals(View.GONE, s.loadingLayout.getVisibility());
    }

    @Test
    public void substanceWithoutDrugsSaysSo() {
        RecyclerView niv = tabList(open(), R.id.viewPagerGPD, 2, R.id.rVgpdNiv);
        // Nitrofurantoïne is at position 1 of the level tab and carries the second level,
        // gpd_niv2.
        assertEquals("Nitrofurantoïne", text(niv, 1));
        card(niv, 1).performClick();
        GPDsubst s = Robolectric.buildActivity(GPDsubst.class, nextStarted()).setup().get();
        assertEquals(s.getString(R.string.gpd_niv2),
                ((TextView) s.findViewById(R.id.tVgpdSubstAlertText)).getText().toString());
        String html = page(s.findViewById(R.id.wVgpdSubst));
        assertTrue(html, html.contains("Nitrofurantoïne</b> : à éviter"));
        // With no drug listed for the substance, the page shows the gpd_drugs_containing_this_none
        // text in place of a list.
        assertTrue(html.contains(s.getString(R.string.gpd_drugs_containing_this_none)));
    }

    @Test
    public void guideMenuOpensTheGuidePage() {
        GPD a = open();
        // Robolectric dispatches the item as if tapped, so the guide intent lands in the
        // started-activity queue.
        shadowOf(a).clickMenuItem(R.id.menuGpdBttnGoGuide);
        GPDguide g = Robolectric.buildActivity(GPDguide.class, nextStarted()).setup().get();
        WebView web = g.findViewById(R.id.wVgpdGuide);
        String html = page(web);
        assertTrue(html, html.contains("css_gpd_guide.css") && html.contains("Guide : médicaments et grossesse"));
        finishLoading(web);
        assertEquals(View.GONE, g.loadingLayout.getVisibility());
        // Once loading ends the overlay is hidden and the scroll view holding the WebView is
        // shown.
        assertEquals(View.VISIBLE, g.scrollView.getVisibility());
    }

    @Test
    public void menuOpensTheOtherSections() {
        // Maps each menu item id to the activity it must start; the contact item is left out of
        // the map.
        Map<Integer, Class<?>> targets = new HashMap<>();
        targets.put(R.id.menuGpdBttnGoHome, MainActivity.class);
        targets.put(R.id.menuGpdBttnGoAbout, AboutAsafar.class);
        targets.put(R.id.menuGpdBttnGoGuide, GPDguide.class);
        targets.put(R.id.menuGpdBttnGoIdentif, SearchByFCP.class);
        targets.put(R.id.menuGpdBttnGoAntiDoping, DopingGuide.class);
        targets.put(R.id.menuGpdBttnGoSBatc, SearchByATC1.class);
        targets.put(R.id.menuGpdBttnGoSBctp, SearchByCTP1.class);
        targets.put(R.id.menuGpdBttnGoSBdci, SearchByDCI.class);
        targets.put(R.id.menuGpdBttnGoSBlabo, SearchByLabo.class);
        targets.put(R.id.menuGpdBttnGoSBname, SBName.class);
        targets.put(R.id.menuGpdBttnGoInteracSubst, Interaction_subst.class);
        targets.put(R.id.menuGpdBttnGoCIM, CimChapter.class);
        targets.put(R.id.menuGpdBttnGoMYA, MYA.class);
        GPD a = open();
        // A standalone MenuBuilder filled by the activity's own onCreateOptionsMenu gives items
        // that can be counted and clicked one by one.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        // One item more than the map: the contact item, passed separately to the helper below.
        assertEquals(targets.size() + 1, menu.size());
        // The helper must report one matching start per mapped item, thirteen here.
        assertEquals(targets.size(), Screens.clickMenu(a, menu, targets, R.id.menuGpdBttnContact));
    }

    @Test
    public void bannerShowsOnlyAboveThresholdAndOnline() {
        // The threshold comes from resources, so with a threshold of N the stored state "N" must
        // hide the banner and "N+1" show it.
        int threshold = app.getResources().getInteger(R.integer.ads_cluster_gpd);
        PrefsHelper.setAdsState(app, String.valueOf(threshold));
        assertEquals(View.GONE, open().adView.getVisibility());
        PrefsHelper.setAdsState(app, String.valueOf(threshold + 1));
        assertEquals(View.VISIBLE, open().adView.getVisibility());
        // With no active network the banner is hidden even when the stored state is above the
        // threshold.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().adView.getVisibility());
    }
}
