/*
 * Shows suggestion strings as clickable rows. Each bind puts suggestions.get(position) into one
 * TextView and attaches an OnHistoryClickListener given this adapter, the position and the
 * constant 1. The list sits in a static field, so all SuggestAdapter instances share it, and each
 * new one replaces it.
 */
package ui.searchbyfcp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbfcp.FilterState;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;

import java.util.ArrayList;

import app.mydocs.OnHistoryClickListener;

public final class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder> {
    private static final String TAG = "SByFCPsuggestRVAdapter";
    public final Context context;
    /**
     * Static, so the latest constructor call decides which list getItemCount and onBindViewHolder
     * read in every instance, older adapters included.
     */
    public static ArrayList<String> suggestions;
    public final FilterState helper = new FilterState();
    public final SearchByFCPResult searchResult = new SearchByFCPResult();


    public static final class SuggestViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parentLayout;
        public final TextView suggestWord;

        public SuggestViewHolder(View view){
            super(view);
            parentLayout = view.findViewById(R.id.SBfcpSuggestWordRecyclerItemParent_layout);
            suggestWord = view.findViewById(R.id.tvSbFCPsuggestWord);
        }
    }
    public SuggestAdapter(SearchByFCP context, ArrayList<String> suggestList) {
        this.context = context;
        // Writes the shared static field, so any adapter already showing suggestions reads this
        // new list from now on.
        suggestions = suggestList;
    }
    @Override
    public SuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_by_fcp_suggest_recycler_item, parent, false);
        return new SuggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: called.");
        // Reads the shared list, so the position must stay within the size getItemCount last
        // reported from that same list.
        String suggest =  suggestions.get(position);
        holder.suggestWord.setText(suggest);
        //clic sur une suggestion
        OnHistoryClickListener onHistoryClickListener = new OnHistoryClickListener(this, position, 1);
        holder.parentLayout.setOnClickListener(onHistoryClickListener);
    }

    @Override
    public int getItemCount() {
        //init> combien on en construit dans le rv
        return suggestions.size();
    }

}
