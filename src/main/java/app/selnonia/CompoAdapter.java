/*
 * Lists a drug's composition entries in a RecyclerView, two text views per row. onCreateViewHolder
 * inflates the composition item layout, and onBindViewHolder puts the entry's name in the
 * substance view and its dose in the dose view. The entries live in a static list that the last
 * constructor call replaces for all instances.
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

public final class CompoAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount and onBindViewHolder both read this list, so it must be non-null before the
     * RecyclerView binds.
     */
    public static List<EquivalentEntry> composList;

    public CompoAdapter(ArrayList<EquivalentEntry> composList) {

        CompoAdapter.composList = composList;

    }

    public static final class CompoViewHolder extends RecyclerView.ViewHolder {

        public final TextView substanceView;
        public final TextView doseView;

        public CompoViewHolder(View view) {

            super(view);

            LinearLayout parentLayout = view.findViewById(R.id.selnoNiaCompo_parent_layout);
            substanceView = view.findViewById(R.id.tVresumeCompoSubst);
            doseView = view.findViewById(R.id.tVresumeCompoDose);

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {

        View v = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.activity_drug_resume_compo_recycler_item, recyclerView, false);
        return new CompoViewHolder(v);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns CompoViewHolder.
        CompoViewHolder viewHolder = (CompoViewHolder) holder;
        viewHolder.substanceView.setText(composList.get(position).name);
        viewHolder.doseView.setText(composList.get(position).dose);

    }

    @Override
    public final int getItemCount() {

        return composList.size();

    }

}
