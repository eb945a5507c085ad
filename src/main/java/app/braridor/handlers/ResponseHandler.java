/*
 * Acts as a Volley success and error callback and as a tab-title strategy for several activities,
 * choosing behaviour by the kind given at construction and casting the stored activity to the
 * matching screen class. On success, kind 3 copies one drug record from a JSON array into static
 * fields of SearchByATC5showDrugBank and reveals the rows that have text, while any other kind
 * appends suggestion names to a static list in SearchByFCP and rebinds its suggestion list. Errors
 * go either to an HTTP error dialog or to a debug log. If a kind is paired with the wrong activity
 * class, the first cast throws ClassCastException.
 */
package app.braridor.handlers;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.listeners.HttpErrorDialogs;
import ui.searchbyfcp.SuggestAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements Response.ErrorListener, TabLayoutMediator.TabConfigurationStrategy, Response.Listener {

    /**
     * Must agree with target's class. onResponse needs a SearchByATC5showDrugBank for 3 and a
     * SearchByFCP for anything else, onErrorResponse needs a BrariDor for 0 and an
     * Interaction_subst for anything else, and onConfigureTab always needs a GPD.
     */
    public final int kind;
    public final AppCompatActivity target;

    public ResponseHandler(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        AppCompatActivity owner = target;
        switch (kind) {
            case 3:
                SearchByATC5showDrugBank sbatc = (SearchByATC5showDrugBank) owner;
                // The raw Response.Listener passes an Object, and this cast assumes the request
                // produced a JSONArray.
                JSONArray response = (JSONArray) obj;
                // The progress layout is hidden before parsing, so it goes away even when the
                // array is empty or a key is missing and the catch is taken.
                sbatc.searchInProgressLayout.setVisibility(View.GONE);
                try {
                    // Only the first element is read. An empty array makes getJSONObject(0) throw,
                    // so no field is stored and no row is shown.
                    JSONObject jsonObject = response.getJSONObject(0);
                    // getString throws when a key is absent, which skips every later assignment
                    // and all of the visibility checks below. Fields before the missing key then
                    // hold new values, while those after it keep whatever an earlier response
                    // stored.
                    SearchByATC5showDrugBank.chemicalFormula = jsonObject.getString("chformul");
                    SearchByATC5showDrugBank.massAverage = jsonObject.getString("massav");
                    SearchByATC5showDrugBank.massIsotopic = jsonObject.getString("massisot");
                    SearchByATC5showDrugBank.unii = jsonObject.getString("unii");
                    SearchByATC5showDrugBank.casNumber = jsonObject.getString("casnbr");
                    SearchByATC5showDrugBank.inchiKey = jsonObject.getString("inchikey");
                    SearchByATC5showDrugBank.inchi = jsonObject.getString("inchi");
                    SearchByATC5showDrugBank.iupac = jsonObject.getString("iupac");
                    SearchByATC5showDrugBank.smiles = jsonObject.getString("smiles");
                    SearchByATC5showDrugBank.volumeDistribution = jsonObject.getString("voldist");
                    SearchByATC5showDrugBank.proteinBinding = jsonObject.getString("protbind");
                    SearchByATC5showDrugBank.halfLife = jsonObject.getString("hlife");
                    SearchByATC5showDrugBank.clearance = jsonObject.getString("clearance");
                    SearchByATC5showDrugBank.description = jsonObject.getString("descrip");
                    SearchByATC5showDrugBank.indications = jsonObject.getString("indic");
                    SearchByATC5showDrugBank.mechanism = jsonObject.getString("mech");
                    SearchByATC5showDrugBank.dynamics = jsonObject.getString("dynam");
                    SearchByATC5showDrugBank.absorption = jsonObject.getString("absorp");
                    SearchByATC5showDrugBank.metabolism = jsonObject.getString("metab");
                    SearchByATC5showDrugBank.elimination = jsonObject.getString("elim");
                    SearchByATC5showDrugBank.toxicity = jsonObject.getString("toxic");
                    SearchByATC5showDrugBank.affectText = jsonObject.getString("affect");

                    // A row is only ever switched to VISIBLE here. An empty string skips the row,
                    // leaving its text and visibility as they already were.
                    if (!SearchByATC5showDrugBank.chemicalFormula.equals("")) {
                        sbatc.chemicalFormulaView.setText(SearchByATC5showDrugBank.chemicalFormula);
                        sbatc.chemicalFormulaContainer.setVisibility(View.VISIBLE);
                    }
                    // The mass row holds two values and appears when either is non-empty. For
                    // example, an empty average with an isotopic mass set still shows the row,
                    // with the average left blank.
                    if (!SearchByATC5showDrugBank.massAverage.equals("") || !SearchByATC5showDrugBank.massIsotopic.equals("")) {
                        sbatc.massAverageView.setText(SearchByATC5showDrugBank.massAverage);
                        sbatc.massIsotopicView.setText(SearchByATC5showDrugBank.massIsotopic);
                        sbatc.massContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.unii.equals("")) {
                        sbatc.uniiView.setText(SearchByATC5showDrugBank.unii);
                        sbatc.uniiContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.casNumber.equals("")) {
                        sbatc.casNumberView.setText(SearchByATC5showDrugBank.casNumber);
                        sbatc.casNumberContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.inchiKey.equals("")) {
                        sbatc.inchiKeyView.setText(SearchByATC5showDrugBank.inchiKey);
                        sbatc.inchiKeyContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.inchi.equals("")) {
                        sbatc.inchiView.setText(SearchByATC5showDrugBank.inchi);
                        sbatc.inchiContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.iupac.equals("")) {
                        sbatc.iupacView.setText(SearchByATC5showDrugBank.iupac);
                        sbatc.iupacContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.smiles.equals("")) {
                        sbatc.smilesView.setText(SearchByATC5showDrugBank.smiles);
                        sbatc.smilesContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.volumeDistribution.equals("")) {
                        sbatc.volumeDistributionView.setText(SearchByATC5showDrugBank.volumeDistribution);
                        sbatc.volumeDistributionContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.proteinBinding.equals("")) {
                        sbatc.proteinBindingView.setText(SearchByATC5showDrugBank.proteinBinding);
                        sbatc.proteinBindingContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.halfLife.equals("")) {
                        sbatc.halfLifeView.setText(SearchByATC5showDrugBank.halfLife);
                        sbatc.halfLifeContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.clearance.equals("")) {
                        sbatc.clearanceView.setText(SearchByATC5showDrugBank.clearance);
                        sbatc.clearanceContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.description.equals("")) {
                        sbatc.descriptionView.setText(SearchByATC5showDrugBank.description);
                        sbatc.descriptionContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.indications.equals("")) {
                        sbatc.indicationsView.setText(SearchByATC5showDrugBank.indications);
                        sbatc.indicationsContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.mechanism.equals("")) {
                        sbatc.mechanismView.setText(SearchByATC5showDrugBank.mechanism);
                        sbatc.mechanismContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.dynamics.equals("")) {
                        sbatc.dynamicsView.setText(SearchByATC5showDrugBank.dynamics);
                        sbatc.dynamicsContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.absorption.equals("")) {
                        sbatc.absorptionView.setText(SearchByATC5showDrugBank.absorption);
                        sbatc.absorptionContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.metabolism.equals("")) {
                        sbatc.metabolismView.setText(SearchByATC5showDrugBank.metabolism);
                        sbatc.metabolismContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.elimination.equals("")) {
                        sbatc.eliminationView.setText(SearchByATC5showDrugBank.elimination);
                        sbatc.eliminationContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.toxicity.equals("")) {
                        sbatc.toxicityView.setText(SearchByATC5showDrugBank.toxicity);
                        sbatc.toxicityContainer.setVisibility(View.VISIBLE);
                    }
                    if (!SearchByATC5showDrugBank.affectText.equals("")) {
                        sbatc.affectView.setText(SearchByATC5showDrugBank.affectText);
                        sbatc.affectContainer.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;

            default:
                SearchByFCP sbfcp = (SearchByFCP) owner;
                JSONArray response1 = (JSONArray) obj;
                // The list is made visible before the results are counted; the size check further
                // down may hide it again.
                sbfcp.gravSearchProgress.setVisibility(View.GONE);
                sbfcp.rvSuggestions.setVisibility(View.VISIBLE);
                sbfcp.hideKeyboard();
                int result = response1.length();
                SearchByFCP activity = sbfcp.thisActivity;

                // If we receive no results, toast to inform the user
                if (result == 0) {
                    // The no-result toast depends only on this response's length and is centred on
                    // screen. The layout switch below depends instead on the accumulated static
                    // list.
                    Toast toast = Toast.makeText(activity, sbfcp.getResources().getText(R.string.no_grav_found), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                // A malformed element is logged and skipped, and the loop keeps going. For
                // example, three items where the second lacks grav add two names.
                for (int j = 0; j < response1.length(); j++) {
                    try {
                        JSONObject jsonObject = response1.getJSONObject(j);
                        String gravName = jsonObject.getString("grav");
                        // Names are appended to a static list shared across SearchByFCP. Nothing
                        // here clears it, so its size can exceed this response's length.
                        SearchByFCP.filteredGravNames.add(gravName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Change UI based on search results
                if (SearchByFCP.filteredGravNames.size() != 0) {
                    // A non-empty list puts the suggestion panel in place of the form buttons; an
                    // empty one brings the buttons back and hides the list.
                    sbfcp.suggestContainer.setVisibility(View.VISIBLE);
                    sbfcp.rvSuggestions.setVisibility (View.VISIBLE);
                    sbfcp.svFormButtons.setVisibility(View.GONE);
                } else {
                    sbfcp.suggestContainer.setVisibility(View.GONE);
                    sbfcp.rvSuggestions.setVisibility (View.GONE);
                    sbfcp.svFormButtons.setVisibility(View.VISIBLE);
                }

                // Scheduling the layout animation before the new adapter is attached makes it play
                // on the next layout pass, when the new rows are placed.
                sbfcp.rvSuggestions.scheduleLayoutAnimation();
                // Each response builds a fresh adapter over the same static list instead of
                // notifying the previous adapter.
                SuggestAdapter suggestAdapter = new SuggestAdapter(activity, SearchByFCP.filteredGravNames);
                sbfcp.rvSuggestions.setAdapter(suggestAdapter);
                androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, sbfcp.rvSuggestions);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes tabTitles directly, so more tabs than titles throws
        // ArrayIndexOutOfBoundsException, and a target that is not a GPD fails on the cast.
        tab.setText(((GPD) target).tabTitles[position]);
    }

    /**
     * Error callback. Kind 0 means target is a BrariDor; every other kind means an
     * Interaction_subst.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        AppCompatActivity owner = target;
        switch (kind) {
            case 0:
                BrariDor dRx = (BrariDor) owner;
                String error2 = BrariDor.savedRxCountText;

                NetworkResponse payload = error.networkResponse;
                // The dialog is shown only when the error carries a payload whose data is non-null,
                // and the dialog gets payload.statusCode. Any other error is only logged.
                if (payload != null && payload.data != null) {
                    dRx.errorDialogs.getClass();
                    HttpErrorDialogs.showHttpError(dRx.activity, payload.statusCode);
                } else {
                    // Errors with no network response, such as Volley timeouts or a lost
                    // connection, end here and reach the user only as a debug log line.
                    Log.d("Erreur :", error.toString());
                }
                return;

            default:
                Interaction_subst in = (Interaction_subst) owner;
                String error1 = Interaction_subst.deletedRecUrl;

                NetworkResponse payload1 = error.networkResponse;
                // Applies the same payload rule as kind 0, but the dialog is built on the
                // Interaction_subst's activity field.
                if (payload1 != null && payload1.data != null) {
                    in.volleyQueue.getClass();
                    HttpErrorDialogs.showHttpError(in.activity, payload1.statusCode);
                } else {
                    Log.d("Erreur :", error.toString());
                }
        }
    }
}
