/*
 * Checks the breastfeeding guide screens the same way as the pregnancy guide, reusing GpdTest's
 * layout and HTML helpers since both guides share row layout ids. Tab 0 holds a plain text view
 * rather than a list, so the generic tabList returns a TextView there. A substance card records an
 * intent to MYAsubst, which the tests build from the intent to check the alert level and the
 * WebView's drug list, and the guide page is checked until its loading callback runs. The menu
 * test maps every item but contact to the screen it starts.
 */
package com.quatazo.asafargp.mya;

import static com.quatazo.asafargp.gpd.GpdTest.card;
import static com.quatazo.asafargp.gpd.GpdTest.finishLoading;
import static com.quatazo.asafargp.gpd.GpdTest.page;
import static com.quatazo.asafargp.gpd.GpdTest.tabList;
import static com.quatazo.asafargp.gpd.GpdTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import testsupport.Screens;

/** The breastfeeding guide: its tabs, a substance's page and the guide page. */
@RunWith(RobolectricTestRunner.class)
public class MyaTest {

    /**
     * The Robolectric application, kept to read the intents that clicks record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh MYA through the full lifecycle on each call.
     */
    private static MYA open() {
        return Robolectric.buildActivity(MYA.class).setup().get();
    }

    /**
     * Pops one recorded intent per call, null if none, so calls must follow clicks in order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the alert text the substance page shows for its level.
     */
    private static String alert(MYAsubst s) {
        return ((TextView) s.findViewById(R.id.tVmyaSubstAlertText)).getText().toString();
    }

    @Test
    public void tabsShowGoodToKnowAndTheSubstances() {
        MYA a = open();
        TabLayout tabs = a.findViewById(R.id.tabLayoutMYA);
        String[] titles = a.getResources().getStringArray(R.array.mya_tab_title);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        // Tab 0 holds a text view, so tabList is given its id and returns that TextView.
        TextView savoir = tabList(a, R.id.viewPagerMYA, 0, R.id.tVmyaSavoir);
        // The text must begin with "Bon à savoir", not merely contain it.
        assertTrue(savoir.getText().toString().startsWith("Bon à savoir"));

        RecyclerView alpha = tabList(a, R.id.viewPagerMYA, 1, R.id.rVmyaAlpha);
        // The A-Z tab lists the four fixture substances, from Amoxicilline to Ramipril.
        assertEquals(4, alpha.getAdapter().getItemCount());
        assertEquals("Amoxicilline", text(alpha, 0));
        assertEquals("Ramipril", text(alpha, 3));
        // The alert view in row 0 is shown for this substance.
        assertEquals(View.VISIBLE, alpha.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.gpd_mya_rvItem_Alert).getVisibility());

