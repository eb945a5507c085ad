/*
 * Writes a downloaded JSON array into a local table and then starts the next download. The mode
 * picks which JSON keys are read and which column names they are stored under. Every branch then
 * copies each array element into one reused ContentValues, replaces the row in tableName, and
 * scans the shared UpdateDB.pendingRows list from a fixed start index for the first entry marked
 * "n". It then reports progress with onDownloadStep and starts the request that entry describes,
 * so each response triggers the next request in a sequential chain.
 */
package app.handlers;

import android.content.ContentValues;

import androidx.activity.Rows;

import com.android.volley.Response;
import com.quatazo.asafargp.UpdateDB;

import app.db.DrugDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Un listener qui prend le JSONArray en résultat et exporte les infos dans la table donnée,
 * puis lance la synchronisation suivante.
 */
public final class TableSyncListener implements Response.Listener {

  /**
   * Selects the branch in onResponse: 0, 1 and 2 each have their own key set and scan start index,
   * and any other value falls to the default branch.
   */
  public final int mode;
  public final UpdateDB db;
  /**
   * Destination table for every row of the response; the same name is used for all elements.
   */
  public final String tableName;

  public TableSyncListener(
      final UpdateDB db,
      final String tableName,
      final int mode
  )
  {
    this.mode = mode;
    this.db = db;
    this.tableName = tableName;
  }

