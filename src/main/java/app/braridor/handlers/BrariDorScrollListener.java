/*
 * Closes the BrariDor side menu on any scroll change of the watched view, but only while menuOpen
 * is set; with the menu closed a scroll does nothing.
 */
package app.braridor.handlers;

import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorScrollListener implements View.OnScrollChangeListener {

    public final BrariDor brariDor;

    public BrariDorScrollListener(BrariDor brariDor) {
        this.brariDor = brariDor;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        BrariDor brariDor = this.brariDor;

        if (brariDor.menuOpen) {
            brariDor.hideMenu();
        }
    }
}
