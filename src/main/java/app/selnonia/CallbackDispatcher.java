/*
 * Routes Volley responses and errors, plus tab titles from TabLayoutMediator, to one of several
 * screens. It picks the branch by the kind number and casts target to the screen type that branch
 * expects. Error branches show an HTTP error dialog when the server sent a body, and otherwise
 * only log. Success branches either store an HTML page in BrariDor statics and load it into its
 * web view, or turn a JSON array of drug records into DrugItem rows shown through a new
 * SearchResultAdapter. The caller must pair each kind with the matching target type, or the cast
 * throws ClassCastException.
 */
package app.selnonia;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.braridor.handlers.BrariDorWebClientSecondary;

import ui.searchbyfcp.DrugItem;
import ui.searchbyfcp.SearchResultAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackDispatcher implements
    Response.Listener,
    Response.ErrorListener,
    TabLayoutMediator.TabConfigurationStrategy
{

    /**
     * Selects the branch in every callback; onErrorResponse and onResponse group the kind values
     * differently.
     */
    public final int kind;

    /**
     * Screen object that each branch casts to its own type, without a check.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position)
    {
        // The position indexes MYA.tabTitles directly, so there must be one title per tab.
        tab.setText(((MYA) target).tabTitles[position]);
    }

    @Override
    public void onErrorResponse(VolleyError result)
    {
        // kind 0 expects a SelnoNia, 3 a MyDocs, and any other value a SearchByFCP.
        switch(kind){
            case 0: {
                final SelnoNia resume = (SelnoNia) target;
                // Only a response with a body yields a status code to show; a failure without
                // networkResponse, such as no connection, is only logged.
                if (result.networkResponse != null && result.networkResponse.data != null) {
                    resume.unusedHelper.showHttpError(resume.activity, result.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", result.toString());
                }
            } break;
            case 3: {
                final MyDocs docs = (MyDocs) target;
                if (result.networkResponse != null && result.networkResponse.data != null) {
                    docs.settingsHelper.showHttpError(docs.activity, result.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", result.toString());
                }
            } break;
            default: {
                final SearchByFCP fcp = (SearchByFCP) target;
                if (result.networkResponse != null && result.networkResponse.data != null) {
                    fcp.httpErrorDialogs.showHttpError(fcp.thisActivity, result.networkResponse.statusCode);
                } else {
                    Log.d("Erreur :", result.toString());
                }
            } break;
        }
    }

    @Override
    public void onResponse(Object result)
    {
        switch(kind) {
            // Kind 1 expects a BrariDor and a JSONObject; every other kind expects a
            // SearchByFCPResult and a JSONArray.
            case 1: {
                final BrariDor docs = (BrariDor) target;
                JSONObject jsonObject = (JSONObject) result;
                try {
                    // getString throws on a missing key, so statics set before that key keep their
                    // new values while the later ones and the page load are skipped.
                    BrariDor.latestHtmlContent = jsonObject.getString("mHtml");
                    BrariDor.latestHtmlDate = jsonObject.getString("mDate");
                    BrariDor.showDownloadButton = jsonObject.getString("showDwnldBttn");

                    // Load web content.
                    docs.loadHtmlContent(
                        docs.webContainer, docs.monographWebView, BrariDor.latestHtmlContent);
                    // Setting the client replaces whatever client the web view had before.
                    docs.monographWebView.setWebViewClient(new BrariDorWebClientSecondary(docs));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } break;
            default: {
                final SearchByFCPResult results = (SearchByFCPResult) target;
                JSONArray jsonArray = (JSONArray) result;
                // The progress view is hidden and old rows are cleared before parsing, so a
                // response with no valid items leaves an empty list.
                results.progressLayout.setVisibility(View.GONE);
                results.results.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // The try wraps each item on its own, so a record with a missing key is
                    // dropped while the others are still added.
                    try {
                        JSONObject jsonSearchObject = jsonArray.getJSONObject(i);

                        // All sixteen keys read here, f_gal_code and f_gal_extend included, must
                        // be present, or getString throws and the record is skipped.
                        String srch_id = jsonSearchObject.getString("drug_id");
                        String drug_brand = jsonSearchObject.getString("drug_name");
                        String drug_supp = jsonSearchObject.getString("supp");
                        String compo = jsonSearchObject.getString("compo");
                        String compo_dose = jsonSearchObject.getString("compo_dose");
                        String qsp_units = jsonSearchObject.getString("qsp_units");
                        String galenic_shrt = jsonSearchObject.getString("f_gal_short");
                        String galenic_code = jsonSearchObject.getString("f_gal_code");
                        String galenic_extnd = jsonSearchObject.getString("f_gal_extend");
                        String galenic_name = jsonSearchObject.getString("f_gal_extend_name");
                        String cp_disp = jsonSearchObject.getString("cp_disp");
                        String cp_effervsc = jsonSearchObject.getString("cp_efferv");
                        String cp_enrob = jsonSearchObject.getString("cp_enrob");
                        String cp_gastr = jsonSearchObject.getString("cp_gastr");
                        String drug_grav = jsonSearchObject.getString("grav");
                        String drug_ppv = jsonSearchObject.getString("ppv");

                        // The last three DrugItem arguments are fixed at "0" for every search row.
                        DrugItem drugItem = new DrugItem(
                            srch_id,
                            drug_brand,
                            drug_supp,
                            compo,
                            compo_dose,
                            qsp_units,
                            galenic_shrt,
                            galenic_name,
                            cp_disp,
                            cp_effervsc,
                            cp_enrob,
                            cp_gastr,
                            drug_grav,
                            drug_ppv,
                            "0",
                            "0",
                            "0"
                        );

                        results.results.add(drugItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A fresh adapter is built on each response over the same results list that was
                // just refilled.
                SearchResultAdapter adapter = new SearchResultAdapter(
                    results.self,
                    results.results
                );
                results.resultList.setAdapter(adapter);

                androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, results.resultList);
            } break;
        }
    }
}
