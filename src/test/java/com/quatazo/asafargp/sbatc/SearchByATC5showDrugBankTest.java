/*
 * Exercises SearchByATC5showDrugBank, the substance sheet reached from the first row of
 * SearchByATC5, with data from the replacement server. openSheetOfFirstRow sets the static
 * SearchByATC5.parentCode, lets the list bind, taps row 0, checks the started intent and builds
 * the sheet from it. The sheet keeps lastDrugId and sameDrug in statics that outlive its
 * instances, so freshProcess clears them before every test. Tests then wait for the downloaded
 * facts, switch connectivity off and on through the ConnectivityManager shadow, or capture the
 * facts request on the shared Volley queue and fail it by hand.
 */
package com.quatazo.asafargp.sbatc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.squareup.picasso.PicassoProvider;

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
import java.util.Collections;

import app.db.DrugDatabase;
import app.search.adapter.AtcJsonRequest;
import app.search.adapters.DciSearchState;
import network.RequestQueueHolder;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** The DrugBank sheet of an ATC5 substance, filled from the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchByATC5showDrugBankTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can save the current network info and restore it after going offline.
     */
    private final ConnectivityManager network = app.getSystemService(ConnectivityManager.class);

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Before
    public void freshProcess() {
        new DrugDatabase(app);
        Robolectric.setupContentProvider(PicassoProvider.class); // Android creates it at process start
        SearchByATC5showDrugBank.lastDrugId = null; // as in a new process: no sheet shown yet
        SearchByATC5showDrugBank.sameDrug = false;
    }

    @Test
    public void sheetShowsServerFactsAndItsButtonsOpenTheDciAndAtcDrugs() {
        SearchByATC5showDrugBank sheet = openSheetOfFirstRow("N02BE"); // paracétamol, DB00316
        // Both conditions are awaited so that the facts and the button labels are in place before
        // they are read.
        Idle.until(() -> sheet.searchInProgressLayout.getVisibility() == View.GONE
                && sheet.dciDrugsButton.getVisibility() == View.VISIBLE);
        assertEquals("C8H9NO2", sheet.chemicalFormulaView.getText().toString());
        assertEquals(View.VISIBLE, sheet.casNumberContainer.getVisibility());
        assertEquals(View.GONE, sheet.uniiContainer.getVisibility()); // empty on the server
        // Each label carries a drug count: 4 drugs for the substance name and 3 for the ATC5 code
        // N02BE01.
        assertEquals("Médicaments de paracétamol (4)", sheet.dciDrugsButton.getText().toString());
        assertEquals("Médicaments ATC N02BE01 - paracétamol (3)", sheet.atcDrugsButton.getText().toString());
        // Each pass gives the main looper 200 ms so that Picasso's batched delivery can run; the
        // loop ends once the structure image has a drawable.
        Idle.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso batches its results
            return sheet.structureImage.getDrawable() != null;
        });

        sheet.dciDrugsButton.performClick();
        assertStarted(SearchByDCIshowMedics.class);
        // The DCI list is started with substance "101" held in DciSearchState's static.
        assertEquals("101", DciSearchState.substance);
        sheet.atcDrugsButton.performClick();
        assertStarted(SearchByATC5showMedics.class);
        assertEquals("N02BE01", SearchByATC5showMedics.atcLabel);
    }

    @Test
    public void eachChemicalFieldExplainsItself() {
        SearchByATC5showDrugBank sheet = openSheetOfFirstRow("N02BE");
        // Fields and explanation strings are paired by index, so both arrays must keep the same
        // order and length.
        View[] fields = {sheet.uniiContainer, sheet.casNumberContainer, sheet.inchiContainer, sheet.massAverageView,
            sheet.massIsotopicView, sheet.iupacContainer, sheet.smilesContainer};
        int[] texts = {R.string.explain_unii, R.string.explain_cas_nbr, R.string.explain_inchi,
            R.string.explain_mass_av, R.string.explain_mass_isot, R.string.explain_iupac, R.string.explain_smiles};
        for (int i = 0; i < fields.length; i++) {
            fields[i].performClick();
            assertEquals(app.getString(texts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void offlineShowsTheNoticeAndTheNextOnlineVisitDownloadsThatDrug() {
        SearchByATC5showDrugBank first = openSheetOfFirstRow("N02BE");
        Idle.until(() -> first.chemicalFormulaView.getText().length() > 0);
        // Saved before going offline so that the same network info can be restored afterwards.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, a substance not fetched before shows the offline notice in place of the scroll
        // view.
        SearchByATC5showDrugBank offline = openSheetOfFirstRow("M01AE"); // ibuprofène, DB01050
        assertEquals(View.VISIBLE, offline.offlineAlertLayout.getVisibility());
        assertEquals(View.GONE, offline.scrollView.getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        SearchByATC5showDrugBank again = openSheetOfFirstRow("M01AE");
        Idle.until(() -> again.searchInProgressLayout.getVisibility() == View.GONE);
        assertEquals("C13H18O2", again.chemicalFormulaView.getText().toString());
        // Read right after setup with no wait, so the formula must already be stored from the
        // previous online visit.
        assertEquals("C13H18O2", openSheetOfFirstRow("M01AE").chemicalFormulaView.getText().toString()); // from the cache
    }

    @Test
    public void anHttpErrorOfTheFactsRequestShowsItsDialog() {
        // A one-slot array lets the lambda store the request it sees, since a captured local must
        // be effectively final.
        Request<?>[] facts = new Request<?>[1];
        RequestQueue queue = RequestQueueHolder.getQueue();
        // Records the AtcJsonRequest added while the sheet opens; the listener is removed right
        // after so later requests cannot replace it.
        RequestQueue.RequestEventListener spy = (request, event) -> {
            if (request instanceof AtcJsonRequest) facts[0] = request;
        };
        queue.addRequestEventListener(spy);
        openSheetOfFirstRow("N02BE");
        queue.removeRequestEventListener(spy);

        // Fails the captured request with a 404 response as though the server had answered, which
        // must show the 404 dialog and leave lastDrugId unset.
        facts[0].deliverError(new VolleyError(new NetworkResponse(404, "404 Not Found".getBytes(), false, 0,
                Collections.emptyList())));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.error404message), message.getText().toString());
        assertNull(SearchByATC5showDrugBank.lastDrugId); // the next visit downloads again
    }

    /** Opens ATC5 under that ATC4 code and taps its first row, as the user does. */
    private SearchByATC5showDrugBank openSheetOfFirstRow(String atc4) {
        // SearchByATC5 reads this static when it is created, so it must be set before the activity
        // is built.
        SearchByATC5.parentCode = atc4;
        RecyclerView rows = Robolectric.buildActivity(SearchByATC5.class).setup().get().findViewById(R.id.rv_SBATC5);
        // Runs posted work so that row 0 is bound before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchByATC5showDrugBank.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchByATC5showDrugBank.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a different start;
     * a missing start fails the assertion instead of throwing.
     */
    private void assertStarted(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent != null && screen.getName().equals(intent.getComponent().getClassName()));
    }
}
