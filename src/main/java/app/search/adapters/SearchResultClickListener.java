/*
 * Handles a tap on a search result row and picks its action by kind. Kind 0 loads the drugs for
 * the tapped DCI filter code from the database into the shared pendingDrugs list of
 * SearchByDCIshowMedics. It then swaps the screen from the filter list to a drug list backed by a
 * new DrugListAdapter. Any other kind copies the tapped laboratory's fields into LaboSearchValues
 * and opens SearchByLaboShowRootNames. Both branches read the row from their adapter's static
 * items list by the position captured at bind time.
 */
package app.search.adapters;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.quatazo.asafargp.sblabo.SearchByLaboShowRootNames;

import app.db.DrugDatabase;
import app.labo.LaboAdapter;
import app.labo.LaboSearchValues;

import java.util.ArrayList;

public final class SearchResultClickListener implements View.OnClickListener {
	
	/**
	 * 0 selects the DCI branch. Every other value takes the laboratory branch and requires the
	 * adapter to be a LaboAdapter, or the cast throws ClassCastException.
	 */
	public final int kind;
	public final int position;
	public final RecyclerView.Adapter adapter;

	public SearchResultClickListener(@NonNull final RecyclerView.Adapter adapter, final int position, final int kind) {
		this.kind = kind;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(@NonNull final View view) {
		switch(kind) {
			case 0: {
				final DciFilterAdapter dciFilterAdapter = (DciFilterAdapter) adapter;
				
				Log.d("SearchByDCIfilterRVA", "onClick: item of DCI recyclerView");
				final String correctFilterCode = DciFilterAdapter.items.get(position).code;
				// A context that is not a SearchByDCIshowMedics ends the click before pendingDrugs
				// is touched.
				if(!(dciFilterAdapter.context instanceof SearchByDCIshowMedics)) {
					break;
				}
				final SearchByDCIshowMedics context = (SearchByDCIshowMedics) dciFilterAdapter.context;
				
				// Load the drugs linked to the selected DCI filter code
				Log.d("DBAdapter", "sBySubst: getDrugsCombo");
				final ArrayList pendingDrugs = SearchByDCIshowMedics.pendingDrugs;
				// pendingDrugs is a static list shared with the activity. It is cleared and
				// refilled in place, and that same object becomes the new DrugListAdapter's static
				// items.
				pendingDrugs.clear();
				// The code is bound to a LIKE parameter, so % and _ in it act as wildcards and
				// SQLite ignores case for ASCII letters. Rows are ordered by NS, then GA, then D1
				// to D5 and UT.
				final String query = "SELECT T_ASAFAR.ID,SA,NS,TM,SC,SU,GA,PR,CO,DG,QS,XP,LB,PK,CG,CM,NT,RB,CN,D1,D2,D3,D4,D5,UT FROM T_ASAFAR INNER JOIN T_DCI_FILTER_LIST ON ID = ID_MEDIC WHERE DCI_FILTER_CODE LIKE ? ORDER BY NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC";
				try {
					final Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(correctFilterCode)});
					if(cursor.getCount() != 0) {
						while(cursor.moveToNext()) {
							final String id = cursor.getString(cursor.getColumnIndex("ID"));
							final String sa = cursor.getString(cursor.getColumnIndex("SA"));
							final String ns = cursor.getString(cursor.getColumnIndex("NS"));
							final String tm = cursor.getString(cursor.getColumnIndex("TM"));
							final String sc = cursor.getString(cursor.getColumnIndex("SC"));
							final String su = cursor.getString(cursor.getColumnIndex("SU"));
							final String ga = cursor.getString(cursor.getColumnIndex("GA"));
							final String pr = cursor.getString(cursor.getColumnIndex("PR"));
							final String co = cursor.getString(cursor.getColumnIndex("CO"));
							final String dg = cursor.getString(cursor.getColumnIndex("DG"));
							final String qs = cursor.getString(cursor.getColumnIndex("QS"));
							final String xp = cursor.getString(cursor.getColumnIndex("XP"));
							final String lb = cursor.getString(cursor.getColumnIndex("LB"));
							final String pk = cursor.getString(cursor.getColumnIndex("PK"));
							final String cg = cursor.getString(cursor.getColumnIndex("CG"));
							final String cm = cursor.getString(cursor.getColumnIndex("CM"));
							final String nt = cursor.getString(cursor.getColumnIndex("NT"));
							final String rb = cursor.getString(cursor.getColumnIndex("RB"));
							// The constructor takes nt and rb before pk, cg and cm, which is not
							// the order the columns are read in, so keep that argument order when
							// changing this call.
							pendingDrugs.add(new DciSearchState(id, sa, ns, tm, sc, su, ga, pr, co, dg, qs, xp, lb, nt, rb, pk, cg, cm));
						}
						cursor.close();
					}
				} catch(SQLException e) {}

				// If the query throws SQLException, the list keeps the rows added before the
				// failure, and the screen still switches to the drug list.
				context.filterList.setVisibility(View.GONE);
				context.chooseDciText.setVisibility(View.GONE);
				context.showResults();
				DrugListAdapter adapter = new DrugListAdapter(context.activity, pendingDrugs);
				context.drugList.setAdapter(adapter);
				androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, context.drugList);
			} break;
			default: {
				Log.d("SearchByLaboRVA", "onClick: item of Labo recyclerView");
				final LaboAdapter laboAdapter = (LaboAdapter) adapter;
				
				final String correctCode = LaboAdapter.items.get(position).code;
				final String correctName = LaboAdapter.items.get(position).name;
				final String correctCategory = LaboAdapter.items.get(position).category;
				final String correctRegion = LaboAdapter.items.get(position).region;
				final String correctCity = LaboAdapter.items.get(position).city;
				final String correctDetail = LaboAdapter.items.get(position).detail;

				// The intent below carries no extras, so these static fields are how the chosen
				// laboratory reaches the next screen, and they must be set before startActivity.
				LaboSearchValues.code = correctCode;
				LaboSearchValues.name = correctName;
				LaboSearchValues.category = correctCategory;
				LaboSearchValues.region = correctRegion;
				LaboSearchValues.city = correctCity;
				LaboSearchValues.detail = correctDetail;
				laboAdapter.context.startActivity(new Intent(laboAdapter.context, SearchByLaboShowRootNames.class));
			}
		}
	}
}
