/*
 * Drives MainActivity under Robolectric with the replacement server running. Online, the home
 * screen must show the server's data date, flag tables to update, send and clear the local search
 * stats and reset the kill flag. Offline, it shows the bundled date and drug count and keeps the
 * stats. A 404 on the status URL must open an error dialog, the stored kill value of the blocking
 * test must hide the content, and each button must start its own screen or intent. Other tests
 * reuse goOffline.
 */
package com.quatazo.asafargp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.newToMarket.NewToMarket;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.db.DrugDatabase;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** Home screen: status and checks against the server, the offline and blocked branches, the menu buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // The server must be up before any test builds MainActivity, which contacts it when
        // online.
        ReplacementServer.ensureStarted();
    }

    @Before
    public void freshProcess() {
        // These static fields outlive a single test within the same run. Resetting them and
        // rebuilding the database makes each test start as a new process would.
        MainActivity.firstRun = true;
        MainActivity.dataLoaded = false;
        MainActivity.dataReady = false;
        MainActivity.cachedDataStatus = null;
        new DrugDatabase(app);
    }

    static void goOffline(Context context) {
        // A null active network makes ConnectivityManager report no connection, which the offline
        // branches rely on.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeShowsServerStatusAnswersVersionOffersUpdateAndUploadsStats() {
        // The kill value is seeded here and later expected to be "0", which shows that the online
        // start resets it.
        app.getSharedPreferences("kill_before", Context.MODE_PRIVATE).edit().putString("mKill", "43").commit();
        // The fresh database carries two stats rows, and the wait below needs them uploaded and
        // the table emptied.
        assertEquals(2, DrugDatabase.countRows("STATS_SEARCH"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = home.findViewById(R.id.main_data_status);
        String serverDate = app.getString(R.string.main_update_text) + " 2024-04-01";
        // The server's answers arrive asynchronously, so Idle.until keeps running queued work
        // until all four outcomes hold together; stopping at the first would race the others.
        Idle.until(() -> status.getText().toString().startsWith(serverDate)
                && home.findViewById(R.id.mainDbUpdatePrompt).getVisibility() == View.VISIBLE
                && DrugDatabase.countRows("STATS_SEARCH") == 0
                && "0".equals(app.getSharedPreferences("kill_before", Context.MODE_PRIVATE).getString("mKill", "")));

        // the server has newer MD rows but no newer A1 rows; its store version (44) is not newer
        assertEquals("y", MainActivity.tableUpdateFlags.get(0));
        assertEquals("n", MainActivity.tableUpdateFlags.get(19));
        assertEquals("44", MainActivity.storeVersion);
        assertEquals(View.GONE, home.findViewById(R.id.main_msg_container).getVisibility());
    }

    @Test
    public void offlineHomeShowsLocalStatusAndKeepsStats() {
        goOffline(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = home.findViewById(R.id.main_data_status);
        Idle.until(() -> status.getText().length() > 0);

        // Offline, the status comes from the local database, showing its date and its drug count,
        // 15, on two lines.
        assertEquals(app.getString(R.string.main_update_text) + " 2024-03-01\n"
                + app.getString(R.string.main_drugs_nbr_text) + " 15", status.getText().toString());
        assertEquals(2, DrugDatabase.countRows("STATS_SEARCH"));
        assertEquals(View.GONE, home.findViewById(R.id.mainDbUpdatePrompt).getVisibility());
    }

    @Test
    public void statusHttpErrorShowsItsDialog() {
        // setup() runs the first status request with the default URL. The URL is changed only
        // afterwards, and pause().resume() makes the screen ask again, so the expected dialog
        // comes from that second request.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.statusUrl = MainActivity.baseUrl + "api/no_such_status"; // the server answers 404
        controller.pause().resume();

        // Waiting on the dialog type skips any non-alert dialog shown first; the alert's message
        // view then holds the 404 text.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.error404message), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void versionKilledShowsBlockingPanelInChosenLanguage() {
        goOffline(app);
        // Offline, with a stored kill value of "44" and French chosen under the locale helper's
        // key, the blocking panel must replace the scroll content on creation.
        app.getSharedPreferences("kill_before", Context.MODE_PRIVATE).edit().putString("mKill", "44").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Locale.Helper.Selected.Language", "fr").commit();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, home.findViewById(R.id.main_kill_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_scroll).getVisibility());
        assertEquals(app.getString(R.string.appUpdateMessage), ((TextView) home.findViewById(R.id.main_kill_text)).getText().toString());
    }

    @Test
    public void eachHomeButtonDoesItsJob() {
        goOffline(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row pairs a clickable view with the activity its click must start; the logo and the
        // About button both open AboutAsafar.
        Object[][] screens = {
                {R.id.mainbttngpd, GPD.class}, {R.id.mainbttnmya, MYA.class},
                {R.id.mainbttnInteracSubst, Interaction_subst.class}, {R.id.mainbttnname, SBName.class},
                {R.id.mainbttndci, SearchByDCI.class}, {R.id.mainbttnlabo, SearchByLabo.class},
                {R.id.mainbttncim, CimChapter.class}, {R.id.mainbttnatc, SearchByATC1.class},
                {R.id.mainbttnctp, SearchByCTP1.class}, {R.id.mainbttnfcp, SearchByFCP.class},
                {R.id.mainbttndoping, DopingGuide.class}, {R.id.mainbttnmydocs, MyDocs.class},
                {R.id.mainbttnnewtomarket, NewToMarket.class}, {R.id.main_asafar_logo, AboutAsafar.class},
                {R.id.mainbttnabout, AboutAsafar.class}, {R.id.main_activity_update_db_prompt_bttn, UpdateDB.class},
        };
        for (Object[] screen : screens) {
            home.findViewById((Integer) screen[0]).performClick();
            // The view's resource entry name is the failure message, so a failure names the button
            // that started the wrong screen.
            assertEquals(home.getResources().getResourceEntryName((Integer) screen[0]),
                    ((Class<?>) screen[1]).getName(), started().getComponent().getClassName());
        }
        // Clicking the update prompt button must hand the table flags to UpdateDB with equal
        // contents; the check is equals, not identity.
        assertEquals(MainActivity.tableUpdateFlags, UpdateDB.pendingFlags);

        // Both the rating and the update buttons open the app's page through the market scheme,
        // but only the rating intent is also checked to be pinned to the store app's package.
        String storePage = "market://details?id=" + app.getPackageName();
        home.findViewById(R.id.playStoreRate).performClick();
        Intent rate = started();
        assertEquals(storePage, rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        home.findViewById(R.id.main_msg_bttn_upd).performClick();
        assertEquals(storePage, started().getDataString());
        home.findViewById(R.id.playStoreShare).performClick();
        // Sharing goes through a chooser, so the send intent is read from EXTRA_INTENT, and its
        // text must end with the store page.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("médicaments : " + storePage));

        // The scroll hint starts visible; a click hides it and records "y" in the autoscroll
        // preferences.
        View scrollHint = home.findViewById(R.id.mainGoDown);
        assertEquals(View.VISIBLE, scrollHint.getVisibility());
        scrollHint.performClick();
        assertEquals(View.GONE, scrollHint.getVisibility());
        assertEquals("y", app.getSharedPreferences("autoscroll_main_executed", Context.MODE_PRIVATE).getString("mAutoscrollMain", ""));
    }

    private Intent started() {
        // Pops the oldest intent queued by a click. It returns null when nothing was started, so a
        // missing start fails on a null dereference.
        return shadowOf(app).getNextStartedActivity();
    }
}
