/*
 * Handles a tap on a substance row. It copies the row's ID, name, level and two values into static
 * fields of GPDsubst, then starts that activity from the adapter's context.
 */
package gpd;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.gpd.GPDsubst;

public final class SubstClickListener implements View.OnClickListener {
    public final String id;
    public final String substance;
    public final String level;
    public final String voa;
    public final String vob;
    public final GpdAdapter adapter;

    public SubstClickListener(GpdAdapter gpdAdapter, String gpdID, String gpdSubstance, String gpdLevel, String gpdVOA, String gpdVOB) {
        this.adapter = gpdAdapter; this.id = gpdID; this.substance = gpdSubstance; this.level = gpdLevel; this.voa = gpdVOA; this.vob = gpdVOB;
    }

    @Override
    public final void onClick(View view) {
        // The static fields are written before startActivity, so GPDsubst can read them when it
        // opens.
        GPDsubst.substSearch = id;
        GPDsubst.title = substance;
        GPDsubst.level = level;
        GPDsubst.valueSearchA = voa;
        GPDsubst.valueSearchB = vob;

        Intent intent = new Intent(adapter.context, GPDsubst.class);
        adapter.context.startActivity(intent);
    }
}
