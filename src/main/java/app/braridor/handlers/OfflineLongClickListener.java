/*
 * Consumes every long press without acting on it. Returning true stops the view's own long-press
 * handling and the click that would otherwise follow.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineLongClickListener implements View.OnLongClickListener {

    public OfflineLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View v) {
        String s = BrariDorOffline.viewCountText;
        return true;
    }
}
