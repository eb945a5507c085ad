/*
 * Shows one row per ComboItem with its name and turns a tap on a row into a
 * SearchResultClickListener of kind 0, which loads the drugs for that item's code. The item list
 * is a static field, so that listener can read it by position.
 */
package app.search.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;

import java.util.ArrayList;
import java.util.List;

public final class DciFilterAdapter extends RecyclerView.Adapter {
    
    /**
     * Static and replaced by each constructor call, so every instance and the click listener read
     * the list given to the latest adapter.
     */
    public static List<ComboItem> items;
    public final LayoutInflater inflater;
	public final Context context;
    
    public DciFilterAdapter(@NonNull final SearchByDCIshowMedics context, @NonNull final ArrayList<ComboItem> items) {
        inflater = LayoutInflater.from(context);
		this.context = context;
        DciFilterAdapter.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View convertView = inflater.inflate(R.layout.activity_search_by_dci_recycler_item, parent, false);
        return new DciFilterViewHolder(convertView);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final DciFilterViewHolder DCIfilterViewHolder = (DciFilterViewHolder) holder;
        
        Log.d("SearchByDCIfilterRVA", "onBindViewHolder: ");
        final String nameTemp = items.get(position).name;
        
        DCIfilterViewHolder.nameText.setText(nameTemp);
        // Kind 0 selects the DCI filter branch of the listener. The position is captured now, so
        // the list must not change between bind and click without a rebind.
        final SearchResultClickListener onClickListener = new SearchResultClickListener(this, position, 0);
        
        DCIfilterViewHolder.parentLayout.setOnClickListener(onClickListener);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
    
    public static final class DciFilterViewHolder extends RecyclerView.ViewHolder {
        
        public final LinearLayout parentLayout;
        public final TextView nameText;
        
        public DciFilterViewHolder(final View view) {
            super(view);
            parentLayout = view.findViewById(R.id.SBDCIparent_layout);
            nameText = view.findViewById(R.id.tVsbDCIrVitemNomDCI);
        }
    }
}
