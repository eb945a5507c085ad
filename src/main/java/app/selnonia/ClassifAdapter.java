/*
 * Shows a list of strings in a RecyclerView, one row per string, with each row inflated from the
 * classification item layout and the string set on its tVresumeClassif label. The constructor
 * stores the list in a static field, so every instance reads the list passed most recently.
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

public final class ClassifAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null before the RecyclerView asks for a count, and onBindViewHolder only
     * receives positions from 0 to size minus one.
     */
    public static List<String> items;

    public ClassifAdapter(ArrayList<String> items) {

        ClassifAdapter.items = items;

    }

    public static final class ClassifViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public ClassifViewHolder(View view) {

            super(view);

            LinearLayout parentLayout = view.findViewById(R.id.selnoNia_classif_parent_layout);
            label = view.findViewById(R.id.tVresumeClassif);

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {

        View v = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.activity_drug_resume_classif_recycler_item, recyclerView, false);
        return new ClassifViewHolder(v);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast always succeeds because onCreateViewHolder builds only ClassifViewHolder,
        // whatever the viewType is.
        ClassifViewHolder viewHolder = (ClassifViewHolder) holder;
        viewHolder.label.setText(items.get(position));

    }

    @Override
    public final int getItemCount() {

        return items.size();

    }

}
