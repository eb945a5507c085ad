/*
 * Binds a list of DrugEntry rows into activity_equiv_recycler_item views for a RecyclerView.
 * onBindViewHolder first clears whatever a recycled view still shows. It then fills the title,
 * body and badge icons from the entry's string code fields. Finally it attaches click listeners,
 * each given this adapter so they can reach items, context and selnoNia. A tap on the row goes to
 * RowClickListener with type 0, which opens EquivSelnoNia for that row's drug id.
 */
package app.drug.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.Equivalent;

import app.selnonia.SelnoNiaDialogListener;
import sbname.adapter.DrugEntry;

import java.util.ArrayList;
import java.util.List;

public final class EquivalentAdapter extends RecyclerView.Adapter {
    public List<DrugEntry> items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * A single instance per adapter; RowClickListener writes the clicked row's id into its
     * extraDrugId before starting EquivSelnoNia.
     */
    public final EquivSelnoNia selnoNia = new EquivSelnoNia();

    /**
     * Leaves items, inflater and context null, so onCreateViewHolder, onBindViewHolder and
     * getItemCount all need them assigned before the adapter is used.
     */
    public EquivalentAdapter() {}

    /**
     * The Equivalent activity serves both as the inflater's source and as the context later used
     * for resources and for startActivity in RowClickListener.
     */
    public EquivalentAdapter(Equivalent context, ArrayList<DrugEntry> eq) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = eq;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the returned view to the parent
        // itself.
        View view = inflater.inflate(R.layout.activity_equiv_recycler_item, parent, false);
        return new EquivalentAdapter.EquivalentViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EquivalentViewHolder.
        EquivalentViewHolder holder_ = (EquivalentViewHolder) holder;

        //region Parent title
        // Reset background
        holder_.titleLayout.setBackgroundResource(0);

        // ID Name
        String idName = items.get(position).name;
        // equals is called on the field, so supp must be non-null. A "1" appends the supplement
        // logo string to the name, e.g. "X" becomes "X " plus the logo, and tints the title; the
        // reset above undoes this on reuse.
        if (items.get(position).supp.equals("1")) {
            idName += " " + holder_.nameText.getContext().getString(R.string.selnoNiaSuppLogo);
            holder_.titleLayout.setBackgroundResource(R.drawable.bg_recyc_item_title_supp);
        }
        holder_.nameText.setText(idName);

        // Form
        if (!items.get(position).form.equals("")) {
            holder_.formText.setText(items.get(position).form);
            holder_.formText.setVisibility(View.VISIBLE);
        } else {
            // The else branch is needed because a recycled holder may still have formText visible
            // from an earlier row.
            holder_.formText.setVisibility(View.GONE);
        }

        // Drug type
        String drugType = items.get(position).type;
        // Cleared first because a recycled holder may carry another row's type colour. Codes other
        // than "1" to "4" leave both backgrounds and the label blank.
        holder_.typeDividerLayout.setBackgroundResource(0);
        holder_.typeText.setBackgroundResource(0);
        holder_.typeText.setText("");
        switch (drugType) {
            case "1":
                holder_.typeDividerLayout.setBackgroundResource(R.color.type_1_col);
                holder_.typeText.setText(R.string.type_1_txt);
                holder_.typeText.setBackgroundResource(R.color.type_1_col);
                break;
            case "2":
                holder_.typeDividerLayout.setBackgroundResource(R.color.type_2_col);
                holder_.typeText.setText(R.string.type_2_txt);
                holder_.typeText.setBackgroundResource(R.color.type_2_col);
                break;
            case "3":
                holder_.typeDividerLayout.setBackgroundResource(R.color.type_3_col);
                holder_.typeText.setText(R.string.type_3_txt);
                holder_.typeText.setBackgroundResource(R.color.type_3_col);
                break;
            case "4":
                holder_.typeDividerLayout.setBackgroundResource(R.color.type_4_col);
                holder_.typeText.setText(R.string.type_4_txt);
                holder_.typeText.setBackgroundResource(R.color.type_4_col);
                break;
        }

