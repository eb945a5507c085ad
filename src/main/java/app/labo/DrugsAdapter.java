/*
 * Fills drug cards in a RecyclerView from a static list of DrugItemHolder rows. onCreateViewHolder
 * inflates the item layout into a DrugViewHolder that finds its views once, and onBindViewHolder
 * writes each section of the card from the row's string fields, turning codes such as "1" or "2"
 * into colours, labels and badge backgrounds. Because holders are reused, most sections first
 * reset what an earlier row may have left. Each bind also attaches new click listeners that
 * receive this adapter, the resources and, for some, the row position;
 * RemboursementInfoClickListener reads the row back from the static items list when clicked.
 */
package app.labo;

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
import com.quatazo.asafargp.sblabo.SearchByLaboShowDrugs;
import com.google.android.gms.internal.ads.TextAndFades;

import java.util.ArrayList;
import java.util.List;

import app.drug.view.OnPkClickListener;
import app.drug.view.ResumeDialogClickListener;
import app.druglist.RemboursementClickListener;
import ui.list.ItemClickListener;

public final class DrugsAdapter extends RecyclerView.Adapter
{
    public final Context context;
    /**
     * Static, so each new adapter replaces the list for every instance and for listeners that read
     * DrugsAdapter.items; the ArrayList is stored by reference, not copied, so later changes to it
     * show here once the RecyclerView is notified.
     */
    public static List<DrugItemHolder> items;

    public final SelnoNia selnoNia = new SelnoNia();
    public final LayoutInflater inflater;

