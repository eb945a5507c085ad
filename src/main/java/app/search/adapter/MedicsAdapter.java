/*
 * Binds the ATC search's medic rows: each row shows the name, galenic form, type and commCode
 * labels, composition, dose, presentation, price, lab and badge icons of one Medic. The list and
 * the referral string are static, set by the constructor and read through the class by
 * ExplainPrincepsListener, ExplainRembListener and MedicItemClickListener when a click happens.
 * onCreateViewHolder inflates the row layout and caches its views in MedicViewHolder.
 * onBindViewHolder resets each view it may change before applying the item's codes, because
 * holders are recycled, and attaches new click listeners that carry the row's position.
 */
package app.search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;

import java.util.ArrayList;
import java.util.List;

import app.drug.view.ResumeDialogClickListener;

/**
 * Adapter for the RecyclerView of the medics shown by the search by ATC.
 */
public final class MedicsAdapter extends RecyclerView.Adapter {

    /**
     * Static, so the constructor's assignment replaces it for every instance and for the listeners
     * that read MedicsAdapter.medics; it is null until an adapter is constructed.
     */
    public static List<Medic> medics = null;
    public final LayoutInflater inflater;
    /**
     * The activity passed to the constructor; the click listeners take it from here to show toasts
     * and start activities.
     */
    public final Context context;

    /**
     * Read by MedicItemClickListener to set SelnoNia.referrer; any value other than the ATC3, ATC4
     * and ATC5 strings leads to the ATC2 referrer.
     */
    public static String referral=null ;
    public final SelnoNia selnoNia = new SelnoNia();
    /**
     * ViewHolder for the RecyclerViewItems.
     * Holds the views of a medic item.
     */
    public static final class MedicViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout parentLayout;
        public final LinearLayout titleLayout;
        public final LinearLayout typeDivider;
        public final TextView nameText;
        public final TextView galText;
        public final TextView typeText;
        public final TextView commText;
        public final TextView compoText;
        public final TextView doseText;
        public final TextView presentationText;
        public final TextView priceText;
        public final TextView laboText;
        public final TextView natureText;
        public final TextView rembText;
        public final TextView pkIcon;
        public final TextView cgIcon;
        public final TextView cmIcon;

