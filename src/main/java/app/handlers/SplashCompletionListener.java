/*
 * Moves from the splash screen to the main screen by calling goToMain on the held activity once
 * MediaPlayer playback completes.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.quatazo.asafargp.SplashActivity;

public final class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.goToMain();
    }
    public SplashCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }
}
