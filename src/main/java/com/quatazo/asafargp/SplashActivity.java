/*
 * Plays a splash video and forwards to the main screen when the activity pauses or the screen is
 * touched; a completion listener is also attached to the video. onCreate resets three stored "hide
 * for the day" dates when the stored day differs from today. It also opens the drug database and
 * deletes HSBN and HSBDCI rows more than seven days old. goToMain checks isFinishing so several
 * triggers launch the main screen only once.
 */
package com.quatazo.asafargp;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.handlers.SplashCompletionListener;

public class SplashActivity extends AppCompatActivity {

    public static final int SPLASH_STATE = 0;
    public final SplashActivity activity = this;
    public final PrefsHelper settingsHelper = new PrefsHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Context context = this.activity;
        super.onCreate(savedInstanceState);
        try {
            VideoView videoHolder = new VideoView(context);
            setContentView(videoHolder);
            Uri video = Uri.parse("android.resource://" + getPackageName() + "/2131886080");
            videoHolder.setVideoURI(video);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = (metrics.heightPixels);
            int width = metrics.widthPixels;

            // Example: width 1080 gives top 606, and with height 1920 barHeight is (1920 - 606) /
            // 2 = 657, the top margin that centers that band vertically.
            int top = (int) (width / 1.78);

            int barHeight = (height - top) / 2;


            // The margin is applied only if the content view's layout params support margins.
            if (videoHolder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) videoHolder.getLayoutParams()).setMargins(0, barHeight, 0, 0);
                videoHolder.requestLayout();
            }

            videoHolder.setBackgroundColor(context.getResources().getColor(R.color.colorWhiteAppBg));
            videoHolder.start();
            // Replaces the white background 700 ms after playback starts; 0x000000 has zero alpha,
            // so the background becomes transparent.
            videoHolder.postDelayed(()->{
                videoHolder.setBackgroundColor(0x000000);
            }, 700L);

            videoHolder.setOnCompletionListener(new SplashCompletionListener(this));

        } catch (Exception ignored) {
            // Any setup failure goes straight to the main screen, but the date and database work
            // below still runs.
            goToMain();
        }

        String lastUpdate = getSharedPreferences("bottom_tip_options", Context.MODE_PRIVATE).getString("sbAtcHideOptionsDayDate", "");
        String lastDayUpdateCtp = getSharedPreferences("bottom_tip_options_ctp", Context.MODE_PRIVATE).getString("sbCtpHideOptionsDayDate", "");
        String lastDayUpdateApp = getSharedPreferences("hide_update_app", Context.MODE_PRIVATE).getString("hideAppUpdateDayDate", "");
        // Only the two-digit day of month is compared, e.g. "07", so a value stored on the same
        // day of another month counts as today.
        String today = (String) DateFormat.format("dd", Calendar.getInstance().getTime());
        if (!today.equals(lastUpdate)) {
            PrefsHelper.setAtcHideOptionsDayDate(this, "");
        }
        if (!today.equals(lastDayUpdateCtp))
            PrefsHelper.setCtpHideOptionsDayDate(this, "");
        if (!today.equals(lastDayUpdateApp))
            PrefsHelper.setHideAppUpdateDayDate(this, "");
        // The instance is discarded; the deletes below go through the static
        // DrugDatabase.database.
        new DrugDatabase(context);

        try {
            // Each table gets its own try, so an SQL error on one does not skip the other; rows
            // whose DT date is more than seven days before today are removed.
            DrugDatabase.database.execSQL("DELETE FROM HSBN WHERE date(DT) < date('now','-7 day')");
        } catch (SQLException ignored) {
        }

        try {
            DrugDatabase.database.execSQL("DELETE FROM HSBDCI WHERE date(DT) < date('now','-7 day')");
        } catch (SQLException ignored) {
        }

    }

    public final void goToMain() {
        // Stops a second launch when several triggers fire, such as a touch followed by the pause
        // that starting MainActivity causes.
        if (isFinishing())
            return;

        Intent intent = new Intent(this, MainActivity.class);

        startActivity(intent);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the splash in any way, not only finishing the video, forwards to the main
        // screen.
        goToMain();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every touch event, including each move, calls goToMain; the isFinishing check makes the
        // repeats do nothing.
        goToMain();
        return true;
    }
}
