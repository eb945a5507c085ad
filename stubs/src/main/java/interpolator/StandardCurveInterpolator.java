package interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Stand-in for androidx FastOutSlowInInterpolator under the renamed name that ui.animation.AnimationUtils2 uses
 * (not served under this name): that interpolator, with no members of its own.
 */
public class StandardCurveInterpolator extends FastOutSlowInInterpolator {
}
