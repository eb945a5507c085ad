/*
 * Walks the ATC hierarchy on the shipped data from the home screen down to the drug list of
 * N02BE01, then covers each level's edge cases. These are rows that only toast when they have no
 * children, drugs or DrugBank id, a reused ATC5 row clearing its DDD and icon, an earlier ATC4
 * screen keeping its rows, and a class over the drug limit. Each level reads its code from a
 * static field set before the activity is built, and some tests first insert rows into A2, A5 or
 * AT. The last tests cover the bottom tip, whose choices are stored in shared preferences, and the
 * ATC1 search field, which needs a network only when offline.
 */
package com.quatazo.asafargp.sbatc;

import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.db.DrugDatabase;
import testsupport.ReplacementServer;

/** ATC levels 1 to 5 on the shipped data: rows, drill-down, toasts, bottom tip, search field. */
@RunWith(RobolectricTestRunner.class)
public class SearchByAtcTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted(); // the home screen asks the server for its status
    }

    @Before
    public void openDatabase() {
        new DrugDatabase(app);
    }

    @Test
    public void homeOpensAtcLevelsDownToTheDrugsOfACode() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mainbttnatc).performClick();
        // The shipped data has six ATC1 groups, with N at position 4.
        Activity atc1 = next(SearchByATC1.class);
        assertEquals(6, list(atc1, R.id.rv_SBATC1).getAdapter().getItemCount());
        assertEquals("N", text(row(atc1, R.id.rv_SBATC1, 4), R.id.tVsbATCrVitemCode));

        row(atc1, R.id.rv_SBATC1, 4).performClick();
        Activity atc2 = next(SearchByATC2.class);
        View n02 = row(atc2, R.id.rv_SBATC2, 0);
        assertEquals("N02", text(n02, R.id.tVsbATCrVitemCode));
        // The number column counts the drugs under a code: five for N02.
        assertEquals("5", text(n02, R.id.tVsbATCrVitemNbr));

        n02.performClick();
        Activity atc3 = next(SearchByATC3.class);
        assertEquals(2, list(atc3, R.id.rv_SBATC3).getAdapter().getItemCount());
        row(atc3, R.id.rv_SBATC3, 1).performClick(); // N02B, 4 drugs
        Activity atc4 = next(SearchByATC4.class);
        // Read back from the ATC3 screen after the tap: N02B counts 4 drugs.
        assertEquals("4", text(row(atc3, R.id.rv_SBATC3, 1), R.id.tVsbATCrVitemNbr));
        row(atc4, R.id.rv_SBATC4, 1).performClick(); // N02BE
        Activity atc5 = next(SearchByATC5.class);
        String breadcrumb = ((TextView) atc5.findViewById(R.id.sbAtc5BodyTitle)).getText().toString();
        // The ATC5 title is a breadcrumb, one line per level, from the ATC1 name down to the ATC4
        // name; the message argument prints the full text if it fails.
        assertTrue(breadcrumb, breadcrumb.startsWith("Système nerveux\n") && breadcrumb.endsWith("↪ Anilides"));

        View paracetamol = row(atc5, R.id.rv_SBATC5, 0);
        assertEquals("3", text(paracetamol, R.id.tVsbATCrVitemNbr));
        // ATC5 rows add the DDD and show a DrugBank icon when the substance has an id.
        assertEquals("3 g", text(paracetamol, R.id.tVsbATCrVitemDDD));
        assertEquals(View.VISIBLE, paracetamol.findViewById(R.id.iVsbATCrVitemDrugBank).getVisibility());
        paracetamol.findViewById(R.id.iVsbATCrVitemDrugsIndicator).performClick();
        next(SearchByATC5showMedics.class);
        assertEquals("N02BE01", SearchByATC5showMedics.atcLabel);
        // The drug list title extends the breadcrumb with the substance name and its DDD.
        assertTrue(SearchByATC5showMedics.bodyTitle.endsWith("↪ paracétamol, 3 g"));
    }

    @Test
    public void rowsWithoutChildrenDrugsOrDrugBankOnlyShowTheirToast() {
        // The inserted A03 gets no ATC3 rows, so it lands at position 1 after A02 and has nothing
        // to open.
        DrugDatabase.database.execSQL("INSERT INTO A2 (C2, FKC1, NM) VALUES ('A03', 'A', 'Troubles fonctionnels')");
        SearchByATC2.parentCode = "A";
        Activity atc2 = Robolectric.buildActivity(SearchByATC2.class).setup().get();
        row(atc2, R.id.rv_SBATC2, 1).performClick(); // A03 has no ATC3 class
        assertToastOnly(R.string.noATCchildren);

        SearchByATC5.parentCode = "A02BC";
        Activity atc5 = Robolectric.buildActivity(SearchByATC5.class).setup().get();
        View esomeprazole = row(atc5, R.id.rv_SBATC5, 1); // no drug in the shipped data
        // Both the long press and the drugs icon refuse a code with no drugs, each with the same
        // toast.
        esomeprazole.performLongClick();
        assertToastOnly(R.string.noATCdrugs);
        esomeprazole.findViewById(R.id.iVsbATCrVitemDrugsIndicator).performClick();
        assertToastOnly(R.string.noATCdrugs);

        SearchByATC5.parentCode = "N02AJ";
        atc5 = Robolectric.buildActivity(SearchByATC5.class).setup().get();
        row(atc5, R.id.rv_SBATC5, 0).performClick(); // codéine et paracétamol: no DrugBank id
        assertToastOnly(R.string.noDrugBankInfo);
    }

    @Test
    public void aRecycledAtc5RowShowsOnlyItsOwnDddAndDrugBankIcon() {
        // Adds a second N02AJ substance with a DDD and a DrugBank id, so position 1 has both while
        // N02AJ06 at position 0 has neither.
        DrugDatabase.database.execSQL("INSERT INTO A5 (C5, FKC4, NM, DDD, DBNK, DCI) VALUES ('N02AJ07', 'N02AJ', 'tramadol', '0.3 g', 'DB00193', '')");
        SearchByATC5.parentCode = "N02AJ";
        RecyclerView rows = list(Robolectric.buildActivity(SearchByATC5.class).setup().get(), R.id.rv_SBATC5);
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        // Binding position 1 first and then 0 shows whether views set by the earlier binding are
        // hidden again.
        rows.getAdapter().bindViewHolder(holder, 1);
        assertEquals("0.3 g", text(holder.itemView, R.id.tVsbATCrVitemDDD));
        rows.getAdapter().bindViewHolder(holder, 0); // N02AJ06: no DDD, no DrugBank id
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tVsbATCrVitemDDD).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iVsbATCrVitemDrugBank).getVisibility());
    }

    @Test
    public void anEarlierAtc4ScreenKeepsItsOwnRowsWhenASecondOneOpens() {
        SearchByATC4.parentCode = "N02B";
        Activity earlier = Robolectric.buildActivity(SearchByATC4.class).setup().get();
        SearchByATC4.parentCode = "A02B"; // one class
        Robolectric.buildActivity(SearchByATC4.class).setup();
        // The earlier screen must still show N02B's two classes, with N02BE at position 1.
        assertEquals(2, list(earlier, R.id.rv_SBATC4).getAdapter().getItemCount());
        assertEquals("N02BE", text(row(earlier, R.id.rv_SBATC4, 1), R.id.tVsbATCrVitemCode));
    }

    @Test
    public void drugsIconRefusesAHundredDrugsWithSubclassesButLongPressOpensThem() {
        // A hundred extra AT rows under A02 raise its count from 1 to 101, past what the drugs
        // icon accepts.
        for (int id = 2001; id <= 2100; id++) {
            DrugDatabase.database.execSQL("INSERT INTO AT (ID, C1, C2) VALUES (?, 'A', 'A02')", new Object[] {id});
        }
        SearchByATC2.parentCode = "A";
        Activity atc2 = Robolectric.buildActivity(SearchByATC2.class).setup().get();
        View a02 = row(atc2, R.id.rv_SBATC2, 0);
        assertEquals("101", text(a02, R.id.tVsbATCrVitemNbr));
        a02.findViewById(R.id.iVsbATCrVitemDrugsIndicator).performClick();
        assertToastOnly(R.string.too_many_drugs);

        // The long press still opens the list regardless of its size.
        a02.performLongClick();
        next(SearchByATC2showMedics.class);
        assertEquals("A02", SearchByATC2showMedics.atcName);
    }

    @Test
    public void bottomTipButtonsHideTheTipAndStoreTheChoiceForAllLevels() throws Exception {
        SearchByATC2.parentCode = "N";
        SearchByATC3.atcCode = "N02";
        SearchByATC4.parentCode = "N02B";
        SearchByATC5.parentCode = "N02BE";
        SharedPreferences tips = app.getSharedPreferences("bottom_tip_options", 0);
        // Two-digit day of the month, as the temporary hide stores it.
        String today = DateFormat.format("dd", Calendar.getInstance().getTime()).toString();
        for (Class<? extends Activity> level : new Class[]{SearchByATC2.class, SearchByATC3.class,
                SearchByATC4.class, SearchByATC5.class}) {
            // Preferences are cleared for each level so that an earlier choice cannot hide the
            // tip.
            tips.edit().clear().commit();
            Activity screen = Robolectric.buildActivity(level).setup().get();
            assertEquals(level.getSimpleName(), View.VISIBLE, field(screen, "bottomTipContainer").getVisibility());
            field(screen, "clearBottomTip").performClick();
            assertEquals(View.VISIBLE, field(screen, "bottomTipOptionsContainer").getVisibility());
            assertEquals(View.GONE, field(screen, "clearBottomTip").getVisibility());
            // The temporary choice stores "1" with today's day, and a screen reopened on the same
            // day keeps the tip hidden.
            field(screen, "temporaryButton").performClick();
            assertEquals(View.GONE, field(screen, "bottomTipContainer").getVisibility());
            assertEquals("1", tips.getString("sbAtcHideOptions", null));
            assertEquals(today, tips.getString("sbAtcHideOptionsDayDate", null));
            screen = Robolectric.buildActivity(level).setup().get();
            assertEquals(View.GONE, field(screen, "bottomTipContainer").getVisibility());

            // Cleared again so that the permanent button is tested from a visible tip.
            tips.edit().clear().commit();
            screen = Robolectric.buildActivity(level).setup().get();
            field(screen, "permanentButton").performClick();
            assertEquals(View.GONE, field(screen, "bottomTipContainer").getVisibility());
            assertEquals("1", tips.getString("sbAtcHideOptionsForever", null));
        }
    }

    @Test
    public void searchFieldShowsItsButtonsAndAsksForANetworkOnlyWhenOffline() {
        SearchByATC1 atc1 = Robolectric.buildActivity(SearchByATC1.class).setup().get();
        EditText field = atc1.findViewById(R.id.SBATC_enterATCname);
        // "A0 " with a trailing space shows only the clear button; "A02" also shows the search
        // button.
        field.setText("A0 ");
        assertEquals(View.VISIBLE, atc1.clearButton.getVisibility());
        assertEquals(View.GONE, atc1.searchButton.getVisibility());
        field.setText("A02");
        assertEquals(View.VISIBLE, atc1.searchButton.getVisibility());
        atc1.searchButton.performClick();
        assertNull(ShadowDialog.getLatestDialog()); // online: nothing to do

        // With no active network, both the button and the Enter key must show the offline dialog.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        atc1.searchButton.performClick();
        assertOfflineDialog();
        // Reset so that the next assertion can only see a dialog raised by the Enter key.
        ShadowDialog.reset();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertOfflineDialog();

        atc1.clearButton.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, atc1.clearButton.getVisibility());
        // Clearing empties the field, hides the clear button and shows the results view again.
        assertEquals(View.VISIBLE, atc1.resultsView.getVisibility());
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Runs posted work first so that the row is bound; an unbound position has no holder and would
     * throw.
     */
    private static View row(Activity screen, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list(screen, listId).findViewHolderForAdapterPosition(position).itemView;
    }
}
