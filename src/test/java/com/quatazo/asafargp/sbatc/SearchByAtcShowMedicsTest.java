/*
 * Checks the drug lists opened from ATC levels 2 to 5: the drugs icon on an ATC4 row, long presses
 * on levels 2, 3 and 5, and how rows of SearchByATC2showMedics bind their badges. Each level takes
 * its code from a static field (parentCode, atcCode or atcName) that is set before the activity is
 * built. open() builds the drug list from the intent its caller started, or from a plain intent
 * when the list is opened directly, then advances the looper for its delayed load and requires the
 * list to be visible.
 */
package com.quatazo.asafargp.sbatc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.db.DrugDatabase;

/** Drugs of an ATC code (levels 2 to 5): the list, its badges, and the drug sheet it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchByAtcShowMedicsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openDatabase() {
        new DrugDatabase(app);
    }

    @Test
    public void drugsIconListsTheDrugsOfTheCodeAndARowOpensTheDrugSheet() {
        SearchByATC4.parentCode = "N02B";
        Activity atc4 = Robolectric.buildActivity(SearchByATC4.class).setup().get();
        // The drugs icon on a row opens that code's list without leaving the ATC4 screen.
        row(atc4, R.id.rv_SBATC4, 1).findViewById(R.id.iVsbATCrVitemDrugsIndicator).performClick(); // N02BE
        RecyclerView drugs = open(SearchByATC4showMedics.class, R.id.rv_SBATC4showMedics);
        // N02BE holds three drugs in the shipped data.
        assertEquals(3, drugs.getAdapter().getItemCount());

        View febralin = drugs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("FEBRALIN", text(febralin, R.id.tVsbATCshowMedicRVitemDrugName));
        // Nature and reimbursement badges show single letters; FEBRALIN is shown as not on the
        // market, and tapping it opens sheet "1003" with the ATC4 referrer.
        assertEquals("G", text(febralin, R.id.SBATC_drugNature));
        assertEquals("R", text(febralin, R.id.SBATC_drugRemb));
        assertEquals("Non commercialisé", text(febralin, R.id.SBATC_drugCommText));
        febralin.findViewById(R.id.SBATCshowMedics_parent_layout).performClick();
        assertEquals(SelnoNia.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1003", SelnoNia.defaultDrugId);
        assertEquals("Referred from SB ATC4", SelnoNia.referrer);
    }

    @Test
    public void longPressOnLevels2To5ListsTheDrugsOfThatCode() {
        SearchByATC2.parentCode = "J";
        assertEquals(3, drugsOfFirstRow(SearchByATC2.class, R.id.rv_SBATC2, SearchByATC2showMedics.class,
                R.id.rv_SBATC2showMedics)); // J01
        // Level 3 reads atcCode, not parentCode as the other levels do.
        SearchByATC3.atcCode = "N02";
        assertEquals(1, drugsOfFirstRow(SearchByATC3.class, R.id.rv_SBATC3, SearchByATC3showMedics.class,
                R.id.rv_SBATC3showMedics)); // N02A
        SearchByATC5.parentCode = "M01AE";
        assertEquals(2, drugsOfFirstRow(SearchByATC5.class, R.id.rv_SBATC5, SearchByATC5showMedics.class,
                R.id.rv_SBATC5showMedics)); // M01AE01
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnDrugsBadgesAndBadgesExplainThemselves() {
        SearchByATC2showMedics.atcName = "J01";
        RecyclerView drugs = open(SearchByATC2showMedics.class, R.id.rv_SBATC2showMedics);
        RecyclerView.Adapter adapter = drugs.getAdapter();
        // One holder is created and rebound to several positions in turn, which shows whether
        // binding clears views set for an earlier row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(drugs, 0);
        adapter.bindViewHolder(holder, 0); // AMOXIRA 1005: CG, new on the market
        View row = holder.itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.SBATC_drugCG).getVisibility());
        // Each badge tap shows its explanation as a toast.
        row.findViewById(R.id.SBATC_drugNature).performClick();
        assertEquals(app.getString(R.string.explain_generique), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.SBATC_drugRemb).performClick();
        assertEquals(app.getString(R.string.explain_remb_y), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.SBATC_drugCommText).performClick();
        assertEquals(app.getString(R.string.explain_dmp), ShadowToast.getTextOfLatestToast());

        // Rebinding to "1006" must hide the CG badge and the commercial text that "1005" showed.
        adapter.bindViewHolder(holder, 1); // AMOXIRA 1006: neither
        assertEquals(View.GONE, row.findViewById(R.id.SBATC_drugCG).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.SBATC_drugCommText).getVisibility());
        adapter.bindViewHolder(holder, 2); // CLAVONYX 1007: CM, princeps
        assertEquals(View.VISIBLE, row.findViewById(R.id.SBATC_drugCM).getVisibility());
        assertEquals("P", text(row, R.id.SBATC_drugNature));
    }

    /**
     * Builds the given level, long presses its row 0 and returns the number of drugs in the list
     * that press started.
     */
    private int drugsOfFirstRow(Class<? extends Activity> level, int listId, Class<? extends Activity> drugList,
                                int drugListId) {
        Activity screen = Robolectric.buildActivity(level).setup().get();
        row(screen, listId, 0).performLongClick();
        return open(drugList, drugListId).getAdapter().getItemCount();
    }

    /** Starts the drug list the way its caller did and waits for its delayed load. */
    private RecyclerView open(Class<? extends Activity> drugList, int listId) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // When nothing was started, the list is opened directly from a plain intent and depends on
        // the statics the test set.
        if (intent == null) intent = new Intent(app, drugList);
        assertEquals(drugList.getName(), intent.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(drugList, intent).setup().get().findViewById(listId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the load is posted 50 ms later
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }

    private static View row(Activity screen, int listId, int position) {
        // Runs posted work first so that the row is bound; an unbound position has no holder and
        // would throw here.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }
}
