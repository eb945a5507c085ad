/*
 * Returns the bold app font as a Typeface for styling a selected button. Nothing is cached in this
 * class, so each call asks the Resources again.
 */
package fonts;

import android.content.res.Resources;
import android.graphics.Typeface;

import com.quatazo.asafargp.R;

/**
 * R8-outlined helper of the app (API 26+): the bold app font, used for a selected button.
 */
public final class TypefaceLoader {

    public static Typeface getSelectedTypeface(Resources resources) {
        return resources.getFont(R.font.font_global_bold);
    }
}
