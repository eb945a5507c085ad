/*
 * Opens the About screen through the home button and checks its texts and buttons. Each button
 * click queues an intent in the application shadow, and started() pops the oldest one, so every
 * assertion reads the intent from the click just before it.
 */
package com.quatazo.asafargp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** About screen, opened from the home screen's About button. */
@RunWith(RobolectricTestRunner.class)
public class AboutAsafarTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsTextsAndEachButtonOpensItsOwnTarget() {
        // Without a network, the home screen takes its offline branch instead of contacting the
        // server.
        HomeTest.goOffline(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mainbttnabout).performClick();
        AboutAsafar about = Robolectric.buildActivity(AboutAsafar.class, started()).setup().get();

        // about_text holds HTML, so the expected value is its rendered plain text, not the raw
        // resource.
        assertEquals(Html.fromHtml(app.getString(R.string.about_text)).toString(),
                ((TextView) about.findViewById(R.id.about_text)).getText().toString());
        assertEquals(app.getString(R.string.about_rights), ((TextView) about.findViewById(R.id.allrights)).getText().toString());

        about.findViewById(R.id.aboutBttnMailUs).performClick();
        // The mail intent arrives wrapped in EXTRA_INTENT of the started intent, as a chooser
        // delivers it.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.contact_mail), mail.getDataString());
        // Each pair is a button id and the string resource of the address its ACTION_VIEW intent
        // must carry.
        int[][] links = {
                {R.id.aboutBttnPrivacy, R.string.URL_privacy}, {R.id.aboutBttnTermsUse, R.string.URL_terms},
                {R.id.about_goto_link_asafar, R.string.URL_asafar}, {R.id.about_goto_link_dawa2i, R.string.URL_dawa2i},
        };
        for (int[] link : links) {
            about.findViewById(link[0]).performClick();
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(app.getString(link[1]), view.getDataString());
        }

        ArrayList<View> homeButton = new ArrayList<>();
        // The home button is found by its visible text, so renaming the label breaks the lookup;
        // get(0) takes the first view with that text.
        about.getWindow().getDecorView().findViewsWithText(homeButton, "Accueil", View.FIND_VIEWS_WITH_TEXT);
        homeButton.get(0).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }
}
