/*
 * Maps a view's pane title to a CharSequence tag through ViewTagHelper; valuesDiffer uses
 * TextUtils.equals, so two nulls count as equal, and the same characters held in different
 * CharSequence types report no change.
 */
package app.accessibility.tag;

import android.text.TextUtils;
import android.view.View;

import com.quatazo.asafargp.R;

public final class PaneTitleTag extends app.viewcompat.TagAccessor {
   public PaneTitleTag() {
      super(R.id.tag_accessibility_pane_title, CharSequence.class, 8, 28);
   }

   @Override
   public void setValue(View view, Object value) {
      app.viewcompat.ViewTagHelper.setPaneTitle(view, (CharSequence) value);
   }

   @Override
   public boolean valuesDiffer(Object oldValue, Object newValue) {
      return !TextUtils.equals((CharSequence)oldValue, (CharSequence)newValue);
   }

   @Override
   public Object getValue(View view) {
      return app.viewcompat.ViewTagHelper.getPaneTitle(view);
   }
}
