/*
 * Starts the CTP1 screen's search when Enter or the D-pad centre key is pressed in the view it
 * listens to.
 */
package app.druglist;

import android.view.KeyEvent;
import android.view.View;

import com.quatazo.asafargp.sbctp.SearchByCTP1;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchByCTP1 activity;

    public SearchKeyListener(final SearchByCTP1 activity) {this.activity = activity;}

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only key-down acts and is consumed; key-up and other keys return false so the view
        // handles them normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: {
                    activity.startSearchIfValid();
                    return true;
                }
            }
        }
        return false;
    }
}
