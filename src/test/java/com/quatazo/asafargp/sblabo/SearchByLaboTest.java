/*
 * Walks through the laboratory search under Robolectric: the laboratory list, a laboratory's root
 * names under its detail header, the drugs of a root name, and the badges on a drug row. The
 * chosen laboratory and root name reach the next screen through static fields of LaboSearchValues,
 * and the screens keep static cached lists. For that reason freshSearch clears allLabs and both
 * keepCachedList flags before every test. laboratoryWithoutDrugsSaysSo and firstDrug fill
 * LaboSearchValues directly, so they can open a screen without going through the ones before it.
 */
package com.quatazo.asafargp.sblabo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.next;
import static testsupport.Screens.row;
import static testsupport.Screens.text;
import static testsupport.Screens.texts;
import static testsupport.Screens.toastOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.db.DrugDatabase;
import app.labo.LaboSearchValues;
import testsupport.Screens;

/** Search by laboratory: the laboratories, a laboratory's root names, a root name's drugs and their badges. */
@RunWith(RobolectricTestRunner.class)
public class SearchByLaboTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a DrugDatabase before each test and clears the static laboratory list and cache
     * flags, so every screen reloads from the data instead of reusing lists from an earlier test.
     */
    @Before
    public void freshSearch() {
        new DrugDatabase(app);
        SearchByLabo.allLabs.clear();
        SearchByLaboShowRootNames.keepCachedList = false;
        SearchByLaboShowDrugs.keepCachedList = false;
    }

    /**
     * Laboratory names in display order.
     */
    private static List<String> labs(SearchByLabo labo) {
        return texts(labo.laboList, R.id.tVsbLaboRVitemNomLabo);
    }

    /**
     * Finds a RecyclerView by id, for screens that have no field for their list.
     */
    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void homeOpensLaboratoriesThenTheirRootNamesThenTheDrugsOfARootName() {
        Screens.goOffline();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mainbttnlabo).performClick();
        SearchByLabo labo = next(SearchByLabo.class);
        // All four seeded laboratories appear, in alphabetical order.
        assertEquals(Arrays.asList("Atlas Pharma", "Biomédis", "Laboratoires Sahel", "PharmaNova"), labs(labo));

        // Row 0 is Atlas Pharma, which becomes the subtitle of the root-names screen.
        row(labo.laboList, 0).performClick();
        SearchByLaboShowRootNames rootNames = next(SearchByLaboShowRootNames.class);
        assertEquals(app.getString(R.string.sbl_show_root_names_action_bar_title), rootNames.getSupportActionBar().getTitle());
        assertEquals("Atlas Pharma", rootNames.getSupportActionBar().getSubtitle());
        // The laboratory's details are looked up in the whole window, since they sit outside the
        // root-name list.
        View details = rootNames.getWindow().getDecorView();
        assertEquals("PDG : M. Karim Bennani", text(details, R.id.labo_pdg));
        assertEquals("12, rue des Orangers, Casablanca", text(details, R.id.labo_adress));
        assertEquals("Tél. : 0522 00 00 01", text(details, R.id.labo_phone));
        assertEquals("Fax : 0522 00 00 02", text(details, R.id.labo_fax));
        RecyclerView names = list(rootNames, R.id.rv_LaboDrugsRootNames);
        assertEquals(Arrays.asList("IBUNOVA", "PARAVEX", "SALIDEX"), texts(names, R.id.tVsbLaboRootNamesRVitemNomSp));

        // Row 1 is PARAVEX. The drugs screen's title and subtitle add the root name and the
        // laboratory after a space.
        row(names, 1).performClick();
        SearchByLaboShowDrugs drugs = next(SearchByLaboShowDrugs.class);
        assertEquals(app.getString(R.string.sbl_show_drugs_action_bar_title) + " PARAVEX", drugs.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.sbl_show_drugs_action_bar_subtitle) + " Atlas Pharma", drugs.getSupportActionBar().getSubtitle());
        RecyclerView rows = list(drugs, R.id.rv_SBLshowDrugs);
        // The drug rows are told apart by form, so the two PARAVEX rows show different forms.
        assertEquals(Arrays.asList("Comprimé", "Comprimé effervescent"), texts(rows, R.id.recycV_item_sbn_sblab_drugForme));

        // Tapping the second form opens SelnoNia, with drug 1002 and the SB Labo referrer set in
        // its static fields.
        row(rows, 1).performClick();
        Intent sheet = shadowOf(app).getNextStartedActivity();
        assertEquals(SelnoNia.class.getName(), sheet.getComponent().getClassName());
        assertEquals("1002", SelnoNia.defaultDrugId);
        assertEquals("Referred from SB Labo", SelnoNia.referrer);
    }

    @Test
    public void rootNamesMenuOpensTheDopingGuide() {
        SearchByLaboShowRootNames rootNames = Robolectric.buildActivity(SearchByLaboShowRootNames.class).setup().get();
        // clickMenuItem returns true only when the item was found and handled, and the click
        // starts DopingGuide.
        assertTrue(shadowOf(rootNames).clickMenuItem(R.id.menuBttnGoAntiDoping));
        assertEquals(DopingGuide.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typingFiltersTheLaboratoriesAndTheClearIconListsThemAll() {
        SearchByLabo labo = Robolectric.buildActivity(SearchByLabo.class).setup().get();
        // A partial name keeps only the matching laboratories.
        labo.searchField.setText("biomé");
        assertEquals(Arrays.asList("Biomédis"), labs(labo));
        // No match replaces the list with the no-laboratory message.
        labo.searchField.setText("xyz");
        assertEquals(View.VISIBLE, labo.noLaboView.getVisibility());
        assertEquals(View.GONE, labo.laboList.getVisibility());

        // The clear icon empties the field, hides itself and lists all four laboratories again.
        labo.clearButton.performClick();
        assertEquals("", labo.searchField.getText().toString());
        assertEquals(View.GONE, labo.clearButton.getVisibility());
        assertEquals(4, labs(labo).size());
    }

    @Test
    public void laboratoryWithoutDrugsSaysSo() {
        // Adds laboratory 5 to LB, with no root names in the data.
        DrugDatabase.database.execSQL("INSERT INTO LB (ID, NM, NA) VALUES (5, 'Pharmasud', 'Pharmasud')");
        LaboSearchValues.code = "5";
        LaboSearchValues.name = "Pharmasud";
        // The remaining LaboSearchValues fields are set to empty strings so the screen reads no
        // value left by an earlier test.
        LaboSearchValues.detail = LaboSearchValues.category = LaboSearchValues.region = LaboSearchValues.city = "";
        AppCompatActivity rootNames = Robolectric.buildActivity(SearchByLaboShowRootNames.class).setup().get();
        assertEquals(View.VISIBLE, rootNames.findViewById(R.id.SBLabo_no_root_names).getVisibility());
        assertEquals(View.GONE, rootNames.findViewById(R.id.rv_LaboDrugsRootNames).getVisibility());
    }

    /** The first drug row of a root name, opened the way a tap on that root name hands it over. */
    private static View firstDrug(String rootName, String laboCode) {
        // Sets the root name and laboratory code that the drugs screen reads, then returns row 0
        // of its list. Each call builds a fresh activity, which depends on keepCachedList staying
        // false after freshSearch.
        LaboSearchValues.rootName = rootName;
        LaboSearchValues.laboCode = laboCode;
        return row(list(Robolectric.buildActivity(SearchByLaboShowDrugs.class).setup().get(), R.id.rv_SBLshowDrugs), 0);
    }

    @Test
    public void drugRowBadgesExplainThemselves() {
        View ramilor = firstDrug("RAMILOR", "2"); // hospital use only, supplement, princeps, reimbursed
        // The supplement mark is added to the drug name after a space.
        assertEquals("RAMILOR " + app.getString(R.string.selnoNiaSuppLogo), text(ramilor, R.id.recycV_item_sbn_sblab_drugName));
        assertEquals(View.VISIBLE, ramilor.findViewById(R.id.recycV_item_sbn_sblab_drugCommText).getVisibility());
        assertEquals(app.getString(R.string.dmp_8_txt), text(ramilor, R.id.recycV_item_sbn_sblab_drugCommText));
        assertEquals(app.getString(R.string.explain_dmp), toastOf(ramilor.findViewById(R.id.recycV_item_sbn_sblab_drugCommText)));
        assertEquals(app.getString(R.string.explain_princeps), toastOf(ramilor.findViewById(R.id.recycV_item_sbn_sblab_drugNature)));
        assertEquals(app.getString(R.string.explain_remb_y), toastOf(ramilor.findViewById(R.id.recycV_item_sbn_sblab_drugRemb)));

        // Each other row carries another badge: CM on CLAVONYX, CG and the generic nature on
        // AMOXIRA, and PK on IBUNOVA.
        assertEquals(app.getString(R.string.selnoNiaCMDescr),
                toastOf(firstDrug("CLAVONYX", "2").findViewById(R.id.recycV_item_sbn_sblab_drugCM)));
        View amoxira = firstDrug("AMOXIRA", "3");
        assertEquals(app.getString(R.string.selnoNiaCGDescr), toastOf(amoxira.findViewById(R.id.recycV_item_sbn_sblab_drugCG)));
        assertEquals(app.getString(R.string.explain_generique), toastOf(amoxira.findViewById(R.id.recycV_item_sbn_sblab_drugNature)));
        assertEquals(app.getString(R.string.selnoNiaPKDescr),
                toastOf(firstDrug("IBUNOVA", "1").findViewById(R.id.recycV_item_sbn_sblab_drugPK)));
        // None of the badge taps started an activity; they only showed toasts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
