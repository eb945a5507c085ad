/*
 * Starts the ATC1 screen's search when Enter or the D-pad centre key is pressed in the view this
 * listener is attached to.
 */
package app.search.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.quatazo.asafargp.sbatc.SearchByATC1;

public final class SearchByATC1KeyListener
        implements View.OnKeyListener
{
    public final SearchByATC1 activity;

    public SearchByATC1KeyListener (final SearchByATC1 activity)
    {
        this.activity = activity;
    }

    @Override public boolean onKey (final View v,
                                    final int keyCode,
                                    final KeyEvent event)
    {
        // Only ACTION_DOWN counts, so one press triggers one search and the key-up is ignored.
        // Returning false for other keys lets the view handle them as usual.
        if ((event.getAction () == KeyEvent.ACTION_DOWN) &&
            ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) ||
             (keyCode == KeyEvent.KEYCODE_ENTER))) {
            activity.triggerSearch ();
            return true;
        } else {
            return false;
        }
    }

}
