/*
 * Writes each batch of a chained table download into the local database and then starts the
 * download of the next table. The caseIndex given at construction picks one of five field sets to
 * read from every JSON object, and the index at which the scan of the static UpdateDB.pendingRows
 * list begins. Each branch keeps the same order: write all rows with DrugDatabase.replaceRow, find
 * the next row flagged n, call updater.onDownloadStep, then call updater.startRequest with that
 * row's table, URL and count table. pendingRows is shared with UpdateDB and this class only reads
 * it.
 */
package app.handlers;

import android.content.ContentValues;

import androidx.activity.Rows;

import com.android.volley.Response;
import com.quatazo.asafargp.UpdateDB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.DrugDatabase;

/**
 * Response handler for the database sync downloads.
 *
 * <p>Each row of the received JSON array is written into {@code table}.
 * Afterwards the pending rows list is searched, from an index that depends
 * on {@code caseIndex}, for the next entry flagged {@code "n"}, and the
 * request for that entry is started.</p>
 */
public final class SyncResponseListener
        implements Response.Listener
{
    /**
     * Chooses the JSON field set and the start index of the look-ahead: 0 starts at 4, 1 at 20, 2
     * at 15, 3 at 12, and any other value uses the C3/FKC2 field set and starts at 3.
     */
    public final int          caseIndex;
    /**
     * Receives onDownloadStep and startRequest; the rows themselves are written through the static
     * DrugDatabase.replaceRow.
     */
    public final UpdateDB updater;
    /**
     * Name of the local table that every row of this response is written to; the same value goes
     * to replaceRow for each element.
     */
    public final String table;
    public SyncResponseListener(UpdateDB updater, String table, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.updater = updater;
        this.table = table;
    }

    @Override
    public final void onResponse(Object o) {
        // The class implements the raw Response.Listener, so the payload arrives as Object; a
        // JsonArrayRequest delivers a JSONArray, and any other type would throw ClassCastException
        // here.
        JSONArray response = (JSONArray) o;
        switch(caseIndex) {
            case 0:
                String url = UpdateDB.urlRoot;
                // One ContentValues serves the whole batch and each row overwrites the same keys.
                // Because every getString call comes before the first put, an object missing any
                // key leaves the values untouched and is not written.
                ContentValues values = Rows.newValues(updater);
                // Parse each JSON object and write it into the table
                for (int i = 0; i < response.length(); i++) {
                    // A JSONException from a missing key, or from an element that is not an
                    // object, skips only that element; the loop goes on with the next index and
                    // the batch still counts as done.
                    try {
                        JSONObject jo = response.getJSONObject(i);
                        String c4 = jo.getString("C4");
                        String fkc3 = jo.getString("FKC3");
                        String nm = jo.getString("NM");
                        String nmna = jo.getString("NMNA");
                        String nmeng = jo.getString("NMENG");
                        String lmd = jo.getString("LMD");
                        // Put each field into ContentValues
                        values.put("C4", c4);
                        values.put("FKC3", fkc3);
                        values.put("NM", nm);
                        values.put("NMNA", nmna);
                        values.put("NMENG", nmeng);
                        values.put("LMD", lmd);
                        // Write the row into the table
                        updater.databaseHelper.getClass();
                        // replaceRow is called once per element, so a batch of 250 objects makes
                        // 250 separate writes to table.
                        DrugDatabase.replaceRow(table, values);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // --- Look ahead for the next table to download ---
                // Each pending row holds [flag, table, URL, count table];
                // the first row from index 4 on that is flagged "n" is the next step
                String nextUrl = "";
                String nextTable = "";
                String nextCountTable = "";
                // Example: with 8 pending rows whose flags at indexes 4 to 7 are y, y, n, n, the
                // loop stops at index 6 and takes that row's table, URL and count table; index 7
                // is not read. Rows before index 4 are never looked at, whatever their flag.
                for (int ii = 4; ii < UpdateDB.pendingRows.size(); ii++) {
                    // Each row must hold at least four entries and a non-null flag, since
                    // get(0).equals throws on a null flag.
                    if (UpdateDB.pendingRows.get(ii).get(0).equals("n")) {
                        nextTable = UpdateDB.pendingRows.get(ii).get(1);
                        nextUrl = UpdateDB.pendingRows.get(ii).get(2);
                        nextCountTable = UpdateDB.pendingRows.get(ii).get(3);
                        // Setting ii to size makes the following ii++ exceed the bound, so only
                        // the first match is taken.
                        ii = UpdateDB.pendingRows.size(); // Break the loop
                    }
                }
                // Report the finished step and start the next HTTP request
                updater.onDownloadStep();
                updater.startRequest(nextTable, nextUrl, nextCountTable);
                break;
            case 1:
                String url_1 = UpdateDB.urlRoot;
                // Case 1 carries 32 columns per object, from ID to LMD, all read as strings and
                // stored under the same names as the JSON keys.
                ContentValues values_1 = Rows.newValues(updater);
                // Parse each JSON object and write it into the table
                for (int i = 0; i < response.length(); i++) {
                    // A single absent key among the 32 discards the whole object, since the puts
                    // only start after every getString has succeeded.
                    try {
                        JSONObject jo = response.getJSONObject(i);
                        String id = jo.getString("ID");
                        String tm = jo.getString("TM");
                        String su = jo.getString("SU");
                        String am = jo.getString("AM");
                        String ad = jo.getString("AD");
                        String ea = jo.getString("EA");
                        String sa = jo.getString("SA");
                        String ns = jo.getString("NS");
                        String ne = jo.getString("NE");
                        String sc = jo.getString("SC");
                        String dg = jo.getString("DG");
                        String un = jo.getString("UN");
                        String qs = jo.getString("QS");
                        String fg = jo.getString("FG");
                        String pr = jo.getString("PR");
                        String ut = jo.getString("UT");
                        String xi = jo.getString("XI");
                        String xp = jo.getString("XP");
                        String xh = jo.getString("XH");
                        String lb = jo.getString("LB");
                        String rb = jo.getString("RB");
                        String nt = jo.getString("NT");
                        String pk = jo.getString("PK");
                        String cg = jo.getString("CG");
                        String cm = jo.getString("CM");
                        String va = jo.getString("VA");
                        String vb = jo.getString("VB");
                        String px = jo.getString("PX");
                        String pn = jo.getString("PN");
                        String pp = jo.getString("PP");
                        String nw = jo.getString("NW");
                        String lmd = jo.getString("LMD");
                        // Put each field into ContentValues
                        values_1.put("ID", id);
                        values_1.put("TM", tm);
                        values_1.put("SU", su);
                        values_1.put("AM", am);
                        values_1.put("AD", ad);
                        values_1.put("EA", ea);
                        values_1.put("SA", sa);
                        values_1.put("NS", ns);
                        values_1.put("NE", ne);
                        values_1.put("SC", sc);
                        values_1.put("DG", dg);
                        values_1.put("UN", un);
                        values_1.put("QS", qs);
                        values_1.put("FG", fg);
                        values_1.put("PR", pr);
                        values_1.put("UT", ut);
                        values_1.put("XI", xi);
                        values_1.put("XP", xp);
                        values_1.put("XH", xh);
                        values_1.put("LB", lb);
                        values_1.put("RB", rb);
                        values_1.put("NT", nt);
                        values_1.put("PK", pk);
                        values_1.put("CG", cg);
                        values_1.put("CM", cm);
                        values_1.put("VA", va);
                        values_1.put("VB", vb);
                        values_1.put("PX", px);
                        values_1.put("PN", pn);
                        values_1.put("PP", pp);
                        values_1.put("NW", nw);
                        values_1.put("LMD", lmd);
                        updater.databaseHelper.getClass();
                        DrugDatabase.replaceRow(table, values_1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Look ahead from index 20 for the next pending table
                String nextUrl_1 = "";
                String nextTable_1 = "";
                String nextCountTable_1 = "";
                // Starting at 20 means rows 0 to 19 are skipped even if still flagged n; with a
                // list of 20 rows or fewer the loop body never runs.
                for (int ii = 20; ii < UpdateDB.pendingRows.size(); ii++) {
                    if (UpdateDB.pendingRows.get(ii).get(0).equals("n")) {
                        nextTable_1 = UpdateDB.pendingRows.get(ii).get(1);
                        nextUrl_1 = UpdateDB.pendingRows.get(ii).get(2);
                        nextCountTable_1 = UpdateDB.pendingRows.get(ii).get(3);
                        ii = UpdateDB.pendingRows.size();
                    }
                }
                // Same order as case 0: report the step, then request the next table, or pass
                // empty strings when none was found.
                updater.onDownloadStep();
                updater.startRequest(nextTable_1, nextUrl_1, nextCountTable_1);
                break;
            case 2:
                String url_2 = UpdateDB.urlRoot;
                // Each object supplies ID_CLASSIF_CTP, seven CTP code columns and LMD, nine
                // columns in all, keyed by the JSON names unchanged.
                ContentValues values_2 = Rows.newValues(updater);
                // Parse each JSON object and write it into the CTP classification table
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jo = response.getJSONObject(i);
                        String idClassifCtp = jo.getString("ID_CLASSIF_CTP");
                        String ctpCode1 = jo.getString("CTP_Code1");
                        String ctpCode2 = jo.getString("CTP_Code2");
                        String ctpCode3 = jo.getString("CTP_Code3");
                        String ctpCode4 = jo.getString("CTP_Code4");
                        String ctpCode5 = jo.getString("CTP_Code5");
                        String ctpCode6 = jo.getString("CTP_Code6");
                        String ctpCode7 = jo.getString("CTP_Code7");
                        String lmd = jo.getString("LMD");
                        values_2.put("ID_CLASSIF_CTP", idClassifCtp);
                        values_2.put("CTP_Code1", ctpCode1);
                        values_2.put("CTP_Code2", ctpCode2);
                        values_2.put("CTP_Code3", ctpCode3);
                        values_2.put("CTP_Code4", ctpCode4);
                        values_2.put("CTP_Code5", ctpCode5);
                        values_2.put("CTP_Code6", ctpCode6);
                        values_2.put("CTP_Code7", ctpCode7);
                        values_2.put("LMD", lmd);
                        updater.databaseHelper.getClass();
                        DrugDatabase.replaceRow(table, values_2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Look ahead from index 15 for the next pending table
                String nextUrl_2 = "";
                String nextTable_2 = "";
                String nextCountTable_2 = "";
                // For example, with flags n at indexes 10 and 16, row 10 is ignored because it
                // lies before 15, and row 16 is chosen.
                for (int ii = 15; ii < UpdateDB.pendingRows.size(); ii++) {
                    if (UpdateDB.pendingRows.get(ii).get(0).equals("n")) {
                        nextTable_2 = UpdateDB.pendingRows.get(ii).get(1);
                        nextUrl_2 = UpdateDB.pendingRows.get(ii).get(2);
                        nextCountTable_2 = UpdateDB.pendingRows.get(ii).get(3);
                        ii = UpdateDB.pendingRows.size();
                    }
                }
                updater.onDownloadStep();
                updater.startRequest(nextTable_2, nextUrl_2, nextCountTable_2);
                break;
            case 3:
                String url_3 = UpdateDB.urlRoot;
                // Five string columns per object: CTP_Code5, CTP_Code4_FK, CTP5, CTP5_NoAccent and
                // LMD, all copied under their JSON names.
                ContentValues values_3 = Rows.newValues(updater);
                // Parse each JSON object and write it into the table
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jo = response.getJSONObject(i);
                        String ctpCode5 = jo.getString("CTP_Code5");
                        String ctpCode4Fk = jo.getString("CTP_Code4_FK");
                        String ctp5 = jo.getString("CTP5");
                        String ctp5NoAccent = jo.getString("CTP5_NoAccent");
                        String lmd = jo.getString("LMD");
                        values_3.put("CTP_Code5", ctpCode5);
                        values_3.put("CTP_Code4_FK", ctpCode4Fk);
                        values_3.put("CTP5", ctp5);
                        values_3.put("CTP5_NoAccent", ctp5NoAccent);
                        values_3.put("LMD", lmd);
                        updater.databaseHelper.getClass();
                        DrugDatabase.replaceRow(table, values_3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Look ahead from index 12 for the next pending table
                String nextUrl_3 = "";
                String nextTable_3 = "";
                String nextCountTable_3 = "";
                // The start index itself is included, so a row flagged n at index 12 is taken
                // first.
                for (int ii = 12; ii < UpdateDB.pendingRows.size(); ii++) {
                    if (UpdateDB.pendingRows.get(ii).get(0).equals("n")) {
                        nextTable_3 = UpdateDB.pendingRows.get(ii).get(1);
                        nextUrl_3 = UpdateDB.pendingRows.get(ii).get(2);
                        nextCountTable_3 = UpdateDB.pendingRows.get(ii).get(3);
                        ii = UpdateDB.pendingRows.size();
                    }
                }
                updater.onDownloadStep();
                updater.startRequest(nextTable_3, nextUrl_3, nextCountTable_3);
                break;
            default:
                String url_4 = UpdateDB.urlRoot;
                // Any caseIndex outside 0 to 3 lands here and reads the C3/FKC2 field set, the
                // same shape as case 0 with C3 and FKC2 in place of C4 and FKC3.
                ContentValues values_4 = Rows.newValues(updater);
                // Parse each JSON object and write it into the table
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jo = response.getJSONObject(i);
                        String c3 = jo.getString("C3");
                        String fkc2 = jo.getString("FKC2");
                        String nm = jo.getString("NM");
                        String nmna = jo.getString("NMNA");
                        String nmeng = jo.getString("NMENG");
                        String lmd = jo.getString("LMD");
                        values_4.put("C3", c3);
                        values_4.put("FKC2", fkc2);
                        values_4.put("NM", nm);
                        values_4.put("NMNA", nmna);
                        values_4.put("NMENG", nmeng);
                        values_4.put("LMD", lmd);
                        updater.databaseHelper.getClass();
                        DrugDatabase.replaceRow(table, values_4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Look ahead from index 3 for the next pending table
                String nextUrl_4 = "";
                String nextTable_4 = "";
                String nextCountTable_4 = "";
                // With the lowest start index, 3, this branch can pick up rows that every other
                // branch skips; a list of exactly 3 rows yields no match.
                for (int ii = 3; ii < UpdateDB.pendingRows.size(); ii++) {
                    if (UpdateDB.pendingRows.get(ii).get(0).equals("n")) {
                        nextTable_4 = UpdateDB.pendingRows.get(ii).get(1);
                        nextUrl_4 = UpdateDB.pendingRows.get(ii).get(2);
                        nextCountTable_4 = UpdateDB.pendingRows.get(ii).get(3);
                        ii = UpdateDB.pendingRows.size();
                    }
                }
                updater.onDownloadStep();
                // Every branch ends with this call, so one response always leads to exactly one
                // startRequest call, even when the JSON array was empty.
                updater.startRequest(nextTable_4, nextUrl_4, nextCountTable_4);
                break;
        }
    }
}