  @Override
  public void onResponse(final Object response) {
    // The listener is raw, so Volley hands the body over as an Object; the JSONArray cast in each
    // branch throws ClassCastException if another type arrives.
    switch (mode) {
      case 0: {
        final JSONArray jsonArray = (JSONArray) response;

        String cp6 = "";
        String cp5 = "";
        String c6 = "";
        String c6wa = "";
        String lmdString = "";
        // One ContentValues serves the whole loop: each element puts the same five keys,
        // overwriting the previous element's values before replaceRow is called.
        final ContentValues values = Rows.newValues(db);
        for (int counter = 0; counter < jsonArray.length(); counter++) {
          try {
            // All getString calls come before any put, so an element missing a key throws before
            // values changes; that element is skipped and logged, and the loop goes on to the
            // next.
            final JSONObject jsonObject = jsonArray.getJSONObject(counter);
            cp6 = jsonObject.getString("CTP_Code6");
            cp5 = jsonObject.getString("CTP_Code5_FK");
            c6 = jsonObject.getString("CTP6");
            c6wa = jsonObject.getString("CTP6_NoAccent");
            lmdString = jsonObject.getString("LMD");

            values.put("CTP_Code6", cp6);
            values.put("CTP_Code5_FK", cp5);
            values.put("CTP6", c6);
            values.put("CTP6_NoAccent", c6wa);
            values.put("LMD", lmdString);
            // replaceRow runs once per valid element, so three valid elements give three calls; an
            // empty array gives none, but the chain below still continues.
            DrugDatabase.replaceRow(tableName, values);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
        // Chercher la prochaine table à synchroniser (marquée "n").
        String urlFile = "";
        String phpTask = "";
        String syncType = "";
        // In this branch the scan starts at index 13 and earlier entries are never checked; the
        // first entry whose column 0 equals "n" supplies the URL file, task and sync type from
        // columns 1 to 3.
        for (int i = 13; i < UpdateDB.pendingRows.size(); i++) {
          if (UpdateDB.pendingRows.get(i).get(0).equals("n"))
          {
            urlFile = UpdateDB.pendingRows.get(i).get(1);
            phpTask = UpdateDB.pendingRows.get(i).get(2);
            syncType = UpdateDB.pendingRows.get(i).get(3);
            // Setting i to the size ends the loop after the first match, so later "n" entries are
            // left for later responses.
            i = UpdateDB.pendingRows.size();
          }
        }
        // If no entry matched, the three values keep their initial values and are passed to
        // startRequest unchanged.
        db.onDownloadStep();
        db.startRequest(urlFile, phpTask, syncType);
        break;
      }
      // Same flow with three columns, linking the IDM and IDC keys to ID_MEDIC and ID_CLASSIF_CTP;
      // the scan for the next entry starts at index 16.
      case 1: {
        final JSONArray jsonArray = (JSONArray) response;

        String idMedic = "";
        String idClassif = "";
        String lmdString = "";
        final ContentValues values = Rows.newValues(db);
        for (int counter = 0; counter < jsonArray.length(); counter++) {
          try {
            final JSONObject jsonObject = jsonArray.getJSONObject(counter);
            idMedic = jsonObject.getString("IDM");
            idClassif = jsonObject.getString("IDC");
            lmdString = jsonObject.getString("LMD");

            values.put("ID_MEDIC", idMedic);
            values.put("ID_CLASSIF_CTP", idClassif);
            values.put("LMD", lmdString);
            DrugDatabase.replaceRow(tableName, values);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
        String urlFile = "";
        String phpTask = "";
        String syncType = "";
        for (int i = 16; i < UpdateDB.pendingRows.size(); i++) {
          if (UpdateDB.pendingRows.get(i).get(0).equals("n"))
          {
            urlFile = UpdateDB.pendingRows.get(i).get(1);
            phpTask = UpdateDB.pendingRows.get(i).get(2);
            syncType = UpdateDB.pendingRows.get(i).get(3);
            i = UpdateDB.pendingRows.size();
          }
        }
        db.onDownloadStep();
        db.startRequest(urlFile, phpTask, syncType);
        break;
      }
      // Same flow with seven columns from keys ID, C1 to C5 and LMD; id needs no initial value
      // because it is assigned inside the try before any use, and the scan starts at index 6.
      case 2: {
        final JSONArray jsonArray = (JSONArray) response;

        String id;
        String c1 = "";
        String c2 = "";
        String c3 = "";
        String c4 = "";
        String c5 = "";
        String lmdString = "";
        final ContentValues values = Rows.newValues(db);
        for (int counter = 0; counter < jsonArray.length(); counter++) {
          try {
            final JSONObject jsonObject = jsonArray.getJSONObject(counter);
            id = jsonObject.getString("ID");
            c1 = jsonObject.getString("C1");
            c2 = jsonObject.getString("C2");
            c3 = jsonObject.getString("C3");
            c4 = jsonObject.getString("C4");
            c5 = jsonObject.getString("C5");
            lmdString = jsonObject.getString("LMD");

            values.put("ID", id);
            values.put("C1", c1);
            values.put("C2", c2);
            values.put("C3", c3);
            values.put("C4", c4);
            values.put("C5", c5);
            values.put("LMD", lmdString);
            DrugDatabase.replaceRow(tableName, values);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
        String urlFile = "";
        String phpTask = "";
        String syncType = "";
        for (int i = 6; i < UpdateDB.pendingRows.size(); i++) {
          if (UpdateDB.pendingRows.get(i).get(0).equals("n"))
          {
            urlFile = UpdateDB.pendingRows.get(i).get(1);
            phpTask = UpdateDB.pendingRows.get(i).get(2);
            syncType = UpdateDB.pendingRows.get(i).get(3);
            i = UpdateDB.pendingRows.size();
          }
        }
        db.onDownloadStep();
        db.startRequest(urlFile, phpTask, syncType);
        break;
      }
      // Every mode other than 0, 1 or 2 lands here, storing CTP_Code2, CTP_Code1_FK and their two
      // text columns; the scan starts at index 9.
      default: {
        final JSONArray jsonArray = (JSONArray) response;

        String cp2 = "";
        String cp1 = "";
        String c2 = "";
        String c2wa = "";
        String lmdString = "";
        final ContentValues values = Rows.newValues(db);
        for (int counter = 0; counter < jsonArray.length(); counter++) {
          try {
            final JSONObject jsonObject = jsonArray.getJSONObject(counter);
            cp2 = jsonObject.getString("CTP_Code2");
            cp1 = jsonObject.getString("CTP_Code1_FK");
            c2 = jsonObject.getString("CTP2");
            c2wa = jsonObject.getString("CTP2_NoAccent");
            lmdString = jsonObject.getString("LMD");
            values.put("CTP_Code2", cp2);
            values.put("CTP_Code1_FK", cp1);
            values.put("CTP2", c2);
            values.put("CTP2_NoAccent", c2wa);
            values.put("LMD", lmdString);
            DrugDatabase.replaceRow(tableName, values);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
        String urlFile = "";
        String phpTask = "";
        String syncType = "";
        for (int i = 9; i < UpdateDB.pendingRows.size(); i++) {
          if (UpdateDB.pendingRows.get(i).get(0).equals("n"))
          {
            urlFile = UpdateDB.pendingRows.get(i).get(1);
            phpTask = UpdateDB.pendingRows.get(i).get(2);
            syncType = UpdateDB.pendingRows.get(i).get(3);
            i = UpdateDB.pendingRows.size();
          }
        }
        // Progress is reported once per response, before the next request starts, whatever the
        // number of rows written.
        db.onDownloadStep();
        db.startRequest(urlFile, phpTask, syncType);
        break;
      }
    }
  }
}
