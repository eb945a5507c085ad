/*
 * Shows a list of classification strings in a RecyclerView, one inflated row per string, with each
 * string placed in the row's title TextView. The list is held in a static field, so the most
 * recently constructed adapter decides what every instance displays.
 */
package app.drug.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import java.util.ArrayList;
import java.util.List;

public final class SelnoNiaClassifAdapter extends RecyclerView.Adapter {

    /**
     * Static and shared. Each constructor call replaces it, and getItemCount and onBindViewHolder
     * of every instance read the replacement.
     */
    public static List<String> items;

    /**
     * The raw ArrayList is stored as given, not copied, so later changes the caller makes to it
     * show up here. A null list makes getItemCount throw.
     */
    public SelnoNiaClassifAdapter(ArrayList itemsList){
        items = itemsList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ClassifViewHolder extends RecyclerView.ViewHolder{

        public final TextView title;

        public ClassifViewHolder(View v){
            super(v);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.selnoNia_classif_parent_layout);
            title = (TextView) v.findViewById(R.id.tVresumeClassif);

        }
    }

    // Creates new views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_drug_resume_classif_recycler_item, parent, false);

        ClassifViewHolder vh = new ClassifViewHolder(v);

        return vh;
    }

    // Replaces the content of a view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // gets element from the dataset at this position
        // replaces the contents of the view with that element
        ClassifViewHolder classifViewHolder = (ClassifViewHolder) holder;
        // The position comes from RecyclerView and stays below getItemCount, which is the size of
        // this same static list.
        final String classifItem = items.get(position);
        classifViewHolder.title.setText(classifItem);
    }
}
