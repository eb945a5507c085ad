/*
 * Static helpers that set a TextView's text colour to one of two app colour resources.
 */
package app.text;

import android.widget.TextView;

import com.quatazo.asafargp.R;

/**
 * R8-outlined helpers of the app (API 23+): give a text the white or the grey colour of the app.
 */
public final class RegularText {

    public static void setWhiteColor(TextView textView) {
        // Context.getColor exists from API 23 on; the colour is resolved through the view's own
        // context, so that context's theme applies.
        textView.setTextColor(textView.getContext().getColor(R.color.colorWhite));
    }

    public static void setGreyColor(TextView textView) {
        textView.setTextColor(textView.getContext().getColor(R.color.colorGrey90));
    }
}
