/*
 * Robolectric tests for the filter screen of the form, price and pregnancy-name search. Each
 * control writes its choice into FilterState. The screen then asks the replacement server how many
 * drugs match and shows the answer on bttnResult, which stays GONE while no filter is set. A tap
 * on that button or on a name suggestion hands the filter to SearchByFCPResult through its static
 * fields. All of this state is static, so it is reset before each test. The row helper here is
 * also used by the result-screen tests.
 */
package com.quatazo.asafargp.sbfcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import org.json.JSONArray;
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

import app.handlers.DrugListAdapter;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** Search by form, price and pregnancy name: each control sets the filter and the server counts the drugs. */
@RunWith(RobolectricTestRunner.class)
public class SearchByFCPTest {

    @BeforeClass
    public static void startServer() {
        // The counts and suggestions come from this server.
        ReplacementServer.ensureStarted();
    }

    @Before
    public void resetFilter() {
        FilterState.formCode = "%";
        // resultCount and the suggestion list are static too and would otherwise carry over from
        // an earlier test.
        FilterState.resultCount = "0";
        FilterState.gravText = FilterState.gravName = FilterState.minPrice = FilterState.maxPrice = FilterState.exactPrice = "";
        SearchByFCP.filteredGravNames.clear();
    }

    private static SearchByFCP open() {
        return Robolectric.buildActivity(SearchByFCP.class).setup().get();
    }