    public DrugsAdapter(SearchByLaboShowDrugs context, ArrayList<DrugItemHolder> items )
    {
        // The inflater is built once from the activity and reused for every holder.
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        DrugsAdapter.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing parent with attachToRoot false gives the item layout params from parent while
        // the RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.activity_s_b_name_recycler_item, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever returns DrugViewHolder, whatever the
        // viewType.
        DrugViewHolder drugViewHolder = (DrugViewHolder) holder;

        // Only "1" counts as supplied: the title gets the supplied background and the name gains
        // the selnoNiaSuppLogo suffix after one space.
        boolean isDrugSupply = items.get(position).supplied.equals("1");
        TextView drugName = drugViewHolder.drugName;
        if (isDrugSupply)
        {
            drugViewHolder.titleLayout.setBackgroundResource(R.drawable.bg_recyc_item_title_supp);
            String drugNameText = items.get(position).name + " " + drugName.getContext().getString(R.string.selnoNiaSuppLogo);
            drugName.setText(drugNameText);
        }
        else
        {
            // Resource 0 removes the supplied background that a reused holder may still show from
            // a supplied row.
            drugViewHolder.titleLayout.setBackgroundResource(0);
            drugName.setText(items.get(position).name);
        }

        // form, like the other fields read with equals or switch below, must be non-null or
        // binding throws NullPointerException; an empty form hides the view with GONE so it takes
        // no space.
        boolean isDrugHasForme = !items.get(position).form.equals("");
        TextView drugForme = drugViewHolder.drugForme;
        if (isDrugHasForme)
        {
            drugForme.setText(items.get(position).form);
            drugForme.setVisibility(View.VISIBLE);
        }
        else
        {
            drugForme.setVisibility(View.GONE);
        }

        //Divider section
        String drugTypeValue = items.get(position).typeCode;
        // Divider and label are cleared before the switch because only codes "1" to "4" set them;
        // a holder last bound to type "2" and now to type "9" would otherwise keep the type_2
        // colour.
        drugViewHolder.drugTypeDivider.setBackgroundResource(0);

        TextView drugTypeText = drugViewHolder.drugTypeText;
        drugTypeText.setBackgroundResource(0);
        drugTypeText.setText("");

        int txt = 0;
        int color = 0;

        // A String switch matches by equals, so only the exact codes count; " 1" or "01" fall
        // through to no type.
        switch (drugTypeValue)
        {
            case "1":
                color = R.color.type_1_col;
                drugViewHolder.drugTypeDivider.setBackgroundResource(color);
                txt = R.string.type_1_txt;

                break;
            case "2":
                color = R.color.type_2_col;
                drugViewHolder.drugTypeDivider.setBackgroundResource(color);
                txt = R.string.type_2_txt;

                break;
            case "3":
                color = R.color.type_3_col;
                drugViewHolder.drugTypeDivider.setBackgroundResource(color);
                txt = R.string.type_3_txt;
                break;
            case "4":
                color = R.color.type_4_col;
                drugViewHolder.drugTypeDivider.setBackgroundResource(color);
                txt = R.string.type_4_txt;
                break;
        }

        // Unknown type codes leave the type label empty
        if (txt != 0)
        {
            // The same colour resource serves as the label background, so label and divider match.
            drugTypeText.setText(txt);
            drugTypeText.setBackgroundResource(color);
        }

        //Resources section
        Resources resources = holder.itemView.getContext().getResources();

        //Text section
        String itemDmp = items.get(position).dmpCode;

        TextView drugCommText = drugViewHolder.drugCommText;
        // Colour 0 is fully transparent and GONE hides the view; only dmp codes "1" and "3"
        // through "8" show it again, so "2" or any other code leaves no comment text.
        drugCommText.setTextColor(0);
        drugCommText.setVisibility(View.GONE);

        switch (itemDmp)
        {
            case "1":
            case "5":
                drugCommText.setVisibility(View.VISIBLE);
                drugCommText.setText(R.string.dmp_1_5_txt);
                // Comment colours come from the adapter's context, while the badge strings below
                // use the holder view's resources.
                drugCommText.setTextColor(context.getResources().getColor(R.color.recyc_item_drug_positive));
                break;
            case "3":
                drugCommText.setVisibility(View.VISIBLE);
                drugCommText.setText(R.string.dmp_3_txt);
                drugCommText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
            case "6":
                drugCommText.setVisibility(View.VISIBLE);
                drugCommText.setText(R.string.dmp_6_txt);
                drugCommText.setTextColor(context.getResources().getColor(R.color.colorRed));
                break;
            case "4":
            case "7":
                drugCommText.setVisibility(View.VISIBLE);
                drugCommText.setText(R.string.dmp_4_7_txt);
                drugCommText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;

            case "8":
                drugCommText.setVisibility(View.VISIBLE);
                drugCommText.setText(R.string.dmp_8_txt);
                drugCommText.setTextColor(context.getResources().getColor(R.color.colorGrey90));
                break;
        }

        //DCI section

        boolean isDrugHasDCI = !items.get(position).dci.equals("");
        TextView drugDCI = drugViewHolder.drugDci;
        if (isDrugHasDCI)
        {
            drugDCI.setText(items.get(position).dci);
            drugDCI.setVisibility(View.VISIBLE);
        }
        else
        {
            drugDCI.setVisibility(View.GONE);
        }

        //DCI + dose + qsp section
        String dciDose = items.get(position).dose;
        String qsp = items.get(position).qsp;
        String drugDciDoseQspToDraw = "";
        // Dose and qsp both set give TextAndFades.joined(dose, " ") followed by by_qsp, a space
        // and qsp; a dose alone is shown as is; an empty dose leaves the text empty even when qsp
        // is set. The view is always written, so a reused holder drops its old text.
        if (!dciDose.equals("") && !qsp.equals(""))
        {
            drugDciDoseQspToDraw = TextAndFades.joined(dciDose, " ").append(context.getResources().getString(R.string.by_qsp)).append(" ").append(qsp).toString();
        }
        else if (qsp.equals("") && !dciDose.equals(""))
        {
            drugDciDoseQspToDraw = dciDose;
        }

        drugViewHolder.drugDciDoseQsp.setText(drugDciDoseQspToDraw);

        //PPV section
        String priceText = "";
        // Only the exact text "0 dh" counts as missing and is replaced by price_ppv_no_exist; "",
        // "0" or "0,00 dh" are shown unchanged.
        boolean isPriceExist = !items.get(position).ppv.equals("0 dh");
        if (isPriceExist)
        {
            priceText = items.get(position).ppv;
        }
        else
        {
            priceText = context.getResources().getString(R.string.price_ppv_no_exist);
        }
        drugViewHolder.drugPpv.setText(priceText);

        //ATC section
        boolean isDrugHasAtcShort = !items.get(position).atcShort.equals("");
        TextView drugAtc = drugViewHolder.drugAtcShort;
        if (isDrugHasAtcShort)
        {
            drugAtc.setText(items.get(position).atcShort);
            drugAtc.setVisibility(View.VISIBLE);
        }
        else
        {
            drugAtc.setVisibility(View.GONE);
        }

        //Presentation section
        boolean isDrugHasPresentation = !items.get(position).presentation.equals("");
        TextView drugPresentation = drugViewHolder.drugPresentation;
        if (isDrugHasPresentation)
        {
            drugPresentation.setText(items.get(position).presentation);
            drugPresentation.setVisibility(View.VISIBLE);
        }
        else
        {
            drugPresentation.setVisibility(View.GONE);
        }

        //Laboratoire section
        TextView drugLabo = drugViewHolder.drugLabo;
        // labo is shown without an empty check, so the view stays visible even when the text is
        // empty.
        drugLabo.setText(items.get(position).labo);

        //Icons PK, CG, CM, REMB, PRINC/GEN
        TextView drugRemb = drugViewHolder.drugRemb;
        TextView drugCM = drugViewHolder.drugCm;
        TextView drugCG = drugViewHolder.drugCg;
        TextView drugPK = drugViewHolder.drugPk;
        TextView drugNature = drugViewHolder.drugNature;

        // The holder may show another row's badges, so all five are hidden first. For PK, CG and
        // CM only "1" shows the badge.
        drugPK.setVisibility(View.GONE);
        drugCG.setVisibility(View.GONE);
        drugCM.setVisibility(View.GONE);
        drugRemb.setVisibility(View.GONE);
        drugNature.setVisibility(View.GONE);
        // pk, cg and cm are compared with equals, so a null flag throws instead of hiding the
        // badge.
        boolean isDrugHasPK = items.get(position).pk.equals("1");
        if (isDrugHasPK)
        {
            drugPK.setText(resources.getString(R.string.drugRecyclerPKIcon));
            drugPK.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            drugPK.setVisibility(View.VISIBLE);
        }

        boolean isDrugHasCG = items.get(position).cg.equals("1");
        if (isDrugHasCG)
        {
            drugCG.setText(resources.getString(R.string.drugRecyclerCGIcon));
            drugCG.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            drugCG.setVisibility(View.VISIBLE);
        }

        boolean isDrugHasCM = items.get(position).cm.equals("1");
        if (isDrugHasCM)
        {
            drugCM.setText(resources.getString(R.string.drugRecyclerCMIcon));
            drugCM.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
            drugCM.setVisibility(View.VISIBLE);
        }

        // "1" gets the positive icon background, "2" the negative one; other codes leave it hidden.
        String remb = items.get(position).remb;
        switch (remb)
        {
            case "1":
                drugRemb.setText(resources.getString(R.string.drugRecyclerRemboursableIcon));
                drugRemb.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                drugRemb.setVisibility(View.VISIBLE);
                break;
            case "2":
                drugRemb.setText(resources.getString(R.string.drugRecyclerNonRemboursableIcon));
                drugRemb.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                drugRemb.setVisibility(View.VISIBLE);
                break;
        }

        String nature = items.get(position).nature;
        // Same scheme as remb: "1" shows the princeps label on the positive background, "2" the
        // generique label on the negative one, and anything else stays hidden.
        switch (nature)
        {
            case "1":
                drugNature.setText(resources.getString(R.string.drugRecyclerPrincepsIcon));
                drugNature.setVisibility(View.VISIBLE);
                drugNature.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
                break;
            case "2":
                drugNature.setText(resources.getString(R.string.drugRecyclerGeneriqueIcon));
                drugNature.setVisibility(View.VISIBLE);
                drugNature.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
                break;
        }

        //------------------------- Listener section -------------------------------
        drugViewHolder.drugCommText.setOnClickListener(new DmpInfoClickListener(this, resources));//Commentaire
        // The nature badge uses RemboursementClickListener with 1, while the remb badge below uses
        // RemboursementInfoClickListener, which picks its toast text from the row's remb code.
        drugViewHolder.drugNature.setOnClickListener(new RemboursementClickListener(this, position, resources, 1));//Nature
        drugViewHolder.drugRemb.setOnClickListener(new RemboursementInfoClickListener(this, position, resources));//Remboursement
        drugViewHolder.drugCm.setOnClickListener(new OnPkClickListener(this, resources, 2));//CM
        drugViewHolder.drugCg.setOnClickListener(new ResumeDialogClickListener(this, 2, resources));//CG
        drugViewHolder.drugPk.setOnClickListener(new PkInfoClickListener(this, resources));//PK
        // MAIN LISTENER
        drugViewHolder.parentLayout.setOnClickListener(new ItemClickListener(this, position, 3));
    }

