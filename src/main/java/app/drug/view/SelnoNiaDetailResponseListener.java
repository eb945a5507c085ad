/*
 * Parses the drug detail replies into static fields and lists on EquivSelnoNia and adjusts the
 * summary screen to match. Kind 0 takes a JSONObject, fills the drug's text and code fields,
 * recolours the screen for a drug whose supp value is "1", greys the monograph button when no
 * monograph exists, and then calls loadComposition. Any other kind takes a JSONArray, rebuilds the
 * therapeutic class list, and then calls showClPhThList. The fields set here are read later by the
 * click listeners and by the favourite store.
 */
package app.drug.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.android.volley.Response.Listener;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelnoNiaDetailResponseListener implements Listener {
    public final EquivSelnoNia resume;
    public final int kind;

    public SelnoNiaDetailResponseListener(EquivSelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 0: {
                String supp;
                try {
                    JSONObject jsonSelnoNia = (JSONObject) response;
                    supp = jsonSelnoNia.getString("supp");
                    // Fields are assigned in order. If a key is missing, getString throws
                    // JSONException, and every field after it keeps its old value.
                    EquivSelnoNia.highlightFlag = supp;
                    // For "1", the name gets the selnoNiaSupp suffix, and the title bar, the
                    // bottom button bar and the monograph button background are tinted red.
                    // Example: nom_sp "X" becomes "X " followed by that string.
                    if (supp.equals("1")) {
                        EquivSelnoNia.drugName = jsonSelnoNia.getString("nom_sp") + " " + resume.getString(R.string.selnoNiaSupp);
                        resume.titleContainer.setBackgroundColor(resume.getResources().getColor(R.color.colorRed));
                        resume.bottomButtonsContainer.setBackgroundColor(resume.getResources().getColor(R.color.colorRed));
                        Drawable favButtonDrawable = resume.monographButton.getBackground();
                        favButtonDrawable.setColorFilter(ContextCompat.getColor(resume, R.color.colorRed), PorterDuff.Mode.MULTIPLY);
                    } else {
                        EquivSelnoNia.drugName = jsonSelnoNia.getString("nom_sp");
                    }
                    EquivSelnoNia.compositionText = jsonSelnoNia.getString("compo");
                    EquivSelnoNia.doseText = jsonSelnoNia.getString("compo_dose");
                    // The result is discarded, but org.json's getString still throws if the key is
                    // absent, so this key, like the other unused ones below, must be present for
                    // the parse to reach loadComposition.
                    jsonSelnoNia.getString("compo_dose_num");
                    EquivSelnoNia.formText = jsonSelnoNia.getString("forme_gal");
                    jsonSelnoNia.getString("forme_gal_restr_id");
                    jsonSelnoNia.getString("forme_gal_restr");
                    EquivSelnoNia.presentationText = jsonSelnoNia.getString("present");
                    EquivSelnoNia.ppvValue = jsonSelnoNia.getString("ppv");
                    EquivSelnoNia.laboratoryText = jsonSelnoNia.getString("labo");

                    EquivSelnoNia.natureCode = jsonSelnoNia.getString("nature");
                    EquivSelnoNia.reimbursementCode = jsonSelnoNia.getString("remb");
                    EquivSelnoNia.pkFlag = jsonSelnoNia.getString("pk");
                    EquivSelnoNia.cgFlag = jsonSelnoNia.getString("cg");
                    EquivSelnoNia.cmFlag = jsonSelnoNia.getString("cm");

                    EquivSelnoNia.qspText = jsonSelnoNia.getString("qsp");
                    jsonSelnoNia.getString("v_admin_a_id");
                    jsonSelnoNia.getString("v_admin_b_id");
                    EquivSelnoNia.adminModeText = jsonSelnoNia.getString("v_admin");

                    EquivSelnoNia.phValue = jsonSelnoNia.getString("ph");
                    EquivSelnoNia.eanText = jsonSelnoNia.getString("ean");
                    EquivSelnoNia.ammText = jsonSelnoNia.getString("amm_num");
                    EquivSelnoNia.ammDate = jsonSelnoNia.getString("amm_date");
                    EquivSelnoNia.substanceFormText = jsonSelnoNia.getString("forme_subst");
                    EquivSelnoNia.excipientText = jsonSelnoNia.getString("excip_not");
                    EquivSelnoNia.listTabTitle = jsonSelnoNia.getString("liste_tab");
                    EquivSelnoNia.listTabDescription = jsonSelnoNia.getString("liste_tab_descrip");

                    EquivSelnoNia.conduiteCode = jsonSelnoNia.getString("niv_conduite");
                    jsonSelnoNia.getString("niv_conduite_descrip");

                    EquivSelnoNia.atcCode = jsonSelnoNia.getString("atc_code");
                    EquivSelnoNia.atc1Text = jsonSelnoNia.getString("atc_1");
                    EquivSelnoNia.atc2Text = jsonSelnoNia.getString("atc_2");
                    EquivSelnoNia.atc3Text = jsonSelnoNia.getString("atc_3");
                    EquivSelnoNia.atc4Text = jsonSelnoNia.getString("atc_4");
                    EquivSelnoNia.atc5Text = jsonSelnoNia.getString("atc_5");
                    EquivSelnoNia.dddText = jsonSelnoNia.getString("atc_ddd");

                    // These three values go to the image viewer as the counts for its three image
                    // groups.
                    EquivSelnoNia.imageModeExt = jsonSelnoNia.getString("extPh");
                    EquivSelnoNia.imageModeInt = jsonSelnoNia.getString("intPh");
                    EquivSelnoNia.pillMode = jsonSelnoNia.getString("pillPh");

                    // These three values drive SelnoNiaActionListener: a monographAvailable of
                    // "0" means no monograph, and a reservedText of "2" means confirmation is
                    // needed.
                    EquivSelnoNia.reservedText = jsonSelnoNia.getString("rxor");
                    EquivSelnoNia.reservedLabel = jsonSelnoNia.getString("rxn");
                    EquivSelnoNia.monographAvailable = jsonSelnoNia.getString("rxfr");
                    jsonSelnoNia.getString("llfr");

                    EquivSelnoNia.indications = jsonSelnoNia.getString("indic");
                    EquivSelnoNia.posology = jsonSelnoNia.getString("poso");
                    EquivSelnoNia.contraIndications = jsonSelnoNia.getString("cindic");
                    EquivSelnoNia.pregnancyInfo = jsonSelnoNia.getString("pregna");

                    // Only the exact string "0" greys the button. Any other value, including an
                    // empty one, leaves it looking active.
                    if (EquivSelnoNia.monographAvailable.equals("0")) {
                        resume.monographButton.setTextColor(resume.getResources().getColor(R.color.colorGrey90));
                        resume.monographButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_avalable, 0, 0, 0);
                    }
                    // Reached only when every key above parsed. A JSONException skips the
                    // composition load.
                    resume.loadComposition();
                } catch (JSONException resumeException) {
                    resumeException.printStackTrace();
                }
                break;
            }
            default: {
                JSONArray clPhThJsonArray = (JSONArray) response;
                EquivSelnoNia.reservedValue = clPhThJsonArray.length();
                try {
                    EquivSelnoNia.clPhThList.clear();
                    // A single row with an empty ClPhTh means the drug has no therapeutic class,
                    // so the list holds only the placeholder text. An empty array leaves the list
                    // empty.
                    if (EquivSelnoNia.reservedValue == 1 && clPhThJsonArray.getJSONObject(0).getString("ClPhTh").equals("")) {
                        EquivSelnoNia.clPhThList.add(resume.getResources().getString(R.string.selnoNiaClPhThNoExist));
                    } else {
                        for (int i = 0; i < EquivSelnoNia.reservedValue; i++) {
                            String clPhTh = clPhThJsonArray.getJSONObject(i).getString("ClPhTh");
                            EquivSelnoNia.clPhThList.add(clPhTh);
                        }
                    }
                    // Inside the try, so a parse failure skips the redraw.
                    resume.showClPhThList();
                } catch (JSONException clPhThException) {
                    clPhThException.printStackTrace();
                }
                break;
            }
        }
    }
}