        RecyclerView thera = tabList(a, R.id.viewPagerMYA, 2, R.id.rVmyaThera);
        assertEquals(10, thera.getAdapter().getItemCount());
        // Rows 0 and 1 are class and subclass headings, marked by a dash and an indented arrow.
        assertEquals(" \u2015 Anti-infectieux :", text(thera, 0));
        assertEquals("    \u2794  Fluoroquinolones :", text(thera, 1));
        // Headings carry no click listener; Ciprofloxacine at position 2 is the first clickable
        // row.
        assertFalse(card(thera, 0).hasOnClickListeners());
        assertFalse(card(thera, 1).hasOnClickListeners());
        assertEquals("Ciprofloxacine", text(thera, 2));
        assertTrue(card(thera, 2).hasOnClickListeners());
    }

    @Test
    public void substanceOpensItsPageWithLevelAndDrugs() {
        RecyclerView alpha = tabList(open(), R.id.viewPagerMYA, 1, R.id.rVmyaAlpha);
        // Row 0 of the A-Z tab is Amoxicilline, whose page the recorded intent opens.
        card(alpha, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(MYAsubst.class.getName(), intent.getComponent().getClassName());

        MYAsubst s = Robolectric.buildActivity(MYAsubst.class, intent).setup().get();
        assertEquals("Amoxicilline", s.getSupportActionBar().getTitle().toString());
        // Amoxicilline carries the third level, whose alert text is mya_niv3.
        assertEquals(s.getString(R.string.mya_niv3), alert(s));
        WebView web = s.findViewById(R.id.wVmyaSubst);
        String html = page(web);
        assertTrue(html, html.contains(s.getString(R.string.mya_drugs_containing_this_title)));
        // The drug section lists the drugs containing Amoxicilline and leaves out RAMILOR, which
        // does not contain it.
        assertTrue(html.contains("AMOXIRA") && html.contains("CLAVONYX"));
        assertFalse(html.contains("RAMILOR"));
        // The loading layout stays visible until finishLoading runs the page-finished callback.
        assertEquals(View.VISIBLE, s.loadingLayout.getVisibility());
        finishLoading(web);
        assertEquals(View.GONE, s.loadingLayout.getVisibility());
    }

    @Test
    public void therapeuticSubstanceWithoutDrugsSaysSo() {
        RecyclerView thera = tabList(open(), R.id.viewPagerMYA, 2, R.id.rVmyaThera);
        // Ciprofloxacine from the therapeutic tab opens the same kind of page as a row of the A-Z
        // tab.
        card(thera, 2).performClick();
        MYAsubst s = Robolectric.buildActivity(MYAsubst.class, nextStarted()).setup().get();
        // Ciprofloxacine carries the first level, mya_niv1, and no drug is listed for it, so the
        // none text shows.
        assertEquals(s.getString(R.string.mya_niv1), alert(s));
        assertTrue(page(s.findViewById(R.id.wVmyaSubst)).contains(s.getString(R.string.mya_drugs_containing_this_none)));
    }

    @Test
    public void guideMenuOpensTheGuidePage() {
        MYA a = open();
        // Clicking the guide item records an intent to MYAguide, used to build the guide below.
        shadowOf(a).clickMenuItem(R.id.menuMyaBttnGoGuide);
        MYAguide g = Robolectric.buildActivity(MYAguide.class, nextStarted()).setup().get();
        String html = page(g.webView);
        // The guide HTML links its own stylesheet and begins with the guide title.
        assertTrue(html, html.contains("css_mya_guide.css") && html.contains("Guide : médicaments et allaitement"));
        finishLoading(g.webView);
        assertEquals(View.GONE, g.loadingLayout.getVisibility());
        // Unlike the pregnancy guide, which reveals a scroll view, this guide shows the WebView
        // itself once loading ends.
        assertEquals(View.VISIBLE, g.webView.getVisibility());
    }

    @Test
    public void menuOpensTheOtherSections() {
        // Maps each menu item id to the activity it starts, including the pregnancy guide; contact
        // is left out.
        Map<Integer, Class<?>> targets = new HashMap<>();
        targets.put(R.id.menuMyaBttnGoHome, MainActivity.class);
        targets.put(R.id.menuMyaBttnGoGPD, GPD.class);
        targets.put(R.id.menuMyaBttnGoAbout, AboutAsafar.class);
        targets.put(R.id.menuMyaBttnGoCIM, CimChapter.class);
        targets.put(R.id.menuMyaBttnGoGuide, MYAguide.class);
        targets.put(R.id.menuMyaBttnGoIdentif, SearchByFCP.class);
        targets.put(R.id.menuMyaBttnGoAntiDoping, DopingGuide.class);
        targets.put(R.id.menuMyaBttnGoInteracSubst, Interaction_subst.class);
        targets.put(R.id.menuMyaBttnGoSBatc, SearchByATC1.class);
        targets.put(R.id.menuMyaBttnGoSBctp, SearchByCTP1.class);
        targets.put(R.id.menuMyaBttnGoSBdci, SearchByDCI.class);
        targets.put(R.id.menuMyaBttnGoSBlabo, SearchByLabo.class);
        targets.put(R.id.menuMyaBttnGoSBname, SBName.class);
        MYA a = open();
        // A standalone menu filled by onCreateOptionsMenu lets each item be counted and clicked.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        // The menu holds the thirteen mapped items plus the contact item.
        assertEquals(targets.size() + 1, menu.size());
        // The helper must report one matching start for each of the thirteen mapped items.
        assertEquals(targets.size(), Screens.clickMenu(a, menu, targets, R.id.menuMyaBttnContact));
    }
}
