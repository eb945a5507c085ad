/*
 * Volley success listener that stores one downloaded table during the UpdateDB sync and then
 * chains the next download. The mode picks the row layout: mode 0 copies ID, GA and LMD, mode 1
 * copies eight same-named fields, and any other mode maps the D, DD and DDN keys to DCI and
 * DOSE_DCI columns. Each JSON object is written through DrugDatabase.replaceRow into tableName.
 * Then the shared UpdateDB.pendingRows list is scanned, from a start index that depends on the
 * mode, for the first row whose first element is "n". That row's next three values go to
 * db.startRequest after db.onDownloadStep.
 */
package app.handlers;

import android.content.ContentValues;

import com.android.volley.Response;
import com.quatazo.asafargp.UpdateDB;

import app.db.DrugDatabase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the received JSON rows into a table, then starts the next pending request.
 */
public final class UpdateResponseHandler implements Response.Listener
{
	/** The table into which the received rows are written. */
	public final String tableName;

	/**
	 * Owning UpdateDB instance. It is passed to Rows.newValues, its databaseHelper is checked
	 * before each write, and it is called to report the step and to start the next request.
	 */
	public final UpdateDB db;

	/**
	 * Selects both the row layout and where the pendingRows scan begins: mode 0 starts at index
	 * 18, mode 1 at 19 and any other value at 7.
	 */
	public final int mode;

	public UpdateResponseHandler(UpdateDB db, String tableName, int id)
	{
		mode = id;
		this.db = db;
		this.tableName = tableName;
	}


