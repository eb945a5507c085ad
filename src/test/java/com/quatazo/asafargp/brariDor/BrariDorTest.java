/*
 * Covers the online monograph screen BrariDor: opening it from the drug sheet, loading the
 * document from the server, its section menu, saving the document to RCP_DOWNLOAD, and the limit
 * of 20 saved documents. Each test either taps the sheet's monograph button through
 * tapMonographOnSheet, or sets BrariDor's statics through open and builds the screen without an
 * intent. loaded then waits for the HTML and calls onPageFinished by hand, because the shadow
 * WebView does not call it on its own. It also advances the clock so the save button appears. The
 * Picasso provider and the database are set up before every test.
 */
package com.quatazo.asafargp.brariDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.db.DrugDatabase;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** The online monograph: opened from the drug sheet, fetched from the server, menu, save. */
@RunWith(RobolectricTestRunner.class)
public class BrariDorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test of the class, so the sheet and the monograph screen have a
        // server to answer their requests.
        ReplacementServer.ensureStarted();
    }

    @Before
    public void openDatabase() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider, created by Android at start
        // Sets the shared static database that the screens and the RCP_DOWNLOAD queries read.
        new DrugDatabase(app);
    }

    @Test
    public void sheetOpensMonographWhoseMenuScrollsAndWhoseSaveButtonStoresIt() {
        // Drug 1005 has its own monograph, so the tap starts BrariDor directly, with no
        // confirmation.
        Intent next = tapMonographOnSheet("1005");
        assertEquals(BrariDor.class.getName(), next.getComponent().getClassName());
        BrariDor rx = Robolectric.buildActivity(BrariDor.class, next).setup().get();
        ShadowWebView page = loaded(rx);
        assertTrue(page.getLastLoadDataWithBaseURL().data.startsWith("<HTML><div id=\"top\"><h1>AMOXIRA"));
        assertEquals(View.VISIBLE, rx.saveFab.getVisibility());
        // The counter reads 1/20 before the save and must reach 2/20 after it.
        assertEquals("1/20", rx.storageStatusText.getText().toString());

        rx.menuHamburgerContainer.performClick();
        assertTrue(rx.menuOpen);
        // Section 4 shows its sub-rows only after a delay, so the clock is advanced before its
        // fourth row is checked.
        rx.findViewById(R.id.monog_4).performClick();
        idleFor(100);
        assertEquals(View.VISIBLE, rx.menuItem4Row4.getVisibility());
        for (String entry : new String[] {"1", "2", "3", "4_1", "4_2", "4_3", "4_4", "4_5", "4_6", "4_7", "4_8",
                "4_9", "5_1", "5_2", "5_3", "6_1", "6_2", "6_3", "6_4", "6_5", "6_6", "7", "8", "9"}) {
            // Menu ids use _0 where the scroll function uses _: for example, 4_9 taps monog_4_09
            // and must load javascript:scrollTo_4_9().
            String id = "monog_" + entry.replace("_", "_0");
            rx.findViewById(rx.getResources().getIdentifier(id, "id", "com.quatazo.asafargp")).performClick();
            assertEquals(id, "javascript:scrollTo_" + entry + "()", page.getLastLoadedUrl());
        }
        // Tapping an entry also closes the menu.
        assertFalse(rx.menuOpen);

        // Saving writes a row keyed by the drug ID, holding the RX code, its date and the HTML the
        // screen last received.
        rx.saveFab.performClick();
        assertEquals(rx.getString(R.string.brariDorSaveSuccess), ShadowToast.getTextOfLatestToast());
        try (Cursor row = DrugDatabase.database.rawQuery(
                "SELECT RXID, LMD, HT FROM RCP_DOWNLOAD WHERE ID = '1005'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("RX1005", row.getString(0));
            assertEquals("2024-02-01", row.getString(1));
            // the page as the server sent it, its double quotes included
            assertEquals(BrariDor.latestHtmlContent, row.getString(2));
            assertTrue(row.getString(2).contains("<div id=\"top\"><h1>AMOXIRA"));
        }
        assertEquals("2/20", rx.storageStatusText.getText().toString());
    }

    @Test
    public void sheetAsksConfirmationForSharedMonographAndShowsNoticeWithoutOne() {
        assertNull(tapMonographOnSheet("1006")); // rxor "2": the monograph of another drug
        // The null above means the tap started no screen. It showed a confirmation instead, and
        // only its positive button starts BrariDor, with rxDrugId left as 1006.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrariDor.class.getName(), next.getComponent().getClassName());
        assertEquals("1006", BrariDor.rxDrugId);

        assertNull(tapMonographOnSheet("1012")); // no monograph at all: notice only
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.selnoNiaAlertTextNoRxAtAll), notice.getText().toString());
    }

    @Test
    public void limitedDocumentHidesFullSectionsAndProFlagAsksProDocument() {
        // With the pro flag on, the page must carry the limited document's notice and not the
        // professionals-only one.
        app.getSharedPreferences("enable_pro_version", 0).edit().putString("mEnableProVersion", "1").commit();
        // A third argument of 0 gives the limited document for 1009, so menu sections 1, 2, 3 and
        // 6 must be hidden.
        BrariDor rx = open("1009", "RX1009", "0");
        String html = loaded(rx).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Non disponible dans ce document abrégé."));
        assertFalse(html.contains("Réservé aux professionnels de santé."));
        for (int section : new int[] {R.id.monog_1_container, R.id.monog_2_container, R.id.monog_3_container,
                R.id.monog_6_container}) {
            assertEquals(View.GONE, rx.findViewById(section).getVisibility());
        }
        assertEquals(View.VISIBLE, rx.menuItem5Row1.getVisibility());
    }

    @Test
    public void fullStorageRefusesNewDocumentButTakesUpdateOfSavedOne() {
        for (int i = 0; i < 19; i++) { // with the saved 1007: 20 = max_saved_RX
            DrugDatabase.database.execSQL("INSERT INTO RCP_DOWNLOAD (ID, NM) VALUES (?, 'X')", new Object[] {9000 + i});
        }
        BrariDor update = open("1007", "RX1007", "1"); // saved 2024-02-01, server 2024-03-01
        loaded(update);
        // The server's newer date makes the screen offer an update of the saved copy.
        assertEquals(View.VISIBLE, update.saveUpdateText.getVisibility());
        // Storage is full, yet the update of 1007 rewrites its row instead of adding one, so it
        // succeeds and LMD moves to the server's date.
        update.saveFab.performClick();
        assertEquals(update.getString(R.string.brariDorSaveSuccess), ShadowToast.getTextOfLatestToast());
        try (Cursor row = DrugDatabase.database.rawQuery("SELECT LMD FROM RCP_DOWNLOAD WHERE ID = '1007'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("2024-03-01", row.getString(0));
        }

        // 1005 is not saved, so with 20 rows the save is refused, the count stays at 20 and the
        // button stops taking clicks.
        BrariDor fresh = open("1005", "RX1005", "1");
        loaded(fresh);
        fresh.saveFab.performClick();
        assertEquals(fresh.getString(R.string.brariDorMaxReached), ShadowToast.getTextOfLatestToast());
        assertEquals(20, DrugDatabase.countRcpDownloads());
        assertFalse(fresh.saveFab.isClickable());
    }

    @Test
    public void offlineShowsOfflineDialogAndAsksNothing() {
        // Clearing the active network makes the screen find the device offline when it is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BrariDor offline = open("1005", "RX1005", "1");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.alert_offline_body_text_general), message.getText().toString());
        // Half a second passes, and no document must have reached the WebView, which shows the
        // screen asked nothing.
        idleFor(500);
        assertNull(shadowOf(offline.monographWebView).getLastLoadDataWithBaseURL());
    }

    private Intent tapMonographOnSheet(String drugId) {
        SelnoNia.drugId = "0"; // another drug than the one opened: the sheet asks the server
        // defaultDrugId names the drug the sheet opens; drugId is set apart from it above.
        SelnoNia.defaultDrugId = drugId;
        SelnoNia.isOffline = false;
        // Emptied so the wait below ends only once the sheet has received an availability code for
        // this drug.
        SelnoNia.availabilityCode = "";
        SelnoNia sheet = Robolectric.buildActivity(SelnoNia.class).setup().get();
        Idle.until(() -> !SelnoNia.availabilityCode.isEmpty());
        sheet.findViewById(R.id.selnoNiaGoToMonography).performClick();
        // Null when the tap showed a dialog instead of starting a screen.
        return shadowOf(app).getNextStartedActivity();
    }

    private static BrariDor open(String drugId, String rxId, String rxor) {
        // These statics tell the screen what to open, so tests can build it without the sheet or
        // an intent.
        BrariDor.rxDrugId = drugId;
        BrariDor.rxAvailabilityCode = rxId;
        BrariDor.rxSecondaryCode = rxor;
        // A placeholder name built from the ID, such as N1005.
        BrariDor.drugName = "N" + drugId;
        return Robolectric.buildActivity(BrariDor.class).setup().get();
    }

    /** Waits for the document, then finishes the page as a WebView would (the save button follows 50 ms later). */
    private static ShadowWebView loaded(BrariDor rx) {
        ShadowWebView page = shadowOf(rx.monographWebView);
        // The data stays null until the server's answer has been loaded into the WebView.
        Idle.until(() -> page.getLastLoadDataWithBaseURL() != null);
        page.getWebViewClient().onPageFinished(rx.monographWebView, null);
        // 100 ms covers the 50 ms delay before the save button shows.
        idleFor(100);
        return page;
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock, running every task posted within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
