/*
 * Checks the chapter screen's search, the options menu shared by every CIM screen, and the banner
 * on each of them. Search results appear only after the search_delay resource has passed on the
 * main looper, while the loading view, clear button, title and title colour change at once. The
 * menu test fills a MenuBuilder from each screen and counts, through Screens.clickMenu, the
 * entries that open their expected screen. The banner test puts the stored ads state above each
 * screen's threshold, then takes the network away.
 */
package com.quatazo.asafargp.cim;

import static com.quatazo.asafargp.cim.CimBrowseTest.row;
import static com.quatazo.asafargp.cim.CimBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.widget.NestedScrollView;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.db.PrefsHelper;

import testsupport.Screens;

/** The chapter screen's search, the CIM menu and the banners of the CIM screens. */
@RunWith(RobolectricTestRunner.class)
public class CimChapterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Kept in the same order as the banner pairs in the banner test, which indexes both arrays
     * together.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] SCREENS = new Class[]{CimChapter.class, CimGroup.class,
            CimSGroup.class, CimSSGroup.class, CimCateg.class, CimSCateg.class, CimSSCateg.class, CimDescrip.class};

    /** Screens opened here without their caller: the levels a caller would have set. */
    @Before
    public void levels() {
        CimCateg.parentLevel = "gr";
        CimDescrip.breadcrumbType = "ch";
    }

    private static void waitSearch() {
        // Advances the clock by exactly the app's search delay, so the search started by the last
        // text change has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RuntimeEnvironment.getApplication()
                .getResources().getInteger(R.integer.search_delay)));
    }

    private static int titleColor(CimChapter a) {
        // The title container's background is a plain colour drawable, and its colour tells search
        // mode apart from the chapter list.
        return ((ColorDrawable) a.titleContainer.getBackground()).getColor();
    }

    @Test
    public void searchMenuShowsFieldAndTypingSearchesEveryLevelWithoutAccents() {
        CimChapter a = Robolectric.buildActivity(CimChapter.class).setup().get();
        View container = a.findViewById(R.id.CIM_search_container);
        // The search field starts hidden, and the menu's search item toggles it.
        assertEquals(View.GONE, container.getVisibility());
        shadowOf(a).clickMenuItem(R.id.menuCimBttnSearch);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(a.searchField.hasFocus());

        // The spaces around the text are expected to be ignored; the two results come from the
        // sub-category and sub-sub-category levels.
        a.searchField.setText(" Fièvre typh ");
        // Before any delay passes, the loading view, clear button, result title and lighter colour
        // already show.
        assertEquals(View.VISIBLE, a.searchLoading.getVisibility());
        assertEquals(View.VISIBLE, a.clearSearchButton.getVisibility());
        assertEquals(a.getString(R.string.chapter_activity_result_title), a.titleView.getText().toString());
        assertEquals(a.getColor(R.color.mainIconCimBgClear), titleColor(a));
        waitSearch();
        assertEquals(View.GONE, a.searchLoading.getVisibility());
        assertEquals(2, a.chapterList.getAdapter().getItemCount());
        assertEquals("A01.0|Fièvre typhoïde", text(row(a.chapterList, 0)));
        assertEquals("A01.00|Fièvre typhoïde, sans complication", text(row(a.chapterList, 1)));
        // Result rows open nothing; only the info icon leads to the description, with the row's
        // full label as breadcrumb and breadcrumbType left at ch.
        assertFalse(row(a.chapterList, 0).hasOnClickListeners());
        row(a.chapterList, 0).findViewById(R.id.iVCIMrVitemDescripIndicator).performClick();
        assertEquals(CimDescrip.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("A01.0 Fièvre typhoïde", CimDescrip.breadcrumb);
        assertEquals("ch", CimDescrip.breadcrumbType);

        // Lower-case i11. matches the I11 codes; its third result is a sub-sub-category.
        a.searchField.setText("i11.");
        waitSearch();
        assertEquals(3, a.chapterList.getAdapter().getItemCount());
        assertEquals("I11.00|Cardiopathie hypertensive avec insuffisance cardiaque, sans crise hypertensive",
                text(row(a.chapterList, 2)));

        // Two characters bring back the chapter list at once, with no wait, and restore the
        // chapter title and the dark colour.
        a.searchField.setText("i1");
        assertEquals(3, a.chapterList.getAdapter().getItemCount());
        assertEquals("I|Certaines maladies infectieuses et parasitaires\nA00-B99", text(row(a.chapterList, 0)));
        assertEquals(a.getString(R.string.chapter_activity_title), a.titleView.getText().toString());
        assertEquals(a.getColor(R.color.mainIconCimBgDark), titleColor(a));

        // Clearing empties the field and hides the button; a second tap on the search item hides
        // the field again.
        a.clearSearchButton.performClick();
        assertEquals("", a.searchField.getText().toString());
        assertEquals(View.GONE, a.clearSearchButton.getVisibility());
        shadowOf(a).clickMenuItem(R.id.menuCimBttnSearch);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void keyboardClosesWhenTheListScrollsAndAfterASearch() {
        // The activity is made visible here because focus and the soft keyboard are checked.
        CimChapter a = Robolectric.buildActivity(CimChapter.class).setup().visible().get();
        shadowOf(a).clickMenuItem(R.id.menuCimBttnSearch);
        shadowOf(a).setCurrentFocus(a.searchField); // Robolectric keeps the current focus apart
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(a.searchField, 0);
        NestedScrollView scroll = a.findViewById(R.id.Chap_Scroll);
        // A 10-pixel viewport makes the content scrollable, so scrollTo really moves it, and the
        // keyboard must close on that scroll.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 10);
        scroll.scrollTo(0, 5);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        imm.showSoftInput(a.searchField, 0);
        a.searchField.setText("chol");
        waitSearch();
        assertEquals(4, a.chapterList.getAdapter().getItemCount());
        // The keyboard stays up right after the results arrive and closes only once
        // close_keyboard_delay_long has passed.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(a.getResources().getInteger(R.integer.close_keyboard_delay_long)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void menuOfEveryCimScreenOpensItsSections() {
        // Maps each menu item id to the screen its tap must start.
        Map<Integer, Class<?>> targets = new HashMap<>();
        targets.put(R.id.menuCimBttnGoHome, MainActivity.class);
        targets.put(R.id.menuCimBttnGoSBname, SBName.class);
        targets.put(R.id.menuCimBttnGoSBdci, SearchByDCI.class);
        targets.put(R.id.menuCimBttnGoSBlabo, SearchByLabo.class);
        targets.put(R.id.menuCimBttnGoSBatc, SearchByATC1.class);
        targets.put(R.id.menuCimBttnGoSBctp, SearchByCTP1.class);
        targets.put(R.id.menuCimBttnGoIdentif, SearchByFCP.class);
        targets.put(R.id.menuCimBttnGoInteracSubst, Interaction_subst.class);
        targets.put(R.id.menuCimBttnGoGPD, GPD.class);
        targets.put(R.id.menuCimBttnGoMYA, MYA.class);
        targets.put(R.id.menuCimBttnGoCIM, CimChapter.class);
        targets.put(R.id.menuCimBttnGoAntiDoping, DopingGuide.class);
        targets.put(R.id.menuCimBttnGoAbout, AboutAsafar.class);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            MenuBuilder menu = new MenuBuilder(a);
            // Fills a fresh MenuBuilder with the items this screen builds, so every screen's menu
            // can be read alike.
            a.onCreateOptionsMenu(menu);
            // Only the chapter screen shows search and hides the CIM entry, so it has one fewer
            // item that opens a screen.
            boolean chapter = screen == CimChapter.class;
            assertEquals(screen.getSimpleName(), chapter, menu.findItem(R.id.menuCimBttnSearch).isVisible());
            assertEquals(screen.getSimpleName(), !chapter, menu.findItem(R.id.menuCimBttnGoCIM).isVisible());
            assertEquals(targets.size() - (chapter ? 1 : 0), Screens.clickMenu(a, menu, targets, R.id.menuCimBttnContact, R.id.menuCimBttnSearch));
        }
    }

    @Test
    public void bannersShowAboveTheirThresholdOnlineOnly() {
        // Pairs of banner view and threshold resource, in SCREENS order.
        int[][] banners = {{R.id.adV_CIM_chap, R.integer.ads_cluster_cim_chapter}, {R.id.adV_CIM_group, R.integer.ads_cluster_cim_group},
                {R.id.adV_CIM_s_group, R.integer.ads_cluster_cim_s_group}, {R.id.adV_CIM_s_s_group, R.integer.ads_cluster_cim_s_s_group},
                {R.id.adV_CIM_categ, R.integer.ads_cluster_cim_categ}, {R.id.adV_CIM_s_categ, R.integer.ads_cluster_cim_s_categ},
                {R.id.adV_CIM_s_s_categ, R.integer.ads_cluster_cim_s_s_categ}, {R.id.adV_CIM_descrip, R.integer.ads_cluster_cim_descrip}};
        int threshold = app.getResources().getInteger(R.integer.ads_cluster_cim_chapter);
        // An ads state equal to the chapter threshold leaves its banner hidden; the loop then
        // stores one above each screen's threshold.
        PrefsHelper.setAdsState(app, String.valueOf(threshold));
        assertEquals(View.GONE, Robolectric.buildActivity(CimChapter.class).setup().visible().get().adView.getVisibility());
        for (int i = 0; i < SCREENS.length; i++) {
            PrefsHelper.setAdsState(app, String.valueOf(app.getResources().getInteger(banners[i][1]) + 1));
            Activity a = Robolectric.buildActivity(SCREENS[i]).setup().visible().get();
            assertEquals(SCREENS[i].getSimpleName(), View.VISIBLE, a.findViewById(banners[i][0]).getVisibility());
        }
        // Offline, the chapter banner stays hidden even though the last ads state is still stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, Robolectric.buildActivity(CimChapter.class).setup().visible().get().adView.getVisibility());
    }
}
