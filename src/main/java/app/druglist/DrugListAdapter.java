/*
 * Binds a static list of drug records into RecyclerView rows. onCreateViewHolder inflates the row
 * layout, DrugListViewHolder looks up its views once, and onBindViewHolder fills them from
 * drugs.get(position). The constructor writes the list and search term into static fields, so
 * every instance, and the listeners that read DrugListAdapter.drugs, share whichever list was set
 * last. Each bind first clears the backgrounds, text and visibility left by an earlier row on a
 * recycled holder, then styles the row from its codes. Finally it attaches new click listeners
 * that carry this adapter and the current position.
 */
package app.druglist;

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
import com.google.android.gms.internal.ads.TextAndFades;

import app.drug.view.DrugClickListener;
import app.mydocs.ItemActionClickListener;

import java.util.ArrayList;
import java.util.List;

public final class DrugListAdapter extends RecyclerView.Adapter {
  public static String searchTerm;
  /**
   * Static, so building a new adapter replaces the list that RemboursementClickListener and any
   * other reader of DrugListAdapter.drugs see.
   */
  public static List<CtpDrugItem> drugs;
  public final Context context;
  public final LayoutInflater inflater;

  public final SelnoNia selnoNia = new SelnoNia();

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever returns DrugListViewHolder instances.
    DrugListViewHolder recyclerViewHolder = (DrugListViewHolder) holder;
    Log.d("SBATCshowMedicsRVA", "onBindViewHolder: called");
    // Reset first because holders are recycled; without it a non-supplement row could keep the
    // supplement title background from a previous row.
    recyclerViewHolder.titleLayout.setBackgroundResource(0);
    String shownDrugName = "";
    //Setting the medic Name section
    if (drugs.get(position).suppCode.equals("1")) {
      recyclerViewHolder.titleLayout.setBackgroundResource(
        R.drawable.bg_recyc_item_title_supp);
      shownDrugName = drugs.get(position).drugName
        + " "
        + recyclerViewHolder.drugNameText.getContext().getString(R.string.selnoNiaSuppLogo);
    } else {
      shownDrugName = drugs.get(position).drugName;
    }
    recyclerViewHolder.drugNameText.setText(shownDrugName);
    String galenic = drugs.get(position).galenic;
    recyclerViewHolder.galenicText.setText(galenic);
    // Cleared before the switch so a recycled holder does not keep the previous row's type colour
    // and label.
    recyclerViewHolder.drugTypeDivider.setBackgroundResource(0);
    recyclerViewHolder.drugTypeText.setBackgroundResource(0);
    recyclerViewHolder.drugTypeText.setText("");
    // Codes other than "1" to "4" leave the type divider and label without a background, and the
    // label empty.
    switch(drugs.get(position).typeCode) {
        default: {
            break;
        }
        case "1": {
            recyclerViewHolder.drugTypeDivider.setBackgroundResource(R.color.type_1_col);
            recyclerViewHolder.drugTypeText.setText(R.string.type_1_txt);
            recyclerViewHolder.drugTypeText.setBackgroundResource(R.color.type_1_col);
            break;
        }
        case "2": {
            recyclerViewHolder.drugTypeDivider.setBackgroundResource(R.color.type_2_col);
            recyclerViewHolder.drugTypeText.setText(R.string.type_2_txt);
            recyclerViewHolder.drugTypeText.setBackgroundResource(R.color.type_2_col);
            break;
        }
        case "3": {
            recyclerViewHolder.drugTypeDivider.setBackgroundResource(R.color.type_3_col);
            recyclerViewHolder.drugTypeText.setText(R.string.type_3_txt);
            recyclerViewHolder.drugTypeText.setBackgroundResource(R.color.type_3_col);
            break;
        }
        case "4": {
            recyclerViewHolder.drugTypeDivider.setBackgroundResource(R.color.type_4_col);
            recyclerViewHolder.drugTypeText.setText(R.string.type_4_txt);
            recyclerViewHolder.drugTypeText.setBackgroundResource(R.color.type_4_col);
            break;
        }
    }
    // The comment line starts hidden; only the listed dmpCode values make it visible with their
    // own text and colour, for example "6" shows dmp_6_txt in colorRed.
    recyclerViewHolder.drugCommText.setTextColor(0);
    recyclerViewHolder.drugCommText.setVisibility(TextView.GONE);
    // Arrow cases do not fall through, so each matched code sets one text; "1" and "5" share
    // dmp_1_5_txt, and "4" and "7" share dmp_4_7_txt.
    switch (drugs.get(position).dmpCode) {
        default -> {
            break;
        }
        case "1", "5" -> {
            recyclerViewHolder.drugCommText.setVisibility(TextView.VISIBLE);
            recyclerViewHolder.drugCommText.setText(R.string.dmp_1_5_txt);
            recyclerViewHolder.drugCommText.setTextColor(
                    context.getResources().getColor(R.color.recyc_item_drug_positive)
            );
        }
        case "3" -> {
            recyclerViewHolder.drugCommText.setVisibility(TextView.VISIBLE);
            recyclerViewHolder.drugCommText.setText(R.string.dmp_3_txt);
            recyclerViewHolder.drugCommText.setTextColor(
                    context.getResources().getColor(R.color.colorGrey90)
            );
        }
        case "4", "7" -> {
            recyclerViewHolder.drugCommText.setVisibility(TextView.VISIBLE);
            recyclerViewHolder.drugCommText.setText(R.string.dmp_4_7_txt);
            recyclerViewHolder.drugCommText.setTextColor(
                    context.getResources().getColor(R.color.colorGrey90)
            );
        }
        case "6" -> {
            recyclerViewHolder.drugCommText.setVisibility(TextView.VISIBLE);
            recyclerViewHolder.drugCommText.setText(R.string.dmp_6_txt);
            recyclerViewHolder.drugCommText.setTextColor(
                    context.getResources().getColor(R.color.colorRed)
            );
        }
        case "8" -> {
            recyclerViewHolder.drugCommText.setVisibility(TextView.VISIBLE);
            recyclerViewHolder.drugCommText.setText(R.string.dmp_8_txt);
            recyclerViewHolder.drugCommText.setTextColor(
                    context.getResources().getColor(R.color.colorGrey90)
            );
        }
    }
    //      Setting the drug Compo
    if (!drugs.get(position).compo.equals("")) {
      // An empty composition hides the line, so it takes no space in the row.
      recyclerViewHolder.compoText.setVisibility(TextView.VISIBLE);
      recyclerViewHolder.compoText.setText(
        drugs.get(position).compo
      );
    } else {
      recyclerViewHolder.compoText.setVisibility(TextView.GONE);
    }
//      Setting the Dose - Qsp compo
    String shownDoseQsp = drugs.get(position).dose;
    // When both dose and qsp are filled, the text is the result of joined on the dose and a space,
    // then the by_qsp label, a space and the qsp value.
    if (!drugs.get(position).dose.equals("")
      && !drugs.get(position).qsp.equals("")) {
      shownDoseQsp = TextAndFades.joined(shownDoseQsp, " ")
        .append(context.getResources().getString(R.string.by_qsp))
        .append(" ")
        .append(drugs.get(position).qsp)
        .toString();
    } else {
      // This branch runs when dose or qsp is empty, and it clears the text unless only the dose is
      // present. Dose "" with qsp "5 ml" shows nothing, and dose "500 mg" with qsp "" shows "500
      // mg".
      if (!drugs.get(position).qsp.equals("")
        || drugs.get(position).dose.equals("")) {
        shownDoseQsp = "";
      }
    }
    recyclerViewHolder.doseQspText.setText(shownDoseQsp);