    @Override
    public int getItemCount()
    {
        // Size of the static list, so it follows whichever adapter set items last.
        return items.size();
    }

    /**
     * Holds the eighteen views of one card, found by id once in the constructor so each bind only
     * updates them; an id missing from the inflated layout gives a null field, and binding that
     * field then throws.
     */
    public static final class DrugViewHolder extends RecyclerView.ViewHolder
    {

        public final LinearLayout parentLayout;
        public final LinearLayout titleLayout;
        public final LinearLayout drugTypeDivider;
        public final TextView drugName;
        public final TextView drugTypeText;
        public final TextView drugCommText;
        public final TextView drugAtcShort;
        public final TextView drugDci;
        public final TextView drugDciDoseQsp;
        public final TextView drugForme;
        public final TextView drugPresentation;
        public final TextView drugPpv;
        public final TextView drugLabo;
        public final TextView drugNature;
        public final TextView drugRemb;
        public final TextView drugPk;
        public final TextView drugCg;
        public final TextView drugCm;

        public DrugViewHolder(View itemView)
        {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.SBN_parent_layout);
            titleLayout = itemView.findViewById(R.id.recycV_item_sbn_sblab_title);
            drugTypeDivider = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugTypeDivider);
            drugName = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugName);
            drugTypeText = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugTypeText);
            drugCommText = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugCommText);
            drugAtcShort = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugATCshort);
            drugDci = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugDCI);
            drugDciDoseQsp = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugDCIdose_qsp);
            drugForme = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugForme);
            drugPresentation = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugPresentation);
            drugPpv = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugPPV);
            drugLabo = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugLabo);
            drugNature = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugNature);
            drugRemb = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugRemb);

            drugPk = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugPK);
            drugCg = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugCG);
            drugCm = itemView.findViewById(R.id.recycV_item_sbn_sblab_drugCM);
        }
    }
}
