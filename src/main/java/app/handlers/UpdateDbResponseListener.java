/*
 * Each kind matches one table's JSON layout, and tableName is the table that receives the rows.
 * Every object's string fields are copied into a single reused ContentValues and handed to
 * DrugDatabase.replaceRow. The branch then scans the static UpdateDB.pendingRows from a
 * kind-specific index for the first row whose first cell is "n", and reads that row's button name,
 * link and technical name. It calls onDownloadStep and then startRequest with those values, so
 * every finished download chains the next one.
 */
package app.handlers;

import android.content.ContentValues;

import com.android.volley.Response;
import com.quatazo.asafargp.UpdateDB;

import app.db.DrugDatabase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stores the downloaded rows in the given table, then starts the next pending download marked "n".
public final class UpdateDbResponseListener implements Response.Listener<JSONArray> {
    /**
     * Selects both the column layout and where the pendingRows scan starts: 0 starts at index 10,
     * 1 at 8, 2 at 1, and any other value at 14.
     */
    public final int kind;
    public final UpdateDB target;
    /**
     * Passed unchanged to every replaceRow call, so it must name a table that has the columns of
     * this kind's layout.
     */
    public final String tableName;

    public UpdateDbResponseListener(UpdateDB target, String table, int type) {
        this.kind = type;
        this.target = target;
        this.tableName = table;
    }

    @Override
    public final void onResponse(JSONArray responsePayload) {
        switch (kind) {
            case 0: {
                JSONArray jsonArray = responsePayload;
                UpdateDB self = target;
                String targetTable = tableName;
                // One ContentValues is reused for all rows. Each row puts every key of its layout
                // again, so no value from an earlier row survives into a stored row.
                ContentValues newValues = androidx.activity.Rows.newValues(self);
                String dlButtonName = "";
                String dlLinkUrl = "";
                String dlTechName = "";

                // All getString calls come before any put. A row with a missing key therefore
                // throws before touching newValues, is skipped after its stack trace is printed,
                // and later rows are still written. An empty array writes nothing but still goes
                // on to the next download.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String valueA = jsonobject.getString("CTP_Code3");
                        String valueB = jsonobject.getString("CTP_Code2_FK");
                        String valueC = jsonobject.getString("CTP3");
                        String valueD = jsonobject.getString("CTP3_NoAccent");
                        String valueE = jsonobject.getString("LMD");
                        newValues.put("CTP_Code3", valueA);
                        newValues.put("CTP_Code2_FK", valueB);
                        newValues.put("CTP3", valueC);
                        newValues.put("CTP3_NoAccent", valueD);
                        newValues.put("LMD", valueE);

                        // The databaseHelper instance serves only as a null check, because
                        // replaceRow is static.
                        self.databaseHelper.getClass();
                        DrugDatabase.replaceRow(targetTable, newValues);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    }
                }

                // Takes the first "n" row at or after index 10, and setting i to size ends the
                // loop after that match. For example, if rows 10 and 12 are both "n", row 10 is
                // used. With no match, the three names stay empty and startRequest still receives
                // them.
                for (int i = 10; i < UpdateDB.pendingRows.size(); i++) {
                    if (UpdateDB.pendingRows.get(i).get(0).equals("n")) {
                        dlButtonName = UpdateDB.pendingRows.get(i).get(1);
                        dlLinkUrl = UpdateDB.pendingRows.get(i).get(2);
                        dlTechName = UpdateDB.pendingRows.get(i).get(3);
                        i = UpdateDB.pendingRows.size();
                    }
                }

                // onDownloadStep runs before the next request starts, once for each table that
                // finishes.
                self.onDownloadStep();
                self.startRequest(dlButtonName, dlLinkUrl, dlTechName);
                break;
            }

