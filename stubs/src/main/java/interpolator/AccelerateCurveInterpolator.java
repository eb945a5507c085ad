package interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

/**
 * Stand-in for androidx FastOutLinearInInterpolator under the renamed name that ui.animation.AnimationUtils2 uses
 * (not served under this name): that interpolator, with no members of its own.
 */
public class AccelerateCurveInterpolator extends FastOutLinearInInterpolator {
}
