/*
 * Routes Volley, scroll and callback events to one screen object, picked by an integer kind. For
 * the update screen, it applies the server's list of deleted records: each entry is mapped to a
 * local table name and saved into DELETED_REC. Then every saved row is purged from its table. For
 * the price search, it turns the server's result count into the text, icon and clickability of the
 * result button. Error responses show the HTTP status through the screen's helper. Scrolling away
 * from the top hides the keyboard.
 */
package app.handlers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.UpdateDB;
import com.quatazo.asafargp.sbfcp.FilterState;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.interac.Interaction_subst_displayer;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import com.quatazo.asafargp.sbname.SBName;

import app.db.DrugDatabase;
import app.listeners.HttpErrorDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as a Volley error listener, a Volley response listener, a scroll listener and
 * an f7.a_2.a_3 callback. Each callback casts target by kind independently, so the same kind can
 * mean different screens in different callbacks. Kind 2 is SelnoNia for errors, but the
 * SearchByFCP default for responses. The caller must pair kind and target to match the callback
 * actually fired.
 */
public final class DrugListAdapter implements Response.ErrorListener, Response.Listener, NestedScrollView.OnScrollChangeListener, f7.a_2.a_3 {

    public final int kind;
    public final Object target;

    public DrugListAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Error callback. When error.networkResponse or its data is null, the error is only logged.
     * Otherwise its statusCode is handed to the screen's helper to show. Kind 0 is MainActivity, 2
     * SelnoNia, 3 Interaction_subst and 4 Interaction_subst_displayer; any other kind is treated
     * as SearchByFCPResult.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {


            case 2:
                SelnoNia instance = (SelnoNia) target;
                if (error.networkResponse == null || error.networkResponse.data == null) {
                    android.util.Log.d("Erreur :", error.toString());
                }
                else {
                    instance.unusedHelper.showHttpError(instance.activity, error.networkResponse.statusCode);
                }
                break;

            case 3:
                Interaction_subst instance_90 = (Interaction_subst) target;
                if (error.networkResponse == null || error.networkResponse.data == null) {
                    android.util.Log.d("Erreur :", error.toString());
                }
                else {
                    instance_90.volleyQueue.showHttpError(instance_90.activity, error.networkResponse.statusCode);
                }
                break;

            case 0:
                MainActivity instance_20 = (MainActivity) target;
                {
                    // The response is read into a local once, and both its null check and its
                    // statusCode come from that same object.
                    NetworkResponse r = error.networkResponse;
                    if (r== null || r.data == null) {
                        Log.d("Erreur :", error.toString());
                    }
                    else {
                        instance_20.apiClient.showHttpError(instance_20.activity, r.statusCode);
                    }
                }
                break;


            case 4:
                Interaction_subst_displayer instance_110 = (Interaction_subst_displayer) target;
                if (error.networkResponse == null || error.networkResponse.data == null) {
                    Log.d("Erreur :", error.toString());
                }
                else {
                    instance_110.helper.showHttpError(instance_110.self, error.networkResponse.statusCode);
                }
                break;

            default:
                SearchByFCPResult instance_120 = (SearchByFCPResult) target;
                if (error.networkResponse == null || error.networkResponse.data == null) {
                    Log.d("Erreur :", error.toString());
                }
                else {
                    HttpErrorDialogs.showHttpError(instance_120.self, error.networkResponse.statusCode);
                }
                break;
        }
    }

    @Override
    public void onResponse(Object obj) {
        // Kind 1 is the deleted-records sync on UpdateDB. Every other kind is handled as a
        // SearchByFCP count response.
        switch (kind) {

            case 1:
                UpdateDB instance_1 = (UpdateDB) target;
                {
                    org.json.JSONArray response = (org.json.JSONArray) obj;
                    // One ContentValues is reused for every entry. ID, TBL, REC and LMD are all
                    // put again on each pass, so no field carries over from the previous entry.
                    ContentValues deletedVals = androidx.activity.Rows.newValues(instance_1);
                    for (int i1 = 0; i1 < response.length(); ++i1) {
                        // A JSONException affects only the current entry, which is skipped before
                        // it is saved. The remaining entries are still processed.
                        try {
                            JSONObject deletedObject = response.getJSONObject(i1);
                            String ID = deletedObject.getString("i");
                            String TBL = null, TblCompar = deletedObject.getString("t");
                            String REC = deletedObject.getString("r");
                            String LMD = deletedObject.getString("d");
                            deletedVals.put("ID", ID);
                            // Server table codes map to local table names. For example, an entry
                            // {"t":"84","r":"123"} becomes TBL "MD", REC "123", and the purge
                            // below then deletes record 123 from MD and its related tables.
                            switch (TblCompar) {
                                case "5":
                                    TBL = "A1";
                                    break;
                                case "6":
                                    TBL = "A2";
                                    break;
                                case "7":
                                    TBL = "A3";
                                    break;
                                case "8":
                                    TBL = "A4";
                                    break;
                                case "9":
                                    TBL = "A5";
                                    break;
                                case "10":
                                    TBL = "AT";
                                    break;
                                case "18":
                                    TBL = "CO";
                                    break;
                                case "32":
                                    TBL = "CTP_1";
                                    break;
                                case "33":
                                    TBL = "CTP_2";
                                    break;
                                case "34":
                                    TBL = "CTP_3";
                                    break;
                                case "35":
                                    TBL = "CTP_4";
                                    break;
                                case "36":
                                    TBL = "CTP_5";
                                    break;
                                case "37":
                                    TBL = "CTP_6";
                                    break;
                                case "38":
                                    TBL = "CTP_7";
                                    break;
                                case "39":
                                    TBL = "CTP_CLASSIF";
                                    break;
                                case "40":
                                    TBL = "DC";
                                    break;
                                case "46":
                                    TBL = "FG";
                                    break;
                                case "72":
                                    TBL = "CTP_J_DRUGS";
                                    break;
                                case "80":
                                    TBL = "LB";
                                    break;
                                case "84":
                                    TBL = "MD";
                                    break;
                                case "87":
                                    TBL = "QS";
                                    break;
                            }
                            // Unknown table codes are recorded with an empty TBL, which the purge
                            // below leaves alone, so no earlier TBL value is reused
                            deletedVals.put("TBL", TBL != null ? TBL : "");
                            deletedVals.put("REC", REC);
                            deletedVals.put("LMD", LMD);
                            instance_1.databaseHelper.getClass();
                            // Each entry is stored in DELETED_REC before any deletion happens. The
                            // purge that follows works from that table, not directly from the
                            // response.
                            DrugDatabase.replaceRow("DELETED_REC", deletedVals);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    instance_1.databaseHelper.getClass();
                    try {
                        // The purge reads every row of DELETED_REC, not only the rows just added.
                        // Records saved by earlier syncs are therefore deleted again as well.
                        String delTableName = "DELETED_REC";
                        String[] colNames = {"TBL", "REC"};
                        Cursor deletedData = DrugDatabase.database.query(delTableName, colNames, null, null, null, null, null, null);

                        if (deletedData.getCount() != 0) {
                            while (deletedData.moveToNext()) {
                                String TBL = deletedData.getString(deletedData.getColumnIndex("TBL"));
                                String REC = deletedData.getString(deletedData.getColumnIndex("REC"));
                                // Each table has its own key column for REC. The A tables use C1
                                // to C5, several tables use ID, the CTP tables use CTP_Code1 to
                                // CTP_Code7, and CTP_CLASSIF uses ID_CLASSIF_CTP.
                                switch (TBL) {
                                    case "A1":
                                        DrugDatabase.deleteWhereLike(TBL, "C1", REC);
                                        break;
                                    case "A2":
                                        DrugDatabase.deleteWhereLike(TBL, "C2", REC);
                                        break;
                                    case "A3":
                                        DrugDatabase.deleteWhereLike(TBL, "C3", REC);
                                        break;
                                    case "A4":
                                        DrugDatabase.deleteWhereLike(TBL, "C4", REC);
                                        break;
                                    case "A5":
                                        DrugDatabase.deleteWhereLike(TBL, "C5", REC);
                                        break;
                                    case "AT":
                                        DrugDatabase.deleteWhereLike(TBL, "ID", REC);
                                        break;
                                    case "CO":
                                        DrugDatabase.deleteWhereLike(TBL, "ID", REC);
                                        break;
                                    case "DC":
                                        DrugDatabase.deleteWhereLike(TBL, "ID", REC);
                                        break;
                                    case "FG":
                                        DrugDatabase.deleteWhereLike(TBL, "ID", REC);
                                        break;
                                    case "LB":
                                        DrugDatabase.deleteWhereLike(TBL, "ID", REC);
                                        break;
                                    case "QS":
                                        DrugDatabase.deleteWhereLike(TBL, "ID", REC);
                                        break;
                                    case "CTP_1":
                                        DrugDatabase.deleteWhereLike(TBL, "CTP_Code1", REC);
                                        break;
                                    case "CTP_2":
                                        DrugDatabase.deleteWhereLike(TBL, "CTP_Code2", REC);
                                        break;
                                    case "CTP_3":
                                        DrugDatabase.deleteWhereLike(TBL, "CTP_Code3", REC);
                                        break;
                                    case "CTP_4":
                                        DrugDatabase.deleteWhereLike(TBL, "CTP_Code4", REC);
                                        break;
                                    case "CTP_5":
                                        DrugDatabase.deleteWhereLike(TBL, "CTP_Code5", REC);
                                        break;
                                    case "CTP_6":
                                        DrugDatabase.deleteWhereLike(TBL, "CTP_Code6", REC);
                                        break;
                                    case "CTP_7":
                                        DrugDatabase.deleteWhereLike(TBL, "CTP_Code7", REC);
                                        break;
                                    case "CTP_CLASSIF":
                                        DrugDatabase.deleteWhereLike(TBL, "ID_CLASSIF_CTP", REC);
                                        break;
                                    case "CTP_J_DRUGS":
                                        // CTP_J_DRUGS rows have a composite key, sent as two
                                        // comma-separated values. For example, REC "12, 34"
                                        // deletes the row with ID_MEDIC 12 and ID_CLASSIF_CTP 34
                                        // once both are trimmed. A REC with any other number of
                                        // parts deletes nothing.
                                        String[] recKeys = REC.split(",");
                                        if (recKeys.length == 2) {
                                            String tableName5 = "delete from " + TBL + " where ID_MEDIC = ? and ID_CLASSIF_CTP = ?";
                                            // Both values are passed as bound arguments, so
                                            // neither is spliced into the SQL text.
                                            DrugDatabase.database.execSQL(tableName5, new Object[]{recKeys[0].trim(), recKeys[1].trim()});
                                        }
                                        break;
                                    case "MD":
                                        // A deleted drug is also removed from HSBN, FAV_DRUG and
                                        // RCP_DOWNLOAD. Each delete has its own try, so a
                                        // SQLException in one still lets the others run.
                                        DrugDatabase.deleteWhereLike(TBL, "ID", REC);
                                        try {
                                            DrugDatabase.deleteWhereRaw("HSBN", "ID", REC);
                                        } catch (SQLException exFalse) {
                                        }
                                        try {
                                            DrugDatabase.deleteWhereRaw("FAV_DRUG", "ID", REC);
                                        } catch (SQLException exFalse) {
                                        }try {
                                            DrugDatabase.deleteWhereRaw("RCP_DOWNLOAD", "ID", REC);
                                        } catch (SQLException exFalse) {
                                        }
                                        break;
                                }
                            }
                        }
                        deletedData.close();

                    } catch (SQLException exFalse ) {}
                }
                break;

            default:
                SearchByFCP instance = (SearchByFCP) target;
                {
                    JSONArray response = (JSONArray) obj;
                    FilterState flags = instance.filterState;
                    // The progress indicator is hidden before parsing, so it disappears even when
                    // the response cannot be read.
                    instance.priceSearchProgress.setVisibility(View.GONE);
                    String nbrResult;
                    try {
                        // Only the first array element is read, and its "nbr" field is taken as
                        // the total number of matches.
                        nbrResult = response.getJSONObject(0).getString("nbr");
                        flags.getClass();
                        // The raw nbr string is kept in the static resultCount and reused below as
                        // the number shown to the user.
                        FilterState.resultCount = nbrResult;
                        int nbrResults = Integer.parseInt(nbrResult);
                        // The parsed count is kept in resultOffset on the screen.
                        instance.resultOffset = nbrResults;
                        // There are three display cases. 0 shows resultNone and is not clickable.
                        // A count of 1 to 100 shows the count and is clickable, so "57" gives
                        // resultCountP1 + "57" + resultCountP2. A count of 101 or more, such as
                        // "250", shows the too-big message and is not clickable.
                        if (nbrResults == 0) {
                            String resultText = instance.getResources().getString(R.string.resultNone);
                            instance.bttnResult.setText(resultText);
                            instance.bttnResult.setClickable(false);
                            instance.bttnResult.setCompoundDrawablesWithIntrinsicBounds(0, 0, instance.noResultIcon, 0);
                        } else if (nbrResults < 101) {
                            String resultText = instance.getResources().getString(R.string.resultCountP1) + FilterState.resultCount + instance.getResources().getString(R.string.resultCountP2);
                            instance.bttnResult.setText(resultText);
                            instance.bttnResult.setClickable(true);
                            instance.bttnResult.setCompoundDrawablesWithIntrinsicBounds(0, 0, instance.seeResultIcon, 0);
                        } else {
                            String resultText = instance.getResources().getString(R.string.resultTooBigP1) + FilterState.resultCount + instance.getResources().getString(R.string.resultTooBigP2);
                            instance.bttnResult.setText(resultText);
                            instance.bttnResult.setClickable(false);
                            instance.bttnResult.setCompoundDrawablesWithIntrinsicBounds(0, 0, instance.bigResultIcon, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The button becomes visible even after a JSONException. In that case its
                    // text, icon and clickability keep whatever values they had before.
                    instance.bttnResult.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Kind 5 is SearchByDCI. Any other kind is treated as SBName.
        switch (kind) {
            case 5:
                SearchByDCI instance = (SearchByDCI) target;
                {
                    int keyboardCloseDelay = SearchByDCI.keyboardCloseDelay;
                    // Any nonzero scrollY hides the keyboard. Scrolling back to the very top,
                    // where scrollY is 0, leaves it as it is.
                    if (scrollY != 0) {
                        instance.hideKeyboard();
                    }
                }
                break;

            default:
                SBName instance_98 = (SBName) target;
                {

                    int keyboardCloseDelay = SBName.closeKeyboardDelayLong;
                    if (scrollY != 0) {
                        instance_98.hideKeyboard();
                    }
                }
        }
    }

    @Override
    public void c(f7.b_2 result) {
        // This callback ignores kind. The target must be castable to z6.b_2, and the value
        // returned by result.get() must be castable to w6.a_2.
        z6.b_2 handler = (z6.b_2) target;
        w6.a_2 value = (w6.a_2) result.get();
        handler.a.set(value);
    }
}
