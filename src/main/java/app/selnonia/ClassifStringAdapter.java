/*
 * Binds each string of a list to one RecyclerView row: onCreateViewHolder inflates the
 * classification item layout, and onBindViewHolder writes the string at that position into the
 * row's tVresumeClassif label. The list sits in a static field, so constructing another adapter
 * swaps the data for all instances.
 */
package app.selnonia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import java.util.ArrayList;
import java.util.List;

public final class ClassifStringAdapter extends RecyclerView.Adapter {

    /**
     * The count and every bind read this shared list, so it must be set and non-null before the
     * RecyclerView first lays out.
     */
    public static List<String> items;

    public ClassifStringAdapter(ArrayList<String> items) {

        ClassifStringAdapter.items = items;

    }

    public static final class ClassifStringViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public ClassifStringViewHolder(View view) {

            super(view);

            LinearLayout parentLayout = view.findViewById(R.id.selnoNia_classif_parent_layout);
            label = view.findViewById(R.id.tVresumeClassif);

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {

        View v = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.activity_drug_resume_classif_recycler_item, recyclerView, false);
        return new ClassifStringViewHolder(v);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder, which ignores viewType and creates only
        // ClassifStringViewHolder.
        ClassifStringViewHolder viewHolder = (ClassifStringViewHolder) holder;
        viewHolder.label.setText(items.get(position));

    }

    @Override
    public final int getItemCount() {

        return items.size();

    }

}
