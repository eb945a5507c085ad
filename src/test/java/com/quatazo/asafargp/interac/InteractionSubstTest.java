/*
 * Checks the screen where up to five substances are chosen by name, checked against the
 * replacement server and handed to the displayer. Typing fills resultRecycler with matches after a
 * 400 ms delay, picking a match adds it to the static selectedSubst list, and the same recycler
 * then shows the chosen substances with delete buttons. The row, text and nextStarted helpers are
 * package-visible so InteractionScreensTest reuses them.
 */
package com.quatazo.asafargp.interac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.db.DrugDatabase;
import app.hints.InteractionItem;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** Choosing up to five substances and asking the server about their interactions. */
@RunWith(RobolectricTestRunner.class)
public class InteractionSubstTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the check and upgrade buttons ask this server.
        ReplacementServer.ensureStarted();
    }

    @Before
    public void clearSelection() {
        // The selection is static, so it is emptied before each test.
        Interaction_subst.selectedSubst.clear();
        new DrugDatabase(RuntimeEnvironment.getApplication());
    }

    private static Interaction_subst open() {
        return Robolectric.buildActivity(Interaction_subst.class).setup().get();
    }

    /**
     * A RecyclerView makes view holders only during layout, so the list is laid out at a fixed
     * size first; an out-of-range position gives a null holder and a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns and consumes the next recorded start, or null when nothing was started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types into the search field and lets the search delay pass. */
    private static void type(Interaction_subst a, String text) {
        a.nameInput.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void pick(Interaction_subst a, String text) {
        type(a, text);
        // Always takes the first match, so each search text must rank the wanted substance first.
        row(a.resultRecycler, 0).performClick();
        // Clicking a match also waits before the screen settles, so the looper is advanced again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static List<String> selectedNames() {
        List<String> names = new ArrayList<>();
        // Kept in selection order, so assertions also check the order of picks.
        for (Object item : Interaction_subst.selectedSubst) names.add(((InteractionItem) item).substName);
        return names;
    }

    @Test
    public void typedSubstancesAreSelectedCheckedAndDisplayed() {
        Interaction_subst a = open();
        type(a, "warf");
        // "warf" matches exactly one substance.
        assertEquals(1, a.resultRecycler.getAdapter().getItemCount());
        assertEquals("Warfarine", text(row(a.resultRecycler, 0), R.id.tVinteracSubst_searched_rVitem_substName));
        pick(a, "warf");
        pick(a, "ibupro");
        assertEquals(List.of("Warfarine", "Ibuprofène"), selectedNames());
        // Two chosen substances set the subtitle and show the check button.
        assertEquals("Analyse des substances choisies", a.getSupportActionBar().getSubtitle());
        assertEquals(View.VISIBLE, a.checkButton.getVisibility());

        a.checkButton.performClick();
        // The check asks the server; its loading layout goes GONE when the answer is in.
        Idle.until(() -> a.loadingCheckLayout.getVisibility() == View.GONE);
        // The button text counts the interactions found, one for warfarin and ibuprofen.
        assertEquals("Afficher les interactions (1)", a.displayButton.getText().toString());
        assertTrue(a.displayButton.isEnabled());

        a.displayButton.performClick();
        assertEquals(Interaction_subst_displayer.class.getName(), nextStarted().getComponent().getClassName());
        // The displayer receives the very list object, not a copy.
        assertSame(Interaction_subst.selectedSubst, Interaction_subst_displayer.selectedSubstList);
    }

    @Test
    public void emptyTablesAreFilledFromTheServerByTheUpgradeButton() {
        for (String table : new String[] {"INTERAC_SUBST", "INTERAC_CLASS", "INTERAC_J_CLASS_SUBST"}) {
            // With the three interaction tables emptied the screen opens with search disabled and
            // the list menu item hidden.
            DrugDatabase.database.delete(table, null, null);
        }
        Interaction_subst a = open();
        assertFalse(a.nameInput.isEnabled());
        assertFalse(a.listMenuItem.isVisible());

        a.upgradeButton.performClick();
        // The upgrade button hides itself at once while the download runs.
        assertEquals(View.GONE, a.upgradeButton.getVisibility());
        // The download is done when search is enabled again and the tables hold the server's rows:
        // 10 substances, 6 classes, 8 links.
        Idle.until(() -> a.nameInput.isEnabled() && DrugDatabase.countRows("INTERAC_SUBST") == 10
                && DrugDatabase.countRows("INTERAC_CLASS") == 6);
        assertEquals(8, DrugDatabase.countRows("INTERAC_J_CLASS_SUBST"));
        assertTrue(a.listMenuItem.isVisible());
        type(a, "metho");
        assertEquals("Méthotrexate", text(row(a.resultRecycler, 0), R.id.tVinteracSubst_searched_rVitem_substName));
    }

    @Test
    public void fiveAtMostRemovedOneByOneOrAllAtOnce() {
        Interaction_subst a = open();
        // The sixth pick, "clari", is dropped because five substances are already chosen.
        for (String name : new String[] {"acide", "ibupro", "warf", "rami", "atorv", "clari"}) pick(a, name);
        assertEquals(List.of("Acide acétylsalicylique", "Ibuprofène", "Warfarine", "Ramipril", "Atorvastatine"),
                selectedNames());
        // hintList stays empty while all five places are taken.
        assertTrue(Interaction_subst.hintList.isEmpty());

        // Position 1 is deleted twice: the first removes Ibuprofène, then Warfarine moves up to
        // position 1 and is removed.
        row(a.resultRecycler, 1).findViewById(R.id.tVinteracSubst_selected_rVitem_delete).performClick();
        row(a.resultRecycler, 1).findViewById(R.id.tVinteracSubst_selected_rVitem_delete).performClick();
        assertEquals(List.of("Acide acétylsalicylique", "Ramipril", "Atorvastatine"), selectedNames());
        // With three chosen, the hints name the two free places, "Substance 4" and "Substance 5".
        assertEquals(List.of("Substance 4", "Substance 5"), Interaction_subst.hintList);

        a.removeAllText.performClick();
        assertTrue(Interaction_subst.selectedSubst.isEmpty());
        assertEquals(View.GONE, a.checkButton.getVisibility());
        // Clearing all hides the check button and removes the subtitle.
        assertNull(a.getSupportActionBar().getSubtitle());
    }

    @Test
    public void unknownNameOffersTheListAndAPairWithoutInteractionSaysSo() {
        Interaction_subst a = open();
        type(a, "xyz");
        // A search with no match shows a panel whose button opens the A-Z substance list.
        assertEquals(View.VISIBLE, a.noResultContainer.getVisibility());
        a.seeSubstListButton.performClick();
        assertEquals(Interaction_subst_list.class.getName(), nextStarted().getComponent().getClassName());

        pick(a, "omep");
        pick(a, "parac");
        a.checkButton.performClick();
        Idle.until(() -> a.loadingCheckLayout.getVisibility() == View.GONE);
        // When the server finds no interaction the display button says so and is disabled.
        assertEquals("Aucune interaction", a.displayButton.getText().toString());
        assertFalse(a.displayButton.isEnabled());
    }
}
