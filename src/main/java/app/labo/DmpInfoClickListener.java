/*
 * Shows the explain_dmp string in a toast at bottom centre when the drug comment text is clicked;
 * the text is the same for every row, so no position is kept.
 */
package app.labo;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

public final class DmpInfoClickListener implements View.OnClickListener
{
    public final DrugsAdapter adapter;
    public final Resources resources;

    public DmpInfoClickListener(DrugsAdapter adapter, Resources resources)
    {
        this.adapter = adapter;
        this.resources = resources;
    }

    @Override
    public void onClick(View v)
    {
        String dmpExplain = resources.getString(R.string.explain_dmp);
        // Passes 1 as the duration, unlike the Toast.LENGTH_SHORT of the other info listeners.
        TextAndToasts.toast(adapter.context, dmpExplain, 1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    }
}