    /** Waits for the server's count and returns the result button's text. */
    private static String count(SearchByFCP a) {
        // The button turns VISIBLE only once the count has come back, so waiting on it is waiting
        // on the server.
        Idle.until(() -> a.bttnResult.getVisibility() == View.VISIBLE);
        return a.bttnResult.getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A RecyclerView that is never measured and laid out creates no view holders, so the list gets
     * a fixed 1080 by 1920 layout before the holder at the position is looked up.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void formButtonAsksCountAndResultButtonOpensResults() {
        SearchByFCP a = open();
        a.findViewById(R.id.bttnFormCp).performClick();
        assertEquals("CP", FilterState.formCode);
        assertEquals("Voir les 9 résultats", count(a));
        // Nine results fall in the band where the button opens the results.
        assertTrue(a.bttnResult.isClickable());

        // The assertions after this tap read SearchByFCPResult's static fields, which the tap
        // fills in.
        a.bttnResult.performClick();
        assertEquals(SearchByFCPResult.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, SearchByFCPResult.searchMode);
        assertEquals("Comprimé", SearchByFCPResult.formTitle);
    }

    @Test
    public void eachFormButtonSetsItsFormAndTrashClearsIt() {
        // Each entry holds the button id, the string with its form code and the string with its
        // long name.
        int[][] forms = {
                {R.id.bttnFormCp, R.string.code_comprime, R.string.name_comprime_long},
                {R.id.bttnFormGel, R.string.code_gelule, R.string.name_gelule_long},
                {R.id.bttnFormCaps, R.string.code_capsule, R.string.name_capsule_long},
                {R.id.bttnFormAmpBuv, R.string.code_amp_buv, R.string.name_amp_buv_long},
                {R.id.bttnFormDialyse, R.string.code_dialyse, R.string.name_dialyse_long},
                {R.id.bttnFormSachet, R.string.code_sachet, R.string.name_sachet_long},
                {R.id.bttnFormSirop, R.string.code_sirop, R.string.name_sirop_long},
                {R.id.bttnFormSpray, R.string.code_spray, R.string.name_spray_long},
                {R.id.bttnFormTopique, R.string.code_topique, R.string.name_topique_long},
                {R.id.bttnFormAuric, R.string.code_auric, R.string.name_auric_long},
                {R.id.bttnFormNasal, R.string.code_nasal, R.string.name_nasal_long},
                {R.id.bttnFormBuccodent, R.string.code_buccodent, R.string.name_buccodent_long},
                {R.id.bttnFormGynurin, R.string.code_gynurin, R.string.name_gynurin_long},
                {R.id.bttnFormOphtalm, R.string.code_ocul, R.string.name_ocul_long},
                {R.id.bttnFormParenteral, R.string.code_parenteral, R.string.name_parenteral_long},
                {R.id.bttnFormRectal, R.string.code_rectal, R.string.name_rectal_long}};
        SearchByFCP a = open();
        for (int[] form : forms) {
            // The grid closes after each choice, as asserted below, so its title is tapped to open
            // it again before the next button.
            if (!a.gridChooseForm.isShown()) a.containerTitleForm.performClick();
            a.findViewById(form[0]).performClick();
            assertEquals(a.getString(form[1]), FilterState.formCode);
            assertEquals(a.getString(form[2]), a.tvTitleForm.getText().toString());
            assertEquals(a.getString(form[2]), SearchByFCPResult.formTitle);
            assertFalse(a.gridChooseForm.isShown());
        }

        // The trash icon undoes the whole form choice: code back to "%", an empty title for the
        // results and the default header. The result button hides because no filter is left.
        a.ivDeleteForm.performClick();
        assertEquals("%", FilterState.formCode);
        assertEquals("", SearchByFCPResult.formTitle);
        assertEquals("Forme galénique", a.tvTitleForm.getText().toString());
        assertEquals(View.GONE, a.bttnResult.getVisibility());
    }

    @Test
    public void invertedRangeIsSwappedExactPriceReplacesItAndTrashClears() {
        SearchByFCP a = open();
        a.containerTitlePrice.performClick();
        assertTrue(a.priceOptionsContainer.isShown());
        // Minimum 50 and maximum 20 are swapped on OK, so the stored range is 20 to 50 and the
        // count is 8.
        a.minPriceInput.setText("50");
        a.maxPriceInput.setText("20");
        a.ivPriceOk.performClick();
        assertEquals("20", FilterState.minPrice);
        assertEquals("50", FilterState.maxPrice);
        assertEquals("Entre 20 et 50 dh", a.tvTitlePrice.getText().toString());
        assertEquals("Voir les 8 résultats", count(a));

        a.containerTitlePrice.performClick();
        // Switching to an exact price empties the range field, and the assertions below check that
        // an exact price clears minPrice and maxPrice, so only one kind of price filter is ever
        // set.
        a.tvPricePrecise.performClick();
        assertTrue(a.precisePriceContainer.isShown());
        assertEquals("", a.minPriceInput.getText().toString());
        a.precisePriceInput.setText("24");
        a.ivPriceOk.performClick();
        assertEquals("24", FilterState.exactPrice);
        assertEquals("", FilterState.minPrice + FilterState.maxPrice);
        assertEquals("Égal à 24 dh", a.tvTitlePrice.getText().toString());
        assertEquals("Voir les 1 résultats", count(a));

        a.ivDeletePrice.performClick();
        assertEquals("", FilterState.minPrice + FilterState.maxPrice + FilterState.exactPrice);
        assertEquals("", a.precisePriceInput.getText().toString());
        assertEquals("Prix", a.tvTitlePrice.getText().toString());
        assertEquals(View.GONE, a.bttnResult.getVisibility());
    }

    @Test
    public void countBandsNoneAndTooManyDisableTheResultButton() throws Exception {
        SearchByFCP a = open();
        // No drug has this form, so the button reads "Aucun résultat" and cannot be tapped.
        a.findViewById(R.id.bttnFormAuric).performClick();
        assertEquals("Aucun résultat", count(a));
        assertFalse(a.bttnResult.isClickable());

        // the replacement server holds 16 drugs: an answer of 101 comes from the count listener alone
        new DrugListAdapter(6, a).onResponse(new JSONArray("[{\"nbr\":\"101\"}]"));
        // At 101 the text shows the number and the button stays disabled.
        assertEquals("Trop de résultats (101) : affinez la recherche", a.bttnResult.getText().toString());
        assertFalse(a.bttnResult.isClickable());
    }

    @Test
    public void pregnancyNameSuggestionOpensResultsForThatName() {
        SearchByFCP a = open();
        a.gravNameInput.setText("zzz");
        // Advancing the main looper clock by 600 ms lets the lookup that the text change scheduled
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Idle.until(() -> a.gravSearchProgress.getVisibility() == View.GONE);
        assertEquals("Aucun nom trouvé", ShadowToast.getTextOfLatestToast());

        // "util" matches exactly one pregnancy name, so the test waits for a list of one.
        a.gravNameInput.setText("util");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Idle.until(() -> a.rvSuggestions.getAdapter() != null && a.rvSuggestions.getAdapter().getItemCount() == 1);
        assertTrue(a.rvSuggestions.isShown());
        row(a.rvSuggestions, 0).performClick();
        assertEquals(SearchByFCPResult.class.getName(), nextStarted().getComponent().getClassName());
        // A suggestion tap skips the count and opens the results in mode 2, and both static copies
        // of the name hold the picked suggestion.
        assertEquals(2, SearchByFCPResult.searchMode);
        assertEquals("Utilisable", SearchByFCPResult.gravityName);
        assertEquals("Utilisable", FilterState.gravName);
    }

    @Test
    public void offlineFormChoiceShowsOfflineDialogInsteadOfCounting() {
        SearchByFCP a = open();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows its offline dialog, and the progress view
        // staying GONE shows no count was asked.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.bttnFormGel).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.priceSearchProgress.getVisibility());
    }
}
