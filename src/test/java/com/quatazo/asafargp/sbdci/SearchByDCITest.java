/*
 * Drives the substance search screens end to end under Robolectric. Each test builds a real
 * activity, types into it or clicks its views, then checks the lists shown, which containers are
 * visible, and what was written to the HSBDCI and STATS_SEARCH tables. The screens hand data to
 * one another through static fields such as SearchByDCI.searchText, DciSearchState and the
 * SearchByDCIshowMedics caches. Because of that, every test relies on freshSearch resetting those
 * fields first, and drugsOf copies the hand-off so it can open a substance's drugs directly. Row
 * texts are read through testsupport.Screens.
 */
package com.quatazo.asafargp.sbdci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.column;
import static testsupport.Screens.confirm;
import static testsupport.Screens.next;
import static testsupport.Screens.row;
import static testsupport.Screens.text;
import static testsupport.Screens.texts;
import static testsupport.Screens.toastOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.search.adapters.DciSearchState;
import testsupport.Screens;

/** Search by substance (DCI): typing, letter buttons, history, and the drugs of a substance with their filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchByDCITest {

    /**
     * The Robolectric application, used for the database, preferences, resources and checks on
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a DrugDatabase on the application before each test and then resets the static search
     * fields. Statics outlive an activity, so without this one test's query, last substance,
     * same-substance flag or cached drugs would carry into the next test.
     */
    @Before
    public void freshSearch() {
        new DrugDatabase(app);
        SearchByDCI.searchText = "";
        SearchByDCIshowMedics.lastSubstance = null;
        SearchByDCIshowMedics.sameSubstance = false;
        SearchByDCIshowMedics.drugs.clear();
    }

    /**
     * Text of the substance-name view in each row of the given list, in display order.
     */
    private static List<String> substances(RecyclerView list) {
        return texts(list, R.id.tVsbDCIrVitemNomDCI);
    }

    /**
     * Drug names in row order on a substance screen. Duplicates are kept, as with the two PARAVEX
     * rows of Paracétamol.
     */
    private static List<String> drugs(SearchByDCIshowMedics medics) {
        return texts(medics.drugList, R.id.tVsbDCIshowMedicRVitemDrugName);
    }

    /**
     * Checks that the today, yesterday and week containers all have one visibility, since the
     * history is shown or hidden as a block.
     */
    private static void assertHistory(SearchByDCI dci, int visibility) {
        assertEquals(visibility, dci.todayHistoryContainer.getVisibility());
        assertEquals(visibility, dci.yesterdayHistoryContainer.getVisibility());
        assertEquals(visibility, dci.weekHistoryContainer.getVisibility());
    }

    @Test
    public void homeOpensSubstanceSearchWhoseResultOpensTheDrugsContainingIt() {
        Screens.goOffline();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mainbttndci).performClick();
        SearchByDCI dci = next(SearchByDCI.class);

        dci.searchField.setText("oméprazole"); // accents dropped, matched anywhere in the name
        assertEquals(Arrays.asList("Ésoméprazole", "Oméprazole"), substances(dci.searchResultsView));
        // Any text in the field hides the whole history block.
        assertHistory(dci, View.GONE);
        // A query with no match replaces the result list with the no-substance message.
        dci.searchField.setText("xyz");
        assertEquals(View.VISIBLE, dci.noSubstanceText.getVisibility());
        assertEquals(View.GONE, dci.searchResultsView.getVisibility());

        dci.searchField.setText("parac");
        // Row 0 for "parac" is Paracétamol, as the title check below confirms.
        row(dci.searchResultsView, 0).performClick();
        SearchByDCIshowMedics medics = next(SearchByDCIshowMedics.class);
        assertEquals("Paracétamol", medics.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("CODALVEN", "FEBRALIN", "PARAVEX", "PARAVEX"), drugs(medics));
        // Opening a substance adds a row dated today to HSBDCI. Paracétamol, id 101, is already in
        // today's seeded history, so 101 now appears twice.
        assertEquals(Arrays.asList("101", "101"), column("SELECT ID FROM HSBDCI WHERE DT = date('now')"));
        // The search is logged in STATS_SEARCH under location SBDCI, and exactly two matching rows
        // are expected.
        assertEquals(2, column("SELECT * FROM STATS_SEARCH WHERE searchedW = 'Paracétamol' AND location = 'SBDCI'").size());
    }

    @Test
    public void emptyFieldShowsHistoryWhoseRowsOpenTheirSubstanceAndTheClearIconEmptiesIt() {
        // Built with an empty field, so the seeded history fills all three periods: 101 today,
        // Amoxicilline yesterday, 108 this week.
        SearchByDCI dci = Robolectric.buildActivity(SearchByDCI.class).setup().get();
        assertHistory(dci, View.VISIBLE);
        assertEquals(Collections.singletonList("Paracétamol"), substances(dci.todayHistoryView));
        assertEquals(Collections.singletonList("Amoxicilline"), substances(dci.yesterdayHistoryView));
        assertEquals(Collections.singletonList("Atorvastatine"), substances(dci.weekHistoryView));

        dci.searchField.setText("ibu");
        assertHistory(dci, View.GONE);
        // The clear icon empties the field, hides itself and the results, and brings the history
        // back.
        dci.clearSearchButton.performClick();
        assertEquals("", dci.searchField.getText().toString());
        assertEquals(View.GONE, dci.clearSearchButton.getVisibility());
        assertEquals(View.GONE, dci.searchResultsView.getVisibility());
        assertHistory(dci, View.VISIBLE);

        // A history row opens its substance just as a search result does, and the visit is logged
        // again for today: 108 joins the seeded 101.
        row(dci.weekHistoryView, 0).performClick();
        SearchByDCIshowMedics medics = next(SearchByDCIshowMedics.class);
        assertEquals("Atorvastatine", medics.getSupportActionBar().getTitle());
        assertEquals(Collections.singletonList("ATORVANE"), drugs(medics));
        assertEquals(Arrays.asList("101", "108"), column("SELECT ID FROM HSBDCI WHERE DT = date('now') ORDER BY ID"));
    }

    /** Counts the banner requests, which the ads stand-in drops. */
    @Implements(AdView.class)
    public static class ShadowBanner extends ShadowViewGroup {
        /**
         * Number of loadAd calls since the test last set it to zero. It is static because
         * Robolectric creates the shadow instance itself, so the test reads and resets the count
         * through the class.
         */
        static int requests;

        /**
         * Takes the place of AdView.loadAd and only counts the call.
         */
        @Implementation
        protected void loadAd(AdRequest request) {
            requests++;
        }
    }

    /**
     * The config installs ShadowBanner and instruments the ads package so that the shadow applies
     * to AdView.
     */
    @Test
    @Config(shadows = ShadowBanner.class, instrumentedPackages = "com.google.android.gms.ads")
    public void aColdStartWithTodaysHistoryAboveTheAdThresholdRequestsTheBannerItShows() {
        // Empties the static today-history list so the screen starts cold instead of reusing a
        // list left by an earlier test.
        SearchByDCI.todayHistoryList.clear();
        ShadowBanner.requests = 0;
        // Stores an ads state one above the ads_cluster_s_b_dci integer: with that integer at N,
        // the stored string is N + 1. That value is expected to make the banner visible and load
        // it exactly once.
        PrefsHelper.setAdsState(app, String.valueOf(app.getResources().getInteger(R.integer.ads_cluster_s_b_dci) + 1));
        SearchByDCI dci = Robolectric.buildActivity(SearchByDCI.class).setup().get();
        assertEquals(View.VISIBLE, dci.adView.getVisibility());
        assertEquals(1, ShadowBanner.requests);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void showAllOffersTheLetterButtonsEachListingItsInitials() {
        // one more substance for each initial the shipped data lacks
        DrugDatabase.database.execSQL("INSERT INTO DC (ID, NM, NA) VALUES (201, 'Bisoprolol', 'Bisoprolol'), "
                + "(202, 'Diclofénac', 'Diclofenac'), (203, 'Enalapril', 'Enalapril'), (204, 'Furosémide', 'Furosemide'), "
                + "(205, 'Gliclazide', 'Gliclazide'), (206, 'Hydroxyzine', 'Hydroxyzine'), (207, 'Lansoprazole', 'Lansoprazole'), "
                + "(208, 'Salbutamol', 'Salbutamol'), (209, 'Tramadol', 'Tramadol'), (210, 'Valsartan', 'Valsartan'), "
                + "(211, 'Zolpidem', 'Zolpidem')");
        // Built after the inserts, so the extra DC rows are part of what the letter buttons list.
        SearchByDCI dci = Robolectric.buildActivity(SearchByDCI.class).setup().get();
        // Show all hides its own container and reveals the letter buttons.
        dci.showAllButton.performClick();
        assertEquals(View.GONE, dci.showAllContainer.getVisibility());
        assertEquals(View.VISIBLE, dci.lettersContainer.getVisibility());

        // Each letter button paired with the initials it must cover. Several buttons group
        // letters, such as jkl, qr, uv and wxyz.
        Object[][] buttons = {{dci.letterAButton, "a"}, {dci.letterBButton, "b"}, {dci.letterCButton, "c"},
                {dci.letterDButton, "d"}, {dci.letterEButton, "e"}, {dci.letterFButton, "f"}, {dci.letterGButton, "g"},
                {dci.letterHButton, "h"}, {dci.letterIButton, "i"}, {dci.letterJklButton, "jkl"}, {dci.letterMButton, "m"},
                {dci.letterNoButton, "no"}, {dci.letterPButton, "p"}, {dci.letterQrButton, "qr"}, {dci.letterSButton, "s"},
                {dci.letterTButton, "t"}, {dci.letterUvButton, "uv"}, {dci.letterWxyzButton, "wxyz"}};
        // Runs pending main-looper work so the buttons are laid out before their line counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object[] button : buttons) {
            assertEquals((String) button[1], 1, ((Button) button[0]).getLineCount()); // the whole label shows
            ((Button) button[0]).performClick();
            List<String> names = substances(dci.searchResultsView);
            assertFalse((String) button[1], names.isEmpty());
            for (String name : names) {
                // A name passes when its lowercased first character is one of the button's
                // letters. For example, Tramadol under "t" finds 't' at index 0, while Tramadol
                // under "s" would fail.
                assertTrue(name + " under " + button[1], ((String) button[1]).indexOf(Character.toLowerCase(name.charAt(0))) >= 0);
            }
            // The button just clicked shows white text, which marks it as selected.
            assertEquals(app.getColor(R.color.colorWhite), ((Button) button[0]).getCurrentTextColor());
        }
        // Clicking a again selects it and lists its four substances in full. wxyz, selected just
        // before, goes back to the mainIconDciBgDark colour.
        dci.letterAButton.performClick();
        assertEquals(Arrays.asList("Acide acétylsalicylique", "Acide clavulanique", "Amoxicilline", "Atorvastatine"),
                substances(dci.searchResultsView));
        assertEquals(app.getColor(R.color.mainIconDciBgDark), dci.letterWxyzButton.getCurrentTextColor());

        dci.searchField.setText("a"); // typing gives the "show all" button back
        assertEquals(View.GONE, dci.lettersContainer.getVisibility());
        assertEquals(View.VISIBLE, dci.showAllContainer.getVisibility());
    }

    @Test
    public void trashIconsDeleteTheirPartAfterAskingUnlessAlwaysDeleteIsSet() {
        // Sets the always-delete flag for yesterday only, so that trash icon skips the dialog
        // while the today and week icons still ask.
        app.getSharedPreferences("alwaysDeleteHistDCI", 0).edit().putString("delHistDCIyesterday", "y").commit();
        SearchByDCI dci = Robolectric.buildActivity(SearchByDCI.class).setup().get();

        dci.deleteYesterdayButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, dci.yesterdayHistoryContainer.getVisibility());
        // Only yesterday's rows are gone: 101 from today and 108 from the week remain.
        assertEquals(Arrays.asList("101", "108"), column("SELECT ID FROM HSBDCI ORDER BY ID"));

        dci.deleteTodayButton.performClick();
        // Confirms with false. The week case below passes true and then finds delHistDCIweek
        // stored as "y".
        confirm(R.string.deleteHistToday, false);
        assertEquals(View.GONE, dci.todayHistoryContainer.getVisibility());
        assertEquals(Collections.singletonList("108"), column("SELECT ID FROM HSBDCI"));

        dci.deleteWeekButton.performClick();
        confirm(R.string.deleteHistWeek, true);
        assertEquals(View.GONE, dci.weekHistoryContainer.getVisibility());
        // Deleting the week part leaves no HSBDCI rows at all.
        assertEquals(0, DrugDatabase.countRows("HSBDCI"));
        assertEquals("y", app.getSharedPreferences("alwaysDeleteHistDCI", 0).getString("delHistDCIweek", ""));
    }


    /** Opens the drugs of a substance the way a tap on a substance row hands it over. */
    private static SearchByDCIshowMedics drugsOf(String id, String name) {
        // Sets the substance id and title in DciSearchState, then turns keepCachedList off so the
        // new activity loads this substance instead of reusing a kept list. This matters when one
        // test opens several substances in a row.
        DciSearchState.substance = id;
        DciSearchState.title = name;
        SearchByDCIshowMedics.keepCachedList = false;
        return Robolectric.buildActivity(SearchByDCIshowMedics.class).setup().get();
    }

    @Test
    public void drugsOfASubstanceFilterToPlainAllOrAChosenCombinationAndTheirBadgesExplainThemselves() {
        SearchByDCIshowMedics medics = drugsOf("101", "Paracétamol");
        // The plain filter keeps the three drugs that are not combinations, so CODALVEN, which is
        // Paracétamol + Codéine, drops out.
        medics.plainFilterButton.performClick();
        assertEquals(Arrays.asList("FEBRALIN", "PARAVEX", "PARAVEX"), drugs(medics));
        medics.allFilterButton.performClick();
        assertEquals(4, drugs(medics).size());

        // The combined filter hides the drug list and shows the chooseComboDci_single prompt above
        // a list holding the one combination.
        medics.combinedFilterButton.performClick();
        assertEquals(View.GONE, medics.drugList.getVisibility());
        assertEquals(app.getString(R.string.chooseComboDci_single), medics.chooseDciText.getText().toString());
        assertEquals(Collections.singletonList("Paracétamol + Codéine"), substances(medics.filterList));
        // Choosing the combination hides the choices and shows only the drug that contains it.
        row(medics.filterList, 0).performClick();
        assertEquals(View.GONE, medics.filterList.getVisibility());
        assertEquals(Collections.singletonList("CODALVEN"), drugs(medics));
        View codalven = row(medics.drugList, 0); // marketing suspended, princeps, reimbursed
        // Each badge shows its explanation as a toast when tapped.
        assertEquals(app.getString(R.string.dmp_4_7_txt), text(codalven, R.id.SBDCI_drugCommText));
        assertEquals(app.getString(R.string.explain_dmp), toastOf(codalven.findViewById(R.id.SBDCI_drugCommText)));
        assertEquals(app.getString(R.string.explain_princeps), toastOf(codalven.findViewById(R.id.SBDCI_drugNature)));
        assertEquals(app.getString(R.string.explain_remb_y), toastOf(codalven.findViewById(R.id.SBDCI_drugRemb)));

        // Tapping the drug starts SelnoNia, with drug id 1014 and the SB DCI referrer set in
        // SelnoNia's static fields.
        codalven.performClick();
        Intent sheet = shadowOf(app).getNextStartedActivity();
        assertEquals(SelnoNia.class.getName(), sheet.getComponent().getClassName());
        assertEquals("1014", SelnoNia.defaultDrugId);
        assertEquals("Referred from SB DCI", SelnoNia.referrer);

        medics = drugsOf("104", "Acide clavulanique"); // another substance: its own drugs, only in a combination
        assertEquals(Collections.singletonList("CLAVONYX"), drugs(medics));
        // Acide clavulanique has no plain drug, so the plain filter shows the noSimpleText
        // message.
        medics.plainFilterButton.performClick();
        assertEquals(View.VISIBLE, medics.noSimpleText.getVisibility());
        // Ibuprofène has no combination, so the combined filter shows noCombinedText and hides the
        // choose prompt.
        medics = drugsOf("102", "Ibuprofène");
        medics.combinedFilterButton.performClick();
        assertEquals(View.VISIBLE, medics.noCombinedText.getVisibility());
        assertEquals(View.GONE, medics.chooseDciText.getVisibility());
    }
}
