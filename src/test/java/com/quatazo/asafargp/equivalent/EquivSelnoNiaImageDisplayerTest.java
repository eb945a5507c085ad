/*
 * Opens the equivalent's picture viewer from each thumbnail of a loaded sheet. It checks the page
 * the viewer starts on, its title and page count, and that tapping a picture finishes it. Before
 * each test the image loader's provider is set up and EquivSelnoNia's statics are cleared, because
 * they outlive a single test.
 */
package com.quatazo.asafargp.equivalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.ReplacementServer;
import testsupport.Screens;

/** An equivalent's thumbnails open its pictures in a pager; a tap on a picture closes it. */
@RunWith(RobolectricTestRunner.class)
public class EquivSelnoNiaImageDisplayerTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Before
    public void startLikeTheApp() {
        // Sets up Picasso's provider the way the running app has it, so the thumbnails can load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        EquivSelnoNia.drugId = null;
        EquivSelnoNia.isOffline = false;
    }

    private static EquivSelnoNiaImageDisplayer openFrom(View thumbnail) {
        thumbnail.performClick();
        // Screens.next builds the activity that the thumbnail click asked to start.
        return Screens.next(EquivSelnoNiaImageDisplayer.class);
    }

    @Test
    public void eachThumbnailOpensThePicturesOnItsOwnAndATapCloses() {
        EquivSelnoNia sheet = EquivSelnoNiaTest.openLoaded("1001");
        View[] thumbnails = {sheet.ext1Image, sheet.ext2Image, sheet.int1Image, sheet.pill1Image, sheet.pill2Image,
                sheet.pill3Image};
        EquivSelnoNiaImageDisplayer viewer = null;
        // Thumbnail order matches pager order, so the k-th thumbnail must open on page k.
        for (int page = 0; page < thumbnails.length; page++) {
            viewer = openFrom(thumbnails[page]);
            assertEquals(page, viewer.viewPager.getCurrentItem());
        }
        assertEquals("PARAVEX", viewer.getSupportActionBar().getTitle().toString());
        assertEquals(6, viewer.viewPager.getAdapter().getCount()); // 2 outer, 1 inner, 3 pills
        // Lets the pager create its pages, so that child 0 exists to be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        viewer.viewPager.getChildAt(0).performClick();
        // A tap on the picture finishes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
