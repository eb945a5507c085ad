/*
 * Checks the screens reached after the substance choice: the displayer of interactions between
 * chosen substances, the A-Z substance list and the help WebView. The selections travel between
 * screens through static lists, so each test empties them first and sets the displayer's list
 * itself, as the display button would. Screens that query the replacement server are waited on
 * with Idle.until on a view that goes GONE when the answer is in. Row and intent helpers come from
 * InteractionSubstTest.
 */
package com.quatazo.asafargp.interac;

import static com.quatazo.asafargp.interac.InteractionSubstTest.nextStarted;
import static com.quatazo.asafargp.interac.InteractionSubstTest.row;
import static com.quatazo.asafargp.interac.InteractionSubstTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.db.DrugDatabase;
import app.hints.InteractionItem;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** The interactions between the chosen substances, the A-Z substance list and the help page. */
@RunWith(RobolectricTestRunner.class)
public class InteractionScreensTest {

    @BeforeClass
    public static void startServer() {
        // One replacement server is started for the whole class, before the displayer asks it for
        // interactions.
        ReplacementServer.ensureStarted();
    }

    @Before
    public void clearSelection() {
        // Static selections outlive the activity that filled them, so without clearing a test
        // would see substances picked by an earlier one.
        Interaction_subst.selectedSubst.clear();
        Interaction_subst_list.substList.clear();
        // A DrugDatabase is built on this test's application before any screen opens or countRows
        // is called.
        new DrugDatabase(RuntimeEnvironment.getApplication());
    }

    /** The displayer for aspirin and warfarin, as the "display" button hands them over. */
    private static Interaction_subst_displayer displayAspirinAndWarfarin() {
        List<InteractionItem> chosen = List.of(new InteractionItem("1", "Acide acétylsalicylique", "", "2"),
                new InteractionItem("3", "Warfarine", "Anticoagulants oraux", "3"));
        // The displayer reads this static list when it is set up, so it must be assigned before
        // buildActivity.
        Interaction_subst_displayer.selectedSubstList = new ArrayList<>(chosen);
        Interaction_subst_displayer d = Robolectric.buildActivity(Interaction_subst_displayer.class).setup().get();
        // The progress view goes GONE once the server has answered, which the assertions below
        // depend on.
        Idle.until(() -> d.searchProgress.getVisibility() == View.GONE);
        return d;
    }

    @Test
    public void displayerShowsTheInteractionsAndOpensTheHelp() {
        Interaction_subst_displayer d = displayAspirinAndWarfarin();
        // Aspirin and warfarin yield three interaction rows.
        assertEquals(3, d.recyclerView.getAdapter().getItemCount());
        // The reacting line names both substances, then the classes through which they take part
        // in interactions.
        assertEquals("Acide acétylsalicylique - Warfarine - Anticoagulants oraux - Anti-inflammatoires non stéroïdiens"
                + " - Antiagrégants plaquettaires", d.reactingSubst.getText().toString());
        View first = row(d.recyclerView, 0);
        assertEquals("Acide acétylsalicylique", text(first, R.id.tVinteracSubst_display_rVitem_substA));
        // Row 0 is a contraindication, so its bolt is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_ci).getVisibility());

        first.findViewById(R.id.LLinteracSubst_display_rVitem_niv_boltAndTxt).performClick();
        Intent help = nextStarted();
        assertEquals(Interaction_info.class.getName(), help.getComponent().getClassName());
        // Tapping a row's level opens the help page at that level's section; the info icon opens
        // it at the top.
        assertEquals("niv_contrainte", help.getStringExtra("scrollTo"));
        d.infoIcon.performClick();
        assertEquals("topPage", nextStarted().getStringExtra("scrollTo"));
    }

    @Test
    public void recycledInteractionRowShowsOnlyItsOwnLevelsAndTexts() {
        Interaction_subst_displayer d = displayAspirinAndWarfarin();
        RecyclerView list = d.recyclerView;
        // Lays the list out so the holder for row 0 exists.
        row(list, 0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // row 0: contraindication and advised against, with a remark; row 2: to take into account only
        list.getAdapter().onBindViewHolder(holder, 2);
        View v = holder.itemView;
        assertEquals(View.GONE, v.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_ci).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_ad).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_apec).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tVinteracSubst_display_rVitem_remarq_title).getVisibility());
        // The remark text is emptied, not left holding row 0's remark.
        assertEquals("", text(v, R.id.tVinteracSubst_display_rVitem_remarq_text));
    }

    @Test
    public void listShowsEverySubstanceAndARowAddsItToTheSelection() {
        Interaction_subst_list l = Robolectric.buildActivity(Interaction_subst_list.class).setup().get();
        RecyclerView list = l.alphabetView;
        // The list shows every row of INTERAC_SUBST, however many the fixture holds.
        assertEquals(DrugDatabase.countRows("INTERAC_SUBST"), list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Acide acétylsalicylique", text(first, R.id.tVinteracSubst_all_rVitem_substName));
        // A substance's class line begins with "en tant que telle et via " before naming its
        // classes.
        assertTrue(text(first, R.id.tVinteracSubst_all_rVitem_substClass).startsWith("en tant que telle et via "));

        row(list, 1).performClick();
        // Tapping row 1 appends Atorvastatine to the shared selection and returns to the choosing
        // screen.
        assertEquals("Atorvastatine", ((InteractionItem) Interaction_subst.selectedSubst.get(0)).substName);
        assertEquals(Interaction_subst.class.getName(), nextStarted().getComponent().getClassName());

        // The back button only shows after a delay, so the looper is advanced 400 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, l.backButton.getVisibility());
        l.backButton.performClick();
        assertEquals(Interaction_subst.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void helpPageLoadsTheExplanationAndScrollsToTheAskedSection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Interaction_info.class)
                .putExtra("scrollTo", "niv_contrainte");
        Interaction_info h = Robolectric.buildActivity(Interaction_info.class, intent).setup().get();
        ShadowWebView web = shadowOf(h.webView);
        ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
        // The asset base URL lets the page's relative link to css_global.css resolve.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains("css_global.css"));
        // The page carries its own scrollTo function and the requested section name.
        assertTrue(page.data.contains("function scrollTo(") && page.data.contains("niv_contrainte"));

        // what the engine reports once the page is drawn
        web.getWebViewClient().onPageFinished(h.webView, page.baseUrl);
        // Page finished triggers a JavaScript call that scrolls to the section from the intent's
        // scrollTo extra, and hides the loading overlay.
        assertEquals("javascript:scrollTo('niv_contrainte')", web.getLastLoadedUrl());
        assertEquals(View.GONE, h.loadingOverlay.getVisibility());
    }
}
