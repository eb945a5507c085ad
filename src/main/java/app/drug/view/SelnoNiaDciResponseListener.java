/*
 * Parses JSON array replies for the drug summary screen into static lists on EquivSelnoNia, then
 * tells the screen to redraw. Kind 0 turns active-ingredient rows into composition entries and
 * then calls populateFiche. Any other kind rebuilds the classification code list and then calls
 * showCtpList.
 */
package app.drug.view;

import android.view.View;

import com.android.volley.Response.Listener;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;

import app.selnonia.EquivalentEntry;

import org.json.JSONArray;
import org.json.JSONException;

public final class SelnoNiaDciResponseListener implements Listener {
    public final EquivSelnoNia resume;
    public final int kind;

    public SelnoNiaDciResponseListener(EquivSelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 0: {
                JSONArray jsonArray = (JSONArray) response;
                // The count is stored statically before parsing. If the array is empty, the loop
                // runs zero times and populateFiche still runs.
                EquivSelnoNia.resultCount = jsonArray.length();
                String dciName;
                String dciDose;

                try {
                    // A single row whose dci_name is empty means the drug has no active
                    // ingredient, so the container is hidden and nothing is added.
                    if (EquivSelnoNia.resultCount == 1 && jsonArray.getJSONObject(0).getString("dci_name").equals("")) {
                        resume.principeActifContainer.setVisibility(View.GONE);
                    } else {
                        // Each entry is appended to principeActifList as a composition row (code,
                        // name, dose).
                        for (int i = 0; i < EquivSelnoNia.resultCount; i++) {
                            String dciId = jsonArray.getJSONObject(i).getString("dci_id");
                            dciName = jsonArray.getJSONObject(i).getString("dci_name");
                            dciDose = jsonArray.getJSONObject(i).getString("dci_dose");

                            EquivalentEntry dciItem = new EquivalentEntry(dciId, dciName, dciDose);
                            // The list is not cleared in this branch, so entries add to whatever
                            // it already holds.
                            EquivSelnoNia.principeActifList.add(dciItem);
                        }
                    }
                } catch (JSONException dciException) {
                    dciException.printStackTrace();
                }

                // This call sits outside the try, so it runs even when parsing fails partway.
                // Entries added before the failure stay in the list.
                resume.populateFiche();
                break;
            }
            default: {
                JSONArray ctpJsonArray = (JSONArray) response;
                // Example: a reply of [{"ctp":""}] gives a count of 1 and an empty code, so the
                // list holds only the no-classification text.
                EquivSelnoNia.reservedCounter = ctpJsonArray.length();
                try {
                    // The list is cleared first, then a single empty ctp adds the no-classification
                    // placeholder; otherwise the list is rebuilt from the array.
                    EquivSelnoNia.ctpList.clear();
                    if (EquivSelnoNia.reservedCounter == 1 && ctpJsonArray.getJSONObject(0).getString("ctp").equals("")) {
                        EquivSelnoNia.ctpList.add(resume.getResources().getString(R.string.selnoNiaClassifCTPnoExist));
                    } else {
                        for (int j = 0; j < EquivSelnoNia.reservedCounter; j++) {
                            String ctpCode = ctpJsonArray.getJSONObject(j).getString("ctp");
                            EquivSelnoNia.ctpList.add(ctpCode);
                        }
                    }
                    // Inside the try, so a JSONException skips the redraw and leaves the list
                    // cleared or partly rebuilt.
                    resume.showCtpList();
                } catch (JSONException ctpException) {
                    ctpException.printStackTrace();
                }
                break;
            }
        }
    }
}
