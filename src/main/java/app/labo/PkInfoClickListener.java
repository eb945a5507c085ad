/*
 * Click handler for the PK badge that loads selnoNiaPKDescr and shows it in a short toast at
 * bottom centre.
 */
package app.labo;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

/**
 * Shows selnoNiaPKDescr for every row whatever its pk flag, so only the adapter's context is
 * needed.
 */
public final class PkInfoClickListener implements View.OnClickListener
{
    public final DrugsAdapter adapter;
    public final Resources resources;

    public PkInfoClickListener(DrugsAdapter adapter, Resources resources)
    {
        this.adapter = adapter;
        this.resources = resources;
    }

    @Override
    public void onClick(View v)
    {
        String pkExplain = resources.getString(R.string.selnoNiaPKDescr);
        // The gravity and the offsets 0 and 150 match the other info listeners, so these toasts
        // appear in the same place.
        TextAndToasts.toast(adapter.context, pkExplain, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    }
}
