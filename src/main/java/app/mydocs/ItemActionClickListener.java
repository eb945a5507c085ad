/*
 * Handles three kinds of click, chosen by action, and casts the held adapter to match. Action 0
 * deletes a favourite from the database and from MyDocs' list, then updates the screen. Action 1
 * copies an ATC item's fields to static fields of SearchByATC5showDrugBank and opens it. Any other
 * value opens SelnoNia for a drug from DrugListAdapter, with a referrer picked from the search
 * term.
 */
package app.mydocs;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbatc.SearchByATC5;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;

import app.db.DrugDatabase;
import app.druglist.DrugListAdapter;
import app.search.adapter.AtcRecyclerAdapter;

public final class ItemActionClickListener implements View.OnClickListener {
	public final RecyclerView.Adapter holder;
	public final int position;
	public final int action;

	public ItemActionClickListener(RecyclerView.Adapter holder, int position,
			int action) {
		super();
		this.holder = holder;
		this.position = position;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		String drugId;
		Intent intent;
		Context context;
		int position = this.position;
		RecyclerView.Adapter holder = this.holder;
		switch (action) {
			case 0:
				FavoriteDrugsAdapter adapter = (FavoriteDrugsAdapter) holder;
				Context context2 = adapter.context;
				new DrugDatabase(context2);
				drugId = (adapter.items.get(position)).id;
				// A SQLException is swallowed, so the item is still removed from the list on
				// screen even if the database row remains.
				try {
					DrugDatabase.deleteWhereRaw("FAV_DRUG",
							"ID",
							drugId);
				} catch (SQLException e) {
				}
				if (context2 instanceof MyDocs) {
					MyDocs docs = (MyDocs) context2;
					// size is read before the removal. For example, with 3 items, removing
					// position 1 leaves 2, and the range change rebinds rows from 1 onward so
					// their listeners pick up the shifted positions.
					int size = MyDocs.favoriteDrugs.size();
					MyDocs.favoriteDrugs.remove(position);
					if (docs.favoritesAdapter != null) {
						docs.favoritesAdapter.notifyItemRemoved(position);
						docs.favoritesAdapter.notifyItemRangeChanged(position, size);
					}
					// size 1 means the list is now empty, so the empty-state layout replaces the
					// RecyclerView.
					if (size - 1 == 0) {
						docs.favEmptyLayout.setVisibility(View.VISIBLE);
						docs.favRecyclerView.setVisibility(View.GONE);
						docs.updateTrashMenuItem();
					}
					// Same condition as above; once the list is empty the subtitle is cleared.
					if (size == 1) {
						docs.getSupportActionBar().setSubtitle(null);
					}
				}
				break;
			case 1:
				AtcRecyclerAdapter atdAdapter = (AtcRecyclerAdapter) holder;
				Log.d("SearchByATCRVA", "onClick: Clicked on: "
						+ (atdAdapter.items.get(position)));
				String atcCode = (atdAdapter.items.get(position)).atcCode;
				drugId = (atdAdapter.items.get(position)).drugId;
				String dciDrugNumber = (atdAdapter.items.get(position)).dciDrugNumber;
				String dciName = (atdAdapter.items.get(position)).dciName;
				String atcDrugCount = (atdAdapter.items.get(position)).atcDrugCount;
				String drugTitle = (atdAdapter.items.get(position)).drugTitle;
				SearchByATC5showDrugBank.selectedDrugId = drugId;
				SearchByATC5showDrugBank.dciDrugNumber = dciDrugNumber;
				SearchByATC5showDrugBank.atcCode = atcCode;
				SearchByATC5showDrugBank.dciName = dciName;
				SearchByATC5showDrugBank.drugTitle = drugTitle;
				SearchByATC5showDrugBank.atcDrugCount = atcDrugCount;
				// The title is followed by a new line and an arrow line holding dciName. ", " plus
				// drugTitle is appended only when drugTitle is non-empty. With an empty drugTitle,
				// the line ends at dciName.
				SearchByATC5showDrugBank.bodyTitleText =
						SearchByATC5.title
								+ "\n    ↪ "
								+ dciName
								+ ((!drugTitle.equals("")) ? ", "
								+ drugTitle : "");
				Context context3 = atdAdapter.context;
				context3.startActivity(
						new Intent(context3, SearchByATC5showDrugBank.class)
				);
				break;
			default:
				DrugListAdapter drugListAdapter = (DrugListAdapter) holder;
				drugId = (DrugListAdapter.drugs.get(position)).drugId;
				drugListAdapter.selnoNia.defaultDrugId = drugId;
				drugListAdapter.selnoNia.isOffline = false;
				context = drugListAdapter.context;
				intent = new Intent(context, SelnoNia.class);
				int switchValue = -1;
				// DrugListAdapter.searchTerm must be non-null, because a switch on a null String
				// throws NullPointerException.
				switch (DrugListAdapter.searchTerm) {
					case "Referred from SB CTP3":
						switchValue = 0;
						break;
					case "Referred from SB CTP4":
						switchValue = 1;
						break;
					case "Referred from SB CTP5":
						switchValue = 2;
						break;
					case "Referred from SB CTP6":
						switchValue = 3;
						break;
					case "Referred from SB CTP7":
						switchValue = 4;
						break;
				}
				// Only the five CTP3 to CTP7 terms carry through unchanged. Any other term,
				// including an unrelated one, falls to the default and sets "Referred from SB
				// CTP2".
				switch (switchValue) {
					case 0:
						SelnoNia.referrer = "Referred from SB CTP3";
						break;
					case 1:
						SelnoNia.referrer = "Referred from SB CTP4";
						break;
					case 2:
						SelnoNia.referrer = "Referred from SB CTP5";
						break;
					case 3:
						SelnoNia.referrer = "Referred from SB CTP6";
						break;
					case 4:
						SelnoNia.referrer = "Referred from SB CTP7";
						break;
					default:
						SelnoNia.referrer = "Referred from SB CTP2";
						break;
				}
				context.startActivity(intent);
		}
	}
}
