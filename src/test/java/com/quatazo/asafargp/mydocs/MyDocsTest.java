/*
 * Drives the MyDocs screen in Robolectric against the database assets and the replacement server,
 * covering its two tabs: saved documents and favourite drugs. Each test builds a fresh activity
 * with open() and reaches rows through row(). It reads RCP_DOWNLOAD and FAV_DRUG directly with
 * value() to confirm what a tap, swipe, menu item or dialog changed. The selected tab lives in the
 * static MyDocs.isRcpTabSelected, so it is reset before every test and again before any reopen
 * that must start on documents. Server work is awaited with Idle.until, and animations or delayed
 * list updates are run by advancing the main looper by set amounts.
 */
package com.quatazo.asafargp.mydocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import app.db.DrugDatabase;
import testsupport.Idle;
import testsupport.ReplacementServer;

/**
 * My docs: saved documents (RCP_DOWNLOAD) and favourite drugs (FAV_DRUG). The assets hold one of
 * each (CLAVONYX, saved 2024-02-01 while the server has 2024-03-01; OMEGASTRA).
 */
@RunWith(RobolectricTestRunner.class)
public class MyDocsTest {

    /**
     * Robolectric's application, used here for colours, strings, shared preferences and the record
     * of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Run once per class because the refresh and update-check tests send their requests to this
     * server.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Before
    public void firstTab() {
        // static: the last tab shown survives from other tests
        MyDocs.isRcpTabSelected = true;
        // Built before open() in every test, so the activity and the static DrugDatabase.database
        // read by value() and the save helpers are ready when the screen binds its lists.
        new DrugDatabase(app);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so both
     * lists are bound before the test touches them.
     */
    private static MyDocs open() {
        return Robolectric.buildActivity(MyDocs.class).setup().get();
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at an exact 1080x1920 first; a position that does not fit on that screen has no holder, and
     * the call below would throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first column of the first row as a string, so counts are compared with "0" and
     * not 0; a query that matches no row throws rather than returning null.
     */
    private static String value(String sql) {
        return DatabaseUtils.stringForQuery(DrugDatabase.database, sql, null);
    }

    /**
     * Fills a fresh MenuBuilder through the activity's own onCreateOptionsMenu; tests keep the
     * returned item and later check that the activity hid it once a tab was emptied.
     */
    private static MenuItem trash(MyDocs docs) {
        MenuBuilder menu = new MenuBuilder(docs);
        docs.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.menuFavTrash);
    }

