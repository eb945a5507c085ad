/*
 * Robolectric tests of the SelnoNia drug sheet. Each test opens the activity through open, which
 * sets the static fields a drug list would set, and openLoaded then runs the main looper until the
 * last cards are visible. The sheet's data comes over HTTP from the server that startServer makes
 * sure is running, and HttpErrorProxy diverts those requests so that they fail with a chosen
 * status. SelnoNia's state lives in static fields, so startLikeTheApp resets drugId before every
 * test, and tests that open several sheets in a row depend on what the earlier sheet left there.
 * The assertions read the sheet's public view fields, the intents and dialogs that Robolectric's
 * shadows record, and the favourites table in the app database.
 */
package com.quatazo.asafargp.selnoNia;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.equivalent.Equivalent;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.db.DrugDatabase;
import testsupport.HttpErrorProxy;
import testsupport.Idle;
import testsupport.ReplacementServer;

/** The drug sheet: a drug list opens it with the drug id it sets; the summary comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class SelnoNiaTest {

    /**
     * Running this once per class is enough: ensureStarted returns at once when something already
     * answers on the port, and the process it starts lives until the JVM exits.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Before
    public void startLikeTheApp() {
        // Robolectric installs no manifest providers: Picasso's gives it the app context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // the statics survive from other tests: no drug on show yet
        SelnoNia.drugId = "001";
    }

    /** Opens the sheet as the drug lists do (NewToMarket's ItemClickListener). */
    public static SelnoNia open(String drugId) {
        // These are statics that earlier opens leave set, so every call sets all three again
        // before the activity is built.
        SelnoNia.defaultDrugId = drugId;
        SelnoNia.isOffline = false;
        SelnoNia.referrer = "Referred from NewToMarket";
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through its whole start-up, but the server's answers are
        // delivered only when the main looper runs, which openLoaded does.
        return Robolectric.buildActivity(SelnoNia.class, new Intent(app, SelnoNia.class)).setup().get();
    }

    /** Opens the sheet and waits for the server's summary down to the last cards. */
    public static SelnoNia openLoaded(String drugId) {
        SelnoNia sheet = open(drugId);
        // Waiting on both late cards, and not only the name label, means the assertions run after
        // those answers have arrived; Idle.until throws an AssertionError after 15 s.
        Idle.until(() -> sheet.ctpCard.getVisibility() == VISIBLE && sheet.clPhThCard.getVisibility() == VISIBLE);
        return sheet;
    }

    static int rows(SelnoNia sheet, int recyclerId) {
        // Counts the adapter's items, not laid-out children, so no measure or layout pass is
        // needed; a list without an adapter throws here.
        return ((RecyclerView) sheet.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    public static String message(Dialog dialog) {
        // Reads the platform message view, so it works for any dialog that puts its text in
        // android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void opensTheDrugItsCallerSetsAndShowsTheServerSummary() {
        // Each expected text is the value the server's data holds for drug 1001, as the sheet
        // shows it; the nature label holds the princeps icon string, not a word.
        SelnoNia sheet = openLoaded("1001");

        assertEquals("PARAVEX", sheet.drugNameLabel.getText().toString());
        assertEquals("Paracétamol", sheet.compositionLabel.getText().toString());
        assertEquals("500 mg", sheet.doseLabel.getText().toString());
        assertEquals("12.50 dh", sheet.ppvLabel.getText().toString());
        assertEquals("2021-09-15", sheet.dmpLabel.getText().toString()); // date on the market
        assertEquals(sheet.getString(R.string.selnoNiaPrincepsIcon), sheet.natureLabel.getText().toString());
        String indication = "Douleurs d'intensité légère à modérée et états fébriles.";
        assertEquals(indication, sheet.indicLabel.getText().toString());
        // Each list holds exactly one row for this drug: one active substance, one CTP path and
        // one pharmaco-therapeutic class.
        assertEquals(1, rows(sheet, R.id.rVPrincipeActif));
        assertEquals(1, rows(sheet, R.id.rVFicheCTP));
        assertEquals(1, rows(sheet, R.id.rVFicheClPhTh));
        // 2 outer, 1 inner and 3 pill pictures
        for (View image : new View[] {sheet.ext1Image, sheet.ext2Image, sheet.int1Image, sheet.pill1Image,
                sheet.pill2Image, sheet.pill3Image}) {
            assertEquals(VISIBLE, image.getVisibility());
        }
        // The drug has only one inner picture, so the second inner image view stays hidden.
        assertEquals(GONE, sheet.int2Image.getVisibility());
    }

    @Test
    public void equivalentsAndMonographButtonsOpenTheirScreens() {
        SelnoNia sheet = openLoaded("1001");
        Application app = RuntimeEnvironment.getApplication();

        // The equivalents button gives Equivalent its codes through the static equivalentCodes
        // list before it starts Equivalent; for this drug that list is the single code 101.
        sheet.equivalentButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Equivalent.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList("101"), Equivalent.equivalentCodes);

        // The monograph button passes the drug id through BrariDor's static rxDrugId.
        sheet.monographyButton.performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrariDor.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", BrariDor.rxDrugId);

        // a drug that shares another's monograph asks first, then opens it
        SelnoNia shared = openLoaded("1006");
        assertEquals("2021-11-02", shared.dmpLabel.getText().toString());
        // For 1006 the click only shows a question that names the other drug's monograph. Nothing
        // starts until the positive button is pressed, and even then BrariDor receives 1006, not
        // the other drug's id.
        shared.monographyButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        String question = shared.getString(R.string.selnoNiaAlertTextNoOriginalRx)
                + " Monographie d'AMOXIRA 500 mg, gélule ?";
        assertEquals(question, shadowOf(ask).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrariDor.class.getName(), next.getComponent().getClassName());
        assertEquals("1006", BrariDor.rxDrugId);
    }

    @Test
    public void drugWithoutMonographOrPriceSaysSo() {
        // Drug 1012 has no price, so the price label shows the "no price" string and phLabel is
        // hidden.
        SelnoNia sheet = openLoaded("1012");
        assertEquals(sheet.getString(R.string.selnoNiaPPVnoExist), sheet.ppvLabel.getText().toString());
        assertEquals(GONE, sheet.phLabel.getVisibility());

        sheet.monographyButton.performClick();
        // With no monograph at all, the click shows a plain message dialog and starts no screen.
        assertEquals(sheet.getString(R.string.selnoNiaAlertTextNoRxAtAll), message(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void favouriteStarAddsThenRemovesTheDrugAndRefusesWhenTheListIsFull() {
        SelnoNia sheet = openLoaded("1003");

        // The first click stores the drug in FAV_DRUG with its name and dose in NM and DO, then
        // confirms with a toast and the selected star drawable.
        sheet.favoriteButton.performClick();
        assertEquals(sheet.getString(R.string.selnoNiaFavAddedSuccess), ShadowToast.getTextOfLatestToast());
        int icon = shadowOf(sheet.favoriteButton.getDrawable()).getCreatedFromResId();
        assertEquals(R.drawable.drug_resume_ic_fav_selected, icon);
        String stored = "SELECT NM || ' ' || DO FROM FAV_DRUG WHERE ID = '1003'";
        assertEquals("FEBRALIN 120 mg", DatabaseUtils.stringForQuery(DrugDatabase.database, stored, null));

        // A second click on the same sheet removes the row again.
        sheet.favoriteButton.performClick();
        assertEquals(sheet.getString(R.string.selnoNiaFavRetrievedSuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(DrugDatabase.isFavorite("1003"));

        // Rows with ids "9"+i are added from the table's current size up to the max_fav_drugs
        // limit. For example, with 2 rows and a limit of 5, ids 92, 93 and 94 are inserted. The
        // third click therefore meets a full list, and 1003 must stay out.
        int max = sheet.getResources().getInteger(R.integer.max_fav_drugs);
        for (int i = (int) DatabaseUtils.queryNumEntries(DrugDatabase.database, "FAV_DRUG"); i < max; i++) {
            DrugDatabase.database.execSQL("INSERT INTO FAV_DRUG (ID) VALUES (?)", new Object[] {"9" + i});
        }
        sheet.favoriteButton.performClick();
        assertEquals(sheet.getString(R.string.selnoNiaFavAddedFail), ShadowToast.getTextOfLatestToast());
        assertFalse(DrugDatabase.isFavorite("1003"));
    }

    @Test
    public void aSecondDrugReplacesTheFirstAndOfflineOnlyTheShownOneReopens() {
        // The first sheet is opened only so that the second one replaces it in SelnoNia's statics.
        openLoaded("1001");
        SelnoNia second = openLoaded("1004");
        assertEquals("IBUNOVA", second.drugNameLabel.getText().toString());
        assertEquals(1, rows(second, R.id.rVFicheCTP));

        // offline, the drug on show (e.g. back from its equivalents) is rebuilt from what was loaded
        ConnectivityManager network = (ConnectivityManager) second.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the following opens cannot reach the server; which drug still
        // shows in full depends on the drug loaded last.
        shadowOf(network).setActiveNetworkInfo(null);
        SelnoNia again = open("1004");
        assertEquals("IBUNOVA", again.drugNameLabel.getText().toString());
        assertEquals(VISIBLE, again.ctpCard.getVisibility());
        assertEquals(GONE, again.offlineAlert.getVisibility());
        // any other drug shows the offline alert
        SelnoNia other = open("1005");
        assertEquals(VISIBLE, other.offlineAlert.getVisibility());
        assertEquals(GONE, other.scrollView.getVisibility());
    }

    @Test
    public void httpErrorShowsTheDialogOfItsStatus() throws Exception {
        // try-with-resources closes the proxy, and so sends requests to the server again, even
        // when an assertion fails.
        try (HttpErrorProxy failing = new HttpErrorProxy(500)) {
            SelnoNia sheet = open("1010");
            // The dialog appears only once the proxy's 500 answer has been delivered on the main
            // looper, so the test waits for it instead of asserting right after open.
            Idle.until(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(sheet.getString(R.string.error500message), message(ShadowDialog.getLatestDialog()));
        }
    }

    @Test
    public void reopeningADrugWhoseLoadFailedAsksTheServerAgain() throws Exception {
        openLoaded("1001");
        try (HttpErrorProxy failing = new HttpErrorProxy(500)) {
            open("1010");
            Idle.until(() -> ShadowDialog.getLatestDialog() != null);
        }
        // Outside the proxy, opening 1010 again must ask the server once more; the loaded name
        // shows that the failed attempt was not reused.
        assertEquals("RAMILOR (complément alimentaire)", openLoaded("1010").drugNameLabel.getText().toString());
    }
}
