/*
 * Interpolates packed ARGB colour ints for animators. Each channel is unpacked to 0..1, with red,
 * green and blue raised to the power 2.2 and alpha left as is. The four channels are then blended
 * by fraction, and colour goes back through the power 1/2.2 before repacking.
 */
package ui.animation;

import android.animation.TypeEvaluator;

public final class ArgbEvaluator2 implements TypeEvaluator {
    /**
     * Holds no state, so this one shared instance can serve any number of animators.
     */
    public static final ArgbEvaluator2 instance = new ArgbEvaluator2();


    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Les composantes de couleur passent en espace linéaire (gamma 2.2).
        int startInt = (int) startValue;
        // The cast unboxes an Integer, so any other boxed type throws ClassCastException; for
        // 0x80FF0000, alpha becomes 128/255, about 0.502, and red becomes 1.0 raised to 2.2, which
        // is 1.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >> 8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow((startInt & 0xff) / 255.0f, 2.2);

        int endInt = (int) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >> 8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow((endInt & 0xff) / 255.0f, 2.2);

        // Lerp de chaque composant.
        float a = androidx.activity.TextAndMath.lerp(endA, startA, fraction, startA);
        float r = androidx.activity.TextAndMath.lerp(endR, startR, fraction, startR);
        float g = androidx.activity.TextAndMath.lerp(endG, startG, fraction, startG);
        float b = androidx.activity.TextAndMath.lerp(endB, startB, fraction, startB);

        // Retour en espace gamma.
        a *= 255.0f;
        r = (float) Math.pow(r, 1 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1 / 2.2) * 255.0f;

        // Each channel is rounded before shifting; an alpha of 128 or more lands in the sign bit,
        // as usual for a packed colour int.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

}