            case 1 : {
                JSONArray jsonArray = responsePayload;
                UpdateDB self = target;
                String targetTable = tableName;
                ContentValues newValues = androidx.activity.Rows.newValues(self);
                String dlButtonName = "";
                String dlLinkUrl = "";
                String dlTechName = "";

                // Same per-row flow with four columns, and skipped rows are handled the same way.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String valueA  = jsonobject.getString("CTP_Code1");
                        String valueB = jsonobject.getString("CTP1");
                        String valueC = jsonobject.getString("CTP1_NoAccent");
                        String valueD = jsonobject.getString("LMD");
                        newValues.put("CTP_Code1", valueA);
                        newValues.put("CTP1", valueB);
                        newValues.put("CTP1_NoAccent", valueC);
                        newValues.put("LMD", valueD);

                        self.databaseHelper.getClass();
                        DrugDatabase.replaceRow(targetTable, newValues);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    }
                }

                // The scan starts at index 8. If pendingRows has 8 or fewer entries, the loop
                // never runs and empty names are passed on.
                for (int i = 8; i < UpdateDB.pendingRows.size(); i++) {
                    if (UpdateDB.pendingRows.get(i).get(0).equals("n")) {
                        dlButtonName = UpdateDB.pendingRows.get(i).get(1);
                        dlLinkUrl = UpdateDB.pendingRows.get(i).get(2);
                        dlTechName = UpdateDB.pendingRows.get(i).get(3);
                        i = UpdateDB.pendingRows.size();
                    }
                }

                self.onDownloadStep();
                self.startRequest(dlButtonName, dlLinkUrl, dlTechName);
                break;
            }

            case 2 : {
                JSONArray jsonArray = responsePayload;
                UpdateDB self = target;
                String targetTable = tableName;
                ContentValues newValues = androidx.activity.Rows.newValues(self);
                String dlButtonName = "";
                String dlLinkUrl = "";
                String dlTechName = "";

                // Reads the C1, NM, NMNA, NMENG and LMD keys, and a row missing any of them is
                // skipped.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String valueA = jsonobject.getString("C1");
                        String valueB = jsonobject.getString("NM");
                        String valueC = jsonobject.getString("NMNA");
                        String valueD = jsonobject.getString("NMENG");
                        String valueE = jsonobject.getString("LMD");
                        newValues.put("C1", valueA);
                        newValues.put("NM", valueB);
                        newValues.put("NMNA", valueC);
                        newValues.put("NMENG", valueD);
                        newValues.put("LMD", valueE);

                        self.databaseHelper.getClass();
                        DrugDatabase.replaceRow(targetTable, newValues);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    }
                }

                // The scan starts at index 1, so row 0 is never chosen even when it is marked "n".
                for (int i = 1; i < UpdateDB.pendingRows.size(); i++) {
                    if (UpdateDB.pendingRows.get(i).get(0).equals("n")) {
                        dlButtonName = UpdateDB.pendingRows.get(i).get(1);
                        dlLinkUrl = UpdateDB.pendingRows.get(i).get(2);
                        dlTechName = UpdateDB.pendingRows.get(i).get(3);
                        i = UpdateDB.pendingRows.size();
                    }
                }

                self.onDownloadStep();
                self.startRequest(dlButtonName, dlLinkUrl, dlTechName);
                break;
            }
            
            default: {
                JSONArray jsonArray = responsePayload;
                UpdateDB self = target;
                String targetTable = tableName;
                ContentValues newValues = androidx.activity.Rows.newValues(self);
                String dlButtonName = "";
                String dlLinkUrl = "";
                String dlTechName = "";

                // Reads the CTP_Code7 layout, including its CTP_Code6_FK link, with the same skip
                // rule for bad rows.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String valueA = jsonobject.getString("CTP_Code7");
                        String valueB = jsonobject.getString("CTP_Code6_FK");
                        String valueC = jsonobject.getString("CTP7");
                        String valueD = jsonobject.getString("CTP7_NoAccent");
                        String valueE = jsonobject.getString("LMD");
                        newValues.put("CTP_Code7", valueA);
                        newValues.put("CTP_Code6_FK", valueB);
                        newValues.put("CTP7", valueC);
                        newValues.put("CTP7_NoAccent", valueD);
                        newValues.put("LMD", valueE);

                        self.databaseHelper.getClass();
                        DrugDatabase.replaceRow(targetTable, newValues);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    }
                }

                // The scan starts at index 14. For example, with 15 entries only row 14 is
                // checked.
                for (int i = 14; i < UpdateDB.pendingRows.size(); i++) {
                    if (UpdateDB.pendingRows.get(i).get(0).equals("n")) {
                        dlButtonName = UpdateDB.pendingRows.get(i).get(1);
                        dlLinkUrl = UpdateDB.pendingRows.get(i).get(2);
                        dlTechName = UpdateDB.pendingRows.get(i).get(3);
                        i = UpdateDB.pendingRows.size();
                    }
                }

                // As in the other branches, the step callback runs first and the next request is
                // started even when every name is empty.
                self.onDownloadStep();
                self.startRequest(dlButtonName, dlLinkUrl, dlTechName);
                break;
            }
        }
    }
}
