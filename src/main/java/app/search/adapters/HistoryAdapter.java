/*
 * Binds one section of DCI history rows, using DciListAdapter's row layout and view holder. A tap
 * writes the substance id and name into the statics of DciSearchState and records the pick in the
 * DCI history again. It then clears SearchByDCIshowMedics.keepCachedList and starts that screen.
 */
package app.search.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;

import java.util.ArrayList;
import java.util.List;

import app.db.DrugDatabase;

/**
 * Lists one section of the DCI search history (DciItem rows of HSBDCI). Unlike DciListAdapter,
 * items belongs to each instance, since the three sections show at once. Tapping a row opens the
 * drugs of that substance, as a pick from the search results does.
 */
public final class HistoryAdapter extends RecyclerView.Adapter {
    public final List<DciItem> items;
    public final SearchByDCI context;
    public final LayoutInflater inflater;

    public HistoryAdapter(SearchByDCI context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is stored as given, so the activity's later changes to it appear once the
        // adapter is notified.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_search_by_dci_recycler_item, parent, false);
        return new DciListAdapter.DciViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DciListAdapter.DciViewHolder viewHolder = (DciListAdapter.DciViewHolder) holder;
        // Declared final so the anonymous listener captures the item bound here, not a position
        // looked up again at tap time.
        final DciItem item = items.get(position);
        viewHolder.nameText.setText(item.name);
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These statics are written before startActivity, so they already hold this row's
                // values when the next screen is created.
                DciSearchState.substance = item.id;
                DciSearchState.title = item.name;
                // A DrugDatabase is built with the activity just before the static saveDciHistory
                // call, and the instance is not kept.
                new DrugDatabase(context);
                DrugDatabase.saveDciHistory(item.id, item.name);
                SearchByDCIshowMedics.keepCachedList = false;
                context.startActivity(new Intent(context, SearchByDCIshowMedics.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