        // Drug comment
        String drugComm = items.get(position).dmp;
        // Colour 0 is fully transparent, and the view is hidden until a case matches. Codes 1, 3,
        // 4, 5, 6, 7 and 8 show a message; any other code leaves it hidden.
        holder_.commentText.setTextColor(0);
        holder_.commentText.setVisibility(View.GONE);
        switch (drugComm) {
            case "1":
            case "5":
                holder_.commentText.setVisibility(View.VISIBLE);
                holder_.commentText.setText(R.string.dmp_1_5_txt);
                // Codes 1 and 5 share one message and colour, as do 4 and 7.
                holder_.commentText.setTextColor(context.getResources().getColor(R.color.recyc_item_drug_positive));
                break;
            case "4":
            case "7":
                holder_.commentText.setVisibility(View.VISIBLE);
                holder_.commentText.setText(R.string.dmp_4_7_txt);
                holder_.commentText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
            case "8":
                holder_.commentText.setVisibility(View.VISIBLE);
                holder_.commentText.setText(R.string.dmp_8_txt);
                holder_.commentText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
            case "3":
                holder_.commentText.setVisibility(View.VISIBLE);
                holder_.commentText.setText(R.string.dmp_3_txt);
                holder_.commentText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
            case "6":
                holder_.commentText.setVisibility(View.VISIBLE);
                holder_.commentText.setText(R.string.dmp_6_txt);
                holder_.commentText.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;
        }
        //endregion

        //region Parent body
        // DCI
        if (!items.get(position).dci.equals("")) {
            holder_.dciText.setText(items.get(position).dci);
            holder_.dciText.setVisibility(View.VISIBLE);
        } else {
            holder_.dciText.setVisibility(View.GONE);
        }

        // Dose
        String dciDose = items.get(position).dosage;
        String dciQsp = items.get(position).qsp;
        // Both set: "500 mg" and "5 ml" give "500 mg" plus the by_qsp word plus "5 ml". Dose only:
        // the dose is kept. Qsp only, or both empty: the text becomes empty.
        if (!dciDose.equals("") && !dciQsp.equals("")) {
            dciDose += " " + context.getResources().getString(R.string.by_qsp) + " " + dciQsp;
        } else if (!dciQsp.equals("") || dciDose.equals("")) {
            dciDose = "";
        }
        holder_.dciDoseQspText.setText(dciDose);

        // PPV
        String ppvText = items.get(position).ppv;
        // Only the exact price "0 dh" is replaced by the no-price message; every other value is
        // shown as stored.
        if (items.get(position).ppv.equals("0 dh")) {
            ppvText = context.getResources().getString(R.string.price_ppv_no_exist);
        }
        holder_.ppvText.setText(ppvText);

        // ATC Code
        if (!items.get(position).atcShort.equals("")) {
            holder_.atcText.setText(items.get(position).atcShort);
            holder_.atcText.setVisibility(View.VISIBLE);
        } else {
            holder_.atcText.setVisibility(View.GONE);
        }

        // Presentation
        if (!items.get(position).presentation.equals("")) {
            holder_.presentationText.setText(items.get(position).presentation);
            holder_.presentationText.setVisibility(View.VISIBLE);
        } else {
            holder_.presentationText.setVisibility(View.GONE);
        }

        // Lab
        String drugLabo = items.get(position).labo;
        // Unlike the other body fields, the lab text is set without touching visibility, so an
        // empty value leaves a blank but visible view.
        holder_.laboText.setText(drugLabo);
        // Fetched once here and reused for the badge strings and the click listeners below.
        Resources res = context.getResources();
        //endregion

        //region Parent Icons
        // The holder may show another row's badges, so all five are hidden before this row's show.
        holder_.pkIconText.setVisibility(View.GONE);
        holder_.cgIconText.setVisibility(View.GONE);
        holder_.cmIconText.setVisibility(View.GONE);
        holder_.rembText.setVisibility(View.GONE);
        holder_.natureText.setVisibility(View.GONE);
        // PK
        if (items.get(position).pk.equals("1")) {
            holder_.pkIconText.setText(res.getString(R.string.drugRecyclerPKIcon));
            holder_.pkIconText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            holder_.pkIconText.setVisibility(View.VISIBLE);
        }

        // CG
        if (items.get(position).cg.equals("1")) {
            holder_.cgIconText.setText(res.getString(R.string.drugRecyclerCGIcon));
            holder_.cgIconText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            holder_.cgIconText.setVisibility(View.VISIBLE);
        }

        // CM
        if (items.get(position).cm.equals("1")) {
            holder_.cmIconText.setText(res.getString(R.string.drugRecyclerCMIcon));
            holder_.cmIconText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            holder_.cmIconText.setVisibility(View.VISIBLE);
        }

