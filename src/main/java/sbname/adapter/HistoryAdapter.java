/*
 * Shows a list of DrugEntry records as history rows in a RecyclerView, each with a title, an
 * optional body and a tail line. onCreateViewHolder inflates the row layout, and HistoryViewHolder
 * looks up its three text views and parent layout once. onBindViewHolder then fills those views
 * from the entry at the given position and attaches a click listener that gets this adapter and
 * that position. The list given to the constructor is kept by reference, so changes to it appear
 * once the adapter is notified.
 */
package sbname.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.sbname.SBName;

import java.util.ArrayList;
import java.util.List;

import app.mydocs.OnHistoryClickListener;
import text.StringJoiner2;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed in; getItemCount and onBindViewHolder both read it, so a bound position
     * indexes straight into this list.
     */
    public final List<DrugEntry> items;
    public final LayoutInflater inflater;
    public final Context context;
    public final SelnoNia selnoNia = new SelnoNia();

    public HistoryAdapter(final SBName p_context, final ArrayList<DrugEntry> p_data) {
        inflater = LayoutInflater.from(p_context);
        context = p_context;
        items = p_data;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p_parent, int viewType) {
        final View mView = inflater.inflate(R.layout.activity_search_by_name_recycler_item_history, p_parent, false);
        return new HistoryAdapter.HistoryViewHolder(mView);
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parentLayout;
        public final TextView bodyView;
        public final TextView titleView;
        public final TextView tailView;

        public HistoryViewHolder(final View p_view) {
            super(p_view);

            parentLayout = p_view.findViewById(R.id.SBNparent_layout_history);
            titleView = p_view.findViewById(R.id.tVsbNrVitemTitle_history);
            bodyView = p_view.findViewById(R.id.tVsbNrVitemBody_history);
            tailView = p_view.findViewById(R.id.tVsbNrVitemTail_history);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder p_holder, int p_pos) {
        final HistoryViewHolder mViewHolder = (HistoryViewHolder) p_holder;

        String titleContent = items.get(p_pos).name;

        String bodyContent = items.get(p_pos).dci;
        final String bodyContentDosage = items.get(p_pos).dosage;

        // The body joins dci and dosage with ", " only when both are non-empty. With an empty
        // dosage it is dci alone, and with an empty dci it stays empty whatever the dosage holds.
        if (!bodyContent.equals("") && !bodyContentDosage.equals(""))
            bodyContent = StringJoiner2.join(bodyContent, ", ", bodyContentDosage);
        else if (bodyContent.equals("")) bodyContent = "";

        final String tailContent = items.get(p_pos).presentation;

        mViewHolder.titleView.setText(titleContent);

        // An empty body hides the view and a non-empty one shows it again; both branches set
        // visibility because a recycled holder may still carry an earlier row's state.
        if (bodyContent.equals("")) mViewHolder.bodyView.setVisibility(View.GONE);
        else {
            mViewHolder.bodyView.setText(bodyContent);
            mViewHolder.bodyView.setVisibility(View.VISIBLE);
        }

        mViewHolder.tailView.setText(tailContent);
        // The listener keeps the position this row was bound at, along with the constant 2.
        mViewHolder.parentLayout.setOnClickListener(new OnHistoryClickListener(HistoryAdapter.this, p_pos, 2));
    }
}
