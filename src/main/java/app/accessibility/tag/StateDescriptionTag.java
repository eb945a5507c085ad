/*
 * Maps a view's state description to a CharSequence tag, reading and writing it through
 * ViewStateHelper; valuesDiffer compares with TextUtils.equals, so null against null, or equal
 * text in different CharSequence classes, is not a change.
 */
package app.accessibility.tag;

import android.text.TextUtils;
import android.view.View;

import com.quatazo.asafargp.R;

public final class StateDescriptionTag extends app.viewcompat.TagAccessor {
   public StateDescriptionTag() {
      super(R.id.tag_state_description, CharSequence.class, 64, 30);
   }

   @Override
   public void setValue(View view, Object value) {
      app.viewcompat.ViewStateHelper.setStateDescription(view, (CharSequence) value);
   }

   @Override
   public boolean valuesDiffer(Object oldValue, Object newValue) {
      return !TextUtils.equals((CharSequence)oldValue, (CharSequence)newValue);
   }

   @Override
   public Object getValue(View view) {
      return app.viewcompat.ViewStateHelper.getStateDescription(view);
   }
}
