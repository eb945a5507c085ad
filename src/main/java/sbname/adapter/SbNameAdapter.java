/*
 * Binds a list of DrugEntry records into detailed drug rows of a RecyclerView. onCreateViewHolder
 * inflates the row layout, SbNameViewHolder finds its views once, and onBindViewHolder reads the
 * entry at the given position. It turns the entry's string flags into text, colours and badges,
 * then attaches click listeners that get this adapter, the Resources and, for some, the position.
 * Flags are compared as exact strings such as "1" or "2", and an unmatched value leaves the
 * related view hidden or uncoloured. Views are reset on each bind because RecyclerView reuses
 * holders across rows.
 */
package sbname.adapter;

import android.content.Context;
import android.content.res.Resources;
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

import app.selnonia.SelnoNiaDialogListener;

import app.drug.view.OnPrincepsClickListener;
import app.drug.view.DrugClickListener;
import app.drug.view.OnCgClickListener;
import app.drug.view.OnCmClickListener;
import app.drug.view.OnPkClickListener;
import app.drug.view.RowClickListener;

public final class SbNameAdapter extends RecyclerView.Adapter {
    /**
     * Static, so each new adapter replaces the list seen through every instance and through any
     * code that reads SbNameAdapter.items. getItemCount and onBindViewHolder read it by position.
     */
    public static List<DrugEntry> items;
    public final LayoutInflater inflater;
    public final Context context;
    public final SelnoNia selnoNia = new SelnoNia();

    public SbNameAdapter(final SBName p_context, final ArrayList<DrugEntry> p_data) {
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
        final View view = inflater.inflate(R.layout.activity_s_b_name_recycler_item, p_parent, false);
        return new SbNameAdapter.SbNameViewHolder(view);
    }

    /**
     * Looks up every row view once when the holder is created, so binding does not search the
     * layout again.
     */
    public static final class SbNameViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parentLayout;
        public final TextView drugNameView;
        public final TextView natureView;
        public final TextView typeTextView;
        public final TextView formView;
        public final TextView presentationView;
        public final TextView dciView;
        public final TextView dciDoseView;
        public final TextView ppvView;
        public final TextView atcShortView;
        public final TextView laboView;
        public final TextView commentView;
        public final TextView rembView;
        public final LinearLayout titleLayout, typeDividerLayout;

        public final TextView pkView;
        public final TextView cgView;
        public final TextView cmView;

