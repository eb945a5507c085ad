/*
 * Shows one row per laboratory from a static list of LabRecord, with a logo when the app has a
 * matching mipmap and the lab's name otherwise. Each bind resets the image or text the reused
 * holder had and attaches a SearchResultClickListener with the adapter, the row position and 1.
 */
package app.labo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sblabo.SearchByLabo;

import java.util.ArrayList;
import java.util.List;

import app.search.adapters.SearchResultClickListener;

public final class LaboAdapter extends RecyclerView.Adapter
{
    public final Context context;

    public final LaboSearchValues diffCallback = new LaboSearchValues();
    public final LayoutInflater inflater;
    /**
     * Static like DrugsAdapter.items: each new adapter replaces the list for all readers, by
     * reference.
     */
    public static List<LabRecord> items;

    public LaboAdapter(SearchByLabo context, ArrayList<LabRecord> items)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        LaboAdapter.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.activity_search_by_labo_recycler_item, parent, false);
        return new LaboViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        LaboViewHolder lVHolder = ((LaboViewHolder) holder);
        Log.d("SearchByLaboRVA", "onBindViewHolder: ");

        String imgNameInDrawable = "labo_" + items.get(position).code;
        // getIdentifier returns 0 when no mipmap of that name exists in this package; a lab with
        // code "12" looks up labo_12. The lookup is repeated below to get the id itself.
        boolean hasImage = context.getResources().getIdentifier(imgNameInDrawable, "mipmap", context.getPackageName()) != 0;
        ImageView laboImage = lVHolder.logoImage;
        if (hasImage)
        {
            laboImage.setVisibility(View.VISIBLE);
            laboImage.setImageResource(context.getResources().getIdentifier(imgNameInDrawable, "mipmap", context.getPackageName()));
            lVHolder.nameText.setVisibility(View.GONE);
        }
        else
        {
            // Id 0 clears a logo left by an earlier row; the image view's visibility is left as it
            // was while the name is shown.
            laboImage.setImageResource(0);
            lVHolder.nameText.setVisibility(View.VISIBLE);
            lVHolder.nameText.setText(items.get(position).name);
        }

        // A new listener per bind carries the current position.
        lVHolder.parentLayout.setOnClickListener(new SearchResultClickListener(this, position, 1));

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public static final class LaboViewHolder extends RecyclerView.ViewHolder
    {

        public final LinearLayout parentLayout;
        public final ImageView logoImage;
        public final TextView nameText;

        public LaboViewHolder(View itemView)
        {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.SBLaboParent_layout);
            nameText = itemView.findViewById(R.id.tVsbLaboRVitemNomLabo);
            logoImage = itemView.findViewById(R.id.iVsbLaboRVitemLogoLabo);
        }
    }
}
