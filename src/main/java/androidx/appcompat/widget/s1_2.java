/*
 * One runnable type serves three screens, and kind picks which one. Kind 3 loads the drugs of a
 * level-6 CTP class. Kind 5 calls OfflineLite's name-ending search. Kind 4 copies the pregnancy
 * name field into shared filter state and shows the loading and suggestion views, then queues a
 * Volley GET request whose answers go to ResponseHandler and CallbackDispatcher.
 */
package androidx.appcompat.widget;

import android.net.Uri;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.quatazo.asafargp.sbfcp.FilterState;
import com.quatazo.asafargp.sbctp.SearchByCTP6showMedics;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.offline.OfflineLite;

import app.braridor.handlers.ResponseHandler;
import app.db.DrugDatabase;
import app.selnonia.CallbackDispatcher;
import network.RequestQueueHolder;

/**
 * R8-merged runnable of the app: kind picks the action and the class of the target.
 * Kind 3: loads the drugs of SearchByCTP6showMedics' CTP class. Kind 4: asks the server for the
 * pregnancy names that match SearchByFCP's field. Kind 5: OfflineLite's "name ends with" search.
 */
public final class s1_2 implements Runnable {

    public final int kind;
    public final Object target;

    public s1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // The static label is read at run time, so the selection current when the runnable
                // executes is used.
                DrugDatabase.loadCtpDrugs(SearchByCTP6showMedics.selectionLabel, 6);
                break;
            case 4:
                SearchByFCP searchByFCP = (SearchByFCP) target;
                // Trimming drops leading and trailing spaces, so "  abc " is stored and sent as
                // "abc".
                String gravName = searchByFCP.gravNameInput.getText().toString().trim();
                FilterState.gravName = gravName;
                // Old suggestions are cleared before the request, so a late answer fills an empty
                // list rather than adding to the previous one.
                SearchByFCP.filteredGravNames.clear();
                // The progress, suggestion and clear views are shown before the request is queued,
                // so they are visible while it is in flight.
                searchByFCP.gravSearchProgress.setVisibility(View.VISIBLE);
                searchByFCP.suggestContainer.setVisibility(View.VISIBLE);
                searchByFCP.ivClearGravName.setVisibility(View.VISIBLE);
                // Uri.encode escapes spaces and reserved characters: "a b" becomes "a%20b".
                // ResponseHandler receives a successful array, and CallbackDispatcher receives an
                // error; both get kind 4 and the screen.
                RequestQueueHolder.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET,
                        SearchByFCP.gravSearchUrl + Uri.encode(gravName), null,
                        new ResponseHandler(searchByFCP, 4), new CallbackDispatcher(4, searchByFCP)));
                break;
            case 5:
                ((OfflineLite) target).searchByNameEnd();
                break;
            default:
                break;
        }
    }
}
