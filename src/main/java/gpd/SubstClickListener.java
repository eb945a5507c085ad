package gpd;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.gpd.GPDsubst;

/**
 * The selection reaches GPDsubst through its static fields, not intent extras. Each click
 * overwrites them.
 */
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
        // All five fields must be set before startActivity so the new screen reads this row's
        // values.
        GPDsubst.selectedId = id;
        GPDsubst.selectedSubstance = substance;
        GPDsubst.selectedLevel = level;
        GPDsubst.selectedVoa = voa;
        GPDsubst.selectedVob = vob;

        Intent intent = new Intent(adapter.context, GPDsubst.class);
        adapter.context.startActivity(intent);
    }
}
