/*
 * Shows the "new to market" drug list in a RecyclerView. Each row has name, form, DCI, dose and
 * QSP, presentation and price. Fields that are empty are hidden, and a price of "0 dh" is replaced
 * by a "no price" string. The item list is static: the constructor sets it, and ItemClickListener
 * reads it through NewToMarketAdapter.items when a row is clicked. Each bind attaches a new
 * ItemClickListener with type 0, which opens SelnoNia for that row.
 */
package ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.newToMarket.NewToMarket;
import com.google.android.gms.internal.ads.TextAndFades;

import java.util.ArrayList;
import java.util.List;

public final class NewToMarketAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shares it, and the last constructor call decides what both this
     * adapter and ItemClickListener read.
     */
    public static List<NewToMarketItem> items;
    public final Context context;
    public final LayoutInflater inflater;
    public final SelnoNia selnoNia = new SelnoNia();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_new_to_market_recycler_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The unparameterised ArrayList is stored without a copy. Later changes made to it by the
     * caller therefore show up in the list as well.
     */
    public NewToMarketAdapter(NewToMarket activity, ArrayList items) {
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        NewToMarketAdapter.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder ntmItemViewHolder = (ItemViewHolder) holder;

        String drugName = items.get(position).name;
        ntmItemViewHolder.drugName.setText(drugName);
        // Empty strings hide the view. A null form throws NullPointerException here, and the same
        // holds for dci, presentation and price below.
        if(!items.get(position).form.equals("")) {
            ntmItemViewHolder.drugForm.setVisibility(View.VISIBLE);
            ntmItemViewHolder.drugForm.setText(items.get(position).form);
        } else {
            ntmItemViewHolder.drugForm.setVisibility(View.GONE);
        }

        if(!items.get(position).dci.equals("")) {
            ntmItemViewHolder.drugDci.setVisibility(View.VISIBLE);
            ntmItemViewHolder.drugDci.setText(items.get(position).dci);
        } else {
            ntmItemViewHolder.drugDci.setVisibility(View.GONE);
        }

        String dose = items.get(position).dose;
        String qsp = items.get(position).qsp;
        // When both dose and qsp are present, the text combines the dose, the by_qsp string and
        // the qsp. When only dose is present, the dose is shown alone. When qsp is present without
        // dose, or when both are empty, the text is empty, but this view is never hidden.
        String textToDisplay = "";
        if(!dose.equals("") && !qsp.equals("")) {
            textToDisplay = TextAndFades.joined(dose, " ").append(context.getResources().getString(R.string.by_qsp)).append(" ").append(qsp).toString();
        } else if(qsp.equals("") && !dose.equals("")) {
            textToDisplay = dose;
        }
        ntmItemViewHolder.drugDoseQsp.setText(textToDisplay);

        if(!items.get(position).presentation.equals("")) {
            ntmItemViewHolder.drugPresentation.setVisibility(View.VISIBLE);
            ntmItemViewHolder.drugPresentation.setText(items.get(position).presentation);
        } else {
            ntmItemViewHolder.drugPresentation.setVisibility(View.GONE);
        }

        // A price of exactly "0 dh" means no public price, so the price_ppv_no_exist string is
        // shown instead. Any other text, including "0.00 dh", is shown as it is.
        if(!items.get(position).price.equals("0 dh")) {
            ntmItemViewHolder.drugPpv.setText(items.get(position).price);
        } else {
            ntmItemViewHolder.drugPpv.setText(context.getResources().getString(R.string.price_ppv_no_exist));
        }

        // A recycled holder gets a new listener on each bind, so a click always uses the position
        // of the row most recently bound to it.
        ItemClickListener itemClickListener = new ItemClickListener(this, position, 0);
        ntmItemViewHolder.parentLayout.setOnClickListener(itemClickListener);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView drugName;
        public final TextView drugForm;
        public final TextView drugDoseQsp;
        public final TextView drugDci;
        public final TextView drugPpv;
        public final TextView drugPresentation;
        public final LinearLayout parentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.NTM_parent_layout);

            LinearLayout titleLayout = itemView.findViewById(R.id.recycV_item_ntm_title);
            LinearLayout drugTypeDivider = itemView.findViewById(R.id.recycV_item_ntm_drugTypeDivider);
            drugName = itemView.findViewById(R.id.recycV_item_ntm_drugName);
            drugDci = itemView.findViewById(R.id.recycV_item_ntm_drugDCI);
            drugDoseQsp = itemView.findViewById(R.id.recycV_item_ntm_drugDCIdose_qsp);
            drugForm = itemView.findViewById(R.id.recycV_item_ntm_drugForme);
            drugPresentation = itemView.findViewById(R.id.recycV_item_ntm_drugPresentation);
            drugPpv = itemView.findViewById(R.id.recycV_item_ntm_drugPPV);
        }
    }
}
