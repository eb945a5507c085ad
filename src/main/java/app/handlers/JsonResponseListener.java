/*
 * Writes a downloaded JSON array into a local table, one row at a time, with the column set chosen
 * by kind. Kinds 0, 2 and 3 and the fallback then scan the static UpdateDB.pendingRows list from a
 * kind-specific start index. They take the first entry marked "n" and ask UpdateDB to download
 * that table next, so tables are fetched one after another through repeated callbacks. Kind 1 only
 * reports a progress step and starts nothing further. Every kind calls onDownloadStep once per
 * response, whatever happened to individual rows.
 */
package app.handlers;

import android.content.ContentValues;

import com.android.volley.Response;
import com.quatazo.asafargp.UpdateDB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the raw Listener type, so onResponse receives Object and each branch casts it to the
 * JSONArray that JsonArrayRequest delivers.
 */
public final class JsonResponseListener implements Response.Listener {
    /**
     * Supplies the databaseHelper that rows are written through and the download-chain callbacks.
     */
    public final UpdateDB db;
    /**
     * Destination table for every row of this response; the next table's name comes from
     * pendingRows instead.
     */
    public final String table;
    /**
     * Picks the column layout: 0, 1, 2, 3, or anything else for the ID/NM/NA/LMD fallback.
     */
    public final int kind;

    public JsonResponseListener(UpdateDB db, String table, int kind) {
        this.kind = kind;
        this.db = db;
        this.table = table;
    }

