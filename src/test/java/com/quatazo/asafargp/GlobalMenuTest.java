package com.quatazo.asafargp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;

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

/** The global options menu, on a section screen reached from home (search by name). */
@RunWith(RobolectricTestRunner.class)
public class GlobalMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachMenuItemOpensItsSection() {
        HomeTest.goOffline(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mainbttnname).performClick();
        SBName screen = Robolectric.buildActivity(SBName.class, shadowOf(app).getNextStartedActivity()).setup().get();

        Map<Integer, String> targets = new HashMap<>();
        targets.put(R.id.menuBttnGoHome, MainActivity.class.getName());
        targets.put(R.id.menuBttnGoSBdci, SearchByDCI.class.getName());
        targets.put(R.id.menuBttnGoSBlabo, SearchByLabo.class.getName());
        targets.put(R.id.menuBttnGoSBatc, SearchByATC1.class.getName());
        targets.put(R.id.menuBttnGoSBctp, SearchByCTP1.class.getName());
        targets.put(R.id.menuBttnGoIdentif, SearchByFCP.class.getName());
        targets.put(R.id.menuBttnGoInteracSubst, Interaction_subst.class.getName());
        targets.put(R.id.menuBttnGoGPD, GPD.class.getName());
        targets.put(R.id.menuBttnGoMYA, MYA.class.getName());
        targets.put(R.id.menuCimBttnGoCIM, CimChapter.class.getName());
        targets.put(R.id.menuBttnGoAntiDoping, DopingGuide.class.getName());
        targets.put(R.id.menuBttnGoAbout, AboutAsafar.class.getName());

        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menuBttnGoSBname).isVisible());
        int opened = 0;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            shadowOf(screen).clickMenuItem(item.getItemId());
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (item.getItemId() == R.id.menuBttnContact) {
                Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("mailto:" + app.getString(R.string.contact_mail), mail.getDataString());
            } else {
                assertEquals(item.getTitle().toString(), targets.get(item.getItemId()), intent.getComponent().getClassName());
                opened++;
            }
        }
        assertEquals(targets.size(), opened);
    }
}
