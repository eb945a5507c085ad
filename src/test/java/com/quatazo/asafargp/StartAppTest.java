/*
 * Each step feeds the next. The splash's setup must already leave rows in T_ASAFAR, and its pause
 * must queue the MainActivity intent. That intent builds the home screen, which is polled until
 * its status text appears. Only then are the texts collected and the window drawn, so both include
 * the server's answer.
 */
package com.quatazo.asafargp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.db.DrugDatabase;
import testsupport.Idle;
import testsupport.ReplacementServer;

/**
 * The app's start, as the launcher runs it: the splash creates the database from the assets and
 * hands over to the home screen, which shows the data status that the server sends. Run alone
 * (README), it prints the home screen's texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * The replacement server must be running before the home screen asks for its status.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Test
    public void splashBuildsDatabaseThenHomeShowsServerStatus() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Raw count query on the static database handle, with the cursor closed by
        // try-with-resources; a zero count means the splash did not load the drug table during
        // setup.
        try (Cursor drugs = DrugDatabase.database.rawQuery("SELECT count(*) FROM T_ASAFAR", null)) {
            drugs.moveToFirst();
            assertTrue(drugs.getInt(0) > 0);
        }
        splash.onPause(); // the video can't play here: pausing skips it, as a touch does
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building the home screen from the splash's own intent passes along whatever extras the
        // splash set.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView status = home.findViewById(R.id.main_data_status);
        // The status view may stay hidden or empty until the server answers, so the wait polls for
        // both visibility and text.
        Idle.until(() -> status.getVisibility() == View.VISIBLE && status.getText().length() > 0);

        View screen = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Home screen shows:\n" + texts);
        // Exact 1080 by 1920 specs and a layout at the origin give every view a size; drawing a
        // tree that was never measured would leave the bitmap blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // GONE and INVISIBLE views are both skipped together with their whole subtree, so hidden
        // panels add no text. Buttons are TextViews, so their labels are collected too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
