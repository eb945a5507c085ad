/*
 * Handles a Volley response by parsing its JSON and filling one screen, chosen by kind, and also
 * serves as a PendingValue change listener that copies a provider's value into a ValueHolder.
 * Kinds 0 and 1 expect a JSONObject, while kind 2 and the default expect a JSONArray; any other
 * argument type fails the cast. Results are mostly written into static fields of the target
 * screen's class, such as MainActivity's about values, SelnoNia's drug fields and
 * Interaction_subst_displayer.interactionList, and then views are updated. Kind 0 also stores two
 * values in SharedPreferences through the shared static PrefsHelper.editor.
 */
package app.handlers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.component.Component;
import app.db.PrefsHelper;
import app.hints.InteractionItem;
import app.hints.InteractionSubstAdapter;
import app.holder.ValueHolder;
import app.provider.PendingValue;
import app.provider.ValueProvider;
import com.android.volley.Response;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.interac.Interaction_subst_displayer;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import ui.searchbyfcp.DrugItem;
import ui.searchbyfcp.SearchResultAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches on kind: 0 fills MainActivity's about data, 1 fills SelnoNia, 2 fills
 * Interaction_subst_displayer, and any other value fills SearchByFCPResult. The target must have
 * the matching type, or the cast throws ClassCastException.
 */
public final class JsonResponseListener2 implements Response.Listener, PendingValue.ChangeListener {

	/**
	 * Ignores kind: target must be a ValueHolder and the provider's value a Component, or a
	 * ClassCastException is thrown.
	 */
	@Override
	public final void onChanged(ValueProvider obj) {
        ValueHolder holder = (ValueHolder) this.target;
        holder.current.set((Component) obj.get());
    }

    /**
     * Chosen at construction and never changed, so one instance always takes the same branch of
     * onResponse.
     */
    public final int kind;
	/**
	 * Cast per call to the type that kind or onChanged requires.
	 */
	public final Object target;

