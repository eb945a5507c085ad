/*
 * Static helpers that screen tests call between actions. They read what Robolectric's shadows
 * recorded (started intents, the latest toast and dialog), run the main looper, lay out lists so
 * that rows exist, and query DrugDatabase.database directly. Several of them consume state: each
 * read of the next started activity removes it from the queue, and the toast helpers reset
 * ShadowToast, so the order of calls within a test matters.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.db.DrugDatabase;

/** Small steps shared by the screens' tests: lists, texts, toasts, the next screen, menus, SQL. */
public final class Screens {

    private Screens() {
    }

    /**
     * Selects each visible item of a screen's options menu but skipIds: the contact item must open
     * the mail chooser to the contact address, each other one the screen that targets names.
     * Returns how many screens were opened.
     */
    public static int clickMenu(Activity a, Menu menu, Map<Integer, Class<?>> targets, int contactId, int... skipIds) {
        Context app = RuntimeEnvironment.getApplication();
        int opened = 0;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            int id = item.getItemId();
            // Hidden items and items in skipIds are not selected, so they need no entry in
            // targets.
            if (!item.isVisible() || Arrays.stream(skipIds).anyMatch(skip -> skip == id)) continue;
            // onOptionsItemSelected must return true, meaning the screen handled the item.
            assertTrue(a.onOptionsItemSelected(item));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (id == contactId) {
                // The contact item starts a chooser, so the mail intent is taken from its
                // EXTRA_INTENT and checked by its mailto data.
                Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("mailto:" + app.getString(R.string.contact_mail), mail.getDataString());
            } else {
                // Every visible, unskipped item other than the contact one needs an entry in
                // targets, because targets.get(id) is dereferenced; the failure message names the
                // screen and the item's title.
                assertEquals(a.getClass().getSimpleName() + " " + item.getTitle(), targets.get(id).getName(),
                        intent.getComponent().getClassName());
                opened++;
            }
        }
        return opened;
    }

    public static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // Without active network info, the app's connectivity checks see no network for the rest
        // of the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper's tasks due within the next ms milliseconds (typing delays). */
    public static void waitMs(long ms) {
        // idleFor moves the looper's clock forward, so delayed posts run without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent that was started, so it receives the extras the
        // app put there.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter updates land before layout. The 20000-pixel height
        // lays out many rows at once; a position outside it has no view holder, so the call fails
        // on null.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view textId in every row of the list. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), textId));
        }
        return texts;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The toast shows the message and no screen was started. */
    public static void assertToastOnly(int message) {
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The reset keeps a later toast check from seeing this toast again.
        ShadowToast.reset();
    }

    /** The latest dialog asks for a network. */
    public static void assertOfflineDialog() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_offline_body_text_general),
                message.getText().toString());
    }

    /** The screen's public view field of that name. */
    public static View field(Activity screen, String name) throws Exception {
        return (View) screen.getClass().getField(name).get(screen);
    }

    /** Clicks the view and returns the toast it shows. */
    public static String toastOf(View view) {
        // Resetting first means a click that shows no toast returns null instead of an older text.
        ShadowToast.reset();
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the history trash icon's question: ticks "always delete" or not, then deletes. */
    public static void confirm(int question, boolean always) {
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(question), text(ask.getWindow().getDecorView(), android.R.id.message));
        ((CheckBox) ask.findViewById(R.id.checkbox)).setChecked(always);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks already queued on the main looper before the dialog is checked as closed.
        waitMs(0);
        assertFalse(ask.isShowing());
    }

    /** The first column of each row of a query on the app's database. */
    public static List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        // try-with-resources closes the cursor; each value is read with getString.
        try (Cursor cursor = DrugDatabase.database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
