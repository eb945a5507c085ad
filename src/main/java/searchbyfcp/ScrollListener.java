/*
 * Closes the keyboard on every scroll change reported by the view tree it is registered with, by
 * calling SearchByFCP's hideKeyboard each time, so fast scrolling calls it often.
 */
package searchbyfcp;

import android.view.ViewTreeObserver;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Hides the keyboard while the form buttons of SearchByFCP scroll.
 */
public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final SearchByFCP activity;

    public ScrollListener(SearchByFCP activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        activity.hideKeyboard();
    }
}
