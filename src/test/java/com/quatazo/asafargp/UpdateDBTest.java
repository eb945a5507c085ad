/*
 * Drives the data update screen, reached from the home screen's update prompt, and checks what the
 * database holds afterwards. Before each test, MainActivity's static flags are reset and the
 * database is reopened, so every test starts from a first launch. openFromHomePrompt waits for the
 * prompt, taps it and builds UpdateDB from the intent that tap started. The assertions all read
 * the shared static DrugDatabase.database through count. The tests cover a full update with
 * deletions, a deletion whose table code the app does not keep, and the offline dialog.
 */
package com.quatazo.asafargp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.db.DrugDatabase;
import app.handlers.DrugListAdapter;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** Data update, launched from the home screen's update prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDBTest {

    /**
     * The Robolectric application, used to resolve string resources and to read the intents the
     * screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Runs once, before any test of the class, so the home and update screens have a server to
        // answer their requests.
        ReplacementServer.ensureStarted();
    }

    @Before
    public void freshProcess() {
        // These flags are statics that outlive each activity, so they are reset to the values of a
        // new process, whatever an earlier test left.
        MainActivity.firstRun = true;
        MainActivity.dataLoaded = false;
        // Built only for its side effect of setting the static DrugDatabase.database that count
        // and the screens use.
        new DrugDatabase(app);
    }

    private UpdateDB openFromHomePrompt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View prompt = home.findViewById(R.id.mainDbUpdatePrompt);
        // The click is held back until the prompt is visible, so it cannot land before the home
        // screen shows the prompt.
        Idle.until(() -> prompt.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.main_activity_update_db_prompt_bttn).performClick();
        // The click only records the intent, so UpdateDB is then built from it and receives the
        // extras the home screen put in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(UpdateDB.class, intent).setup().get();
    }

    private static long count(String sql) {
        // count(*) always yields one row, so the result is the number of matching rows, and 0 when
        // none match.
        return DatabaseUtils.longForQuery(DrugDatabase.database, sql, null);
    }

    @Test
    public void updateDownloadsFlaggedTablesAndDeletionsThenReturnsHome() {
        UpdateDB update = openFromHomePrompt();
        DrugDatabase.database.execSQL("INSERT INTO MD (ID, NS) VALUES (998, 'RETIRE')"); // deleted on the server
        UpdateDB.downloadedCount = 5; // left by an earlier run in this process

        View launch = update.findViewById(R.id.upd_bttn_launch);
        TextView progress = update.findViewById(R.id.upd_progress_text);
        // Keeps every text the progress view shows, because only the last one remains once the
        // wait below ends.
        List<String> shown = new ArrayList<>();
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        // downloadedCount was left at 5 above; the 20% asserted below (1 of 5) holds only if the
        // launch starts counting again from zero.
        launch.performClick();
        // The finished string is the last progress text, so every download step and the deletions
        // have run once it shows.
        Idle.until(() -> progress.getText().toString().equals(app.getString(R.string.upd_download_finished)));
        assertTrue(shown.toString(), shown.contains("Téléchargement des données : 20%")); // 1 of 5 steps

        // Each table flagged for download must now hold the server's drug 1016, except LB, which
        // is matched by its LMD date instead of an ID.
        assertEquals(1, count("SELECT count(*) FROM MD WHERE ID = 1016"));
        assertEquals(1, count("SELECT count(*) FROM CO WHERE ID = 1016"));
        assertEquals(1, count("SELECT count(*) FROM AT WHERE ID = 1016"));
        assertEquals(1, count("SELECT count(*) FROM LB WHERE LMD = '2024-04-01'"));
        assertEquals(1, count("SELECT count(*) FROM T_ASAFAR WHERE ID = 1016")); // rebuilt after insertion
        // Row 998 is gone from MD, and its ID is logged in DELETED_REC as text.
        assertEquals(0, count("SELECT count(*) FROM MD WHERE ID = 998"));
        assertEquals(1, count("SELECT count(*) FROM DELETED_REC WHERE REC = '998'"));

        // A second tap on the same button, once the download has finished, leaves the screen for
        // home.
        launch.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, MainActivity.firstRun);
    }

    @Test
    public void deletionWithATableCodeThatTheAppDoesNotKeepRemovesNothing() throws JSONException {
        // The screen is only the second argument of the DrugListAdapter below, which is fed a
        // deletions response directly instead of one from the server.
        UpdateDB update = openFromHomePrompt();
        // Row 997 exists only to show whether the second deletion, which names it under table code
        // 99, touches MD.
        DrugDatabase.database.execSQL("INSERT INTO MD (ID, NS) VALUES (997, 'GARDE')");
        // as the deletions request answers: a drug (table code 84), then a table the app has not
        new DrugListAdapter(1, update).onResponse(new JSONArray(
                "[{i:'10',t:'84',r:'996',d:'2024-04-02'},{i:'11',t:'99',r:'997',d:'2024-04-02'}]"));
        // The first entry names 996, which is not in MD, so the survival of 997 is the only effect
        // that can be checked.
        assertEquals(1, count("SELECT count(*) FROM MD WHERE ID = 997"));
    }

    @Test
    public void offlineLaunchShowsOfflineDialog() {
        UpdateDB update = openFromHomePrompt();
        // The network is cut after the screen has opened, so only the launch tap sees the device
        // offline.
        HomeTest.goOffline(app);

        update.findViewById(R.id.upd_bttn_launch).performClick();

        // The tap shows the offline dialog instead of downloading: its message must be the
        // update-specific text, and drug 1016 must not arrive.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_offline_body_text_upd_db),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, count("SELECT count(*) FROM MD WHERE ID = 1016"));
    }
}
