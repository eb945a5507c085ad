/*
 * Holds shared interpolator instances and two helpers: one maps a value from one range to another
 * with clamping, the other steps an integer between two ends by a fraction.
 */
package ui.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolator.AccelerateCurveInterpolator;
import interpolator.OvershootCurveInterpolator;
import interpolator.StandardCurveInterpolator;

public final class AnimationUtils2 {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final StandardCurveInterpolator standardInterpolator = new StandardCurveInterpolator();
    public static final AccelerateCurveInterpolator accelerateInterpolator = new AccelerateCurveInterpolator();
    public static final OvershootCurveInterpolator overshootInterpolator = new OvershootCurveInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    // projette val de [startB, endB] vers [startA, endA], bornée aux extrémités
    public static float mapRangeClamped(float startA, float endA, float startB, float endB, float val) {
        if (val <= startB) return startA;
        else if (val >= endB) return endA;

        // Both bounds return early, so when startB equals endB every val hits one of them and the
        // division below never divides by zero; for startB 0, endB 10 and val 5 the fraction
        // passed on is 0.5.
        return androidx.activity.TextAndMath.lerp(endA, startA, (val - startB) / (endB - startB), startA);
    }

    public static int lerpRounded(float fraction, int startValue, int endValue) {
        // Only the offset is rounded, so fraction 0.5 from 0 to 255 gives 0 + round(127.5) = 128;
        // fractions outside 0..1 go past the ends.
        return startValue + Math.round(fraction * (endValue - startValue));
    }

}
