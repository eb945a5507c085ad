/*
 * Deletes local rows named in a Volley JSON array reply. For each element, the value under "i" is
 * passed, with the table and column given at construction, to DrugDatabase.deleteWhereRaw. An
 * element that is not an object or lacks "i" is printed and skipped, and the loop moves on to the
 * next.
 */
package app.hints;

import com.android.volley.Response;
import com.quatazo.asafargp.interac.Interaction_subst;

import app.db.DrugDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveRowsListener
        implements Response.Listener {

    public final Interaction_subst interaction;
    public final String            tableName,
                                   columnName;

    public SaveRowsListener(
            Interaction_subst interacSubst,
            String            tbl,
            String            col
    ) {
        interaction 	= interacSubst;
        tableName   	= tbl;
        columnName   	= col;
    }

    @Override
    public final void onResponse( Object result ) {

        String tBl = tableName;
        String col = columnName;
        JSONArray response = (JSONArray) result;
        interaction.getClass ();

        // An empty array deletes nothing. Elements are handled in array order.
        for (int i = 0; i < response.length (); i++) {

            try {

                JSONObject row = response.getJSONObject ( i );
                String ID      = row.getString ( "i" );
                interaction.updateInfoStore.getClass ();
                DrugDatabase.deleteWhereRaw ( tBl, col, ID );

            } catch (JSONException e) {
                e.printStackTrace ();
            }


        }

    }

}