        /**
         * Looks each view up once by id so binding does no tree search; an id missing from the
         * inflated row layout leaves its field null.
         */
        public MedicViewHolder(View itemView) {
            super(itemView);
            this.parentLayout = itemView.findViewById(R.id.SBATCshowMedics_parent_layout);
            this.titleLayout = itemView.findViewById(R.id.SBATC_show_medic_title);
            this.typeDivider = itemView.findViewById(R.id.SBATC_drugTypeDivider);
            this.nameText = itemView.findViewById(R.id.tVsbATCshowMedicRVitemDrugName);
            this.galText = itemView.findViewById(R.id.tVsbATCshowMedicRVitemGal);
            this.typeText = itemView.findViewById(R.id.SBATC_drugTypeText);
            this.commText = itemView.findViewById(R.id.SBATC_drugCommText);
            this.compoText = itemView.findViewById(R.id.tVsbATCshowMedicRVitemCompo);
            this.doseText = itemView.findViewById(R.id.tVsbATCshowMedicRVitemDoseQsp);
            this.presentationText = itemView.findViewById(R.id.SBATC_drugPresentation);
            this.priceText = itemView.findViewById(R.id.tVsbATCshowMedicRVitemPrice);
            this.laboText = itemView.findViewById(R.id.SBATC_drugLabo);
            this.natureText = itemView.findViewById(R.id.SBATC_drugNature);
            this.rembText = itemView.findViewById(R.id.SBATC_drugRemb);
            this.pkIcon = itemView.findViewById(R.id.SBATC_drugPK);
            this.cgIcon = itemView.findViewById(R.id.SBATC_drugCG);
            this.cmIcon = itemView.findViewById(R.id.SBATC_drugCM);

        }
    }

    /**
     * @param context the context of the recyclerView
     * @param medics  the list of medics to display
     * @param referral the search the list was opened from
     */
    public MedicsAdapter(AppCompatActivity context, ArrayList<Medic> medics, String referral) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // These writes go to static fields, so the most recently constructed adapter's list and
        // referral are what every reader sees.
        this.medics = medics;

        this.referral = referral;
    }

    /**
     * @param parent   the parent the item view is inflated into
     * @return the initialized ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        View view = this.inflater.inflate(R.layout.activity_search_by_atc_ctp_show_medics_recycler_item, parent, false);
        return new MedicViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        MedicViewHolder holder = (MedicViewHolder) viewHolder;

        Log.d("SBATCshowMedicsRVA", "onBindViewHolder: called");
        // Background 0 removes a supplemental background left over from a recycled row before the
        // flag is checked again.
        holder.titleLayout.setBackgroundResource(0);

        String nameTxt = "";


        // Only a suppFlag of exactly "1" marks the row; for example, the name "X" becomes "X", a
        // space and the selnoNiaSuppLogo string.
        if (medics.get(position).suppFlag.equals("1")) {
            holder.titleLayout.setBackgroundResource(R.drawable.bg_recyc_item_title_supp);
            nameTxt = medics.get(position).name + " " + holder.nameText.getContext().getString(R.string.selnoNiaSuppLogo);
        } else {
            nameTxt = medics.get(position).name;
        }

        holder.nameText.setText(nameTxt);

        holder.galText.setText(medics.get(position).galenic);

        // Cleared for reuse. A typeCode outside "1" to "4" leaves both backgrounds and the label cleared.
        holder.typeDivider.setBackgroundResource(0);
        holder.typeText.setBackgroundResource(0);
        holder.typeText.setText("");

        switch (medics.get(position).typeCode) {
            case "1":
                holder.typeDivider.setBackgroundResource(R.color.type_1_col);
                holder.typeText.setText(R.string.type_1_txt);
                holder.typeText.setBackgroundResource(R.color.type_1_col);
                break;
            case "2":
                holder.typeDivider.setBackgroundResource(R.color.type_2_col);
                holder.typeText.setText(R.string.type_2_txt);
                holder.typeText.setBackgroundResource(R.color.type_2_col);
                break;
            case "3":
                holder.typeDivider.setBackgroundResource(R.color.type_3_col);
                holder.typeText.setText(R.string.type_3_txt);
                holder.typeText.setBackgroundResource(R.color.type_3_col);
                break;
            case "4":
                holder.typeDivider.setBackgroundResource(R.color.type_4_col);
                holder.typeText.setText(R.string.type_4_txt);
                holder.typeText.setBackgroundResource(R.color.type_4_col);
                break;
        }


        // Color 0 is fully transparent ARGB; together with GONE this clears the previous row, and
        // codes without a case, such as "2", stay hidden.
        holder.commText.setTextColor(0);
        holder.commText.setVisibility(View.GONE);
        switch (medics.get(position).commCode) {
            case "1":
            case "5":
                holder.commText.setVisibility(View.VISIBLE);
                holder.commText.setText(R.string.dmp_1_5_txt);
                // Codes 1 and 5 share one text and the positive color; 3, 4 or 7, and 8 use grey,
                // and 6 uses red.
                holder.commText.setTextColor( context.getResources().getColor(R.color.recyc_item_drug_positive));
                break;

            case "3":
                holder.commText.setVisibility(View.VISIBLE);
                holder.commText.setText(R.string.dmp_3_txt);
                holder.commText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;

            case "4":
            case "7":
                holder.commText.setVisibility(View.VISIBLE);
                holder.commText.setText(R.string.dmp_4_7_txt);
                holder.commText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;

            case "6":
                holder.commText.setVisibility(View.VISIBLE);
                holder.commText.setText(R.string.dmp_6_txt);
                holder.commText.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;

            case "8":
                holder.commText.setVisibility(View.VISIBLE);
                holder.commText.setText(R.string.dmp_8_txt);
                holder.commText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;

        }

        // An empty composition makes the view GONE, so it takes no space in the row.
        if (!medics.get(position).composition.equals("")) {
            holder.compoText.setText(medics.get(position).composition);
            holder.compoText.setVisibility(View.VISIBLE);
        } else {
            holder.compoText.setVisibility(View.GONE);
        }

        String sideEff = medics.get(position).dose;
        String sideEffTinct = medics.get(position).qsp;

        // A lone dose is shown as is, a lone qsp is not shown
        StringBuilder uncompleteSideEffInd = new StringBuilder("");
        // True when exactly one of dose and qsp is empty. For example, dose "2 cp" with qsp ""
        // gives "2 cp"; dose "" with qsp "7 j" gives ""; both set give "2 cp", a space, the by_qsp
        // string, a space and "7 j"; both empty leave the builder empty.
        if ((sideEff.equals("") || sideEffTinct.equals("")) &&
                (!sideEff.equals("") || !sideEffTinct.equals(""))) {
            if (!sideEff.equals(""))
                uncompleteSideEffInd
                        .append(sideEff);
        } else if (!sideEff.equals("") && !sideEffTinct.equals("")) {
            uncompleteSideEffInd.append(sideEff)
                    .append(" ")
                    .append(context.getResources().getString(R.string.by_qsp))
                    .append(" ")
                    .append(sideEffTinct);
        }


        // Set on every bind, even when empty, so a recycled row never keeps the previous item's
        // dose.
        holder.doseText.setText(uncompleteSideEffInd.toString());

        if (!medics.get(position).presentation.equals("")) {
            holder.presentationText.setText(medics.get(position).presentation);
            holder.presentationText.setVisibility(View.VISIBLE);
        } else {
            holder.presentationText.setVisibility(View.GONE);
        }

        // Only the exact string "0 dh" counts as no price; any other text, such as "0", is shown
        // as is.
        if (!medics.get(position).price.equals("0 dh")) {
            holder.priceText.setText(medics.get(position).price);
        } else {
            holder.priceText.setText(context.getResources().getString(R.string.price_ppv_no_exist));
        }

        String laboH;
        laboH = medics.get(position).labo;
        holder.laboText.setText(laboH);

        Resources resources = holder.itemView.getContext().getResources();

        // Holders are reused, so the badges of an earlier item are hidden first. Each icon is
        // filled only when its flag is exactly "1".
        holder.pkIcon.setVisibility(View.GONE);
        holder.cgIcon.setVisibility(View.GONE);
        holder.cmIcon.setVisibility(View.GONE);
        holder.rembText.setVisibility(View.GONE);
        holder.natureText.setVisibility(View.GONE);
        if (medics.get(position).pkFlag.equals("1")) {

            String showTxt = resources.getString(R.string.drugRecyclerPKIcon);
            holder.pkIcon.setText(showTxt);
            holder.pkIcon.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            holder.pkIcon.setVisibility(View.VISIBLE);

        }
        if (medics.get(position).cgFlag.equals("1")) {

            String showTxt = resources.getString(R.string.drugRecyclerCGIcon);
            holder.cgIcon.setText(showTxt);
            holder.cgIcon.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            holder.cgIcon.setVisibility(View.VISIBLE);

        }
        if (medics.get(position).cmFlag.equals("1")) {

            String showTxt = resources.getString(R.string.drugRecyclerCMIcon);
            holder.cmIcon.setText(showTxt);
            holder.cmIcon.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            holder.cmIcon.setVisibility(View.VISIBLE);

        }

        // Codes other than "1" and "2" leave the badge GONE from the reset above, so its explain
        // listener cannot be reached.
        switch (medics.get(position).rembCode) {
            case "1":
                holder.rembText.setText(resources.getString(R.string.drugRecyclerRemboursableIcon));
                holder.rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                holder.rembText.setVisibility(View.VISIBLE);

                break;
            case "2":
                holder.rembText.setText(resources.getString(R.string.drugRecyclerNonRemboursableIcon));
                holder.rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                holder.rembText.setVisibility(View.VISIBLE);
                break;
        }


        // Same mapping that ExplainPrincepsListener uses for kind 0: "1" gets the positive
        // background, "2" the negative one, and anything else stays hidden.
        switch (medics.get(position).natureCode) {
            case "1":
                holder.natureText.setText(resources.getString(R.string.drugRecyclerPrincepsIcon));
                holder.natureText.setVisibility(View.VISIBLE);
                holder.natureText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                break;
            case "2":
                holder.natureText.setText(resources.getString(R.string.drugRecyclerGeneriqueIcon));
                holder.natureText.setVisibility(View.VISIBLE);
                holder.natureText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                break;
        }
        // Listeners are replaced on every bind so each one carries this row's position; the
        // commText listener is given kind 1 and no position.
        holder.commText.setOnClickListener(new ResumeDialogClickListener(this, 1, resources));
        // Kind 0 makes both explain listeners cast back to MedicsAdapter and read
        // MedicsAdapter.medics at click time.
        holder.natureText.setOnClickListener(new ExplainPrincepsListener(this, position, resources, 0));
        holder.rembText.setOnClickListener(new ExplainRembListener(this, position, resources, 0));


        // Kind 0 opens SelnoNia for this row's id and uses the static referral to choose
        // SelnoNia.referrer.
        MedicItemClickListener medicItemClickListener = new MedicItemClickListener(this, position, 0);
        holder.parentLayout.setOnClickListener(medicItemClickListener);

    }

    @Override
    public final int getItemCount() {
        // Needs medics to have been set to a non-null list by a constructor call; otherwise this
        // call throws NullPointerException.
        return medics.size();
    }
}
