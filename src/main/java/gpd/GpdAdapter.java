/*
 * Turns each GpdEntry into one recycler card in two passes over its level. The first pass sets the
 * look: a grey heading bar for "4" and "5", otherwise a raised white card, with a grey surround on
 * the therapeutic tab. The second pass shows the alert icon for levels "1" to "3" and returns
 * early for every other level. Only a row that passes the icon pass and has an id other than "0"
 * gets a click listener built from its id, name, level, voa and vob.
 */
package gpd;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the substance rows of a GPD tab (kind 1 alphabetical, 2 therapeutic, 3 level) to cards.
 * Levels "4" and "5" are group headings; levels "1" to "3" get their alert icon and open GPDsubst.
 */
public final class GpdAdapter extends RecyclerView.Adapter<GpdAdapter.GpdViewHolder> {

    public final LayoutInflater inflater;
    public final Context context;
    public final List<GpdEntry> items;
    /**
     * Tab kind. Only 2 changes the layout here, giving substance cards a grey surround like the
     * headings.
     */
    public final int kind;

    public GpdAdapter(Context context, ArrayList<GpdEntry> items, int kind) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class GpdViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout parent;
        public final CardView card;
        public final TextView textLine;
        public final ImageView alertIcon;

        public GpdViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.gpd_mya_rvItem_Parent);
            card = view.findViewById(R.id.gpd_mya_rvItem_Card);
            textLine = view.findViewById(R.id.gpd_mya_rvItem_TextLine);
            alertIcon = view.findViewById(R.id.gpd_mya_rvItem_Alert);
        }
    }

    @Override
    public final GpdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GpdViewHolder(inflater.inflate(R.layout.activity_gpd_mya_recycler_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(GpdViewHolder holder, int position) {
        // entry.level must not be null, because a switch on a null String throws a
        // NullPointerException.
        GpdEntry entry = items.get(position);

        // A recycled holder keeps the previous row's state, so everything is reset first.
        holder.card.setCardElevation(0);
        holder.card.setCardBackgroundColor(Color.TRANSPARENT);
        // Without this, a heading bound into a holder that last showed a clickable substance would
        // still react to taps.
        holder.card.setClickable(false);
        holder.card.setOnClickListener(null);
        holder.parent.setBackgroundResource(0);
        holder.alertIcon.setVisibility(View.GONE);

        switch (entry.level) {
            case "4":
                holder.parent.setBackgroundColor(context.getResources().getColor(R.color.colorGrey120));
                holder.textLine.setTextAppearance(context, R.style.GPD_MYA_rvItemTitle);
                // Example: substance "X" shows as " ― X :".
                holder.textLine.setText(" \u2015 " + entry.substance + " :");
                break;
            case "5":
                holder.parent.setBackgroundColor(context.getResources().getColor(R.color.colorGrey120));
                holder.textLine.setTextAppearance(context, R.style.GPD_MYA_rvItemSubtitle);
                holder.textLine.setText("    \u2794  " + entry.substance + " :");
                break;
            // Levels "1" to "3" and any other value land here. An unknown level still looks like a
            // substance card but gets no icon and no click.
            default:
                holder.card.setCardElevation(4);
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                if (kind == 2) {
                    holder.parent.setBackgroundColor(context.getResources().getColor(R.color.colorGrey120));
                }
                holder.textLine.setTextAppearance(context, R.style.GPD_MYA_rvItemSubst);
                holder.textLine.setText(entry.substance);
        }

        switch (entry.level) {
            case "1":
                holder.alertIcon.setBackgroundResource(R.drawable.ic_gpd_mya_alert_1);
                holder.alertIcon.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.alertIcon.setBackgroundResource(R.drawable.ic_gpd_mya_alert_2);
                holder.alertIcon.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.alertIcon.setBackgroundResource(R.drawable.ic_gpd_mya_alert_3);
                holder.alertIcon.setVisibility(View.VISIBLE);
                break;
            default:
                // Headings and unknown levels stop here, leaving the card unclickable from the
                // reset above.
                return;
        }

        // A row with id "0" keeps its icon but stays unclickable. Example: level "2" with id "17"
        // shows the second alert icon and gets a listener carrying "17".
        if (!entry.id.equals("0")) {
            holder.card.setClickable(true);
            holder.card.setOnClickListener(new SubstClickListener(this, entry.id, entry.substance, entry.level, entry.voa, entry.vob));
        }
    }
}
