/*
 * Handles the Volley reply that carries a count for the Interaction_subst screen. On success it
 * makes the display panel visible, hides the loading layout, and sets the display button's text,
 * colour, enabled state and icon from the "nbr" field of the first array element. On failure it
 * shows an HTTP error dialog when the error carries a response body and only logs it otherwise.
 */
package app.hints;

import android.util.Log;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.interac.Interaction_subst;

import app.listeners.HttpErrorDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InteracCountListener
        implements Response.Listener,
        Response.ErrorListener {

    public final Interaction_subst interaction;

    public InteracCountListener( Interaction_subst interacSubst ) {
        interaction = interacSubst;
    }

    @Override
    public final void onResponse( final Object o ) {

        JSONArray response = ( JSONArray ) o;
        if ( ! interaction.displayContainer.isShown ()  ) {
            interaction.displayContainer.setVisibility ( View.VISIBLE );
        }
        if ( interaction.loadingCheckLayout.isShown () ) {
            interaction.loadingCheckLayout.setVisibility ( View.GONE );
        }


        try {
            // Only the first element is read. An empty array, or a row without "nbr", throws
            // JSONException, which is printed and leaves the button unchanged, while the
            // visibility changes above still apply.
            JSONObject row=response.getJSONObject(0);
            String nbrInterac = row.getString("nbr");

            // The count is compared as text. "0" disables the button and shows the negative icon.
            // Any other string, even "00", enables it and appends the count, so a count of 2 gives
            // the display label followed by " (2)".
            if ( ! nbrInterac.equals ( "0" ) ) {

                String textBtn = interaction.getResources ().getString ( R.string.button_interactions_display ) + " (" + nbrInterac + ")";
                interaction.displayButton.setText ( textBtn );
                interaction.displayButton.setTextColor ( interaction.getResources ().getColor ( R.color.colorRed ) );
                interaction.displayButton.setEnabled ( true );
                interaction.displayImage.setImageResource ( R.drawable.ic_interac_positive );

            } else {

                String textBtn = interaction.getResources ().getString ( R.string.button_interactions_nothing );

                interaction.displayButton.setText ( textBtn );
                interaction.displayButton.setTextColor ( interaction.getResources ().getColor ( R.color.colorGreenDark01 ) );
                interaction.displayButton.setEnabled ( false );
                interaction.displayImage.setImageResource ( R.drawable.ic_interac_negative );

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final  void onErrorResponse(
            VolleyError volleyError
    ) {

        interaction.getClass();
        NetworkResponse payload = volleyError.networkResponse;
        // A dialog appears only when the error has a network response with a body. Any other error
        // is only logged.
        if ( payload != null && payload.data != null ) {

            interaction.volleyQueue.getClass();
            HttpErrorDialogs.showHttpError( interaction.activity, payload.statusCode );

        }
        else {
            Log.d( "Erreur :", volleyError.toString());
        }

    }

}
