/*
 * Fills each recycled row from one AsafarRecord. Text fields are copied as they are, while code
 * fields become labels, icons and visibility, and each branch also sets the opposite case so a
 * reused row carries nothing over. Click listeners on the DMP label, CG icon and PK icon are
 * rebuilt on every bind from this adapter and the resources. Any null field in a record throws on
 * its equals or switch.
 */
package offlinelist;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import java.util.ArrayList;

import app.drug.view.ResumeDialogClickListener;
import app.druglist.InfoClickListener;
import app.selnonia.SelnoNiaDialogListener;

/**
 * Adapter of OfflineLite's result list: one row per T_ASAFAR record, laid out like the ATC drug
 * rows. The DMP, CG and PK labels explain themselves in a toast when tapped.
 */
public final class AtcMedicsScreen extends RecyclerView.Adapter<AtcMedicsScreen.RecordViewHolder> {

    public final Context context;
    public final ArrayList<AsafarRecord> records;
    public final LayoutInflater inflater;

    public static final class RecordViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, formText, typeText, dmpText, compoText, doseText, presentationText, priceText,
                laboText, natureText, rembText, pkIcon, cgIcon, cmIcon;

        public RecordViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.offlineLite_item_name);
            formText = itemView.findViewById(R.id.offlineLite_item_form);
            typeText = itemView.findViewById(R.id.offlineLite_item_type);
            dmpText = itemView.findViewById(R.id.offlineLite_item_dmp);
            compoText = itemView.findViewById(R.id.offlineLite_item_compo);
            doseText = itemView.findViewById(R.id.offlineLite_item_dose);
            presentationText = itemView.findViewById(R.id.offlineLite_item_presentation);
            priceText = itemView.findViewById(R.id.offlineLite_item_price);
            laboText = itemView.findViewById(R.id.offlineLite_item_labo);
            natureText = itemView.findViewById(R.id.offlineLite_item_nature);
            rembText = itemView.findViewById(R.id.offlineLite_item_remb);
            pkIcon = itemView.findViewById(R.id.offlineLite_item_pk);
            cgIcon = itemView.findViewById(R.id.offlineLite_item_cg);
            cmIcon = itemView.findViewById(R.id.offlineLite_item_cm);
        }
    }

    public AtcMedicsScreen(Context context, ArrayList<AsafarRecord> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflater.inflate(R.layout.activity_offline_lite_recycler_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecordViewHolder holder, int position) {
        // position comes from RecyclerView within 0 to getItemCount minus one, that is, within
        // records.
        AsafarRecord record = records.get(position);
        Resources resources = context.getResources();
        holder.nameText.setText(record.name);
        holder.formText.setText(record.form);

        // Type codes "1" to "4" choose their string. Any other code sets an empty text, clearing
        // what a reused row showed.
        switch (record.type) {
            case "1": holder.typeText.setText(R.string.type_1_txt); break;
            case "2": holder.typeText.setText(R.string.type_2_txt); break;
            case "3": holder.typeText.setText(R.string.type_3_txt); break;
            case "4": holder.typeText.setText(R.string.type_4_txt); break;
            default: holder.typeText.setText("");
        }

        // Visible is set first because the default branch hides the label, and a reused hidden row
        // must reappear for a known code. Example: dmp "5" shares the label of "1", "7" shares
        // that of "4", and "2" hides it.
        holder.dmpText.setVisibility(View.VISIBLE);
        switch (record.dmp) {
            case "1":
            case "5": holder.dmpText.setText(R.string.dmp_1_5_txt); break;
            case "3": holder.dmpText.setText(R.string.dmp_3_txt); break;
            case "4":
            case "7": holder.dmpText.setText(R.string.dmp_4_7_txt); break;
            case "6": holder.dmpText.setText(R.string.dmp_6_txt); break;
            case "8": holder.dmpText.setText(R.string.dmp_8_txt); break;
            default: holder.dmpText.setVisibility(View.GONE);
        }

        // dci fills the composition line. For the dose below, dosage "500 mg" with qsp "5 ml"
        // shows "500 mg", the by_qsp string and "5 ml", while qsp "" shows "500 mg" alone.
        holder.compoText.setText(record.dci);
        // The dose alone, or "dose by_qsp qsp" when both are given.
        holder.doseText.setText(record.qsp.equals("") ? record.dosage
                : record.dosage + " " + resources.getString(R.string.by_qsp) + " " + record.qsp);
        holder.presentationText.setText(record.presentation);
        // Only a price of exactly "0 dh" is replaced by the price_ppv_no_exist string; any other
        // text is shown unchanged.
        holder.priceText.setText(record.ppv.equals("0 dh") ? resources.getString(R.string.price_ppv_no_exist) : record.ppv);
        holder.laboText.setText(record.labo);

        // Recycled rows are reset: each label shows only when its code asks for it.
        holder.natureText.setVisibility(record.nature.equals("1") || record.nature.equals("2") ? View.VISIBLE : View.GONE);
        // Text and background are set even when the label is hidden. Nature "1" gives the princeps
        // text on the positive background, while "2" and every other code give the generic text on
        // the negative one.
        holder.natureText.setText(record.nature.equals("1") ? R.string.drugRecyclerPrincepsIcon : R.string.drugRecyclerGeneriqueIcon);
        holder.natureText.setBackgroundResource(record.nature.equals("1") ? R.drawable.sbn_recyc_item_icon_positive : R.drawable.sbn_recyc_item_icon_negative);
        holder.rembText.setVisibility(record.remb.equals("1") || record.remb.equals("2") ? View.VISIBLE : View.GONE);
        // Same rule for reimbursement: "1" shows the reimbursable text on the positive background
        // and "2" the non-reimbursable text on the negative one, while other codes hide the label.
        holder.rembText.setText(record.remb.equals("1") ? R.string.drugRecyclerRemboursableIcon : R.string.drugRecyclerNonRemboursableIcon);
        holder.rembText.setBackgroundResource(record.remb.equals("1") ? R.drawable.sbn_recyc_item_icon_positive : R.drawable.sbn_recyc_item_icon_negative);
        // Each of the three icons shows only for code "1" and hides for anything else, including
        // an empty string.
        holder.pkIcon.setVisibility(record.pk.equals("1") ? View.VISIBLE : View.GONE);
        holder.cgIcon.setVisibility(record.cg.equals("1") ? View.VISIBLE : View.GONE);
        holder.cmIcon.setVisibility(record.cm.equals("1") ? View.VISIBLE : View.GONE);

        // New listeners replace the ones from the previous bind, so these views need no reset.
        holder.dmpText.setOnClickListener(new ResumeDialogClickListener(this, 3, resources));
        holder.cgIcon.setOnClickListener(new SelnoNiaDialogListener(this, 3, resources));
        holder.pkIcon.setOnClickListener(new InfoClickListener(this, resources, 1));
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }
}