    @Override
    public final void onResponse(Object res) {
        switch (kind) {
            case 0: {
                JSONArray array = (JSONArray) res;
                int i = 0;
                String newTable = "";
                // One ContentValues is reused for all rows. Each row puts every key again, so no
                // value from an earlier row carries over.
                ContentValues cv = androidx.activity.Rows.newValues(db);
                for (; i < array.length(); i++) {
                    String C2 = "";
                    String fkc1 = "";
                    String nm = "";
                    String nmNa = "";
                    String nmEng = "";
                    String lmd = "";
                    try {
                        // All reads come before any put. If getJSONObject or getString throws on a
                        // missing key, that row writes nothing and the loop carries on with the
                        // next one.
                        JSONObject json = array.getJSONObject(i);
                        C2 = json.getString("C2");
                        fkc1 = json.getString("FKC1");
                        nm = json.getString("NM");
                        nmNa = json.getString("NMNA");
                        nmEng = json.getString("NMENG");
                        lmd = json.getString("LMD");
                        cv.put("C2", C2);
                        cv.put("FKC1", fkc1);
                        cv.put("NM", nm);
                        cv.put("NMNA", nmNa);
                        cv.put("NMENG", nmEng);
                        cv.put("LMD", lmd);
                        db.databaseHelper.replaceRow(table, cv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Déclenche la requête de la prochaine table s'il y en a une autre à télécharger
                String eTag = "";
                String lastModDate = "";
                // Each pendingRows entry is read as a list: status, eTag, last-modified date,
                // table name. The scan starts at index 2, so entries before it are never chosen
                // here.
                for (int ddotnm = 2; ddotnm < UpdateDB.pendingRows.size(); ddotnm++) {
                    if (UpdateDB.pendingRows.get(ddotnm).get(0).equals("n")) {
                        eTag = UpdateDB.pendingRows.get(ddotnm).get(1);
                        lastModDate = UpdateDB.pendingRows.get(ddotnm).get(2);
                        newTable = UpdateDB.pendingRows.get(ddotnm).get(3);
                        // Jumping the index to the end acts as a break. If entries 2 and 4 are
                        // both "n", only entry 2 is taken.
                        ddotnm = UpdateDB.pendingRows.size();
                    }
                }
                // Progress is reported before the next request starts. startRequest is still
                // called when nothing matched, and then all three arguments are empty strings.
                db.onDownloadStep();
                db.startRequest(eTag, lastModDate, newTable);
                break;
            }
            case 1: {
                JSONArray array = (JSONArray) res;
                // Declared outside the loop, but each row assigns both before writing, so earlier
                // values never reach the table.
                String ID = "";
                String QS = "";
                String lmd;
                ContentValues cv = androidx.activity.Rows.newValues(db);
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject json = array.getJSONObject(i);
                        ID = json.getString("ID");
                        QS = json.getString("QS");
                        lmd = json.getString("LMD");
                        cv.put("ID", ID);
                        cv.put("QS", QS);
                        cv.put("LMD", lmd);
                        db.databaseHelper.replaceRow(table, cv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // This kind ends the chain: it neither scans pendingRows nor calls startRequest.
                db.onDownloadStep();
                break;
            }
            case 2: {
                JSONArray array = (JSONArray) res;
                int i = 0;
                String newTable = "";
                ContentValues cv = androidx.activity.Rows.newValues(db);
                for (; i < array.length(); i++) {
                    String C5 = "";
                    String fkc4 = "";
                    String nm = "";
                    String nmNa = "";
                    String nmEng = "";
                    String ddd = "";
                    String dbNk = "";
                    String dci = "";
                    String lmd = "";
                    try {
                        // Same read-everything-then-put order as kind 0, across nine columns. One
                        // missing key drops the whole row.
                        JSONObject json = array.getJSONObject(i);
                        C5 = json.getString("C5");
                        fkc4 = json.getString("FKC4");
                        nm = json.getString("NM");
                        nmNa = json.getString("NMNA");
                        nmEng = json.getString("NMENG");
                        ddd = json.getString("DDD");
                        dbNk = json.getString("DBNK");
                        dci = json.getString("DCI");
                        lmd = json.getString("LMD");
                        cv.put("C5", C5);
                        cv.put("FKC4", fkc4);
                        cv.put("NM", nm);
                        cv.put("NMNA", nmNa);
                        cv.put("NMENG", nmEng);
                        cv.put("DDD", ddd);
                        cv.put("DBNK", dbNk);
                        cv.put("DCI", dci);
                        cv.put("LMD", lmd);
                        db.databaseHelper.replaceRow(table, cv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Déclenche la requête de la prochaine table s'il y en a une autre à télécharger
                String eTag = "";
                String lastModDate = "";
                // Kind 2 starts its search at index 5, skipping entries 0–4.
                for (int ddotnm = 5; ddotnm < UpdateDB.pendingRows.size(); ddotnm++) {
                    if (UpdateDB.pendingRows.get(ddotnm).get(0).equals("n")) {
                        eTag = UpdateDB.pendingRows.get(ddotnm).get(1);
                        lastModDate = UpdateDB.pendingRows.get(ddotnm).get(2);
                        newTable = UpdateDB.pendingRows.get(ddotnm).get(3);
                        ddotnm = UpdateDB.pendingRows.size();
                    }
                }
                // Same order as kind 0: progress first, then the next request, with empty
                // arguments if no "n" entry was found.
                db.onDownloadStep();
                db.startRequest(eTag, lastModDate, newTable);
                break;
            }
            case 3: {
                JSONArray array = (JSONArray) res;
                int i = 0;
                String newTable = "";
                ContentValues cv = androidx.activity.Rows.newValues(db);
                for (; i < array.length(); i++) {
                    String CTP_Code4 = "";
                    String CTP_Code3_FK = "";
                    String ctp4WithAccent = "";
                    String ctp4NoAccent = "";
                    try {
                        JSONObject json = array.getJSONObject(i);
                        CTP_Code4 = json.getString("CTP_Code4");
                        CTP_Code3_FK = json.getString("CTP_Code3_FK");
                        ctp4WithAccent = json.getString("CTP4");
                        ctp4NoAccent = json.getString("CTP4_NoAccent");
                        // Read inside the try together with the other fields, so a missing LMD
                        // also skips the row.
                        String lmd = json.getString("LMD");
                        cv.put("CTP_Code4", CTP_Code4);
                        cv.put("CTP_Code3_FK", CTP_Code3_FK);
                        cv.put("CTP4", ctp4WithAccent);
                        cv.put("CTP4_NoAccent", ctp4NoAccent);
                        cv.put("LMD", lmd);
                        db.databaseHelper.replaceRow(table, cv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Déclenche la requête de la prochaine table s'il y en a une autre à télécharger
                String eTag = "";
                String lastModDate = "";
                // Kind 3 starts its search at index 11.
                for (int ddotnm = 11; ddotnm < UpdateDB.pendingRows.size(); ddotnm++) {
                    if (UpdateDB.pendingRows.get(ddotnm).get(0).equals("n")) {
                        eTag = UpdateDB.pendingRows.get(ddotnm).get(1);
                        lastModDate = UpdateDB.pendingRows.get(ddotnm).get(2);
                        newTable = UpdateDB.pendingRows.get(ddotnm).get(3);
                        ddotnm = UpdateDB.pendingRows.size();
                    }
                }
                db.onDownloadStep();
                db.startRequest(eTag, lastModDate, newTable);
                break;
            }
            // Reached for any kind other than 0–3.
            default: {
                JSONArray array = (JSONArray) res;
                int i = 0;
                String newTable = "";
                ContentValues cv = androidx.activity.Rows.newValues(db);
                for (; i < array.length(); i++) {
                    String ID = "";
                    String nm = "";
                    String na = "";
                    String lmd = "";
                    try {
                        JSONObject json = array.getJSONObject(i);
                        ID = json.getString("ID");
                        nm = json.getString("NM");
                        na = json.getString("NA");
                        lmd = json.getString("LMD");
                        cv.put("ID", ID);
                        cv.put("NM", nm);
                        cv.put("NA", na);
                        cv.put("LMD", lmd);
                        db.databaseHelper.replaceRow(table, cv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Déclenche la requête de la prochaine table s'il y en a une autre à télécharger
                String eTag = "";
                String lastModDate = "";
                // The fallback starts its search at index 17, the furthest into pendingRows of all
                // the kinds.
                for (int ddotnm = 17; ddotnm < UpdateDB.pendingRows.size(); ddotnm++) {
                    if (UpdateDB.pendingRows.get(ddotnm).get(0).equals("n")) {
                        eTag = UpdateDB.pendingRows.get(ddotnm).get(1);
                        lastModDate = UpdateDB.pendingRows.get(ddotnm).get(2);
                        newTable = UpdateDB.pendingRows.get(ddotnm).get(3);
                        ddotnm = UpdateDB.pendingRows.size();
                    }
                }
                // Progress, then the next table, as in the other chaining kinds.
                db.onDownloadStep();
                db.startRequest(eTag, lastModDate, newTable);
            }
        }
    }
}