    // As with the composition, an empty presentation hides the view.
    if (!drugs.get(position).presentation.equals("")) {
      recyclerViewHolder.presentationText.setVisibility(TextView.VISIBLE);
      recyclerViewHolder.presentationText.setText(drugs.get(position).presentation);
    } else {
      recyclerViewHolder.presentationText.setVisibility(TextView.GONE);
    }

    String drugPPV = drugs.get(position).price;
    // Only a price of exactly "0 dh" is replaced by the price_ppv_no_exist string; any other
    // value, such as "0.00 dh" or "0 DH", is shown as stored.
    if (drugPPV.equals("0" + " " + "dh")) {
      drugPPV = context.getResources().getString(R.string.price_ppv_no_exist);
    }
    recyclerViewHolder.priceText.setText(drugPPV);
    String laboShown = drugs.get(position).labo;
    recyclerViewHolder.laboText.setText(laboShown);
    final Resources resources = recyclerViewHolder
      .itemView
      .getContext()
      .getResources();
    //      Setting the PK, CG and CM icons (the holder may show another row's badges: hidden first)
    recyclerViewHolder.pkText.setVisibility(TextView.GONE);
    recyclerViewHolder.cgText.setVisibility(TextView.GONE);
    recyclerViewHolder.cmText.setVisibility(TextView.GONE);
    // The reimbursement and nature badges are hidden here too. A code that matches no case in
    // their switches below therefore leaves the badge hidden.
    recyclerViewHolder.rembText.setVisibility(TextView.GONE);
    recyclerViewHolder.natureText.setVisibility(TextView.GONE);
    // Each of the three flags shows its badge only when its code is exactly "1". The positive
    // background is set on every match because a recycled view may carry another background.
    if (drugs.get(position).pkCode.equals("1")) {
      String sbatcPK = resources.getString(R.string.drugRecyclerPKIcon);
      recyclerViewHolder.pkText.setText(sbatcPK);
      recyclerViewHolder.pkText.setBackgroundResource(
        R.drawable.sbn_recyc_item_icon_positive);
      recyclerViewHolder.pkText.setVisibility(TextView.VISIBLE);
    }
    if (drugs.get(position).cgCode.equals("1")) {
      String sbatcCG = resources.getString(R.string.drugRecyclerCGIcon);
      recyclerViewHolder.cgText.setText(sbatcCG);
      recyclerViewHolder.cgText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
      recyclerViewHolder.cgText.setVisibility(TextView.VISIBLE);
    }
    if (drugs.get(position).cmCode.equals("1")) {
      String sbatcCM = resources.getString(R.string.drugRecyclerCMIcon);
      recyclerViewHolder.cmText.setText(sbatcCM);
      recyclerViewHolder.cmText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
      recyclerViewHolder.cmText.setVisibility(TextView.VISIBLE);
    }
    //      Setting the Remboursement section
    switch (drugs.get(position).rembCode) {
      case "1" -> {
        String sbatcRemb = resources.getString(R.string.drugRecyclerRemboursableIcon);
        recyclerViewHolder.rembText.setText(sbatcRemb);
        recyclerViewHolder
          .rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
        recyclerViewHolder.rembText.setVisibility(TextView.VISIBLE);
      }
      case "2" -> {
        String sbatcRemb = resources.getString(R.string.drugRecyclerNonRemboursableIcon);
        recyclerViewHolder.rembText.setText(sbatcRemb);
        recyclerViewHolder
          .rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
        recyclerViewHolder.rembText.setVisibility(TextView.VISIBLE);
      }
    }
//      Setting the Nature of drug
    switch (drugs.get(position).generiqueCode) {
      case "1" -> {
        String princeps = resources.getString(R.string.drugRecyclerPrincepsIcon);
        recyclerViewHolder.natureText.setText(princeps);
        recyclerViewHolder.natureText.setVisibility(TextView.VISIBLE);
        recyclerViewHolder
          .natureText
          .setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
      }
      case "2" -> {
        String generique = resources.getString(R.string.drugRecyclerGeneriqueIcon);
        recyclerViewHolder.natureText.setText(generique);
        recyclerViewHolder.natureText.setVisibility(TextView.VISIBLE);
        recyclerViewHolder
          .natureText
          .setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
      }
    }
    //              Drug comment Text listening
    recyclerViewHolder.drugCommText.setOnClickListener(
      new InfoClickListener(
        this,
        resources,
        0
      )
    );
    //      Drug Nature Text listening
    recyclerViewHolder
      .natureText.setOnClickListener(
        new DrugClickListener(
          this,
          position,
          resources,
          1
        )
      );
    //      Drug Remboursement Text listening
    recyclerViewHolder
      .rembText.setOnClickListener(
        new RemboursementClickListener(
          this,
          position,
          resources,
          0
        )
      );
//        Listening Parent Layout being clicked
    recyclerViewHolder
      .parentLayout.setOnClickListener(
        new ItemActionClickListener(
          this,
          position,
          2
        )
      );
  }

  /**
   * Stores the list by reference into the static field, so changes made to that list later are
   * what getItemCount and onBindViewHolder read. The search term also goes into a static field
   * shared by all instances.
   */
  public DrugListAdapter(final AppCompatActivity context, final ArrayList<CtpDrugItem> drugsSBATC0, final String searchTerm) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    drugs = drugsSBATC0;
    this.searchTerm = searchTerm;
  }

  @Override
  public final int getItemCount() {
    // The count follows the shared static list, so constructing another adapter changes what this
    // instance reports.
    return drugs.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself. The parent is still passed
    // so the row's layout params are resolved against it.
    final View inflate =
      this.inflater.inflate(
          R.layout.activity_search_by_atc_ctp_show_medics_recycler_item,
          recyclerView,
          false
        );
    return new DrugListAdapter.DrugListViewHolder(inflate);
  }

  /**
   * Looks up every row view once, when the holder is created, so each rebind reuses these
   * references instead of searching the view tree again.
   */
  public static final class DrugListViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout parentLayout;
    public final LinearLayout titleLayout;
    public final LinearLayout drugTypeDivider;
    public final TextView drugNameText;
    public final TextView galenicText;
    public final TextView drugTypeText;
    public final TextView drugCommText;
    public final TextView compoText;
    public final TextView doseQspText;
    public final TextView presentationText;
    public final TextView priceText;
    public final TextView laboText;
    public final TextView natureText;
    public final TextView rembText;
    public final TextView pkText;
    public final TextView cgText;
    public final TextView cmText;

    public DrugListViewHolder(View view) {
      super(view);
      parentLayout = view.findViewById(R.id.SBATCshowMedics_parent_layout);
      titleLayout = view.findViewById(R.id.SBATC_show_medic_title);
      drugTypeDivider = view.findViewById(R.id.SBATC_drugTypeDivider);
      drugNameText = view.findViewById(R.id.tVsbATCshowMedicRVitemDrugName);
      galenicText = view.findViewById(R.id.tVsbATCshowMedicRVitemGal);
      drugTypeText = view.findViewById(R.id.SBATC_drugTypeText);
      drugCommText = view.findViewById(R.id.SBATC_drugCommText);
      compoText = view.findViewById(R.id.tVsbATCshowMedicRVitemCompo);
      doseQspText = view.findViewById(R.id.tVsbATCshowMedicRVitemDoseQsp);
      presentationText = view.findViewById(R.id.SBATC_drugPresentation);
      priceText = view.findViewById(R.id.tVsbATCshowMedicRVitemPrice);
      laboText = view.findViewById(R.id.SBATC_drugLabo);
      natureText = view.findViewById(R.id.SBATC_drugNature);
      rembText = view.findViewById(R.id.SBATC_drugRemb);
      pkText = view.findViewById(R.id.SBATC_drugPK);
      cgText = view.findViewById(R.id.SBATC_drugCG);
      cmText = view.findViewById(R.id.SBATC_drugCM);
    }
  }
}
