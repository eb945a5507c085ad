package com.quatazo.asafargp.equivalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.brariDor.BrariDor;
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
        EquivSelnoNia.extraDrugId = drugId;
        EquivSelnoNia.tempText = "Referred from Equiv";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquivSelnoNia.class);
        return Robolectric.buildActivity(EquivSelnoNia.class, intent).setup().get();
    }

    static EquivSelnoNia openLoaded(String drugId) {
        EquivSelnoNia sheet = open(drugId);
        Idle.until(() -> sheet.ctpCard.getVisibility() == View.VISIBLE && sheet.clPhThCard.getVisibility() == View.VISIBLE);
        return sheet;
    }

    private static int rows(EquivSelnoNia sheet, int recyclerId) {
        return ((RecyclerView) sheet.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void showsTheServerSummaryOfTheEquivalent() {
        EquivSelnoNia sheet = openLoaded("1002");

        assertEquals("PARAVEX", sheet.drugNameView.getText().toString());
        assertEquals("Paracétamol", sheet.compoView.getText().toString());
        assertEquals("1 g", sheet.doseView.getText().toString());
        assertEquals("18.00 dh", sheet.ppvView.getText().toString());
        assertEquals(sheet.getString(R.string.selnoNiaPrincepsIcon), sheet.natureView.getText().toString());
        assertEquals(View.VISIBLE, sheet.posoCard.getVisibility());
        assertEquals(1, rows(sheet, R.id.EquivrVPrincipeActif));
        assertEquals(1, rows(sheet, R.id.EquivrVFicheCTP));
        assertEquals(1, rows(sheet, R.id.EquivrVFicheClPhTh));
        // one picture of each kind
        for (View image : new View[] {sheet.ext1Image, sheet.int1Image, sheet.pill1Image}) {
            assertEquals(View.VISIBLE, image.getVisibility());
        }
        assertEquals(View.GONE, sheet.ext2Image.getVisibility());
        assertEquals(View.VISIBLE, sheet.favButton.getVisibility());
        assertEquals(View.VISIBLE, sheet.monographButton.getVisibility());
    }

    @Test
    public void favouriteStarAndMonographButton() {
        EquivSelnoNia sheet = openLoaded("1003");

        sheet.favButton.performClick();
        assertEquals(sheet.getString(R.string.selnoNiaFavAddedSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(DrugDatabase.isFavorite("1003"));
        sheet.favButton.performClick();
        assertEquals(sheet.getString(R.string.selnoNiaFavRetrievedSuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(DrugDatabase.isFavorite("1003"));

        sheet.monographButton.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrariDor.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", BrariDor.rxDrugId);
        assertEquals("Referred from Equiv", BrariDor.referralSource);

        EquivSelnoNia none = openLoaded("1012");
        none.monographButton.performClick();
        assertEquals(none.getString(R.string.selnoNiaAlertTextNoRxAtAll),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void cmAndCgBadgesShowTheirDescription() {
        String[][] badges = {{"1007", "cm"}, {"1005", "cg"}};
        for (String[] badge : badges) {
            EquivSelnoNia sheet = openLoaded(badge[0]);
            (badge[1].equals("cm") ? sheet.cmView : sheet.cgView).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sheet.getString(badge[1].equals("cm") ? R.string.selnoNiaCMDescr : R.string.selnoNiaCGDescr),
                    sheet.descriptionView.getText().toString());
        }
    }

    @Test
    public void reopeningTheShownEquivalentNeedsNoServer() {
        EquivSelnoNia first = openLoaded("1004");
        ConnectivityManager network = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        EquivSelnoNia again = open("1004");
        assertEquals("IBUNOVA", again.drugNameView.getText().toString());
        assertEquals(View.VISIBLE, again.ctpCard.getVisibility());
        assertEquals(View.GONE, again.offlineLayout.getVisibility());

        EquivSelnoNia other = open("1015");
        assertEquals(View.VISIBLE, other.offlineLayout.getVisibility());
        assertEquals(View.GONE, other.mainScroll.getVisibility());
    }

    @Test
    public void httpErrorShowsTheDialogOfItsStatus() throws Exception {
        try (HttpErrorProxy failing = new HttpErrorProxy(500)) {
            EquivSelnoNia sheet = open("1010");
            Idle.until(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(sheet.getString(R.string.error500message),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
    }
}
