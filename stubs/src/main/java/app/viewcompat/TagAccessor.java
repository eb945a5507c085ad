package app.viewcompat;

import android.view.View;

/**
 * Stand-in for AndroidX core's ViewCompat.AccessibilityViewProperty (package-private in the
 * library, so not reachable): only the members app.accessibility.tag.* touch.
 */
public abstract class TagAccessor {

    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int minSdk;

    public TagAccessor(int tagKey, Class type, int contentChangeType, int minSdk) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.minSdk = minSdk;
    }

    public abstract void setValue(View view, Object value);

    public abstract Object getValue(View view);

    /**
     * Two nulls count as equal here; AndroidX core calls newValue.equals(oldValue) instead.
     */
    public boolean valuesDiffer(Object oldValue, Object newValue) {
        return !java.util.Objects.equals(oldValue, newValue);
    }

    public static boolean areEqual(Boolean a, Boolean b) {
        return (a != null && a) == (b != null && b);
    }
}
