/*
 * Opens a saved monograph from the My docs list and checks the offline reader screen: the drug
 * header, the HTML given to the WebView, the storage counter out of 20 and the section menu. The
 * first test taps the first saved row and builds BrariDorOffline from the intent that tap started.
 * The second inserts its own row into RCP_DOWNLOAD, sets the static drugId and groupState, and
 * builds the screen with no intent, so the screen shows the document named by those statics.
 */
package com.quatazo.asafargp.brariDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.mydocs.MyDocs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.db.DrugDatabase;

/** The saved monograph, opened from My docs: document, header, storage counter, menu. */
@RunWith(RobolectricTestRunner.class)
public class BrariDorOfflineTest {

    @Test
    public void savedDocumentFromMyDocsShowsWithCounterAndMenuScrolls() {
        MyDocs docs = Robolectric.buildActivity(MyDocs.class).setup().get();
        RecyclerView list = docs.findViewById(R.id.rvRCP);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has been measured
        // and laid out, so a phone-sized pass is forced before the first row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RCPparent_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrariDorOffline.class.getName(), next.getComponent().getClassName());

        BrariDorOffline rx = Robolectric.buildActivity(BrariDorOffline.class, next).setup().get();
        assertEquals("CLAVONYX", rx.drugNameView.getText().toString());
        assertEquals("Comprimé pelliculé", rx.formView.getText().toString());
        ShadowWebView page = shadowOf(rx.webView);
        assertTrue(page.getLastLoadDataWithBaseURL().data.startsWith("<HTML><div id=top><h1>CLAVONYX"));
        // One document is already saved, out of 20 slots.
        assertEquals("1/20", rx.storageStatusView.getText().toString());
        assertEquals(View.GONE, rx.menuItem5Row1.getVisibility()); // full document

        rx.menuButtonContainer.performClick();
        assertTrue(rx.menuOpen);
        for (String entry : new String[] {"1", "2", "3", "4_1", "4_2", "4_3", "4_4", "4_5", "4_6", "4_7", "4_8",
                "4_9", "5_1", "5_2", "5_3", "6_1", "6_2", "6_3", "6_4", "6_5", "6_6", "7", "8", "9"}) {
            // Menu ids use _0 where the scroll function uses _: for example, entry 4_1 taps
            // monog_offline_4_01 and must load javascript:scrollTo_4_1().
            String id = "monog_offline_" + entry.replace("_", "_0");
            rx.findViewById(rx.getResources().getIdentifier(id, "id", "com.quatazo.asafargp")).performClick();
            // The id is passed as the assertion message, so a failure names the menu entry.
            assertEquals(id, "javascript:scrollTo_" + entry + "()", page.getLastLoadedUrl());
        }
        // Tapping an entry also closes the menu.
        assertFalse(rx.menuOpen);
    }

    @Test
    public void limitedDocumentKeepsSection5RowsAndDoubledQuotesAreRestored() {
        new DrugDatabase(RuntimeEnvironment.getApplication());
        // HT is stored with each double quote doubled; the assertion below expects the screen to
        // collapse each pair into one quote and wrap the result in HTML tags.
        DrugDatabase.database.execSQL("INSERT INTO RCP_DOWNLOAD (ID, ORI, NM, HT) VALUES ('1009', '0', 'GLUCOVEL',"
                + " '<p class=\"\"a\"\">GLUCOVEL</p>')");
        // With no intent given, the screen reads which document to show from these statics.
        BrariDorOffline.drugId = "1009";
        BrariDorOffline.groupState = "0";
        BrariDorOffline rx = Robolectric.buildActivity(BrariDorOffline.class).setup().get();
        assertEquals("<HTML><p class=\"a\">GLUCOVEL</p></HTML>", shadowOf(rx.webView).getLastLoadDataWithBaseURL().data);
        // With groupState 0, the limited document hides menu sections 1, 2, 3 and 6, while the
        // first row of section 5 stays visible.
        for (View section : new View[] {rx.menuItem1Container, rx.menuItem2Container, rx.menuItem3Container,
                rx.menuItem6Container}) {
            assertEquals(View.GONE, section.getVisibility());
        }
        assertEquals(View.VISIBLE, rx.menuItem5Row1.getVisibility());
        // The row inserted here adds to the one already saved, hence 2/20.
        assertEquals("2/20", rx.storageStatusView.getText().toString());
    }
}
