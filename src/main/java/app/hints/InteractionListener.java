/*
 * Serves Interaction_subst both as a Volley listener for a download of substance–class links and
 * as a scroll listener. On success, each JSON row with keys i, s, c and d is stored in
 * INTERAC_J_CLASS_SUBST through DrugDatabase.replaceRow. The search field is then re-enabled with
 * its hint restored, the upgrade progress is hidden, and the hint list is refreshed and shown. Any
 * vertical scroll hides the keyboard. An error with a response body shows an HTTP error dialog,
 * and any other error is only logged.
 */
package app.hints;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.interac.Interaction_subst;

import app.db.DrugDatabase;
import app.listeners.HttpErrorDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InteractionListener
        implements NestedScrollView.OnScrollChangeListener, Response.Listener,
        Response.ErrorListener {

    public final Interaction_subst interaction;

    public InteractionListener( Interaction_subst interacSubst ) {
        interaction = interacSubst;
    }

    @Override
    public final void onResponse( Object result ) {

        JSONArray response = (JSONArray) result;
        interaction.getClass ();
        // One ContentValues object is reused for every row. Each row puts all four keys, so no
        // value from a previous row survives into the next write.
        ContentValues interacSubstVal = new ContentValues ();

        for (int i = 0; i < response.length (); i++) {

            try {
                // A malformed row throws JSONException before replaceRow runs, so it is printed
                // and skipped while the remaining rows are still stored.
                JSONObject row = response.getJSONObject ( i );
                String ID_INTERAC_SUBST = row.getString ( "i" );
                String ID_SUBST = row.getString ( "s"  );
                String ID_CLASS = row.getString ( "c" );
                String LMD = row.getString ( "d" );

                interacSubstVal.put("ID", ID_INTERAC_SUBST);
                interacSubstVal.put("ID_SUBST", ID_SUBST);
                interacSubstVal.put("ID_CLASS", ID_CLASS);
                interacSubstVal.put("LMD", LMD);

                interaction.updateInfoStore.getClass ();
                DrugDatabase.replaceRow ( "INTERAC_J_CLASS_SUBST", interacSubstVal );

            } catch (JSONException e) {
                e.printStackTrace ();
            }

        }

        // The screen is restored after the loop even when the array is empty or some rows failed.
        interaction.nameInput.setEnabled ( true );
        interaction.nameInput.setHint ( interaction.getResources ().getString (
                R.string.ET_InteracSubst_hint
        ) );

        interaction.upgradeProgressContainer.setVisibility ( View.GONE );
        interaction.upgradeProgressBar.setVisibility ( View.GONE );
        interaction.showInviteToAdd ();

        // The hint list is rebuilt only after the new links are stored. Focus returns to the
        // search field last.
        interaction.updateHintList ();
        interaction.hintRecycler.setVisibility ( View.VISIBLE );

        interaction.nameInput.requestFocus ();

    }

    @Override
    public final  void onScrollChange(
            final NestedScrollView scrollx,
            final int              scrollX,
            final int              scrollY,
            final int              oldScrollX,
            final int              oldScrollY ) {

        // Any vertical move hides the keyboard.
        if ( scrollY != oldScrollY ) {
            interaction.hideKeyboard();
        } else {
            interaction.getClass();
        }

    }

    @Override
    public final  void onErrorResponse(
            VolleyError volleyError
    ) {

        interaction.getClass();
        NetworkResponse payload = volleyError.networkResponse;
        // As with the count listener, a dialog appears only for an error with a network response
        // body.
        if ( payload != null && payload.data != null ) {

            interaction.volleyQueue.getClass();
            HttpErrorDialogs.showHttpError( interaction.activity, payload.statusCode );

        }
        else {
            Log.d( "Erreur :", volleyError.toString());
        }

    }

}
