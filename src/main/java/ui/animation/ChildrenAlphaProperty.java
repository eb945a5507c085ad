/*
 * Gives animators a float property on a ViewGroup whose get reads back the last value set,
 * defaulting to 1.0.
 */
package ui.animation;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.quatazo.asafargp.R;

/** Propriété "childrenAlpha" : mémorise l'alpha dans un tag du groupe
 *  et l'applique à chacun de ses enfants directs.
 */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty instance = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override
    public final Float get(ViewGroup object) {
        Float alpha = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group that was never set reports full opacity.
        return alpha != null ? alpha : 1.0f;
    }

    @Override
    public final void set(ViewGroup object, Float value) {
        // Unboxing a null value throws NullPointerException; children added after this call keep
        // their own alpha until the next set.
        float alpha = value;
        object.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int count = object.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = object.getChildAt(index);
            child.setAlpha(alpha);
        }
    }
}
