/*
 * Starts AdsSetting directly from an explicit intent and clicks its two containers in turn,
 * checking the flag each writes to the number_of_ads preferences and the toast it shows. It then
 * checks that the floating button opens MainActivity.
 */
package com.quatazo.asafargp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The ads setting, started by intent (manifest): stores the user's choice, its button goes home. */
@RunWith(RobolectricTestRunner.class)
public class AdsSettingTest {

    @Test
    public void containersStoreTheAdsChoiceAndButtonGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AdsSetting.class);
        // resolveActivity returns null for an activity missing from the manifest, so a missing
        // declaration fails here first, with a clear cause.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0)); // declared in the manifest
        AdsSetting screen = Robolectric.buildActivity(AdsSetting.class, intent).setup().get();
        SharedPreferences ads = app.getSharedPreferences("number_of_ads", 0);

        // Activation comes first and deactivation second, so the second click must overwrite the
        // first value under the same key.
        screen.activationContainer.performClick();
        assertEquals("1", ads.getString("mNumberOfAds", null));
        assertEquals("Pub activée", ShadowToast.getTextOfLatestToast());
        screen.deactivationContainer.performClick();
        assertEquals("0", ads.getString("mNumberOfAds", null));
        assertEquals("Pub désactivée", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ads_setting_fab).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