        // Remboursement
        String remb = items.get(position).remb;
        // Codes "1" and "2" get positive and negative icons; any other code leaves rembText
        // hidden.
        switch (remb) {
            case "1":
                holder_.rembText.setText(res.getString(R.string.drugRecyclerRemboursableIcon));
                holder_.rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                holder_.rembText.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder_.rembText.setText(res.getString(R.string.drugRecyclerNonRemboursableIcon));
                holder_.rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                holder_.rembText.setVisibility(View.VISIBLE);
                break;
        }

        // Nature produit
        String natProd = items.get(position).nature;
        // Same rule for nature: "1" positive, "2" negative, other codes hidden.
        switch (natProd) {
            case "1":
                holder_.natureText.setText(res.getString(R.string.drugRecyclerPrincepsIcon));
                holder_.natureText.setVisibility(View.VISIBLE);
                holder_.natureText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                break;
            case "2":
                holder_.natureText.setText(res.getString(R.string.drugRecyclerGeneriqueIcon));
                holder_.natureText.setVisibility(View.VISIBLE);
                holder_.natureText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                break;
        }
        //endregion

        holder_.commentText.setOnClickListener(new SelnoNiaDialogListener(this, 1, res));
        holder_.natureText.setOnClickListener(new OnPrincepsClickListener(this, position, res, 0));
        holder_.rembText.setOnClickListener(new DrugClickListener(this, position, res, 0));
        holder_.cmIconText.setOnClickListener(new OnCmClickListener(this, res, 0));
        holder_.cgIconText.setOnClickListener(new OnCgClickListener(this, res, 0));
        holder_.pkIconText.setOnClickListener(new OnPkClickListener(this, res, 0));

        // Type 0 makes RowClickListener cast the adapter back to EquivalentAdapter, so this row
        // click works only with this adapter.
        holder_.parentLayout.setOnClickListener(new RowClickListener(this, position, 0));
    }

    @Override
    public final int getItemCount() {
        // Reads items directly, so a null list fails here as soon as the RecyclerView asks for a
        // count.
        return items.size();
    }

    /**
     * Looks up all row views once per inflated layout, so each rebind reuses the stored references
     * instead of searching the view tree.
     */
    public static final class EquivalentViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parentLayout;
        public final LinearLayout titleLayout;
        public final LinearLayout typeDividerLayout;
        public final TextView nameText;
        public final TextView typeText;
        public final TextView commentText;
        public final TextView atcText;
        public final TextView dciText;
        public final TextView dciDoseQspText;
        public final TextView formText;
        public final TextView presentationText;
        public final TextView ppvText;
        public final TextView laboText;
        public final TextView natureText;
        public final TextView rembText;
        public final TextView pkIconText;
        public final TextView cgIconText;
        public final TextView cmIconText;

        public EquivalentViewHolder(View holderView) {
            super(holderView);
            parentLayout        = holderView.findViewById(R.id.equivParent_layout);
            titleLayout         = holderView.findViewById(R.id.recycV_item_equiv_title);
            typeDividerLayout   = holderView.findViewById(R.id.equiv_drugTypeDivider);
            nameText            = holderView.findViewById(R.id.equiv_drugName);
            typeText            = holderView.findViewById(R.id.equiv_drugTypeText);
            commentText         = holderView.findViewById(R.id.equiv_drugCommText);
            atcText             = holderView.findViewById(R.id.equiv_drugATCshort);
            dciText             = holderView.findViewById(R.id.equiv_drugDCI);
            dciDoseQspText      = holderView.findViewById(R.id.equiv_drugDCIdose_qsp);
            formText            = holderView.findViewById(R.id.equiv_drugForme);
            presentationText    = holderView.findViewById(R.id.equiv_drugPresentation);
            ppvText             = holderView.findViewById(R.id.equiv_drugPPV);
            laboText            = holderView.findViewById(R.id.equiv_drugLabo);
            natureText          = holderView.findViewById(R.id.equiv_drugNature);
            rembText            = holderView.findViewById(R.id.equiv_drugRemb);
            pkIconText          = holderView.findViewById(R.id.equiv_drugPK);
            cgIconText          = holderView.findViewById(R.id.equiv_drugCG);
            cmIconText          = holderView.findViewById(R.id.equiv_drugCM);
        }
    }
}
