/*
 * Loads the app's regular font from resources.
 */
package androidx.appcompat.widget;

import android.content.res.Resources;
import android.graphics.Typeface;

import com.quatazo.asafargp.R;

/**
 * R8-outlined helper of the app (R8 put it in this package): the regular app font (API 26+).
 */
public final class Fonts {

    public static Typeface regular(Resources resources) {
        // Resources.getFont exists only from API 26 and throws NotFoundException when the font
        // resource is missing.
        return resources.getFont(R.font.font_global_regular);
    }
}
