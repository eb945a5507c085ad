/*
 * Checks the equivalents list, which is opened from a loaded drug sheet's button and served by the
 * replacement server. openFrom taps the button and builds the screen it started, and waitForAnswer
 * waits for the progress layout to go away. row measures and lays out the RecyclerView by hand so
 * that view holders exist to read or click. The tests cover the listed names and opening a row's
 * sheet, the origin, dosage and composition filters, the offline alert and the HTTP error dialog.
 */
package com.quatazo.asafargp.equivalent;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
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

import testsupport.HttpErrorProxy;
import testsupport.Idle;
import testsupport.ReplacementServer;
import testsupport.Screens;

/** The equivalents of a drug's composition, from its sheet's button, with the filters. */
@RunWith(RobolectricTestRunner.class)
public class EquivalentTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Before
    public void startLikeTheApp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Resets the statics that earlier tests may have left behind. Equivalent sheets then start
        // with no equivalent shown and online.
        SelnoNia.drugId = "001";
        EquivSelnoNia.drugId = null;
        EquivSelnoNia.isOffline = false;
    }

    /** Taps the sheet's equivalents button and starts the screen it asks for. */
    private static Equivalent openFrom(SelnoNia sheet) {
        sheet.equivalentButton.performClick();
        return Screens.next(Equivalent.class);
    }

    private static Equivalent openLoaded(String drugId) {
        Equivalent list = openFrom(SelnoNiaTest.openLoaded(drugId));
        waitForAnswer(list);
        return list;
    }

    private static void waitForAnswer(Equivalent list) {
        // The progress layout goes away once the server has answered, whether with rows or with
        // none.
        Idle.until(() -> list.searchProgressLayout.getVisibility() == GONE);
    }

    private static View row(Equivalent list, int position) {
        RecyclerView rows = list.resultsRecyclerView;
        // Outside a window nothing lays the list out. It is measured 1080 px wide with unbounded
        // height, so every row is bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why the unbounded height is needed.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(Equivalent list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.equiv_drugName)).getText().toString();
    }

    @Test
    public void listsTheOtherDrugsOfTheCompositionAndARowOpensItsSheet() {
        Equivalent list = openLoaded("1001");
        assertEquals(2, list.resultsRecyclerView.getAdapter().getItemCount());
        assertEquals("FEBRALIN", name(list, 0));
        assertEquals("PARAVEX", name(list, 1));

        // The row's click starts the equivalent sheet, and the started intent is then built into
        // an activity here.
        row(list, 0).findViewById(R.id.equivParent_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EquivSelnoNia sheet = Robolectric.buildActivity(EquivSelnoNia.class, next).setup().get();
        Idle.until(() -> sheet.clPhThCard.getVisibility() == VISIBLE);
        assertEquals("FEBRALIN", sheet.drugNameView.getText().toString());
        assertEquals("120 mg", sheet.doseView.getText().toString());
    }

    @Test
    public void originAndDosageFiltersNarrowTheList() {
        Equivalent list = openLoaded("1001");
        list.filterDropdownButton.performClick();
        assertEquals(VISIBLE, list.filterContainer.getVisibility());
        // While the filters are open, the results list is hidden.
        assertEquals(GONE, list.resultsRecyclerView.getVisibility());

        list.originCheckBoxRoot.getChildAt(1).performClick(); // generics off
        list.filterReloadButton.performClick();
        waitForAnswer(list);
        // With generics off, only the princeps PARAVEX remains out of the two rows.
        assertEquals(1, list.resultsRecyclerView.getAdapter().getItemCount());
        assertEquals("PARAVEX", name(list, 0));

        list.filterDropdownButton.performClick();
        list.dosageRadioGroup.getChildAt(0).performClick(); // this dose (500 mg) only
        list.filterReloadButton.performClick();
        waitForAnswer(list);
        // No equivalent has this dose, so the empty text replaces the list.
        assertEquals(VISIBLE, list.noDrugsText.getVisibility());
        assertEquals(GONE, list.resultsRecyclerView.getVisibility());
    }

    @Test
    public void withNoSubstanceCheckedReloadOnlyPointsAtTheComposition() {
        Equivalent list = openLoaded("1007"); // amoxicilline + acide clavulanique
        list.filterDropdownButton.performClick();
        // Unchecking the first substance disables the same-dose option, and the group's checked id
        // becomes 1.
        list.compositionCheckBoxRoot.getChildAt(0).performClick();
        assertFalse(list.dosageRadioGroup.getChildAt(0).isEnabled());
        assertEquals(1, list.dosageRadioGroup.getCheckedRadioButtonId());
        list.compositionCheckBoxRoot.getChildAt(1).performClick();
        // Unchecking the second substance leaves no substance checked, which shows the composition
        // warning.
        assertEquals(VISIBLE, list.compositionWarningText.getVisibility());

        // A reload with no substance checked stays on the filters and starts no search, so the
        // progress layout never shows.
        list.filterReloadButton.performClick();
        assertEquals(VISIBLE, list.filterContainer.getVisibility());
        assertEquals(GONE, list.searchProgressLayout.getVisibility());
    }

    @Test
    public void offlineShowsTheOfflineAlert() {
        SelnoNia sheet = SelnoNiaTest.openLoaded("1004");
        ConnectivityManager network = (ConnectivityManager) sheet.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cutting the network after the sheet has loaded makes the list screen open offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Equivalent list = openFrom(sheet);
        assertEquals(VISIBLE, list.offlineAlertLayout.getVisibility());
        // Offline, the alert replaces the scroll container.
        assertEquals(GONE, list.scrollContainer.getVisibility());
    }

    @Test
    public void httpErrorShowsTheDialogOfItsStatus() throws Exception {
        SelnoNia sheet = SelnoNiaTest.openLoaded("1004");
        try (HttpErrorProxy failing = new HttpErrorProxy(404)) {
            openFrom(sheet);
            // The request fails off the main thread, so the dialog is polled for before its
            // message is compared with the 404 text.
            Idle.until(() -> ShadowDialog.getLatestDialog() != null);
            String error404 = sheet.getString(R.string.error404message);
            assertEquals(error404, SelnoNiaTest.message(ShadowDialog.getLatestDialog()));
        }
    }
}
