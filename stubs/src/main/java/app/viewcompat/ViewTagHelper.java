package app.viewcompat;

import android.view.View;

/**
 * Stand-in for AndroidX core's ViewCompat API 28 helpers (not reachable under this name): only
 * the members app.accessibility.tag.* touch.
 */
public final class ViewTagHelper {

    public static void setHeading(View view, Boolean heading) {
        view.setAccessibilityHeading(heading);
    }

    public static Boolean getHeading(View view) {
        return view.isAccessibilityHeading();
    }

    public static void setPaneTitle(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }

    public static CharSequence getPaneTitle(View view) {
        return view.getAccessibilityPaneTitle();
    }
}