	public JsonResponseListener2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onResponse(Object arg) {
		// Reused as a scratch string, for separator and id entries in case 2 and for f_gal_code in
		// the default case.
		String itemsUrl;
		switch(this.kind) {
			case 0:
				MainActivity activity = ((MainActivity)this.target);
				JSONObject response = (JSONObject)arg;
				// The ready flag is set before parsing, so it stays true even when a key is
				// missing and the branch returns early.
				boolean dataReady = true;
				MainActivity.dataReady = dataReady;
				// A missing key throws at that getString, leaving earlier static fields updated
				// and later ones unchanged; the return then skips both preference writes.
				try {
					MainActivity.aboutUpdateValue = response.getString(MainActivity.aboutUpdate);
					MainActivity.aboutDrugsNumberValue = response.getString(MainActivity.aboutDrugsNumber);
					// The hide-update flag is read from the key named by
					// MainActivity.aboutAdsNumber.
					MainActivity.hideAppUpdateFlag = response.getString(MainActivity.aboutAdsNumber);
					MainActivity.aboutProVersionValue = response.getString(MainActivity.aboutProVersion);
					MainActivity.aboutLlContentValue = response.getString(MainActivity.aboutLlContent);
					MainActivity.aboutAllRightsValue = response.getString(MainActivity.aboutAllRights);
					MainActivity.cachedDataStatus = MainActivity.mainUpdateText + " " + MainActivity.aboutUpdateValue + "\n" + MainActivity.mainDrugsNumberText + " " + MainActivity.aboutDrugsNumberValue + "\n";
					MainActivity.cachedDataStatus += "\n" + MainActivity.aboutAllRightsValue;
					activity.dataStatusText.setText(MainActivity.cachedDataStatus);
					activity.dataStatusText.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				// Preferences are opened through the activity's own activity field rather than the
				// target directly.
				MainActivity context = activity.activity;

				String hideFlag = MainActivity.hideAppUpdateFlag;
				PrefsHelper.saveHideAppUpdate(context, hideFlag);

				String proVersion = MainActivity.aboutProVersionValue;
				// The static editor is replaced for each file and applied before being reassigned;
				// apply updates memory at once and writes to disk in the background.
				PrefsHelper.editor = context.getSharedPreferences("enable_pro_version", Context.MODE_PRIVATE).edit();
				PrefsHelper.editor.putString("mEnableProVersion", proVersion);
				PrefsHelper.editor.apply();

				String llContent = MainActivity.aboutLlContentValue;

				// Same pattern as above, in a separate preferences file.
				PrefsHelper.editor = context.getSharedPreferences("enable_ll_content", Context.MODE_PRIVATE).edit();
				PrefsHelper.editor.putString("mEnableLLContent", llContent);
				PrefsHelper.editor.apply();
				break;
			case 1:
				SelnoNia selnoNia = (SelnoNia)this.target;
				JSONObject jsonObject = (JSONObject)arg;

				// A missing key jumps to the catch, so later fields keep old values and
				// loadActivePrinciples is not called; unlike case 0, the branch still reaches
				// break.
				try {
					SelnoNia.themeRedFlag = jsonObject.getString("supp");
					SelnoNia.dmpText = jsonObject.getString("dmp");
					// Only the exact string "1" turns the title, bottom bar and both buttons red
					// and appends the resource text to the name; any other value just sets the
					// name.
					if (SelnoNia.themeRedFlag.equals("1")) {
						SelnoNia.drugName = jsonObject.getString("nom_sp") + " " + selnoNia.getString(R.string.selnoNiaSupp);
						selnoNia.titleLayout.setBackgroundColor(selnoNia.getResources().getColor(R.color.colorRed));
						selnoNia.bottomButtonsLayout.setBackgroundColor(selnoNia.getResources().getColor(R.color.colorRed));
						selnoNia.monographyButton.getBackground().setColorFilter(ContextCompat.getColor(selnoNia, R.color.colorRed), PorterDuff.Mode.MULTIPLY);
						selnoNia.equivalentButton.getBackground().setColorFilter(ContextCompat.getColor(selnoNia, R.color.colorRed), PorterDuff.Mode.MULTIPLY);
					} else {
						SelnoNia.drugName = jsonObject.getString("nom_sp");
					}

					SelnoNia.compositionText = jsonObject.getString("compo");
					SelnoNia.doseText = jsonObject.getString("compo_dose");
					SelnoNia.noteTextA = jsonObject.getString("compo_dose_num");
					SelnoNia.formText = jsonObject.getString("forme_gal");
					SelnoNia.noteTextB = jsonObject.getString("forme_gal_restr_id");
					SelnoNia.noteTextC = jsonObject.getString("forme_gal_restr");
					SelnoNia.presentText = jsonObject.getString("present");
					SelnoNia.ppvText = jsonObject.getString("ppv");
					SelnoNia.laboText = jsonObject.getString("labo");
					SelnoNia.princepsGeneriqueCode = jsonObject.getString("nature");
					SelnoNia.rembCode = jsonObject.getString("remb");
					SelnoNia.pkCode = jsonObject.getString("pk");
					SelnoNia.cgCode = jsonObject.getString("cg");
					SelnoNia.cmCode = jsonObject.getString("cm");
					SelnoNia.qspText = jsonObject.getString("qsp");
					SelnoNia.noteTextD = jsonObject.getString("v_admin_a_id");
					SelnoNia.noteTextE = jsonObject.getString("v_admin_b_id");
					SelnoNia.adminModeText = jsonObject.getString("v_admin");
					SelnoNia.phText = jsonObject.getString("ph");
					SelnoNia.eanText = jsonObject.getString("ean");
					SelnoNia.ammNumberText = jsonObject.getString("amm_num");
					SelnoNia.ammDateText = jsonObject.getString("amm_date");
					SelnoNia.substanceFormText = jsonObject.getString("forme_subst");
					SelnoNia.excipientText = jsonObject.getString("excip_not");
					SelnoNia.listingTableText = jsonObject.getString("liste_tab");
					SelnoNia.listingDescrText = jsonObject.getString("liste_tab_descrip");
					SelnoNia.conduiteCode = jsonObject.getString("niv_conduite");
					String conduiteIcon = jsonObject.getString("niv_conduite_descrip");
					SelnoNia.atcCodeText = jsonObject.getString("atc_code");
					SelnoNia.atc1Text = jsonObject.getString("atc_1");
					SelnoNia.atc2Text = jsonObject.getString("atc_2");
					SelnoNia.atc3Text = jsonObject.getString("atc_3");
					SelnoNia.atc4Text = jsonObject.getString("atc_4");
					SelnoNia.atc5Text = jsonObject.getString("atc_5");
					SelnoNia.dddText = jsonObject.getString("atc_ddd");
					SelnoNia.extImageMode = jsonObject.getString("extPh");
					SelnoNia.intImageMode = jsonObject.getString("intPh");
					SelnoNia.pillImageMode = jsonObject.getString("pillPh");
					SelnoNia.secondaryCode = jsonObject.getString("rxor");
					SelnoNia.secondaryPpvText = jsonObject.getString("rxn");
					SelnoNia.availabilityCode = jsonObject.getString("rxfr");
					String availabilityIcon = jsonObject.getString("llfr");
					SelnoNia.indicText = jsonObject.getString("indic");
					SelnoNia.posologyText = jsonObject.getString("poso");
					SelnoNia.cindicText = jsonObject.getString("cindic");
					SelnoNia.pregnancyText = jsonObject.getString("pregna");
					// An availability code of "0" greys the monography button's text and puts the
					// not-available icon on its left.
					if (SelnoNia.availabilityCode.equals("0")) {
						selnoNia.monographyButton.setTextColor(selnoNia.getResources().getColor(R.color.colorGrey90));
						selnoNia.monographyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_avalable, 0, 0, 0);
					}

					// Runs only after every key above parsed without error.
					selnoNia.loadActivePrinciples();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				Interaction_subst_displayer interactionSubstDisplayer = (Interaction_subst_displayer)this.target;
				JSONArray jsonArray = (JSONArray)arg;
				// Cleared first so a repeated response replaces rather than appends; the progress
				// view is hidden even if the array is empty.
				Interaction_subst_displayer.interactionList.clear();
				interactionSubstDisplayer.searchProgress.setVisibility(View.GONE);

				for(int ix = 0; ix < jsonArray.length(); ++ix) {
					// The try is per element, so a malformed entry is skipped and the loop goes on
					// with the next index.
					try {
						JSONObject jsonObject2 = jsonArray.getJSONObject(ix);
						String idx = jsonObject2.getString("id");
						String id_osa = jsonObject2.getString("id_osa");
						String osa = jsonObject2.getString("osa");
						String osag = jsonObject2.getString("osag");
						String id_ca = jsonObject2.getString("id_ca");
						String ca = jsonObject2.getString("ca");
						String id_sa = jsonObject2.getString("id_sa");
						String sa = jsonObject2.getString("sa");
						String sag = jsonObject2.getString("sag");
						String id_osb = jsonObject2.getString("id_osb");
						String osb = jsonObject2.getString("osb");
						String osbg = jsonObject2.getString("osbg");
						String id_cb = jsonObject2.getString("id_cb");
						String cb = jsonObject2.getString("cb");
						String id_sb = jsonObject2.getString("id_sb");
						String sb = jsonObject2.getString("sb");
						String sbg = jsonObject2.getString("sbg");
						String nrq = jsonObject2.getString("nrq");
						String cat = jsonObject2.getString("cat");
						String ra = jsonObject2.getString("ra");
						String rb = jsonObject2.getString("rb");
						String nvci = jsonObject2.getString("nvci");
						String nvad = jsonObject2.getString("nvad");
						String nvpe = jsonObject2.getString("nvpe");
						String nvapec = jsonObject2.getString("nvapec");
						InteractionItem item = new InteractionItem(
								id_osa,
								osa,
								osag,
								id_ca,
								ca,
								id_sa,
								sa,
								sag,
								id_osb,
								osb,
								osbg,
								id_cb,
								cb,
								id_sb,
								sb,
								sbg,
								nrq,
								cat,
								ra,
								rb,
								nvci,
								nvad,
								nvpe,
								nvapec);
						Interaction_subst_displayer.interactionList.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Collects each distinct non-empty value once, preceded by a " - " separator after the first
				ArrayList<String> stringList = new ArrayList();
				StringBuilder text = new StringBuilder();
				int index = 0;
				String delimiter = "";

				// The list interleaves separators with ids and contains() checks both, so each
				// non-empty id is added once; items (A, B, "", "") then (A, "", C, "") give ["",
				// A, " - ", B, " - ", C].
				for(int size = Interaction_subst_displayer.interactionList.size(); index < size; ++index) {
					String id_osa = ((InteractionItem) Interaction_subst_displayer.interactionList.get(index)).idOsa;
					String id_osb = ((InteractionItem)Interaction_subst_displayer.interactionList.get(index)).idOsb;
					String id_ca = ((InteractionItem)Interaction_subst_displayer.interactionList.get(index)).idCa;
					String id_cb = ((InteractionItem)Interaction_subst_displayer.interactionList.get(index)).idCb;
					if (!stringList.contains(id_osa) && id_osa.length() != 0) {
						stringList.add(delimiter);
						stringList.add(id_osa);
						delimiter = " - ";
					}

					if (!stringList.contains(id_osb) && id_osb.length() != 0) {
						stringList.add(delimiter);
						stringList.add(id_osb);
						delimiter = " - ";
					}

					if (!stringList.contains(id_ca) && id_ca.length() != 0) {
						stringList.add(delimiter);
						stringList.add(id_ca);
						delimiter = " - ";
					}

					if (!stringList.contains(id_cb) && id_cb.length() != 0) {
						stringList.add(delimiter);
						stringList.add(id_cb);
						delimiter = " - ";
					}
				}

				// The leading "" separator is dropped here, so the example above becomes "A - B -
				// C"; an empty list gives empty text.
				for(int part = 0; part < stringList.size(); ++part) {
					itemsUrl = (String)stringList.get(part);
					if (!itemsUrl.equals("")) {
						text.append(itemsUrl);
					}
				}

				interactionSubstDisplayer.infoIcon.setVisibility(View.VISIBLE);
				interactionSubstDisplayer.reactingSubstTitle.setVisibility(View.VISIBLE);
				interactionSubstDisplayer.reactingSubst.setText(text);
				// Static mode set before the adapter is built from the shared static interaction
				// list.
				InteractionSubstAdapter.viewMode = "2";
				InteractionSubstAdapter interactionSubstAdapter = new InteractionSubstAdapter(interactionSubstDisplayer.self, Interaction_subst_displayer.interactionList);
				interactionSubstDisplayer.recyclerView.setAdapter(interactionSubstAdapter);
				// Passes VERTICAL and the recycler view to Lists.linearLayout after the adapter is
				// set.
				androidx.activity.Lists.linearLayout(RecyclerView.VERTICAL, interactionSubstDisplayer.recyclerView);
				break;
			default:
				// Any kind other than 0, 1 or 2 lands here.
				SearchByFCPResult searchByFCPResult = (SearchByFCPResult)this.target;
				JSONArray jsonArray2 = (JSONArray)arg;
				searchByFCPResult.progressLayout.setVisibility(View.GONE);
				// Cleared before refilling so results from an earlier response do not remain.
				searchByFCPResult.results.clear();

				for(int row = 0; row < jsonArray2.length(); ++row) {
					try {
						JSONObject jsonObject3 = jsonArray2.getJSONObject(row);
						String id = jsonObject3.getString("drug_id");
						String name = jsonObject3.getString("drug_name");
						String supp = jsonObject3.getString("supp");
						String compo = jsonObject3.getString("compo");
						String dose = jsonObject3.getString("compo_dose");
						String qsp = jsonObject3.getString("qsp_units");
						String formshort = jsonObject3.getString("f_gal_short");
						// Reading f_gal_code still requires the key; a missing key throws and
						// skips the row.
						itemsUrl = jsonObject3.getString("f_gal_code");
						String fgalExt = jsonObject3.getString("f_gal_extend");
						// fgalExt is overwritten, so DrugItem gets the f_gal_extend_name value,
						// though f_gal_extend must still be present.
						fgalExt = jsonObject3.getString("f_gal_extend_name");
						String cpDisp = jsonObject3.getString("cp_disp");
						String cpEfferv = jsonObject3.getString("cp_efferv");
						String cpEnrob = jsonObject3.getString("cp_enrob");
						String cpGastr = jsonObject3.getString("cp_gastr");
						String grav = jsonObject3.getString("grav");
						String ppv = jsonObject3.getString("ppv");
						String extPh = jsonObject3.getString("extPh");
						String intPh = jsonObject3.getString("intPh");
						String pillPh = jsonObject3.getString("pillPh");
						DrugItem item = new DrugItem(
								id,
								name,
								supp,
								compo,
								dose,
								qsp,
								formshort,
								fgalExt,
								cpDisp,
								cpEfferv,
								cpEnrob,
								cpGastr,
								grav,
								ppv,
								extPh,
								intPh,
								pillPh);
						// Only rows whose every key parsed are added, in array order.
						searchByFCPResult.results.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// The adapter is built over the same results list that was just refilled, using
				// the screen's self reference.
				SearchResultAdapter searchResultAdapter = new SearchResultAdapter(searchByFCPResult.self, searchByFCPResult.results);
				searchByFCPResult.resultList.setAdapter(searchResultAdapter);
				// Passes VERTICAL and the result list to RequestsAndLists.linearLayout once the
				// adapter is attached.
				androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, searchByFCPResult.resultList);
		}

	}
}
