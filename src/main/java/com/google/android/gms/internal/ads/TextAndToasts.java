/*
 * Two static helpers: one opens a StringBuilder with a starting text, and the other builds,
 * positions and shows a Toast in a single call.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.widget.Toast;

/**
 * R8-outlined helpers of the app (R8 put them in the ads package; they are not ads code).
 */
public final class TextAndToasts {

    public static StringBuilder builder(String start) {
        // The builder starts with the given text; a null start makes this constructor throw
        // NullPointerException.
        return new StringBuilder(start);
    }

    /** Shows a toast at the given gravity and offsets. */
    public static void toast(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        // duration is passed to Toast.makeText unchanged, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
