/*
 * Robolectric tests for the trade-name search on the shipped local data. Typing runs a search
 * after SBName.searchDelay, and a tap on a start, middle or end filter runs it again after the
 * shorter searchDelayMicro, so the helpers wait for those delays plus 100 ms before asserting.
 * Every search writes its term and location code to STATS_SEARCH. An empty field shows the HSBN
 * history in today, yesterday and older sections with trash icons. Opening a drug sheet from a
 * result or history row adds that drug to today's history.
 */
package com.quatazo.asafargp.sbname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.view.View;


import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.db.DrugDatabase;
import testsupport.Screens;

/** Search by trade name on the shipped data: filters, clear icon, history and its trash icons, rows and badges. */
@RunWith(RobolectricTestRunner.class)
public class SBNameTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSearch() {
        new DrugDatabase(app);
        // searchTerm and searchMode are static. Mode 2 is the anywhere-in-the-name search, which
        // the first search logs as SBN_CONT.
        SBName.searchTerm = "";
        SBName.searchMode = 2;
    }

    private static SBName open() {
        SBName sbn = Robolectric.buildActivity(SBName.class).setup().get();
        // Opening waits the same delay as typing so that anything the screen schedules on start
        // has run.
        Screens.waitMs(SBName.searchDelay + 100);
        return sbn;
    }

    private static void type(SBName sbn, String text) {
        sbn.drugNameField.setText(text);
        Screens.waitMs(SBName.searchDelay + 100);
    }

    private static void tap(View filter) {
        filter.performClick();
        // A filter tap waits the shorter delay used for filter changes.
        Screens.waitMs(SBName.searchDelayMicro + 100);
    }

    private static List<String> names(SBName sbn) {
        // A hidden list counts as no results, whatever rows its adapter still holds.
        return sbn.resultsList.getVisibility() == View.VISIBLE
                ? texts(sbn.resultsList, R.id.recycV_item_sbn_sblab_drugName) : Collections.emptyList();
    }

    private static void assertHistory(SBName sbn, int visibility) {
        assertEquals(visibility, sbn.historyTodayContainer.getVisibility());
        assertEquals(visibility, sbn.historyYesterdayContainer.getVisibility());
        assertEquals(visibility, sbn.historyWeekContainer.getVisibility());
    }

    @Test
    public void homeOpensNameSearchWhichMatchesTheStartMiddleOrEndOfTheName() {
        Screens.goOffline();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mainbttnname).performClick();
        SBName sbn = next(SBName.class);

        type(sbn, "Àve"); // accents dropped, matched anywhere in the name by default
        // PARAVEX appears twice because it has two presentations.
        assertEquals(Arrays.asList("PARAVEX", "PARAVEX"), names(sbn));
        assertEquals(View.GONE, sbn.searchProgressLayout.getVisibility());
        // Starting with "ave" matches nothing, so the list is replaced by noDrugsText.
        tap(sbn.filterStartButton);
        assertEquals(Collections.emptyList(), names(sbn));
        assertEquals(View.VISIBLE, sbn.noDrugsText.getVisibility());
        type(sbn, "par");
        assertEquals(Arrays.asList("PARAVEX", "PARAVEX"), names(sbn));
        tap(sbn.filterEndButton);
        assertEquals(Collections.emptyList(), names(sbn));
        type(sbn, "vex");
        assertEquals(Arrays.asList("PARAVEX", "PARAVEX"), names(sbn));
        type(sbn, "ave");
        assertEquals(Collections.emptyList(), names(sbn));
        tap(sbn.filterMiddleButton);
        assertEquals(2, names(sbn).size());

        // Each typed term and each filter tap logs the current term and its location: "Àve"
        // anywhere, then the start tap, "par" with start, then the end tap, "vex" and "ave" with
        // end, and last the middle tap with "ave". The accent is dropped while the case is kept.
        assertEquals(Arrays.asList("Ave:SBN_CONT", "Ave:SBN_BEG", "par:SBN_BEG", "par:SBN_END", "vex:SBN_END",
                        "ave:SBN_END", "ave:SBN_CONT"),
                column("SELECT searchedW || ':' || location FROM STATS_SEARCH WHERE location LIKE 'SBN%' AND searchedW <> 'parav'"));
    }

    @Test
    public void filterTapsOnFewerThanThreeLettersLeaveNoProgressShowing() {
        SBName sbn = open();
        // Two letters and trailing spaces count as fewer than three letters, so no filter tap
        // shows the progress layout.
        type(sbn, "ab   ");
        for (View filter : new View[]{sbn.filterStartButton, sbn.filterMiddleButton, sbn.filterEndButton}) {
            tap(filter);
            assertEquals(View.GONE, sbn.searchProgressLayout.getVisibility());
        }
    }

    @Test
    public void emptyFieldShowsTodayYesterdayAndOlderHistoryAndTheClearIconEmptiesIt() {
        SBName sbn = open();
        assertHistory(sbn, View.VISIBLE);
        // Each history row shows the name, the substance and strength, then the presentation.
        View today = row(sbn.historyTodayList, 0);
        assertEquals("PARAVEX", text(today, R.id.tVsbNrVitemTitle_history));
        assertEquals("Paracétamol, 500 mg", text(today, R.id.tVsbNrVitemBody_history));
        assertEquals("Boîte de 16 comprimés", text(today, R.id.tVsbNrVitemTail_history));
        assertEquals("CLAVONYX", text(row(sbn.historyYesterdayList, 0), R.id.tVsbNrVitemTitle_history));
        assertEquals("ATORVANE", text(row(sbn.historyWeekList, 0), R.id.tVsbNrVitemTitle_history));

        type(sbn, "ibu");
        // Any text in the field hides all three history sections.
        assertHistory(sbn, View.GONE);
        assertEquals(View.VISIBLE, sbn.clearSearchButton.getVisibility());

        sbn.clearSearchButton.performClick();
        // Clearing triggers a new search of the empty field, so the history is checked only after
        // the full delay.
        Screens.waitMs(SBName.searchDelay + 100);
        assertEquals("", sbn.drugNameField.getText().toString());
        assertEquals(View.GONE, sbn.clearSearchButton.getVisibility());
        assertEquals(View.GONE, sbn.resultsList.getVisibility());
        assertHistory(sbn, View.VISIBLE);
    }

    @Test
    public void trashIconsDeleteTheirPartAfterAskingUnlessAlwaysDeleteIsSet() {
        // A "y" under delHistSBNyesterday in this preference file makes yesterday's trash icon
        // delete without asking.
        app.getSharedPreferences("alwaysDeleteHistSBN", 0).edit().putString("delHistSBNyesterday", "y").commit();
        SBName sbn = open();

        sbn.historyDeleteYesterdayButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, sbn.historyYesterdayContainer.getVisibility());
        // Only yesterday's rows go, so drugs 1001 and 1011 remain.
        assertEquals(Arrays.asList("1001", "1011"), column("SELECT ID FROM HSBN ORDER BY ID"));

        sbn.historyDeleteTodayButton.performClick();
        // The false here leaves the preference for today unset, while the true for the week stores
        // "y" under delHistSBNweek, as the last assertion shows.
        confirm(R.string.deleteHistToday, false);
        assertEquals(View.GONE, sbn.historyTodayContainer.getVisibility());
        assertEquals(Collections.singletonList("1011"), column("SELECT ID FROM HSBN"));

        sbn.historyDeleteWeekButton.performClick();
        confirm(R.string.deleteHistWeek, true);
        assertEquals(View.GONE, sbn.historyWeekContainer.getVisibility());
        // With all three parts deleted, HSBN is empty.
        assertEquals(0, DrugDatabase.countRows("HSBN"));
        assertEquals("y", app.getSharedPreferences("alwaysDeleteHistSBN", 0).getString("delHistSBNweek", ""));
    }


    @Test
    public void historyAndResultRowsOpenTheDrugSheetAndEnterTodaysHistory() {
        SBName sbn = open();
        row(sbn.historyWeekList, 0).performClick(); // ATORVANE, three days ago
        assertSheetOf("1011");

        type(sbn, "omega");
        row(sbn.resultsList, 0).performClick();
        assertSheetOf("1008");

        // PARAVEX was already in today's history, and both opens put 1008 and 1011 there with
        // today's date, each with its presentation.
        assertEquals(Arrays.asList("1001 Boîte de 16 comprimés", "1008 Boîte de 14 gélules", "1011 Boîte de 30 comprimés"),
                column("SELECT ID || ' ' || PR FROM HSBN WHERE DT = date('now') ORDER BY ID"));
    }

    private void assertSheetOf(String drugId) {
        Intent sheet = shadowOf(app).getNextStartedActivity();
        assertEquals(SelnoNia.class.getName(), sheet.getComponent().getClassName());
        assertEquals(drugId, SelnoNia.defaultDrugId);
        assertEquals("Referred from SB Name", SelnoNia.referrer);
    }

    @Test
    public void rowBadgesExplainThemselves() {
        SBName sbn = open();
        type(sbn, "ibu");
        View ibunova = row(sbn.resultsList, 0); // withdrawn, PK, princeps, reimbursed
        assertEquals(app.getString(R.string.dmp_6_txt), text(ibunova, R.id.recycV_item_sbn_sblab_drugCommText));
        // IBUNOVA shows no CG badge.
        assertEquals(View.GONE, ibunova.findViewById(R.id.recycV_item_sbn_sblab_drugCG).getVisibility());
        assertEquals(app.getString(R.string.explain_dmp), toastOf(ibunova.findViewById(R.id.recycV_item_sbn_sblab_drugCommText)));
        assertEquals(app.getString(R.string.explain_princeps), toastOf(ibunova.findViewById(R.id.recycV_item_sbn_sblab_drugNature)));
        assertEquals(app.getString(R.string.explain_remb_y), toastOf(ibunova.findViewById(R.id.recycV_item_sbn_sblab_drugRemb)));
        assertEquals(app.getString(R.string.selnoNiaPKDescr), toastOf(ibunova.findViewById(R.id.recycV_item_sbn_sblab_drugPK)));

        type(sbn, "clav");
        assertEquals(app.getString(R.string.selnoNiaCMDescr), toastOf(row(sbn.resultsList, 0).findViewById(R.id.recycV_item_sbn_sblab_drugCM)));
        type(sbn, "amox");
        View amoxira = row(sbn.resultsList, 0);
        assertEquals(app.getString(R.string.selnoNiaCGDescr), toastOf(amoxira.findViewById(R.id.recycV_item_sbn_sblab_drugCG)));
        assertEquals(app.getString(R.string.explain_generique), toastOf(amoxira.findViewById(R.id.recycV_item_sbn_sblab_drugNature)));
        // Badge taps only show toasts and start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
