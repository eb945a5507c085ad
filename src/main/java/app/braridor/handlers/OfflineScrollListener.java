/*
 * Closes the offline page's overlay menu whenever the attached view scrolls, if it is open;
 * scrolls with the menu closed are ignored.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

public final class OfflineScrollListener implements View.OnScrollChangeListener {

    public final BrariDorOffline offline;

    public OfflineScrollListener( BrariDorOffline offline ) {
        super();
        this.offline = offline;
    }

    @Override
    public final void onScrollChange( View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
        if( offline.menuOpen ) {
            offline.resetMenuLayout();
        }
    }
}
