/*
 * Runs one refresh pass on an Interaction_subst screen. It asks for the last update and loads
 * substances, classes and class–substance links. It then calls requestSubstDetails for three pairs
 * of table and key column, each with its own code. Finally it saves the screen's todayDate under
 * update_interac_subst in the private update_data preferences and posts an empty
 * PostUpdateRunnable to the given handler.
 */
package app.hints;

import android.content.Context;
import android.os.Handler;

import com.quatazo.asafargp.interac.Interaction_subst;

import app.db.PrefsHelper;

public final class UpdateRunnable
        implements Runnable {

    public final Interaction_subst interaction;
    public final Handler       handler;


    public UpdateRunnable (
            Interaction_subst interacSubst,
            Handler           handlerNew
    ) {
        interaction = interacSubst;
        handler     = handlerNew;
    }


    @Override
    public final void run() {

        interaction.requestLastUpdate();
        interaction.loadSubst();
        interaction.loadClassList();
        interaction.loadJClassSubst();

        String drm1 = "68";
        String drm2 = "INTERAC_SUBST";
        String drm3 = "ID_SUBST";
        interaction.requestSubstDetails( drm1, drm2, drm3 );
        drm1 = "56";
        drm2 = "INTERAC_CLASS";
        drm3 = "ID_CLASS";
        interaction.requestSubstDetails( drm1, drm2, drm3 );
        drm1 = "61";
        drm2 = "INTERAC_J_CLASS_SUBST";
        drm3 = "ID";
        interaction.requestSubstDetails( drm1, drm2, drm3 );

        String substInfoLmd = interaction.todayDate;
        interaction.interacHelper.getClass ();
        // The editor is kept in the static PrefsHelper.editor field. apply() commits to memory at
        // once and writes to disk in the background.
        PrefsHelper.editor = interaction.activity.getSharedPreferences ( "update_data", Context.MODE_PRIVATE ).edit();
        PrefsHelper.editor.putString ( "update_interac_subst", substInfoLmd );
        PrefsHelper.editor.apply();

        PostUpdateRunnable postUpdate = new PostUpdateRunnable();
        this.handler.post( postUpdate );

    }

}