	@Override
	public final void onResponse(Object r)
	{
		switch (mode)
		{
			case 0:
				// A response that is not a JSONArray throws ClassCastException here, before any
				// row is written or the next request is started.
				JSONArray dureeG_arr = (JSONArray) r;

				// mise à jour
				ContentValues gestAgentCV = androidx.activity.Rows.newValues(db);

				// A single ContentValues object is reused for every row. Each row puts the same
				// three keys again, so no value from the previous row reaches the next write.
				for (int i = 0; i < dureeG_arr.length(); i++)
				{
					try
					{
						// Every getString comes before the first put, so a row missing any key
						// throws JSONException before the shared ContentValues changes. That row
						// is then skipped and is never written.
						JSONObject obj = dureeG_arr.getJSONObject(i);
						String id = obj.getString("ID");
						String dureeG = obj.getString("GA");
						String lastModDate = obj.getString("LMD");
						gestAgentCV.put("ID", id);
						gestAgentCV.put("GA", dureeG);
						gestAgentCV.put("LMD", lastModDate);

						// getClass() throws NullPointerException if databaseHelper is null, and that
						// exception is not caught here, so replaceRow never runs without a
						// database.
						db.databaseHelper.getClass();
						DrugDatabase.replaceRow(tableName, gestAgentCV);
					}

					catch (JSONException e)
					{
						// A bad row is only printed as a stack trace; the remaining rows, the step
						// report and the next request all still run.
						e.printStackTrace();
					}
				}

				// enregistrement de la prochaine requête à exécuter
				String nextProxy = "", nextResList = "", nextSelect = "";

				// Rows before index 18 are ignored even if they are still marked "n", and a list
				// of 18 or fewer rows skips the loop entirely. Example: if rows 18 and 19 are not
				// "n" and row 20 is, elements 1, 2 and 3 of row 20 become the next request.
				for (int i = 18; i < UpdateDB.pendingRows.size(); i++)
				{
					// Each scanned row needs a non-null first element, and the row that matches
					// needs at least four elements, because indices 1 to 3 are read from it.
					if (UpdateDB.pendingRows.get(i).get(0).equals("n"))
					{
						nextProxy = UpdateDB.pendingRows.get(i).get(1);
						nextResList = UpdateDB.pendingRows.get(i).get(2);
						nextSelect = UpdateDB.pendingRows.get(i).get(3);

						break;
					}
				}

				// lancement de la prochaine requête
				db.onDownloadStep();
				// onDownloadStep has already run by this point in every mode, even when the scan
				// found nothing and these three values are empty.
				db.startRequest(nextProxy, nextResList, nextSelect);

				break;

			case 1:
				// Follows the same flow as mode 0, but with eight columns, and each JSON key is
				// copied to the column of the same name.
				JSONArray generiq_arr = (JSONArray) r;

				// mise à jour
				ContentValues generiqCV = androidx.activity.Rows.newValues(db);

				for (int i = 0; i < generiq_arr.length(); i++)
				{
					try
					{
						JSONObject obj = generiq_arr.getJSONObject(i);
						String id = obj.getString("ID");
						String generiq = obj.getString("NM");
						String generiqNum = obj.getString("NA");
						String presentations = obj.getString("AD");
						String atc = obj.getString("TL");
						String posol = obj.getString("FX");
						String surDos = obj.getString("PD");
						String lastModDate = obj.getString("LMD");
						generiqCV.put("ID", id);
						generiqCV.put("NM", generiq);
						generiqCV.put("NA", generiqNum);
						generiqCV.put("AD", presentations);
						generiqCV.put("TL", atc);
						generiqCV.put("FX", posol);
						generiqCV.put("PD", surDos);
						generiqCV.put("LMD", lastModDate);

						db.databaseHelper.getClass();
						DrugDatabase.replaceRow(tableName, generiqCV);
					}

					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				// enregistrement de la prochaine requête à exécuter
				nextProxy = "";
				// The variables declared under case 0 are in scope here, but they are not assigned
				// when the switch jumps straight to this case, so Java requires these fresh
				// assignments before the scan.
				nextResList = "";
				nextSelect = "";

				// Mode 1 starts its scan at index 19, one past mode 0's starting point.
				for (int i = 19; i < UpdateDB.pendingRows.size(); i++)
				{
					if (UpdateDB.pendingRows.get(i).get(0).equals("n"))
					{
						nextProxy = UpdateDB.pendingRows.get(i).get(1);
						nextResList = UpdateDB.pendingRows.get(i).get(2);
						nextSelect = UpdateDB.pendingRows.get(i).get(3);

						break;
					}
				}

				// lancement de la prochaine requête
				db.onDownloadStep();
				db.startRequest(nextProxy, nextResList, nextSelect);

				break;

			default:
				// Any mode other than 0 or 1 lands here, negative values included.
				JSONArray posolListAdult_arr = (JSONArray) r;

				// mise à jour
				ContentValues posolListCV = androidx.activity.Rows.newValues(db);

				for (int i = 0; i < posolListAdult_arr.length(); i++)
				{
					try
					{
						// All keys are read before any put, so one missing key among the many read
						// here skips the whole row.
						JSONObject obj = posolListAdult_arr.getJSONObject(i);
						String id = obj.getString("ID");
						String injection1 = obj.getString("D1");
						String injection1_dose = obj.getString("DD1");
						String injection1_doseN = obj.getString("DDN1");
						String nebulization1 = obj.getString("D2");
						String nebulization1_dose = obj.getString("DD2");
						String nebulization1_doseN = obj.getString("DDN2");
						String suspension1 = obj.getString("D3");
						String suspension1_dose = obj.getString("DD3");
						String suspension1_doseN = obj.getString("DDN3");
						String spray1 = obj.getString("D4");
						String spray1_dose = obj.getString("DD4");
						String spray1_doseN = obj.getString("DDN4");
						String patch1 = obj.getString("D5");
						String patch1_dose = obj.getString("DD5");
						String patch1_doseN = obj.getString("DDN5");
						String cada1 = obj.getString("D6");
						String cada1_dose = obj.getString("DD6");
						String syrup = obj.getString("D7");
						String syrup_dose = obj.getString("DD7");
						String sachet = obj.getString("D8");
						String sachet_dose = obj.getString("DD8");
						String gel = obj.getString("D9");
						String gel_dose = obj.getString("DD9");
						String dental_gel = obj.getString("D10");
						String dental_gel_dose = obj.getString("DD10");
						String dental_dentifrice = obj.getString("D11");
						String dental_dentifrice_d = obj.getString("DD11");
						String gingival_cream = obj.getString("D12");
						String gingival_cream_d = obj.getString("DD12");
						String gingival_parodontal_dentifrice = obj.getString("D13");
						String gingival_parodontal_dentifrice_d = obj.getString("DD13");
						String lingual_spray = obj.getString("D14");
						String lingual_spray_d = obj.getString("DD14");
						String eye_drop = obj.getString("D15");
						String eye_drop_d = obj.getString("DD15");
						String nasal_drop = obj.getString("D16");
						String nasal_drop_d = obj.getString("DD16");
						String tablet = obj.getString("D17");
						String tablet_d = obj.getString("DD17");
						String orodispersible_tablet = obj.getString("D18");
						String orodispersible_tablet_d = obj.getString("DD18");
						String oral_solution = obj.getString("D19");
						String oral_solution_d = obj.getString("DD19");
						String capsule = obj.getString("D20");
						String capsule_d = obj.getString("DD20");
						String cachet = obj.getString("D21");
						String cachet_d = obj.getString("DD21");
						String vag_ovule = obj.getString("D22");
						String vag_ovule_d = obj.getString("DD22");
						String vag_soluble_insert = obj.getString("D23");
						String vag_soluble_insert_d = obj.getString("DD23");
						String vag_insert = obj.getString("D24");
						String vag_insert_d = obj.getString("DD24");
						String vag_s_insert = obj.getString("D25");
						String vag_s_insert_d = obj.getString("DD25");
						String lastModDate = obj.getString("LMD");
						// Keys are renamed on the way in: Dn becomes DCIn, DDn becomes DOSE_DCIn
						// and DDNn becomes DOSE_DCIn_NUM. The NUM column is filled only for
						// indices 1 to 5, while 6 to 25 get just the name and the dose.
						posolListCV.put("ID", id);
						posolListCV.put("DCI1", injection1);
						posolListCV.put("DOSE_DCI1", injection1_dose);
						posolListCV.put("DOSE_DCI1_NUM", injection1_doseN);
						posolListCV.put("DCI2", nebulization1);
						posolListCV.put("DOSE_DCI2", nebulization1_dose);
						posolListCV.put("DOSE_DCI2_NUM", nebulization1_doseN);
						posolListCV.put("DCI3", suspension1);
						posolListCV.put("DOSE_DCI3", suspension1_dose);
						posolListCV.put("DOSE_DCI3_NUM", suspension1_doseN);
						posolListCV.put("DCI4", spray1);
						posolListCV.put("DOSE_DCI4", spray1_dose);
						posolListCV.put("DOSE_DCI4_NUM", spray1_doseN);
						posolListCV.put("DCI5", patch1);
						posolListCV.put("DOSE_DCI5", patch1_dose);
						posolListCV.put("DOSE_DCI5_NUM", patch1_doseN);
						posolListCV.put("DCI6", cada1);
						posolListCV.put("DOSE_DCI6", cada1_dose);
						posolListCV.put("DCI7", syrup);
						posolListCV.put("DOSE_DCI7", syrup_dose);
						posolListCV.put("DCI8", sachet);
						posolListCV.put("DOSE_DCI8", sachet_dose);
						posolListCV.put("DCI9", gel);
						posolListCV.put("DOSE_DCI9", gel_dose);
						posolListCV.put("DCI10", dental_gel);
						posolListCV.put("DOSE_DCI10", dental_gel_dose);
						posolListCV.put("DCI11", dental_dentifrice);
						posolListCV.put("DOSE_DCI11", dental_dentifrice_d);
						posolListCV.put("DCI12", gingival_cream);
						posolListCV.put("DOSE_DCI12", gingival_cream_d);
						posolListCV.put("DCI13", gingival_parodontal_dentifrice);
						posolListCV.put("DOSE_DCI13", gingival_parodontal_dentifrice_d);
						posolListCV.put("DCI14", lingual_spray);
						posolListCV.put("DOSE_DCI14", lingual_spray_d);
						posolListCV.put("DCI15", eye_drop);
						posolListCV.put("DOSE_DCI15", eye_drop_d);
						posolListCV.put("DCI16", nasal_drop);
						posolListCV.put("DOSE_DCI16", nasal_drop_d);
						posolListCV.put("DCI17", tablet);
						posolListCV.put("DOSE_DCI17", tablet_d);
						posolListCV.put("DCI18", orodispersible_tablet);
						posolListCV.put("DOSE_DCI18", orodispersible_tablet_d);
						posolListCV.put("DCI19", oral_solution);
						posolListCV.put("DOSE_DCI19", oral_solution_d);
						posolListCV.put("DCI20", capsule);
						posolListCV.put("DOSE_DCI20", capsule_d);
						posolListCV.put("DCI21", cachet);
						posolListCV.put("DOSE_DCI21", cachet_d);
						posolListCV.put("DCI22", vag_ovule);
						posolListCV.put("DOSE_DCI22", vag_ovule_d);
						posolListCV.put("DCI23", vag_soluble_insert);
						posolListCV.put("DOSE_DCI23", vag_soluble_insert_d);
						posolListCV.put("DCI24", vag_insert);
						posolListCV.put("DOSE_DCI24", vag_insert_d);
						posolListCV.put("DCI25", vag_s_insert);
						posolListCV.put("DOSE_DCI25", vag_s_insert_d);
						posolListCV.put("LMD", lastModDate);

						db.databaseHelper.getClass();
						DrugDatabase.replaceRow(tableName, posolListCV);
					}

					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				// enregistrement de la prochaine requête à exécuter
				nextProxy = "";
				nextResList = "";
				nextSelect = "";

				// This mode scans from index 7, earlier than modes 0 and 1, so it can pick rows
				// those modes never look at.
				for (int i = 7; i < UpdateDB.pendingRows.size(); i++)
				{
					if (UpdateDB.pendingRows.get(i).get(0).equals("n"))
					{
						nextProxy = UpdateDB.pendingRows.get(i).get(1);
						nextResList = UpdateDB.pendingRows.get(i).get(2);
						nextSelect = UpdateDB.pendingRows.get(i).get(3);

						break;
					}
				}

				// lancement de la prochaine requête
				db.onDownloadStep();
				// Receives the values of the first "n" row from index 7 on, or three empty strings
				// if none was found.
				db.startRequest(nextProxy, nextResList, nextSelect);
		}
	}
}