        public SbNameViewHolder(final View p_view) {
            super(p_view);

            parentLayout = p_view.findViewById(R.id.SBN_parent_layout);
            titleLayout = p_view.findViewById(R.id.recycV_item_sbn_sblab_title);
            typeDividerLayout = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugTypeDivider);
            drugNameView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugName);
            typeTextView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugTypeText);
            commentView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugCommText);
            atcShortView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugATCshort);
            dciView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugDCI);
            dciDoseView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugDCIdose_qsp);
            formView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugForme);
            presentationView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugPresentation);
            ppvView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugPPV);
            laboView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugLabo);
            natureView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugNature);
            rembView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugRemb);

            pkView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugPK);
            cgView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugCG);
            cmView = p_view.findViewById(R.id.recycV_item_sbn_sblab_drugCM);
        }
    }

    /**
     * Fills a recycled holder from the entry at p_pos. Each view whose state depends on the entry
     * is either reset first or set on both branches, because the holder may still show another
     * row. Dropping a reset would let an earlier row's colour, badge or comment appear in this
     * one.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder p_holder, final int p_pos) {
        final SbNameViewHolder mViewHolder = (SbNameViewHolder) p_holder;

        // Cleared first so only entries whose supp is "1" get the highlighted title background.
        mViewHolder.titleLayout.setBackgroundResource(0);
        final String suppSelnoNia;
        if (items.get(p_pos).supp.equals("1")) {
            mViewHolder.titleLayout.setBackgroundResource(R.drawable.bg_recyc_item_title_supp);
            // The supp mark is a space plus the selnoNiaSuppLogo string, appended after the name;
            // for any other supp value nothing is appended.
            suppSelnoNia = " " + mViewHolder.drugNameView.getContext().getString(R.string.selnoNiaSuppLogo);
        } else suppSelnoNia = "";

        mViewHolder.drugNameView.setText(items.get(p_pos).name + suppSelnoNia);

        // Form, dci, ATC short code and presentation all follow the same rule: non-empty text is
        // shown, and an empty string hides the view.
        if (!items.get(p_pos).form.equals("")) {
            mViewHolder.formView.setText(items.get(p_pos).form);
            mViewHolder.formView.setVisibility(View.VISIBLE);
        } else
            mViewHolder.formView.setVisibility(View.GONE);

        // The type is matched as an exact string, so "1" selects the first case but "01" or " 1"
        // matches none.
        final String typeDrug = items.get(p_pos).type;
        // Both backgrounds and the label are cleared before the switch, so a type outside "1" to
        // "4" ends with no colour and no label.
        mViewHolder.typeDividerLayout.setBackgroundResource(0);
        mViewHolder.typeTextView.setBackgroundResource(0);
        mViewHolder.typeTextView.setText("");
        switch (typeDrug) {
            case "1":
                mViewHolder.typeDividerLayout.setBackgroundResource(R.color.type_1_col);
                mViewHolder.typeTextView.setText(R.string.type_1_txt);
                mViewHolder.typeTextView.setBackgroundResource(R.color.type_1_col);
                break;
            case "2":
                mViewHolder.typeDividerLayout.setBackgroundResource(R.color.type_2_col);
                mViewHolder.typeTextView.setText(R.string.type_2_txt);
                mViewHolder.typeTextView.setBackgroundResource(R.color.type_2_col);
                break;
            case "3":
                mViewHolder.typeDividerLayout.setBackgroundResource(R.color.type_3_col);
                mViewHolder.typeTextView.setText(R.string.type_3_txt);
                mViewHolder.typeTextView.setBackgroundResource(R.color.type_3_col);
                break;
            case "4":
                mViewHolder.typeDividerLayout.setBackgroundResource(R.color.type_4_col);
                mViewHolder.typeTextView.setText(R.string.type_4_txt);
                mViewHolder.typeTextView.setBackgroundResource(R.color.type_4_col);
                break;
        }

        final String dmpFlag = items.get(p_pos).dmp;
        // Colour and visibility are reset here, so a dmp value not handled below, such as "0" or
        // "2", leaves the comment hidden.
        mViewHolder.commentView.setTextColor(0);
        mViewHolder.commentView.setVisibility(View.GONE);
        // Values "1" and "5" share one text with the positive colour, and "4" and "7" share
        // another text. The values "3", "4", "7" and "8" all use grey, while "6" uses red.
        switch (dmpFlag) {
            case "1":
            case "5":
                mViewHolder.commentView.setVisibility(View.VISIBLE);
                mViewHolder.commentView.setText(R.string.dmp_1_5_txt);
                mViewHolder.commentView.setTextColor(context.getResources().getColor(R.color.recyc_item_drug_positive));
                break;
            case "3":
                mViewHolder.commentView.setVisibility(View.VISIBLE);
                mViewHolder.commentView.setText(R.string.dmp_3_txt);
                mViewHolder.commentView.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
            case "4":
            case "7":
                mViewHolder.commentView.setVisibility(View.VISIBLE);
                mViewHolder.commentView.setText(R.string.dmp_4_7_txt);
                mViewHolder.commentView.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
            case "6":
                mViewHolder.commentView.setVisibility(View.VISIBLE);
                mViewHolder.commentView.setText(R.string.dmp_6_txt);
                mViewHolder.commentView.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;
            case "8":
                mViewHolder.commentView.setVisibility(View.VISIBLE);
                mViewHolder.commentView.setText(R.string.dmp_8_txt);
                mViewHolder.commentView.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
        }

        if (!items.get(p_pos).dci.equals("")) {
            mViewHolder.dciView.setText(items.get(p_pos).dci);
            mViewHolder.dciView.setVisibility(View.VISIBLE);
        } else
            mViewHolder.dciView.setVisibility(View.GONE);

        // The dose line joins dosage, the by_qsp string and qsp with single spaces only when both
        // parts are non-empty. A dosage alone is kept as it is, and an empty dosage gives an empty
        // line even when qsp is set. For example, dosage "500 mg" with qsp "5 ml" gives "500 mg",
        // a space, the by_qsp text, a space, then "5 ml".
        String dosageFull = items.get(p_pos).dosage;
        final String qsp = items.get(p_pos).qsp;

        if (!dosageFull.equals("") && !qsp.equals(""))
            dosageFull += " " + context.getResources().getString(R.string.by_qsp) + " " + qsp;
        else if (!qsp.equals("") || dosageFull.equals("")) dosageFull = "";

        // The dose view is never hidden; an empty result just leaves it blank.
        mViewHolder.dciDoseView.setText(dosageFull);

        String ppvChoice = items.get(p_pos).ppv;
        // Only the exact string "0 dh" is replaced by the price_ppv_no_exist text; any other
        // price, including an empty one, is shown unchanged.
        if (ppvChoice.equals("0 dh"))
            ppvChoice = context.getResources().getString(R.string.price_ppv_no_exist);

        mViewHolder.ppvView.setText(ppvChoice);

        if (!items.get(p_pos).atcShort.equals("")) {
            mViewHolder.atcShortView.setText(items.get(p_pos).atcShort);
            mViewHolder.atcShortView.setVisibility(View.VISIBLE);
        } else
            mViewHolder.atcShortView.setVisibility(View.GONE);

        if (!items.get(p_pos).presentation.equals("")) {
            mViewHolder.presentationView.setText(items.get(p_pos).presentation);
            mViewHolder.presentationView.setVisibility(View.VISIBLE);
        } else
            mViewHolder.presentationView.setVisibility(View.GONE);

        final String labo = items.get(p_pos).labo;
        // The labo text is set with no emptiness check, so an empty value shows as a blank view
        // rather than hiding it.
        mViewHolder.laboView.setText(labo);

        // Fetched once, then reused for the badge strings and passed to the click listeners below.
        final Resources resources = context.getResources();

        // The holder may show another row's badges, so all five are hidden before this row's show.
        mViewHolder.pkView.setVisibility(View.GONE);
        mViewHolder.cgView.setVisibility(View.GONE);
        mViewHolder.cmView.setVisibility(View.GONE);
        mViewHolder.rembView.setVisibility(View.GONE);
        mViewHolder.natureView.setVisibility(View.GONE);

        final String activePK = items.get(p_pos).pk;
        TextView textView = mViewHolder.pkView;
        // The PK, CG and CM badges each show only when their flag is exactly "1", all with the
        // positive background. Any other value keeps them hidden by the reset above.
        if (activePK.equals("1")){
            textView.setText(resources.getString(R.string.drugRecyclerPKIcon));
            textView.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            textView.setVisibility(View.VISIBLE);
        }

        final String activeCG = items.get(p_pos).cg;
        textView = mViewHolder.cgView;
        if (activeCG.equals("1")){
            textView.setText(resources.getString(R.string.drugRecyclerCGIcon));
            textView.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            textView.setVisibility(View.VISIBLE);
        }

        final String activeCM = items.get(p_pos).cm;
        textView = mViewHolder.cmView;
        if (activeCM.equals("1")) {
            textView.setText(resources.getString(R.string.drugRecyclerCMIcon));
            textView.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            textView.setVisibility(View.VISIBLE);
        }

        final String remb = items.get(p_pos).remb;
        textView = mViewHolder.rembView;
        // "1" gets the positive badge and "2" the negative one. Any other value leaves it hidden.
        switch(remb){
            case "1":
                textView.setText(resources.getString(R.string.drugRecyclerRemboursableIcon));
                textView.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                textView.setVisibility(View.VISIBLE);
                break;
            case "2":
                textView.setText(resources.getString(R.string.drugRecyclerNonRemboursableIcon));
                textView.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                textView.setVisibility(View.VISIBLE);
                break;
        }

        final String princeps = items.get(p_pos).nature;
        textView = mViewHolder.natureView;
        // Nature uses the same scheme as remb: "1" gives the positive badge, "2" the negative one,
        // and any other value stays hidden.
        switch (princeps){
            case "1":
                textView.setText(resources.getString(R.string.drugRecyclerPrincepsIcon));
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                break;
            case "2":
                textView.setText(resources.getString(R.string.drugRecyclerGeneriqueIcon));
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                break;
        }

        /*
         * Définition des onClickListener
         */

        mViewHolder.commentView.setOnClickListener(new SelnoNiaDialogListener(SbNameAdapter.this, 2, resources));
        // Listeners are created anew on each bind and replace those left from the holder's
        // previous row. The comment, CM, CG and PK listeners get no position. The nature, remb and
        // row listeners keep p_pos as it was at bind time. Each listener also gets a fixed
        // integer.
        mViewHolder.natureView.setOnClickListener(new OnPrincepsClickListener(SbNameAdapter.this, p_pos, resources, 2));
        mViewHolder.rembView.setOnClickListener(new DrugClickListener(SbNameAdapter.this, p_pos, resources, 2));
        mViewHolder.cmView.setOnClickListener(new OnCmClickListener(SbNameAdapter.this, resources, 1));
        mViewHolder.cgView.setOnClickListener(new OnCgClickListener(SbNameAdapter.this, resources, 1));
        mViewHolder.pkView.setOnClickListener(new OnPkClickListener(SbNameAdapter.this, resources, 3));

        // The whole row gets its own listener with the bound position and the constant 3, separate
        // from the badge listeners set above.
        mViewHolder.parentLayout.setOnClickListener(new RowClickListener(SbNameAdapter.this, p_pos, 3));
    }
}
