/*
 * Robolectric tests that drive the CTP classification screens on the shipped database, from the
 * home button down through levels 1 to 7, then to a class's drug list and the drug sheet. No
 * intent carries the parent class between levels. Each level screen reads it from a static
 * parentCode field (parentCtpCode on level 4), and the drug sheet gets its drug from static
 * SelnoNia fields. @Before presets those parent fields so any level can be built directly, and
 * tests overwrite them where they need another branch. LEVELS and LISTS are indexed in step: a row
 * of LISTS[i] opens LEVELS[i], whose own list is LISTS[i + 1].
 */
package com.quatazo.asafargp.sbctp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.assertOfflineDialog;
import static testsupport.Screens.assertToastOnly;
import static testsupport.Screens.field;
import static testsupport.Screens.next;
import static testsupport.Screens.text;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.MainActivity;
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
import testsupport.ReplacementServer;

/** CTP levels 1 to 7 and the drugs of a class, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class SearchByCtpTest {

    /**
     * Levels 2 to 7 only: level 1 is reached from the home screen or built directly, never opened
     * from a row.
     */
    private static final Class<?>[] LEVELS = {SearchByCTP2.class, SearchByCTP3.class, SearchByCTP4.class,
        SearchByCTP5.class, SearchByCTP6.class, SearchByCTP7.class};
    /**
     * List ids of levels 1 to 7, so LISTS[0] belongs to SearchByCTP1 while LEVELS[0] is
     * SearchByCTP2.
     */
    private static final int[] LISTS = {R.id.rv_SBCTP1, R.id.rv_SBCTP2, R.id.rv_SBCTP3, R.id.rv_SBCTP4,
        R.id.rv_SBCTP5, R.id.rv_SBCTP6, R.id.rv_SBCTP7};
    /**
     * The same application object is used for shared preferences, colours and the shadow that
     * records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted(); // the home screen asks the server for its status
    }

    @Before
    public void openDatabase() {
        // The database is built before any screen queries it, and the raw SQL in the tests goes
        // through DrugDatabase.database afterwards.
        new DrugDatabase(app);
        // Each preset code is the first class under the level above, and the codes grow by two
        // characters per level (4, 6, 8, 10, 12), so the first rows of the directly built screens
        // are known.
        SearchByCTP2.parentCode = "AAA";
        SearchByCTP3.parentCode = "0101";
        SearchByCTP4.parentCtpCode = "010101";
        SearchByCTP5.parentCode = "01010101";
        SearchByCTP6.parentCode = "0101010101";
        SearchByCTP7.parentCode = "010101010101";
    }

    @Test
    public void homeOpensCtpLevelsDownToTheDrugsOfAClassAndItsDrugSheet() {
        // setup() runs the activity through create, start and resume, so its views and click
        // listeners exist.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mainbttnctp).performClick();
        Activity screen = next(SearchByCTP1.class);
        // The shipped data has five top-level classes.
        assertEquals(5, list(screen, R.id.rv_SBCTP1).getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) { // each class shows the icon of its code
            assertNotNull(((ImageView) row(screen, R.id.rv_SBCTP1, i).findViewById(R.id.iVsbCTPrVitemIllustration)).getDrawable());
        }
        // picks[level] is the row clicked on the screen of level level + 1. For example, picks[0]
        // = 2 taps the third row of level 1 to open SearchByCTP2, and picks[5] = 1 taps the second
        // row of level 6 to open SearchByCTP7.
        int[] picks = {2, 0, 0, 0, 0, 1}; // Douleur et inflammation > ... > Formes sèches
        for (int level = 0; level < 6; level++) {
            row(screen, LISTS[level], picks[level]).performClick();
            // screen is replaced at each step, so the next row is looked up on the level that was
            // just opened.
            screen = next(LEVELS[level].asSubclass(Activity.class));
        }
        String breadcrumb = ((TextView) screen.findViewById(R.id.SBCTP7BodyTitle)).getText().toString();
        // The breadcrumb starts with the level-1 name and a newline and ends with the last name
        // after an arrow. Passing it as the message shows the whole text when the check fails.
        assertTrue(breadcrumb, breadcrumb.startsWith("Douleur et inflammation\n") && breadcrumb.endsWith("↪ Formes sèches"));
        View tablets = row(screen, R.id.rv_SBCTP7, 0);
        assertEquals("Comprimés", text(tablets, R.id.tVsbCTPrVitemName));
        // The count column shows how many drugs the class holds, as text.
        assertEquals("1", text(tablets, R.id.tVsbCTPrVitemNbr));

        tablets.performClick();
        RecyclerView drugs = drugList(SearchByCTP7showMedics.class, R.id.rv_SBCTP7showMedics);
        assertEquals(1, drugs.getAdapter().getItemCount());
        View paravex = drugs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("PARAVEX", text(paravex, R.id.tVsbATCshowMedicRVitemDrugName));
        paravex.findViewById(R.id.SBATCshowMedics_parent_layout).performClick();
        // Which drug to show goes through the static SelnoNia fields, not through the intent, so
        // those fields are checked after the click.
        assertEquals(SelnoNia.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1001", SelnoNia.defaultDrugId);
        assertEquals("Referred from SB CTP7", SelnoNia.referrer);
    }

    @Test
    public void longPressAndDrugsIconOfLevels2To6ListTheDrugsOfThatClass() {
        Class<?>[] drugLists = {SearchByCTP2showMedics.class, SearchByCTP3showMedics.class,
            SearchByCTP4showMedics.class, SearchByCTP5showMedics.class, SearchByCTP6showMedics.class};
        int[] drugListIds = {R.id.rv_SBCTP2showMedics, R.id.rv_SBCTP3showMedics, R.id.rv_SBCTP4showMedics,
            R.id.rv_SBCTP5showMedics, R.id.rv_SBCTP6showMedics};
        // drugs[level] is the size of the drug list opened from the first row of LEVELS[level],
        // which shows list LISTS[level + 1].
        int[] drugs = {5, 4, 3, 3, 1}; // first rows: 0101, 010101, 01010101, 0101010101, Formes liquides
        for (int level = 0; level < 5; level++) {
            Activity screen = build(LEVELS[level]);
            // A long press and a tap on the drugs icon must open the same list, so both are
            // checked against the same count.
            row(screen, LISTS[level + 1], 0).performLongClick();
            assertEquals(drugs[level], drugList(drugLists[level], drugListIds[level]).getAdapter().getItemCount());
            row(screen, LISTS[level + 1], 0).findViewById(R.id.iVsbCTPrVitemDrugsIndicator).performClick();
            assertEquals(drugs[level], drugList(drugLists[level], drugListIds[level]).getAdapter().getItemCount());
        }
    }

    @Test
    public void classesWithoutChildrenOrDrugsOrWithTooManyDrugsOnlyShowTheirToast() {
        // Three refusals are checked in turn: a long press at level 1, a level-2 class with no
        // level-3 child, and a level-7 class with no drug. Then the drug limit of the icon is
        // checked.
        Activity ctp1 = Robolectric.buildActivity(SearchByCTP1.class).setup().get();
        row(ctp1, R.id.rv_SBCTP1, 0).performLongClick(); // nothing at level 1
        // Both nulls together mean the long press started no screen and showed no toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Switches to another level-1 branch so that the first level-2 row has no children.
        SearchByCTP2.parentCode = "PAP";
        Activity ctp2 = Robolectric.buildActivity(SearchByCTP2.class).setup().get();
        row(ctp2, R.id.rv_SBCTP2, 0).performClick(); // 0501 has no CTP3 class
        assertToastOnly(R.string.noCTPchildren);

        // Adds a third level-7 class under the preset level-6 parent with no drug linked, so it
        // shows at row 2.
        DrugDatabase.database.execSQL("INSERT INTO CTP_7 (CTP_Code7, CTP_Code6_FK, CTP7) VALUES ('01010101010103', '010101010101', 'Gélules')");
        Activity ctp7 = Robolectric.buildActivity(SearchByCTP7.class).setup().get();
        row(ctp7, R.id.rv_SBCTP7, 2).performClick(); // Gélules, no drug
        assertToastOnly(R.string.noCTPdrugs);

        // The 100 links for ids 3001 to 3100 account for 100 of the 102 drugs that class 0102
        // shows below, which pushes it past the icon's limit.
        for (int id = 3001; id <= 3100; id++) {
            DrugDatabase.database.execSQL("INSERT INTO CTP_J_DRUGS (ID_MEDIC, ID_CLASSIF_CTP) VALUES (?, 6)", new Object[] {id});
        }
        // Back to the branch preset in @Before, because @Before only resets it once, at the start
        // of the test.
        SearchByCTP2.parentCode = "AAA";
        ctp2 = Robolectric.buildActivity(SearchByCTP2.class).setup().get();
        View nsaids = row(ctp2, R.id.rv_SBCTP2, 1); // 0102: 102 drugs and a CTP3 class
        assertEquals("102", text(nsaids, R.id.tVsbCTPrVitemNbr));
        nsaids.findViewById(R.id.iVsbCTPrVitemDrugsIndicator).performClick();
        assertToastOnly(R.string.too_many_drugs);
        nsaids.performLongClick(); // no limit on a long press
        next(SearchByCTP2showMedics.class);
        // The chosen class code reaches the drug list through the static titleSuffix.
        assertEquals("0102", SearchByCTP2showMedics.titleSuffix);
    }

    @Test
    public void bottomTipButtonsHideTheTipAndStoreTheChoiceForAllLevels() throws Exception {
        // All six levels share this one preference file, so it is cleared before each level. Mode
        // 0 is MODE_PRIVATE.
        SharedPreferences tips = app.getSharedPreferences("bottom_tip_options_ctp", 0);
        // Only the day of the month is stored, for example "07", so the stored date is compared as
        // that two-digit string.
        String today = DateFormat.format("dd", Calendar.getInstance().getTime()).toString();
        for (Class<?> level : LEVELS) {
            // commit() writes synchronously, so the screen built next reads empty preferences and
            // shows its tip.
            tips.edit().clear().commit();
            Activity screen = build(level);
            assertEquals(level.getSimpleName(), View.VISIBLE, field(screen, "bottomTipContainer").getVisibility());
            // The clear icon swaps itself for the row of options.
            field(screen, "clearBottomTip").performClick();
            assertEquals(View.VISIBLE, field(screen, "bottomTipOptionsContainer").getVisibility());
            assertEquals(View.GONE, field(screen, "clearBottomTip").getVisibility());
            // The temporary choice stores "1" and today's day, and a fresh screen of the same
            // level reads both and starts with the tip hidden.
            field(screen, "temporaryButton").performClick();
            assertEquals(View.GONE, field(screen, "bottomTipContainer").getVisibility());
            assertEquals("1", tips.getString("sbCtpHideOptions", null));
            assertEquals(today, tips.getString("sbCtpHideOptionsDayDate", null));
            assertEquals(View.GONE, field(build(level), "bottomTipContainer").getVisibility());

            tips.edit().clear().commit();
            screen = build(level);
            // The permanent choice writes its own key, sbCtpHideOptionsForever, rather than the
            // day-based pair.
            field(screen, "permanentButton").performClick();
            assertEquals(View.GONE, field(screen, "bottomTipContainer").getVisibility());
            assertEquals("1", tips.getString("sbCtpHideOptionsForever", null));
        }
    }

    @Test
    public void searchFieldAsksForANetworkOnlyWhenOfflineAndClearShowsTheListAgain() {
        SearchByCTP1 ctp1 = Robolectric.buildActivity(SearchByCTP1.class).setup().get();
        ctp1.searchField.setText("dou");
        // The search button appears once the field holds text.
        assertEquals(View.VISIBLE, ctp1.searchButton.getVisibility());
        ctp1.searchButton.performClick();
        // With the default active network, a search opens no dialog.
        assertNull(ShadowDialog.getLatestDialog()); // online: nothing to do

        // With no active network info, the app sees itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ctp1.searchButton.performClick();
        assertOfflineDialog();
        // The dialog from the button is cleared, so the next check can only pass on a dialog
        // raised by the Enter key.
        ShadowDialog.reset();
        ctp1.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertOfflineDialog();

        ctp1.clearButton.performClick();
        assertEquals("", ctp1.searchField.getText().toString());
        // Clearing empties the field and brings the class list back into view.
        assertEquals(View.VISIBLE, ctp1.resultsList.getVisibility());
    }

    /** The drug list just started, once its delayed load has run. */
    private RecyclerView drugList(Class<?> screen, int listId) {
        // The list exists at once, but it is filled by a delayed task, so the main looper is
        // advanced 50 ms before its visibility is checked.
        RecyclerView list = next(screen.asSubclass(Activity.class)).findViewById(listId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }

    private static Activity build(Class<?> screen) {
        return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static View row(Activity screen, int listId, int position) {
        // Running pending main-thread work lets the RecyclerView lay out and bind its rows.
        // Without it, findViewHolderForAdapterPosition returns null and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list(screen, listId).findViewHolderForAdapterPosition(position).itemView;
    }
}
