/*
 * Checks the equivalent's sheet against the replacement server. open sets the statics that the
 * sheet reads, as the row click of the equivalents list does, and builds the activity. openLoaded
 * also waits until the CTP and therapeutic class cards are visible. Before each test the static
 * drugId and isOffline are reset, because the offline test relies on the sheet remembering the
 * last equivalent shown. Failures are produced with HttpErrorProxy, which answers every request
 * with the given status until it is closed.
 */
package com.quatazo.asafargp.equivalent;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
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
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.selnoNia.SelnoNiaTest;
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

import app.db.DrugDatabase;
import testsupport.HttpErrorProxy;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** An equivalent's sheet: the same summary, pictures, favourite and monograph button as the drug sheet. */
@RunWith(RobolectricTestRunner.class)
public class EquivSelnoNiaTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Before
    public void startLikeTheApp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // the statics survive from other tests: no equivalent on show yet
        EquivSelnoNia.drugId = null;
        EquivSelnoNia.isOffline = false;
    }

    /** Opens the sheet as a row of the equivalents does (RowClickListener). */
    static EquivSelnoNia open(String drugId) {
        // The sheet reads its drug and its referral text from these statics. The referral text is
        // checked again after it has been handed on to BrariDor.
        EquivSelnoNia.extraDrugId = drugId;
        EquivSelnoNia.tempText = "Referred from Equiv";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquivSelnoNia.class);
        return Robolectric.buildActivity(EquivSelnoNia.class, intent).setup().get();
    }

    static EquivSelnoNia openLoaded(String drugId) {
        EquivSelnoNia sheet = open(drugId);
        // Both cards are filled from the server answer, so seeing both visible means the load has
        // finished.
        Idle.until(() -> sheet.ctpCard.getVisibility() == VISIBLE && sheet.clPhThCard.getVisibility() == VISIBLE);
        return sheet;
    }

    private static int rows(EquivSelnoNia sheet, int recyclerId) {
        // Counts the adapter's items rather than laid-out rows, so no measure or layout pass is
        // needed.
        return ((RecyclerView) sheet.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void showsTheServerSummaryOfTheEquivalent() {
        EquivSelnoNia sheet = openLoaded("1002");

        assertEquals("PARAVEX", sheet.drugNameView.getText().toString());
        assertEquals("1 g", sheet.doseView.getText().toString());
        assertEquals("18.00 dh", sheet.ppvView.getText().toString());
        assertEquals(sheet.getString(R.string.selnoNiaPrincepsIcon), sheet.natureView.getText().toString());
        // Each list holds one row for this drug: one active substance, one CTP entry and one
        // class.
        assertEquals(1, rows(sheet, R.id.EquivrVPrincipeActif));
        assertEquals(1, rows(sheet, R.id.EquivrVFicheCTP));
        assertEquals(1, rows(sheet, R.id.EquivrVFicheClPhTh));
        // one picture of each kind
        for (View image : new View[] {sheet.ext1Image, sheet.int1Image, sheet.pill1Image}) {
            assertEquals(VISIBLE, image.getVisibility());
        }
        // The drug has a single outer picture, so the second outer slot stays hidden.
        assertEquals(GONE, sheet.ext2Image.getVisibility());
    }

    @Test
    public void favouriteStarAndMonographButton() {
        EquivSelnoNia sheet = openLoaded("1003");

        // The star toggles. The first click stores the favourite and the second removes it, each
        // with its own toast and a matching database state.
        sheet.favButton.performClick();
        assertEquals(sheet.getString(R.string.selnoNiaFavAddedSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(DrugDatabase.isFavorite("1003"));
        sheet.favButton.performClick();
        assertEquals(sheet.getString(R.string.selnoNiaFavRetrievedSuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(DrugDatabase.isFavorite("1003"));

        sheet.monographButton.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrariDor.class.getName(), next.getComponent().getClassName());
        // The monograph screen gets its drug id and referral text as statics copied from this
        // sheet.
        assertEquals("1003", BrariDor.rxDrugId);
        assertEquals("Referred from Equiv", BrariDor.referralSource);

        // Drug 1012 has no monograph, so the button shows a dialog instead of starting BrariDor.
        EquivSelnoNia none = openLoaded("1012");
        none.monographButton.performClick();
        String noMonograph = none.getString(R.string.selnoNiaAlertTextNoRxAtAll);
        assertEquals(noMonograph, SelnoNiaTest.message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void cmAndCgBadgesShowTheirDescription() {
        EquivSelnoNia cm = openLoaded("1007");
        cm.cmView.performClick();
        EquivSelnoNia cg = openLoaded("1005");
        cg.cgView.performClick();
        // Both badges are clicked before the looper runs, and the descriptions are read only after
        // the posted updates have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cm.getString(R.string.selnoNiaCMDescr), cm.descriptionView.getText().toString());
        assertEquals(cg.getString(R.string.selnoNiaCGDescr), cg.descriptionView.getText().toString());
    }

    @Test
    public void offlineOnlyTheShownEquivalentReopens() {
        EquivSelnoNia first = openLoaded("1004");
        ConnectivityManager network = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut after the first load, so only what the sheet already holds can be
        // shown.
        shadowOf(network).setActiveNetworkInfo(null);

        // Reopening the drug shown last is filled without the network: the cards show and the
        // offline layout stays hidden.
        EquivSelnoNia again = open("1004");
        assertEquals("IBUNOVA", again.drugNameView.getText().toString());
        assertEquals(VISIBLE, again.ctpCard.getVisibility());
        assertEquals(GONE, again.offlineLayout.getVisibility());

        // Any other drug has nothing held, so it falls back to the offline layout with the main
        // scroll hidden.
        EquivSelnoNia other = open("1015");
        assertEquals(VISIBLE, other.offlineLayout.getVisibility());
        assertEquals(GONE, other.mainScroll.getVisibility());
    }

    @Test
    public void httpErrorShowsTheDialogOfItsStatus() throws Exception {
        try (HttpErrorProxy failing = new HttpErrorProxy(500)) {
            EquivSelnoNia sheet = open("1010");
            // The request runs off the main thread, so the dialog is polled for before its message
            // is read.
            Idle.until(() -> ShadowDialog.getLatestDialog() != null);
            String error500 = sheet.getString(R.string.error500message);
            assertEquals(error500, SelnoNiaTest.message(ShadowDialog.getLatestDialog()));
        }
    }

    @Test
    public void reopeningAnEquivalentWhoseLoadFailedAsksTheServerAgain() throws Exception {
        // Loads another drug first, so that a previously shown equivalent exists.
        openLoaded("1002");
        try (HttpErrorProxy failing = new HttpErrorProxy(500)) {
            open("1010");
            Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        }
        // Once the proxy is closed, the same drug loads in full. This shows that the failed
        // attempt was not kept as the shown equivalent.
        assertEquals("RAMILOR (complément alimentaire)", openLoaded("1010").drugNameView.getText().toString());
    }
}
