/*
 * Holds Volley response, error and scroll callbacks for several screens, and the type field picks
 * which screen class the host is cast to. A type 1 response loads a leaflet HTML string into a
 * DrugLL web view. Any other type parses a JSON array of drugs into the results list and adapter
 * of a SearchByFCPResult. Errors either show a dialog for the HTTP status or log the error.
 * Scrolling hides the soft keyboard on a SearchByCTP1 host whatever the type. A host of the wrong
 * class throws ClassCastException.
 */
package app.handlers;

import android.content.Context;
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
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.equivalent.Equivalent;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.HttpErrorDialogs;
import ui.searchbyfcp.DrugItem;
import ui.searchbyfcp.SearchResultAdapter;
import app.ui.listeners.DrugLLWebViewClient;

public final class FragmentCallbacks implements
		Response.ErrorListener, Response.Listener, NestedScrollView.OnScrollChangeListener
{
	/**
	 * Responses check only for 1, errors check for 0 and 2, and scrolling ignores the value. A
	 * type that fits one callback can therefore send another callback to a cast that fails.
	 */
	public final int type;
	public final AppCompatActivity host;

	@Override
	public final void onResponse(Object object)
	{
		DrugItem entry;
		final ArrayList Results_Array;
		final SearchResultAdapter searchResultsAdapter;

		switch (type)
		{
			case 1:

				final DrugLL llObj = (DrugLL) this.host;
				final String responseString = (String) object;
				final String response = DrugLL.llContentFlag;
				llObj.loadHtml(llObj.leafletContainer, llObj.leafletWebView, responseString);
				llObj.leafletWebView.setWebViewClient(new DrugLLWebViewClient(llObj));

				break;
			default:

				final SearchByFCPResult cObj = (SearchByFCPResult) this.host;
				final JSONArray FCResponse = (JSONArray) object;
				final String gravityURL = SearchByFCPResult.gravityUrl;
				cObj.progressLayout.setVisibility(View.GONE);
				// The list is cleared first, so each response replaces the earlier results instead
				// of adding to them.
				cObj.results.clear();
				for (int i = 0; i < FCResponse.length(); i++)
				{
					// A drug missing any read key is skipped while the rest still load. This
					// includes f_gal_code and f_gal_extend, which are read but never kept.
					try
					{
						final JSONObject item = FCResponse.getJSONObject(i);
						final String drugId = item.getString("drug_id");
						final String name = item.getString("drug_name");
						final String supp = item.getString("supp");
						final String compo = item.getString("compo");
						final String compoDose = item.getString("compo_dose");
						final String qspUnits = item.getString("qsp_units");
						final String formGal = item.getString("f_gal_short");
						item.getString("f_gal_code");
						item.getString("f_gal_extend");
						final String formGalExtendName = item.getString("f_gal_extend_name");
						final String cpDisp = item.getString("cp_disp");
						final String cpEfferv = item.getString("cp_efferv");
						final String cpEnrob = item.getString("cp_enrob");
						final String cpGastr = item.getString("cp_gastr");
						final String grav = item.getString("grav");
						final String ppv = item.getString("ppv");
						entry = new DrugItem(drugId, name, supp, compo, compoDose, qspUnits, formGal,
								formGalExtendName, cpDisp, cpEfferv, cpEnrob, cpGastr, grav, ppv, "0", "0", "0");
						cObj.results.add(entry);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				Results_Array = cObj.results;
				// A new adapter is built on every response, wrapping the list that was just
				// refilled.
				searchResultsAdapter = new SearchResultAdapter(cObj.self, Results_Array);
				cObj.resultList.setAdapter(searchResultsAdapter);
				androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, cObj.resultList);

				break;
		}
	}

	@Override
	public final void onScrollChange(NestedScrollView view, int scrollX, final int scrollY, int oldScrollX, int oldScrollY)
	{
		InputMethodManager imm;
		View vblah;
		final SearchByCTP1 lObj = (SearchByCTP1) this.host;
		final ArrayList yopa = SearchByCTP1.ctpList;
		// At offset 0 the view is at the top, so the keyboard stays. With no focused view there is
		// no window token, so nothing is hidden.
		if (scrollY != 0)
		{
			vblah = lObj.getCurrentFocus();
			if (vblah != null)
			{
				imm = (InputMethodManager) lObj.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(vblah.getWindowToken(), 0);
			}
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		NetworkResponse npayload;
		String eObj;

		switch (type)
		{
			case 0:
				final MainActivity apiError = (MainActivity) this.host;
				npayload = error.networkResponse;
				// A response carrying data means the server answered, so its status code goes to
				// the dialog. Errors without one, such as connection failures, are only logged.
				if (npayload != null && npayload.data != null)
				{
					HttpErrorDialogs.showHttpError(apiError.activity, npayload.statusCode);
				} else
				{
					eObj = error.toString();
					Log.d("Erreur :", eObj);
				}
				break;
			case 2:
				final Equivalent err = (Equivalent) this.host;
				final ArrayList eqobj = Equivalent.resultList;
				npayload = error.networkResponse;
				if (npayload != null && npayload.data != null)
				{
					HttpErrorDialogs.showHttpError(err.equivalentActivity, npayload.statusCode);
				} else
				{
					eObj = error.toString();
					Log.d("Erreur :", eObj);
				}
				break;
			// Every type other than 0 and 2 expects a MyDocs host.
			default:
				final MyDocs proErr = (MyDocs) this.host;
				final String versionFlag = MyDocs.proVersionFlag;
				npayload = error.networkResponse;
				if (npayload != null && npayload.data != null)
				{
					HttpErrorDialogs.showHttpError(proErr.activity, npayload.statusCode);
				} else
				{
					eObj = error.toString();
					Log.d("Erreur :", eObj);
				}
				break;
		}
	}

	public FragmentCallbacks(AppCompatActivity activity, int type_)
	{
		type = type_;
		host = activity;
	}
}
