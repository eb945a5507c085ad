/*
 * Closes DrugLL's menu whenever the watched view scrolls while the menu is open, ignoring the
 * scroll offsets passed in.
 */
package app.ui.listeners;

import android.view.View;

import com.quatazo.asafargp.drugLL.DrugLL;

public final class DrugLLScrollListener implements View.OnScrollChangeListener {

    public final DrugLL drugLL;

    public DrugLLScrollListener(DrugLL drugLL) {
        this.drugLL = drugLL;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int prevScrollX, int prevScrollY) {
        if (drugLL.menuOpen)
            drugLL.closeMenu();
    }
}
