/*
 * Maps a view's accessibility heading flag to a Boolean tag: setValue and getValue go through
 * ViewTagHelper, and valuesDiffer reports a change only when TagAccessor.areEqual finds the two
 * Booleans unequal.
 */
package app.accessibility.tag;

import android.view.View;

import com.quatazo.asafargp.R;

public final class HeadingTag extends app.viewcompat.TagAccessor {
   public HeadingTag() {
      super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
   }

   @Override
   public void setValue(View view, Object value) {
      app.viewcompat.ViewTagHelper.setHeading(view, (Boolean) value);
   }

   @Override
   public boolean valuesDiffer(Object oldValue, Object newValue) {
      return !app.viewcompat.TagAccessor.areEqual((Boolean)oldValue, (Boolean)newValue);
   }

   @Override
   public Object getValue(View view) {
      return app.viewcompat.ViewTagHelper.getHeading(view);
   }
}
