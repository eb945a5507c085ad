/*
 * Checks the drug leaflet screen against a local replacement server that is started once for the
 * class. start puts the drug id into the static SelnoNia.drugId, checks that the intent resolves,
 * and builds the activity. loaded waits for the HTML, fires onPageFinished by hand because
 * Robolectric's WebView records calls without rendering, and then idles so the delayed show runs.
 * The tests cover the menu's JavaScript scroll calls, the general or professional variant picked
 * by a shared preference, and the offline dialog.
 */
package com.quatazo.asafargp.drugLL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import testsupport.Idle;
import testsupport.ReplacementServer;

/** The leaflet, started by intent (manifest): fetched for the sheet's drug, menu scrolls to each section. */
@RunWith(RobolectricTestRunner.class)
public class DrugLLTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, since all but the offline test fetch their leaflet from this
        // server.
        ReplacementServer.ensureStarted();
    }

    @Test
    public void leafletOfSheetDrugShowsAndMenuScrollsToEachSection() {
        DrugLL ll = start("1005");
        // leafletUrl is static, so it holds the URL of the last leaflet started. Without the
        // preference set, the general variant v=gp is asked for.
        assertTrue(DrugLL.leafletUrl.endsWith("api/leaflet?v=gp&id=1005"));
        ShadowWebView page = loaded(ll);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("AMOXIRA"));
        assertEquals(View.GONE, ll.loadingIndicator.getVisibility());
        assertEquals(View.VISIBLE, ll.leafletContainer.getVisibility());

        TextView[] titles = {ll.menuTitle1, ll.menuTitle2, ll.menuTitle3, ll.menuTitle4, ll.menuTitle5, ll.menuTitle6};
        for (int i = 0; i < titles.length; i++) {
            // The hamburger has to be opened again before each title, because a title click closes
            // the menu.
            ll.menuHambContainer.performClick();
            assertTrue(ll.menuOpen);
            titles[i].performClick();
            // Titles map to 1-based JavaScript functions: for example, the first title loads
            // javascript:scrollTo_1().
            assertEquals("javascript:scrollTo_" + (i + 1) + "()", page.getLastLoadedUrl());
            assertFalse(ll.menuOpen);
        }
    }

    @Test
    public void proFlagAsksProLeafletWhileGpMarksProSectionsLocked() {
        DrugLL gp = start("1005");
        // In the general variant, menu titles 3 and 4 end with the pro-only alert, and the page
        // body carries the restriction notice.
        String locked = app.getString(R.string.monogSubTitleProAlert);
        assertTrue(gp.menuTitle3.getText().toString().endsWith(locked));
        assertTrue(gp.menuTitle4.getText().toString().endsWith(locked));
        assertTrue(loaded(gp).getLastLoadDataWithBaseURL().data.contains("Réservé aux professionnels de santé."));

        // Setting the value "1" switches the next started leaflet to the professional variant. It
        // then shows the plain title 3 and no restriction notice.
        app.getSharedPreferences("enable_ll_content", 0).edit().putString("mEnableLLContent", "1").commit();
        DrugLL pro = start("1005");
        assertTrue(DrugLL.leafletUrl.contains("v=pro"));
        assertEquals(app.getString(R.string.leafletTitle03), pro.menuTitle3.getText().toString());
        assertFalse(loaded(pro).getLastLoadDataWithBaseURL().data.contains("Réservé aux professionnels de santé."));
    }

    @Test
    public void offlineShowsOfflineDialogAndKeepsLoadingView() {
        // A null active network makes the screen treat the device as offline from its very start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DrugLL ll = start("1005");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.alert_offline_body_text_general), message.getText().toString());
        // Idling 500 ms, well beyond the 200 ms that loaded uses, shows that no leaflet arrives
        // later, and the loading view stays up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(ll.leafletWebView).getLastLoadDataWithBaseURL());
        assertEquals(View.VISIBLE, ll.loadingIndicator.getVisibility());
    }

    private DrugLL start(String drugId) {
        // The leaflet takes its drug from this static rather than from the intent, which carries
        // no extra.
        SelnoNia.drugId = drugId;
        Intent intent = new Intent(app, DrugLL.class);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0)); // declared in the manifest
        return Robolectric.buildActivity(DrugLL.class, intent).setup().get();
    }

    /** Waits for the leaflet, then finishes the page as a WebView would (shown after LL_delay_to_show_html). */
    private static ShadowWebView loaded(DrugLL ll) {
        ShadowWebView page = shadowOf(ll.leafletWebView);
        // Polls until the HTML has been handed to the WebView.
        Idle.until(() -> page.getLastLoadDataWithBaseURL() != null);
        page.getWebViewClient().onPageFinished(ll.leafletWebView, null);
        // 200 ms lets the delayed reveal run, after which the loading indicator is gone and the
        // container is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }
}
