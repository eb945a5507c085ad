/*
 * Sends Volley responses, Volley errors and scroll events from several screens through one object.
 * A response either clears the search statistics table, rebuilds the equivalent-drug list and its
 * adapter, or writes interaction substances to the local database row by row. An error shows a
 * dialog for the HTTP status when the server answered, and otherwise logs the error. Scrolling
 * away from the top hides the soft keyboard.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.equivalent.Equivalent;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.offline.OfflineLite;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.DrugDatabase;
import sbname.adapter.DrugEntry;
import app.drug.view.EquivalentAdapter;
import app.listeners.HttpErrorDialogs;

/**
 * One class handles callbacks for several screens, and type picks the screen. Responses: 0 is
 * MainActivity, 2 is Equivalent, anything else is Interaction_subst. Errors: 1 is BrariDor, 5 is
 * SearchByATC5showDrugBank, anything else is SearchByFCPResult. Scrolls: 4 is SearchByATC1, 7 is
 * SearchByLabo, anything else is OfflineLite. The host must be of the class its case casts to, or
 * a ClassCastException is thrown.
 */
public final class ScreenCallbacks implements
		Response.Listener, Response.ErrorListener, NestedScrollView.OnScrollChangeListener
{
	/**
	 * Each callback reads this value against its own case list. A value meant for one callback can
	 * send another callback to a cast that fails.
	 */
	public final int type;
	public final AppCompatActivity host;

	@Override
	public final void onResponse(Object r)
	{
		JSONObject object;
		EquivalentAdapter equivalentAdapter;
		ContentValues values;

		switch (type)
		{
			case 0:

				final MainActivity activity = (MainActivity) host;
				final String data = (String) r;
				// Only the exact body "1" clears STATS_SEARCH; any other string leaves the table
				// untouched.
				if (data.equals("1"))
				{
					// A failed delete is swallowed, so the table stays as it was and nothing is
					// reported.
					try
					{
						DrugDatabase.database.execSQL("DELETE FROM STATS_SEARCH");
					} catch (final SQLException e)
					{
						// failure is ignored
					}
				}

				break;
			case 2:

				final Equivalent eObj = (Equivalent) host;
				final JSONArray rObj = (JSONArray) r;
				final ArrayList drugEntries = Equivalent.resultList;
				// The shared static list is cleared before parsing, so it ends up holding only
				// this response's equivalents.
				drugEntries.clear();
				eObj.searchProgressLayout.setVisibility(View.GONE);
				for (int y = 0; y < rObj.length(); y++)
				{
					// An entry missing any of the eighteen keys is skipped, and the other entries
					// still load.
					try
					{
						object = rObj.getJSONObject(y);
						// the drug itself is not listed as its own equivalent
						if (!object.getString("id_medic").equals(Equivalent.drugCode))
						{
							drugEntries.add(new DrugEntry(object.getString("id_medic"), object.getString("nom_sp"),
									object.getString("dmp"), object.getString("type"),
									object.getString("supp"), object.getString("atc_short"),
									object.getString("compo"), object.getString("compo_dose"),
									object.getString("qsp"), object.getString("forme_gal"),
									object.getString("present"), object.getString("ppv"),
									object.getString("labo"), object.getString("nature"),
									object.getString("remb"), object.getString("pk"),
									object.getString("cg"), object.getString("cm")));
						}
					} catch (final JSONException e)
					{
						e.printStackTrace();
					}
				}
				// If every entry was the drug itself or failed to parse, the list is empty and
				// only the no-drugs text appears.
				if (drugEntries.size() > 0)
				{
					eObj.resultsRecyclerView.setVisibility(View.VISIBLE);
					eObj.interchangeWarningText.setVisibility(View.VISIBLE);
					equivalentAdapter = new EquivalentAdapter(eObj.equivalentActivity, drugEntries);
					eObj.resultsRecyclerView.setAdapter(equivalentAdapter);
					androidx.activity.Lists.linearLayout(RecyclerView.VERTICAL, eObj.resultsRecyclerView);
				} else
				{
					eObj.noDrugsText.setVisibility(View.VISIBLE);
				}

				break;
			default:

				final Interaction_subst iObj = (Interaction_subst) host;
				final JSONArray interactGroup = (JSONArray) r;
				final java.util.ArrayList interactSubst = Interaction_subst.selectedSubst;
				// One ContentValues is reused for every row. All five getString calls run before
				// any put, so a failed row writes nothing, and a good row overwrites all five
				// columns.
				values = new ContentValues();
				for (int y = 0; y < interactGroup.length(); y++)
				{
					try
					{
						object = interactGroup.getJSONObject(y);
						final String id_subst = object.getString("i");
						final String subst = object.getString("s");
						final String subst_noaccent = object.getString("sna");
						final String interac_group = object.getString("g");
						final String lmd = object.getString("d");
						values.put("ID_SUBST", id_subst);
						values.put("SUBST", subst);
						values.put("SUBST_NOACCENT", subst_noaccent);
						values.put("INTERAC_GROUP", interac_group);
						values.put("LMD", lmd);
						DrugDatabase.replaceRow("INTERAC_SUBST", values);
					} catch (final JSONException e)
					{
						e.printStackTrace();
					}
					// The menu item is shown at the last index even if that entry failed to parse,
					// and only when substUpdateTime is 0. An empty array never reaches this check.
					if (y == interactGroup.length() - 1 && iObj.substUpdateTime == 0L)
					{
						iObj.listMenuItem.setVisible(true);
					}
				}

				break;
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		NetworkResponse npayload;
		String eObj;

		switch (type)
		{
			case 1:
				final BrariDor rxObj = (BrariDor) this.host;
				final String txtRX = BrariDor.savedRxCountText;
				npayload = error.networkResponse;
				// A network response with data means the server answered, so its status code goes
				// to the dialog. Otherwise, as with a connection failure, only the error text is
				// logged.
				if (npayload != null && npayload.data != null)
				{
					HttpErrorDialogs.showHttpError(rxObj.activity, npayload.statusCode);
				} else
				{
					eObj = error.toString();
					Log.d("Erreur :", eObj);
				}
				break;
			case 5:
				final SearchByATC5showDrugBank a5Obj = (SearchByATC5showDrugBank) this.host;
				final String url = SearchByATC5showDrugBank.imageUrl;
				npayload = error.networkResponse;
				if (npayload != null && npayload.data != null)
				{
					HttpErrorDialogs.showHttpError(a5Obj.activity, npayload.statusCode);
				} else
				{
					eObj = error.toString();
					Log.d("Error :", eObj);
				}
				break;
			default:
				final SearchByFCPResult cObj = (SearchByFCPResult) this.host;
				final String url_images = SearchByFCPResult.gravityUrl;
				npayload = error.networkResponse;
				if (npayload != null && npayload.data != null)
				{
					// SearchByFCPResult passes its self field as the dialog context, where the
					// other hosts pass activity.
					HttpErrorDialogs.showHttpError(cObj.self, npayload.statusCode);
				} else
				{
					eObj = error.toString();
					Log.d("Erreur :", eObj);
				}
				break;
		}
	}

	@Override
	public final void onScrollChange(NestedScrollView view, int scrollX, final int scrollY, int oldScrollX, int oldScrollY)
	{
		InputMethodManager imm;
		View vblah;
		switch (type)
		{
			case 4:
				final SearchByATC1 lObj = (SearchByATC1) this.host;
				final ArrayList yopa = SearchByATC1.atcResults;
				// At offset 0 the view is at the top, so the keyboard stays. With no focused view
				// there is no window token, so nothing is hidden.
				if (scrollY != 0)
				{
					vblah = lObj.getCurrentFocus();
					if (vblah != null)
					{
						imm = (InputMethodManager) lObj.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(vblah.getWindowToken(), 0);
					}
				}
				break;
			case 7:
				final SearchByLabo laboObj = (SearchByLabo) this.host;
				final int blob = SearchByLabo.keyboardDelay;
				if (scrollY != 0)
				{
					// This host and OfflineLite hide the keyboard through their own hideKeyboard
					// method instead of the input method manager.
					laboObj.hideKeyboard();
				}
				break;
			default:
				final OfflineLite loliteObj = (OfflineLite) this.host;
				final OfflineLite omg = OfflineLite.instance;
				if (scrollY != 0)
				{
					loliteObj.hideKeyboard();
				}
				break;
		}
	}

	public ScreenCallbacks(AppCompatActivity activity, int type_)
	{
		type = type_;
		host = activity;
	}
}
