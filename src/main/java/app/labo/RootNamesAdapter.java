/*
 * Lists root names from a static list of RootNameItem, one text per row, and attaches to each row
 * a MedicItemClickListener with this adapter, the row position and 2. The holder finds its layout
 * and text view once, and each bind sets only the text and a new listener, so nothing else needs
 * resetting on reuse.
 */
package app.labo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sblabo.SearchByLaboShowDrugs;
import com.quatazo.asafargp.sblabo.SearchByLaboShowRootNames;

import java.util.ArrayList;
import java.util.List;

import app.search.adapter.MedicItemClickListener;

public final class RootNamesAdapter extends RecyclerView.Adapter
{
    public final Context context;

    public final DrugItemHolder viewHolderFactory = new DrugItemHolder();
    public final SearchByLaboShowDrugs drugsScreen = new SearchByLaboShowDrugs();
    public final LayoutInflater inflater;
    public static List<RootNameItem> items;

    public RootNamesAdapter(SearchByLaboShowRootNames context, ArrayList<RootNameItem> values)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        // Static: this assignment replaces the list for every RootNamesAdapter and any code
        // reading RootNamesAdapter.items; the ArrayList is kept by reference.
        items = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.activity_search_by_labo_show_drugs_root_names_recycler_item, parent, false);
        return new RootNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        RootNameViewHolder rNamesHolder = ((RootNameViewHolder) holder);
        // Logs a debug line on every bind, which happens for each row scrolled into view.
        Log.d("SearchByLaboRVArootN", "onBindViewHolder: ");

        String rootName = items.get(position).rootName;
        rNamesHolder.nameText.setText(rootName);
        // The listener keeps this bind's position, replacing the one from the row the holder
        // showed before.
        rNamesHolder.parentLayout.setOnClickListener(new MedicItemClickListener(this, position, 2));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public static final class RootNameViewHolder extends RecyclerView.ViewHolder
    {

        public final LinearLayout parentLayout;

        public final TextView nameText;

        public RootNameViewHolder(View itemView)
        {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.SBLabo_Root_Names_Parent_layout);
            nameText = itemView.findViewById(R.id.tVsbLaboRootNamesRVitemNomSp);
        }
    }
}
