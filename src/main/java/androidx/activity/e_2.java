package androidx.activity;

/**
 * R8-outlined helpers of the app (R8 put them in this package): string joins and a linear
 * interpolation.
 */
public final class e_2 {

    /** start + fraction * (end - start) */
    public static float b(float end, float start, float fraction, float base) {
        return base + fraction * (end - start);
    }

    public static String e(String a, String b) {
        return a + b;
    }

    public static String g(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
