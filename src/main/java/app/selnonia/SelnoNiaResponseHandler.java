/*
 * Receives Volley results for three requests, chosen by the action number given with the owning
 * activity. Action 0 turns a JSON array of compositions into EquivalentEntry items on SelnoNia and
 * then binds the drug details. Action 1 stores a page's HTML, date and download flag in static
 * BrariDor fields and loads the HTML into its web view. Any other action writes each interaction
 * class in the array to the INTERAC_CLASS table. Errors are handled apart from the action, as an
 * HTTP status dialog or a debug log line.
 */
package app.selnonia;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DrugDatabase;
import app.braridor.handlers.BrariDorWebClient;
import app.listeners.HttpErrorDialogs;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbfcp.SearchByFCP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelnoNiaResponseHandler
        implements Response.ErrorListener, Response.Listener {

    public final int action;   // 0 = compositions, 1 = prescription page, other = interaction classes
    public final AppCompatActivity owner;

    public SelnoNiaResponseHandler(AppCompatActivity owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The owner is cast to SearchByFCP for every action, so an error on a handler owned by
        // another activity type throws ClassCastException.
        SearchByFCP searchByFCP = (SearchByFCP) owner;
        NetworkResponse response = error.networkResponse;
        // A dialog appears only when the server sent a response body. Timeouts and other failures
        // with no network response are only logged.
        if (response != null && response.data != null) {
            HttpErrorDialogs.showHttpError(searchByFCP.thisActivity, response.statusCode);
        } else {
            Log.d("Erreur :", error.toString());
        }
    }

    @Override
    public final void onResponse(Object response) {
        // The owner and response types must match the action: SelnoNia with a JSONArray for 0,
        // BrariDor with a JSONObject for 1, and a JSONArray for any other value.
        switch (this.action) {
            case 0: {
                SelnoNia resume = (SelnoNia) owner;
                JSONArray array = (JSONArray) response;
                try {
                    // principleCount is assigned inside the condition, so it holds the array
                    // length in both branches. A single entry with an empty dci_name means there
                    // is no composition, and the layout is hidden.
                    if ((SelnoNia.principleCount = array.length()) == 1
                            && array.getJSONObject(0).getString("dci_name").equals("")) {
                        resume.principleContainer.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < SelnoNia.principleCount; i++) {
                            EquivalentEntry entry = new EquivalentEntry(array.getJSONObject(i).getString("dci_id"),
                                    array.getJSONObject(i).getString("dci_name"),
                                    array.getJSONObject(i).getString("dci_dose"));
                            // Entries are appended to the static SelnoNia.principleItems list,
                            // which is not cleared here.
                            SelnoNia.principleItems.add(entry);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so details are bound even when the composition
                // layout was hidden or parsing failed partway.
                resume.bindDrugDetails();
                return;
            }
            case 1: {
                BrariDor rx = (BrariDor) owner;
                JSONObject object = (JSONObject) response;
                try {
                    BrariDor.latestHtmlContent = object.getString("mHtml");
                    BrariDor.latestHtmlDate = object.getString("mDate");
                    BrariDor.showDownloadButton = object.getString("showDwnldBttn");
                    // The static content is stored first and then passed in, and the web client is
                    // attached after the load starts.
                    rx.loadHtmlContent(rx.webContainer, rx.monographWebView, BrariDor.latestHtmlContent);
                    rx.monographWebView.setWebViewClient(new BrariDorWebClient(rx));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                JSONArray array = (JSONArray) response;
                // One ContentValues object is reused. All three keys are overwritten on each pass
                // before replaceRow, so each row carries only its own entry's values.
                ContentValues values = new ContentValues();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // All three getString calls come before any put. An entry missing "i", "c"
                        // or "d" is skipped whole by the catch, and the loop goes on with the next
                        // index.
                        JSONObject jsonObject = array.getJSONObject(i);
                        String classId = jsonObject.getString("i");
                        String className = jsonObject.getString("c");
                        String lastModified = jsonObject.getString("d");
                        values.put("ID_CLASS", classId);
                        values.put("INTERAC_CLASS", className);
                        values.put("LMD", lastModified);
                        // For example, the entry {"i":"7","c":"X","d":"D"} leads to replaceRow
                        // with ID_CLASS 7, INTERAC_CLASS X and LMD D.
                        DrugDatabase.replaceRow("INTERAC_CLASS", values);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
