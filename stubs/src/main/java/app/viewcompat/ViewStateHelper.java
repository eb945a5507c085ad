package app.viewcompat;

import android.view.View;

/**
 * Stand-in for AndroidX core's ViewCompat API 30 helpers (not reachable under this name): only
 * the members app.accessibility.tag.StateDescriptionTag touches.
 */
public final class ViewStateHelper {

    public static void setStateDescription(View view, CharSequence description) {
        view.setStateDescription(description);
    }

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }
}
