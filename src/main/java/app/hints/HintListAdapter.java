/*
 * Shows a list of hint strings for the `Interaction_subst` screen, one `TextView` per row. The
 * constructor stores the list in a static field, so the most recently built adapter decides what
 * every instance displays.
 */
package app.hints;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.interac.Interaction_subst;

import java.util.ArrayList;
import java.util.List;

public final class HintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This field is replaced on each construction, and `getItemCount` and `onBindViewHolder` both
     * read it.
     */
    public static List<String> hintItems;
    public final LayoutInflater inflater;

    public static final class HintViewHolder extends RecyclerView.ViewHolder {
        public final TextView hintText;

        public HintViewHolder(View itemView) {
            super(itemView);
            LinearLayout substParentLayout = (LinearLayout) itemView.findViewById(R.id.interacSubst_selected_hint_parent_layout);
            this.hintText = (TextView) itemView.findViewById(R.id.tVinteracSubst_selected_hint_rVitem_substHint);
        }
    }

    public HintListAdapter(Interaction_subst context, ArrayList<String> hintLists) {
        this.inflater = LayoutInflater.from(context);
        hintItems = hintLists;
    }

    @Override
    public final int getItemCount() {
        return hintItems.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView attaches the row itself.
        return new HintViewHolder(this.inflater.inflate(R.layout.activity_interaction_subst_selected_hint_recycler_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because `onCreateViewHolder` creates only `HintViewHolder` instances.
        String myHint = hintItems.get(position);
        ((HintViewHolder) holder).hintText.setText(myHint);
    }
}
