/*
 * Small static helpers for joining strings and for a float formula, kept apart from any screen
 * state.
 */
package androidx.activity;

/**
 * R8-outlined helpers of the app (R8 put them in this package): string joins and a linear
 * interpolation.
 */
public final class TextAndMath {

    /** start + fraction * (end - start) */
    public static float lerp(float end, float start, float fraction, float base) {
        return base + fraction * (end - start);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Appends both strings to the caller's builder, which keeps them, and returns the whole
     * content, including anything the builder held before.
     */
    public static String append(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
