/*
 * Binds the alphabetical list of AlphaItem rows to RecyclerView cards. onCreateViewHolder inflates
 * one shared row layout and wraps it in an AlphaViewHolder that caches the row's views.
 * onBindViewHolder then fills a holder for one position. Each row shows the substance name on a
 * white raised card and an alert icon picked by its level string. Rows with level "1" to "3" and
 * an id other than "0" also get a click listener that opens the substance screen.
 */
package app.mya;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import java.util.ArrayList;
import java.util.List;

public final class AlphaAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * The caller's list itself, not a copy; its size is the row count and positions index into it
     * directly.
     */
    public final List<AlphaItem> items;

    /**
     * The raw ArrayList is assigned to List<AlphaItem> unchecked, so an element that is not an
     * AlphaItem throws ClassCastException only when onBindViewHolder reads it.
     */
    public AlphaAdapter(Context context, ArrayList items){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the four row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static final class AlphaViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout parent;
        public final CardView card;
        public final TextView textLine;
        public final ImageView alertIcon;


        public AlphaViewHolder(View view){
            super(view);

            parent = view.findViewById(R.id.gpd_mya_rvItem_Parent);
            card = view.findViewById(R.id.gpd_mya_rvItem_Card);
            textLine = view.findViewById(R.id.gpd_mya_rvItem_TextLine);
            alertIcon = view.findViewById(R.id.gpd_mya_rvItem_Alert);

        }


    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView add the row itself, while passing
        // the parent still resolves the row root's layout parameters.
        View view = inflater.inflate(R.layout.activity_gpd_mya_recycler_item, parent, false);
        AlphaViewHolder holder = new AlphaViewHolder(view);
        return holder;
    }


    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderX, int position) {

        // The cast holds because onCreateViewHolder creates only AlphaViewHolder instances.
        AlphaViewHolder holder = (AlphaViewHolder)holderX;

        String substId = items.get(position).substId;
        String substName = items.get(position).substName;
        String level = items.get(position).level;
        String valueFilter = items.get(position).valueFilter;


        // Position init

        holder.card.setCardElevation(0);
        // Holders are recycled, so the elevation, card colour, clickability, background and alert
        // icon left by an earlier row are reset before this row is styled.
        holder.card.setCardBackgroundColor(Color.TRANSPARENT);
        holder.card.setClickable(false);
        holder.parent.setBackgroundResource(0);

        holder.textLine.setTextAppearance(context, 0);

        holder.alertIcon.setVisibility(View.GONE);


        // Position substance content

        holder.card.setCardElevation(4);
        // Every row in this list gets the white card raised by 4, overriding the zero elevation
        // and transparent colour set just above.
        holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));

        holder.textLine.setTextAppearance(context, R.style.GPD_MYA_rvItemSubst);
        holder.textLine.setText(substName);

        // Position user alert

        switch(level){
            // level must not be null, since a switch on a null String throws NullPointerException.
            // Any value other than "1", "2" or "3" leaves the icon hidden from the reset.
            case "1" :
                holder.alertIcon.setBackgroundResource(R.drawable.ic_gpd_mya_alert_1);
                holder.alertIcon.setVisibility(View.VISIBLE);
                break;
            case "2" :
                holder.alertIcon.setBackgroundResource(R.drawable.ic_gpd_mya_alert_2);
                holder.alertIcon.setVisibility(View.VISIBLE);
                break;
            case "3" :
                holder.alertIcon.setBackgroundResource(R.drawable.ic_gpd_mya_alert_3);
                holder.alertIcon.setVisibility(View.VISIBLE);
                break;
            default :
                break;
        }

        // For example, level "2" with id "15" shows icon 2 and makes the card open that substance.
        // Level "2" with id "0" shows the icon but the card stays not clickable. Level "4" gets
        // neither.
        if ((level.equals("1") || level.equals("2") || level.equals("3")) && !substId.equals("0")) {
            holder.card.setClickable(true);
            // The listener captures this row's values at bind time, and a new one replaces the
            // card's earlier listener each time a matching row is bound.
            holder.card.setOnClickListener(new AlphaClickListener(this, substId, substName,level,valueFilter));
        }
    }

}
