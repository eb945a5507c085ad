/*
 * Binds the substance search results to RecyclerView rows. The constructor stores the list in the
 * static dcis. Each bind sets the row's name and a kind-1 MedicItemClickListener that holds this
 * adapter and the row position. The listener reaches the data only through that static list, so
 * creating another DciListAdapter changes what earlier rows point to.
 */
package app.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCI;

import java.util.ArrayList;
import java.util.List;

import app.db.DrugDatabase;
import app.search.adapter.MedicItemClickListener;

/**
 * Lists substances (DCI) by name; tapping a row opens the drugs that contain it through
 * MedicItemClickListener kind 1, which reads the static dcis by position.
 */
public final class DciListAdapter extends RecyclerView.Adapter {
    public static List<DciItem> dcis;
    public final Context context;
    public final LayoutInflater inflater;
    public DrugDatabase database;

    public DciListAdapter(SearchByDCI context, ArrayList<DciItem> dcis) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        DciListAdapter.dcis = dcis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // only so that the layout's parameters apply.
        View view = inflater.inflate(R.layout.activity_search_by_dci_recycler_item, parent, false);
        return new DciViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DciViewHolder dciViewHolder = (DciViewHolder) holder;
        dciViewHolder.nameText.setText(dcis.get(position).name);
        // A new listener on each bind keeps the position correct for a recycled holder.
        dciViewHolder.parentLayout.setOnClickListener(new MedicItemClickListener(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return dcis.size();
    }

    /**
     * HistoryAdapter reuses this holder, because it inflates the same row layout.
     */
    public static final class DciViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parentLayout;
        public final TextView nameText;

        public DciViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.SBDCIparent_layout);
            nameText = view.findViewById(R.id.tVsbDCIrVitemNomDCI);
        }
    }
}
