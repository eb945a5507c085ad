/*
 * Opens the substance detail activity for one alphabetical row. The row's id, name, level and
 * filter value are captured at construction and copied into static fields of MYAsubst on click.
 * The activity is then started with the adapter's context.
 */
package app.mya;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.mya.MYAsubst;

public final class AlphaClickListener implements View.OnClickListener {

    public final AlphaAdapter adapter;
    public final String substId;
    public final String substName;
    public final String niv;
    public final String voa;

    public AlphaClickListener(AlphaAdapter adapter, String substId, String substName, String niv, String voa){
        this.adapter = adapter;
        this.substId = substId;
        this.substName = substName;
        this.niv = niv;
        this.voa = voa;
    }

    @Override
    public final void onClick(View v) {
        // The statics are written before startActivity, so they already hold this row's values
        // when the launch is requested.
        MYAsubst.substanceId = substId;
        MYAsubst.title = substName;
        MYAsubst.level = niv;
        MYAsubst.valueFilter = voa;

        Context context = adapter.context;
        context.startActivity(new Intent(context,MYAsubst.class));
    }
}
