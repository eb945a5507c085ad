/*
 * Robolectric tests for the result screen of the form, price and pregnancy-name search. Each test
 * writes its filter into the static fields of FilterState and SearchByFCPResult, then builds the
 * activity and waits for its progress layout to go before reading the title and list. The rows and
 * drug ids come from the replacement server. These fields are static and outlive a test, so they
 * are reset before each one, but searchMode is not reset: every test sets it itself.
 */
package com.quatazo.asafargp.sbfcp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Idle;
import testsupport.ReplacementServer;

/** The drugs that match the filters SearchByFCP hands over, with or without their pictures. */
@RunWith(RobolectricTestRunner.class)
public class SearchByFCPResultTest {

    @BeforeClass
    public static void startServer() {
        // The result screen asks this server for its drugs, so it runs before any test of the
        // class.
        ReplacementServer.ensureStarted();
    }

    @Before
    public void resetFilter() {
        // "%" is the no-form value; the search screen's trash icon puts it back.
        FilterState.formCode = "%";
        FilterState.gravName = FilterState.minPrice = FilterState.maxPrice = FilterState.exactPrice = "";
        SearchByFCPResult.gravityName = SearchByFCPResult.formTitle = "";
        SearchByFCPResult.minPrice = SearchByFCPResult.maxPrice = SearchByFCPResult.exactPrice = "";
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric installs no manifest providers
    }

    private static SearchByFCPResult open() {
        // setup() drives the activity through create, start and resume.
        SearchByFCPResult r = Robolectric.buildActivity(SearchByFCPResult.class).setup().get();
        // The progress layout goes GONE once the answer is shown, and every assertion after open
        // relies on this wait.
        Idle.until(() -> r.progressLayout.getVisibility() == View.GONE);
        return r;
    }

    @Test
    public void formAndPriceResultsShowImagesOnDemandAndRowOpensDrugSheet() {
        // as SearchByFCP leaves them after "Comprimé" and a 20-50 range
        FilterState.formCode = "CP";
        FilterState.minPrice = SearchByFCPResult.minPrice = "20";
        FilterState.maxPrice = SearchByFCPResult.maxPrice = "50";
        SearchByFCPResult.formTitle = "Comprimé";
        // Mode 1 is the form and price search; the pregnancy-name tests use mode 2.
        SearchByFCPResult.searchMode = 1;
        SearchByFCPResult r = open();
        // The title joins formTitle and the range: "Comprimé" with 20 and 50 gives "Recherche :
        // Comprimé, prix entre 20 et 50 dh".
        assertEquals("Recherche : Comprimé, prix entre 20 et 50 dh", r.titleView.getText().toString());
        RecyclerView list = r.resultList;
        assertEquals(4, list.getAdapter().getItemCount());
        View first = SearchByFCPTest.row(list, 0);
        assertEquals("CETRILUX", text(first, R.id.tvSbFCPresult_medicName));
        assertEquals("Enrobé", text(first, R.id.tvSbFCPresult_medicEnrob));
        // Pictures stay hidden until drugImageDisplay is tapped.
        assertEquals(View.GONE, first.findViewById(R.id.ivSbFCPresult_drugImage_1).getVisibility());

        r.drugImageDisplay.performClick();
        // The screen shows the pictures by installing a new adapter, so the old one is kept in
        // order to wait until the list holds another.
        RecyclerView.Adapter plain = list.getAdapter();
        Idle.until(() -> list.getAdapter() != plain);
        assertEquals(View.VISIBLE, SearchByFCPTest.row(list, 0).findViewById(R.id.ivSbFCPresult_drugImage_1).getVisibility());

        r.imageSwitch.performClick();
        RecyclerView.Adapter withImages = list.getAdapter();
        Idle.until(() -> list.getAdapter() != withImages);
        // The row is looked up again because the earlier view belongs to the replaced adapter.
        first = SearchByFCPTest.row(list, 0);
        assertEquals(View.GONE, first.findViewById(R.id.ivSbFCPresult_drugImage_1).getVisibility());

        first.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelnoNia.class.getName(), next.getComponent().getClassName());
        // The drug sheet reads which drug to show and where it came from in these static fields.
        assertEquals("1013", SelnoNia.defaultDrugId);
        assertEquals("Referred from SB FCP", SelnoNia.referrer);
    }

    @Test
    public void pregnancyNameResultsListTheDrugsOfThatName() {
        // as a picked suggestion leaves them
        FilterState.gravName = SearchByFCPResult.gravityName = "Utilisable";
        SearchByFCPResult.searchMode = 2;
        SearchByFCPResult r = open();
        // With no form chosen, the title says "toutes formes".
        assertEquals("Recherche : toutes formes, grossesse : Utilisable", r.titleView.getText().toString());
        assertEquals(8, r.resultList.getAdapter().getItemCount());
        assertEquals("Grossesse : Utilisable",
                text(SearchByFCPTest.row(r.resultList, 0), R.id.tvSbFCPresult_medicGrav));
    }

    @Test
    public void anEarlierResultScreenKeepsCountingAndOpeningItsOwnDrugs() {
        FilterState.gravName = SearchByFCPResult.gravityName = "Utilisable";
        SearchByFCPResult.searchMode = 2;
        SearchByFCPResult earlier = open();
        String firstDrug = text(SearchByFCPTest.row(earlier.resultList, 0), R.id.tvSbFCPresult_medicName);
        FilterState.gravName = SearchByFCPResult.gravityName = "Contre-indiqué à partir du 6e mois";
        // This second open rewrites the static filter fields, and the assertions below check that
        // the earlier screen still counts and opens its own rows.
        SearchByFCPResult later = open();
        assertEquals(3, later.resultList.getAdapter().getItemCount());

        assertEquals(8, earlier.resultList.getAdapter().getItemCount());
        View row = SearchByFCPTest.row(earlier.resultList, 0);
        assertEquals(firstDrug, text(row, R.id.tvSbFCPresult_medicName));
        row.performClick();
        assertEquals("1005", SelnoNia.defaultDrugId);
    }
}
