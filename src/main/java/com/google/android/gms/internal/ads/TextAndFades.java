/*
 * Two static helpers: one concatenates two strings into a StringBuilder, and the other starts an
 * alpha animation on a view.
 */
package com.google.android.gms.internal.ads;

import android.animation.Animator;
import android.view.View;

/**
 * R8-outlined helpers of the app (R8 put them in the ads package; they are not ads code).
 */
public final class TextAndFades {

    public static StringBuilder joined(String a, String b) {
        // A StringBuilder is returned so the caller can keep appending; a null argument is
        // appended as the text "null".
        return new StringBuilder().append(a).append(b);
    }

    /** Fades the view to alpha over duration ms. */
    public static void fade(View view, float alpha, long duration, Animator.AnimatorListener listener) {
        // A view has a single ViewPropertyAnimator, so setListener replaces any listener left by
        // an earlier animation on that view; passing null clears it.
        view.animate().alpha(alpha).setDuration(duration).setListener(listener);
    }
}
