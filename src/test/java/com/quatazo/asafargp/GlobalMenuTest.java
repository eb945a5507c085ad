/*
 * Reaches SBName the way a user does, from the home screen's button, then fills a bare MenuBuilder
 * through the screen's own onCreateOptionsMenu. The item for the current screen must be hidden,
 * and Screens.clickMenu must report one match per entry of the id-to-activity map; the contact
 * item is passed to it apart from the map.
 */
package com.quatazo.asafargp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.appcompat.view.menu.MenuBuilder;

import com.quatazo.asafargp.cim.CimChapter;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import testsupport.Screens;

/** The global options menu, on a section screen reached from home (search by name). */
@RunWith(RobolectricTestRunner.class)
public class GlobalMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachMenuItemOpensItsSection() {
        HomeTest.goOffline(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mainbttnname).performClick();
        // SBName is built from the intent the home click started, so it gets the extras the home
        // button sets.
        SBName screen = Robolectric.buildActivity(SBName.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // Maps each menu item id to the activity its click must start; there are twelve entries,
        // and the returned count must equal that number.
        Map<Integer, Class<?>> targets = new HashMap<>();
        targets.put(R.id.menuBttnGoHome, MainActivity.class);
        targets.put(R.id.menuBttnGoSBdci, SearchByDCI.class);
        targets.put(R.id.menuBttnGoSBlabo, SearchByLabo.class);
        targets.put(R.id.menuBttnGoSBatc, SearchByATC1.class);
        targets.put(R.id.menuBttnGoSBctp, SearchByCTP1.class);
        targets.put(R.id.menuBttnGoIdentif, SearchByFCP.class);
        targets.put(R.id.menuBttnGoInteracSubst, Interaction_subst.class);
        targets.put(R.id.menuBttnGoGPD, GPD.class);
        targets.put(R.id.menuBttnGoMYA, MYA.class);
        targets.put(R.id.menuCimBttnGoCIM, CimChapter.class);
        targets.put(R.id.menuBttnGoAntiDoping, DopingGuide.class);
        targets.put(R.id.menuBttnGoAbout, AboutAsafar.class);

        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        // The search-by-name item is hidden on the search-by-name screen itself, which is why it
        // is not in the map.
        assertFalse(menu.findItem(R.id.menuBttnGoSBname).isVisible());
        assertEquals(targets.size(), Screens.clickMenu(screen, menu, targets, R.id.menuBttnContact));
    }
}
