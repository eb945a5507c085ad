/*
 * Robolectric tests of the Subscription page, each started through start, which first checks that
 * the manifest resolves the intent. One test clicks the two plan containers, then subscribes and
 * checks that this only shows a toast, starts nothing and leaves the enable_pro_version preference
 * at "0". The other checks the URLs that the terms and refund texts open.
 */
package com.quatazo.asafargp.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quatazo.asafargp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The subscribe page, started by intent (manifest): plan choice, purchase answered unpaid, legal links. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chosenPlanIsHighlightedAndPurchaseLeavesAppUnpaid() {
        Subscription page = start();
        int white = app.getColor(R.color.colorWhite);
        int grey = app.getColor(R.color.colorGrey90);
        // A click turns the chosen plan's texts white and the other plan's texts grey, so each
        // click is checked on both plans.
        page.sixMonthContainer.performClick();
        assertEquals(white, page.sixMonthPriceLeft.getCurrentTextColor());
        assertEquals(grey, page.twelveMonthPriceLeft.getCurrentTextColor());
        page.twelveMonthContainer.performClick();
        assertEquals(white, page.twelveMonthTrialPeriod.getCurrentTextColor());
        assertEquals(grey, page.sixMonthTrialPeriod.getCurrentTextColor());

        page.subscribeButton.performClick();
        assertEquals("Abonnement indisponible", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Reading with a default of "0" also passes when the key was never written; the assert
        // only shows that no purchase set another value.
        assertEquals("0", app.getSharedPreferences("enable_pro_version", 0).getString("mEnableProVersion", "0"));
    }

    @Test
    public void termsAndRefundPolicyOpenTheirPages() {
        Subscription page = start();
        page.termsOfUseText.performClick();
        // The terms intent is checked by its data alone; the refund intent is also checked for
        // ACTION_VIEW.
        assertEquals(app.getString(R.string.URL_terms), shadowOf(app).getNextStartedActivity().getDataString());
        page.reimbursementPolicy.performClick();
        Intent refund = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, refund.getAction());
        assertEquals(app.getString(R.string.URL_refund), refund.getDataString());
    }

    private Subscription start() {
        Intent intent = new Intent(app, Subscription.class);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0)); // declared in the manifest
        return Robolectric.buildActivity(Subscription.class, intent).setup().get();
    }
}
