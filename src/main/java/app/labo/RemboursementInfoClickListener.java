/*
 * Explains a drug's remb code in a short toast when the remb badge is clicked, reading the row
 * from DrugsAdapter.items by the position captured at bind time.
 */
package app.labo;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

public final class RemboursementInfoClickListener implements View.OnClickListener
{
    public final DrugsAdapter adapter;
    public final int position;
    public final Resources resources;

    public RemboursementInfoClickListener(DrugsAdapter adapter, int position, Resources resources)
    {
        this.adapter = adapter;
        this.position = position;
        this.resources = resources;
    }

    @Override
    public void onClick(View v)
    {
        String itemRemb = DrugsAdapter.items.get(position).remb;
        String txtExplainRemb = "";
        // Codes other than "1" and "2" leave the text empty, and it is still passed to
        // TextAndToasts.toast; binding only shows the badge for those two codes.
        switch (itemRemb)
        {
            case "1":
                txtExplainRemb = resources.getString(R.string.explain_remb_y);
                break;
            case "2":
                txtExplainRemb = resources.getString(R.string.explain_remb_n);
                break;
        }
        TextAndToasts.toast(adapter.context, txtExplainRemb, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    }
}
