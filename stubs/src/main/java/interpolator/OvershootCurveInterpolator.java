package interpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Stand-in for androidx LinearOutSlowInInterpolator under the renamed name that ui.animation.AnimationUtils2 uses
 * (not served under this name): that interpolator, with no members of its own.
 */
public class OvershootCurveInterpolator extends LinearOutSlowInInterpolator {
}