    /** A fling over the container, as the finger draws it. */
    private static void swipe(View container, float fromX, float toX) {
        // The listener is taken from the container's shadow and called directly, bypassing touch
        // dispatch, so the container needs no layout for the swipe to register.
        View.OnTouchListener listener = shadowOf(container).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // Start, midpoint and end; for example 100 to 600 gives 100, 350 and 600, a rightward
        // drag.
        float[] xs = {fromX, (fromX + toX) / 2, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events share the down time t and lie 20 ms apart at y 500, so the gesture
            // covers 500 px in 40 ms.
            listener.onTouch(container, MotionEvent.obtain(t, t + 20 * i, actions[i], xs[i], 500, 0));
        }
        // 250 ms of looper time lets the tab animation set off by the swipe finish before the
        // caller reads translations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /**
     * Adds a second document row with ID "1008" and ORI "1" so the documents tab has two entries;
     * the update tests rely on its stored date.
     */
    private void saveSecondDocument() {
        // as the online monograph's download does (HtmlDownloadCallbackLong)
        DrugDatabase.saveRcpDownload("1008", "RX1008", "1", "OMEGASTRA", "Oméprazole", "20 mg",
                "Gélule gastro-résistante", "Boîte de 14 gélules", "<p>OMEGASTRA</p>", "2024-01-20");
    }

    @Test
    public void opensOnSavedDocumentsAndSwitchesTabsWithButtonsAndSwipes() {
        MyDocs docs = open();
        View doc = row(docs.rcpRecyclerView, 0);
        assertEquals("CLAVONYX", text(doc, R.id.tVRCPrVitemTitle));
        assertEquals("Comprimé pelliculé - Boîte de 14 comprimés", text(doc, R.id.tVRCPrVitemTail));
        // The asset document is not flagged outdated when the screen opens, even though the server
        // is newer; only the update check sets that flag.
        assertEquals(View.GONE, doc.findViewById(R.id.tVRCPrVitemOutdated).getVisibility());
        View fav = row(docs.favRecyclerView, 0);
        assertEquals("OMEGASTRA", text(fav, R.id.tVFAVrVitemTitle_drug));
        assertEquals("Oméprazole, 20 mg", text(fav, R.id.tVFAVrVitemBody_drug));
        // The banner is one tab wide, half the screen, and starts at translation 0 under the
        // documents button.
        assertEquals(MyDocs.halfScreenWidth, docs.movingBanner.getLayoutParams().width);
        assertEquals(View.VISIBLE, docs.checkUpdatesButton.getVisibility());
        assertTrue(trash(docs).isVisible());

        // Colours are read from resources: the selected tab's text is white and the other one
        // grey.
        int white = app.getColor(R.color.colorWhite);
        int grey = app.getColor(R.color.colorGrey50);
        docs.favButton.performClick();
        // The switch is animated, so the looper runs for 250 ms before positions are asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(MyDocs.isRcpTabSelected);
        assertEquals(white, docs.favButton.getCurrentTextColor());
        assertEquals(grey, docs.rcpButton.getCurrentTextColor());
        assertEquals(View.GONE, docs.checkUpdatesButton.getVisibility());
        // On the favourites tab the banner moves half a screen to the right, the documents
        // container slides one full screen width to the left, and favourites sit at 0.
        assertEquals(MyDocs.halfScreenWidth, docs.movingBanner.getTranslationX(), 0f);
        assertEquals(-MyDocs.screenWidth, docs.rcpContainer.getTranslationX(), 0f);
        assertEquals(0f, docs.favContainer.getTranslationX(), 0f);

        // A rightward swipe over favourites returns to documents: favourites move one screen width
        // to the right and the banner goes back to 0.
        swipe(docs.favContainer, 100, 600);
        assertTrue(MyDocs.isRcpTabSelected);
        assertEquals(white, docs.rcpButton.getCurrentTextColor());
        assertEquals(View.VISIBLE, docs.checkUpdatesButton.getVisibility());
        assertEquals(0f, docs.movingBanner.getTranslationX(), 0f);
        assertEquals(MyDocs.screenWidth, docs.favContainer.getTranslationX(), 0f);

        // A leftward swipe over documents selects favourites again; the button click after it is
        // checked only through the static flag.
        swipe(docs.rcpContainer, 600, 100);
        assertFalse(MyDocs.isRcpTabSelected);
        docs.rcpButton.performClick();
        assertTrue(MyDocs.isRcpTabSelected);
    }

    @Test
    public void favouriteOpensTheDrugSheetAndItsDeleteIconRemovesIt() {
        // as the drug sheet's star does (SelnoNiaActionListener)
        DrugDatabase.saveFavorite("1003", "FEBRALIN", "Paracétamol", "120 mg", "Flacon de 100 ml");
        // The favourite saved just above lists at position 0, ahead of the asset's OMEGASTRA,
        // which the later deletes confirm.
        MyDocs docs = open();
        docs.favButton.performClick();
        assertEquals(2, docs.favoritesAdapter.getItemCount());

        // Row 1 is OMEGASTRA, so the sheet opens on ID "1008" in online mode, with the MyDocs
        // referrer left in SelnoNia's statics.
        row(docs.favRecyclerView, 1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelnoNia.class.getName(), next.getComponent().getClassName());
        assertEquals("1008", SelnoNia.defaultDrugId);
        assertFalse(SelnoNia.isOffline);
        assertEquals("Referred from MyDocs", SelnoNia.referrer);

        // The delete icon removes FEBRALIN ("1003") from FAV_DRUG and from the adapter at once,
        // without asking first.
        row(docs.favRecyclerView, 0).findViewById(R.id.tVFAV_rVitem_delete_drug).performClick();
        assertEquals("0", value("SELECT COUNT(*) FROM FAV_DRUG WHERE ID = '1003'"));
        assertEquals(1, docs.favoritesAdapter.getItemCount());
        assertEquals("OMEGASTRA", text(row(docs.favRecyclerView, 0), R.id.tVFAVrVitemTitle_drug));

        // Fetched while one favourite remains; deleting that last row must hide this same item and
        // replace the list with the empty layout.
        MenuItem trash = trash(docs);
        row(docs.favRecyclerView, 0).findViewById(R.id.tVFAV_rVitem_delete_drug).performClick();
        assertEquals("0", value("SELECT COUNT(*) FROM FAV_DRUG"));
        assertEquals(View.VISIBLE, docs.favEmptyLayout.getVisibility());
        assertEquals(View.GONE, docs.favRecyclerView.getVisibility());
        assertFalse(trash.isVisible());
    }

    @Test
    public void refreshIconDownloadsTheDocumentAgainFromTheServer() {
        // GLUCOVEL has ORI "0" and lists at position 1 after CLAVONYX, so each refresh below
        // exercises one of the two document forms.
        DrugDatabase.saveRcpDownload("1009", "RX1009", "0", "GLUCOVEL", "Metformine", "850 mg", "Comprimé",
                "Boîte de 30 comprimés", "<p>GLUCOVEL</p>", "2024-01-01");
        MyDocs docs = open();
        row(docs.rcpRecyclerView, 0).findViewById(R.id.iVRCPrVitemRefresh).performClick();
        // While the refresh runs, the list is hidden behind the progress layout, which shows the
        // update text.
        assertEquals(View.VISIBLE, docs.updateProgressLayout.getVisibility());
        assertEquals(app.getString(R.string.updateInProgress), docs.updateProgressText.getText().toString());
        assertEquals(View.GONE, docs.rcpRecyclerView.getVisibility());

        // The server's newer date being stored for "1007" marks the end of the download.
        Idle.until(() -> "2024-03-01".equals(value("SELECT LMD FROM RCP_DOWNLOAD WHERE ID = '1007'")));
        // the list comes back 150 ms after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.GONE, docs.updateProgressLayout.getVisibility());
        assertEquals(View.VISIBLE, docs.rcpRecyclerView.getVisibility());
        // A refreshed document is marked up to date again.
        assertEquals("y", value("SELECT UPTODATE FROM RCP_DOWNLOAD WHERE ID = '1007'"));
        String html = value("SELECT HT FROM RCP_DOWNLOAD WHERE ID = '1007'");
        // ORI "1": the full document, with the sections the shortened one leaves out
        assertTrue(html.contains("4.1 Indications thérapeutiques"));
        assertTrue(html.contains("Voir les interactions"));
        assertEquals("CLAVONYX", text(row(docs.rcpRecyclerView, 0), R.id.tVRCPrVitemTitle));

        // ORI "0": the shortened document, back 50 ms after the answer
        row(docs.rcpRecyclerView, 1).findViewById(R.id.iVRCPrVitemRefresh).performClick();
        // Waits until "1009" takes the server's date, as "1007" did above.
        Idle.until(() -> "2024-01-20".equals(value("SELECT LMD FROM RCP_DOWNLOAD WHERE ID = '1009'")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.GONE, docs.updateProgressLayout.getVisibility());
        html = value("SELECT HT FROM RCP_DOWNLOAD WHERE ID = '1009'");
        assertTrue(html.contains("4.1 Indications thérapeutiques"));
        assertFalse(html.contains("Voir les interactions"));
    }

    @Test
    public void checkUpdatesCountsSeveralOutdatedDocuments() {
        saveSecondDocument();
        // Backdating "1008" below the server's date makes two documents outdated, so the toast
        // uses the plural count form and not the single-document string asserted in the next test.
        DrugDatabase.database.execSQL("UPDATE RCP_DOWNLOAD SET LMD = '2024-01-01' WHERE ID = '1008'");
        open().checkUpdatesButton.performClick();
        Idle.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("2 documents ont une mise à jour disponible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdatesAsksTheServerForEachDocumentAndMarksTheOutdatedOnes() {
        saveSecondDocument();
        MyDocs docs = open();
        docs.checkUpdatesButton.performClick();
        // The check shows the progress layout with the sync text while each saved document is
        // checked against the server.
        assertEquals(View.VISIBLE, docs.updateProgressLayout.getVisibility());
        assertEquals(app.getString(R.string.syncInProgress), docs.updateProgressText.getText().toString());

        Idle.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.myDocs_updateCheck_1_up), ShadowToast.getTextOfLatestToast());
        // "1007" is stored older than the server, so it becomes "n"; "1008" matches the server and
        // stays "y".
        assertEquals("n", value("SELECT UPTODATE FROM RCP_DOWNLOAD WHERE ID = '1007'"));
        assertEquals("y", value("SELECT UPTODATE FROM RCP_DOWNLOAD WHERE ID = '1008'"));
        assertEquals(View.GONE, docs.updateProgressLayout.getVisibility());
        // After a check the button hides itself, and only the outdated row shows its badge.
        assertEquals(View.GONE, docs.checkUpdatesButton.getVisibility());
        assertEquals(View.VISIBLE, row(docs.rcpRecyclerView, 0).findViewById(R.id.tVRCPrVitemOutdated).getVisibility());
        assertEquals(View.GONE, row(docs.rcpRecyclerView, 1).findViewById(R.id.tVRCPrVitemOutdated).getVisibility());

        // checked this month: the button stays hidden
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, stored without a leading zero,
        // for example "3" for March; a new screen that reads the same month keeps the button
        // hidden.
        assertEquals(month, app.getSharedPreferences("lastMonthRCPchecked", 0).getString("checkRCP", ""));
        assertEquals(View.GONE, open().checkUpdatesButton.getVisibility());
    }

    @Test
    public void offlineCheckAndRefreshShowTheOfflineDialogAndKeepTheList() {
        MyDocs docs = open();
        // With a null active network the app sees no connection for the rest of this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The update check shows the general offline text, while the refresh icon below shows the
        // MyDocs-specific text.
        docs.checkUpdatesButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_offline_body_text_general),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so that only the refresh dialog is showing when the next one is read.
        dialog.dismiss();

        // Offline, the refresh leaves the list visible and never shows the progress layout.
        row(docs.rcpRecyclerView, 0).findViewById(R.id.iVRCPrVitemRefresh).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_offline_body_text_mydocs),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, docs.rcpRecyclerView.getVisibility());
        assertEquals(View.GONE, docs.updateProgressLayout.getVisibility());
    }

    @Test
    public void trashEmptiesTheCurrentTabAskingFirstUnlessAlwaysDeleteIsSet() {
        // Only the favourites "always delete" flag is set at the start, so emptying documents
        // still asks first.
        app.getSharedPreferences("alwaysDeleteFavDrugs", 0).edit().putString("delFavDrugs", "y").commit();
        MyDocs docs = open();
        MenuItem trash = trash(docs);

        docs.onOptionsItemSelected(trash);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.deleteRCP), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // Ticking the box has already stored the documents flag, before the positive button is
        // pressed.
        assertEquals("y", app.getSharedPreferences("alwaysDeleteRCP", 0).getString("delRCP", ""));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button so that the dismissal and the emptied list are in
        // place before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("0", value("SELECT COUNT(*) FROM RCP_DOWNLOAD"));
        assertEquals(View.VISIBLE, docs.rcpEmptyLayout.getVisibility());
        // With no documents left, both the check button and the trash item are hidden.
        assertEquals(View.GONE, docs.checkUpdatesButton.getVisibility());
        assertFalse(trash.isVisible());

        // favourites, "always delete" set: no question
        docs.favButton.performClick();
        // Switching to favourites shows the trash item again because that tab still has a row.
        assertTrue(trash.isVisible());
        // The number of dialogs shown so far is kept so that any new dialog would be noticed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        docs.onOptionsItemSelected(trash);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("0", value("SELECT COUNT(*) FROM FAV_DRUG"));
        assertEquals(View.VISIBLE, docs.favEmptyLayout.getVisibility());
        assertFalse(trash.isVisible());

        // the ticked box is kept: documents now go without a question too
        saveSecondDocument();
        // The favourites click above left the static flag on favourites, so it is set back before
        // reopening.
        MyDocs.isRcpTabSelected = true;
        docs = open();
        // The newly saved document brings the check button back.
        assertEquals(View.VISIBLE, docs.checkUpdatesButton.getVisibility());
        docs.onOptionsItemSelected(trash(docs));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("0", value("SELECT COUNT(*) FROM RCP_DOWNLOAD"));
        assertEquals(View.VISIBLE, docs.rcpEmptyLayout.getVisibility());
        assertEquals(View.GONE, docs.checkUpdatesButton.getVisibility());
    }
}
