/*
 * Binds each DciSearchState to a reused card. Each bind first resets the views that an earlier row
 * may have changed, then fills in the name, galenic form, presentation, composition, dose, price
 * and laboratory, and maps coded fields to colored badges and texts from resources. Every bind
 * also installs click listeners that take this adapter and the row position. ExplainClickListener
 * reads the static items list by that position when tapped. Codes not listed in a switch leave
 * their view hidden or empty rather than showing a default badge.
 */
package app.search.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.google.android.gms.internal.ads.TextAndFades;

import app.drug.view.OnPkClickListener;
import app.search.adapter.ExplainPrincepsListener;
import ui.list.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the drugs found for one DCI filter, one card per DciSearchState. Each card has badges for type,
 * DMP comment, PK, CG, CM, reimbursement and princeps or generic.
 */
public final class DrugListAdapter extends RecyclerView.Adapter {
    
    /**
     * Static, so the list passed to the latest constructor is the one every instance and
     * ExplainClickListener index into. It is the caller's list object itself, not a copy.
     */
    public static List<DciSearchState> items;
    /**
     * Held as a plain Context, which ExplainClickListener uses to show its toast.
     */
    public final Context context;
	public final LayoutInflater inflater;
	public final SelnoNia selnoNia = new SelnoNia();
    
    public DrugListAdapter(@NonNull final SearchByDCIshowMedics context, @NonNull final ArrayList<DciSearchState> items) {
        inflater = LayoutInflater.from(context);
		this.context = context;
        DrugListAdapter.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View convertView = inflater.inflate(R.layout.activity_search_by_dcishow_medics_recycler_item, parent, false);
        return new DrugViewHolder(convertView);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final DrugViewHolder drugViewHolder = (DrugViewHolder) holder;
        
		final Resources resources = context.getResources();
        String nameTemp;
		int colorIdTemp[] = {0, 0};
		String dosePlusQsp;
		
		// Clear
			drugViewHolder.titleLayout.setBackgroundResource(0);
			// Holders are reused across rows, so these resets stop a previous row's supplement
			// title background, type color and comment from showing on this one. Resource id 0
			// removes a background, and text color 0 is fully transparent.
			drugViewHolder.drugTypeDivider.setBackgroundResource(0);       // drug type
			drugViewHolder.drugTypeText.setBackgroundResource(0);
			drugViewHolder.commentText.setTextColor(0);
			drugViewHolder.commentText.setVisibility(View.GONE);
			
		// generate
			if(items.get(position).suppFlag.equals("1")) {
				// Only a suppFlag of exactly "1" sets the supplement background and appends the
				// selnoNiaSuppLogo string after a space. Any other value shows the plain name, and
				// the background cleared above stays off.
				drugViewHolder.titleLayout.setBackgroundResource(R.drawable.bg_recyc_item_title_supp);
				nameTemp = items.get(position).name + " " + drugViewHolder.drugNameText.getContext().getString(R.string.selnoNiaSuppLogo);
			} else {
				nameTemp = items.get(position).name;
			}
			drugViewHolder.drugNameText.setText(nameTemp);
			drugViewHolder.galText.setText(items.get(position).galenic);
				
			// drug type (unknown codes clear the type views)
			switch(items.get(position).drugType) {
				// Each known type code picks one color, used for both the divider and the label
				// background, and one label. For example, drugType "3" gives type_3_col and
				// type_3_txt, while "9" gives resource 0 and an empty label.
				case "1": colorIdTemp[0] = R.color.type_1_col; nameTemp = resources.getString(R.string.type_1_txt); break;
				case "2": colorIdTemp[0] = R.color.type_2_col; nameTemp = resources.getString(R.string.type_2_txt); break;
				case "3": colorIdTemp[0] = R.color.type_3_col; nameTemp = resources.getString(R.string.type_3_txt); break;
				case "4": colorIdTemp[0] = R.color.type_4_col; nameTemp = resources.getString(R.string.type_4_txt); break;
				default: colorIdTemp[0] = 0; nameTemp = "";
			}
			drugViewHolder.drugTypeDivider.setBackgroundResource(colorIdTemp[0]);
			drugViewHolder.drugTypeText.setText(nameTemp);
			drugViewHolder.drugTypeText.setBackgroundResource(colorIdTemp[0]);
			
			// DMP comment
			switch(items.get(position).dmpCode) {
				// code 1, 5
				case "1":
				case "5":
					// Codes 1 and 5 share one text in the positive color. Unlisted codes such as
					// "2" or "" match no case, so the comment stays hidden and transparent from
					// the reset above.
					drugViewHolder.commentText.setVisibility(View.VISIBLE);
					drugViewHolder.commentText.setText(R.string.dmp_1_5_txt);
					drugViewHolder.commentText.setTextColor(resources.getColor(R.color.recyc_item_drug_positive));
					break;
				// code 3
				case "3":
					drugViewHolder.commentText.setVisibility(View.VISIBLE);
					drugViewHolder.commentText.setText(R.string.dmp_3_txt);
					drugViewHolder.commentText.setTextColor(resources.getColor(R.color.colorGrey90));
					break;
				// code 4, 7
				case "7":
				case "4":
					drugViewHolder.commentText.setVisibility(View.VISIBLE);
					drugViewHolder.commentText.setText(R.string.dmp_4_7_txt);
					drugViewHolder.commentText.setTextColor(resources.getColor(R.color.colorGrey90));
					break;
				// code 6
				case "6":
					drugViewHolder.commentText.setVisibility(View.VISIBLE);
					drugViewHolder.commentText.setText(R.string.dmp_6_txt);
					drugViewHolder.commentText.setTextColor(resources.getColor(R.color.colorRed));
					break;
				// code 8
				case "8":
					drugViewHolder.commentText.setVisibility(View.VISIBLE);
					drugViewHolder.commentText.setText(R.string.dmp_8_txt);
					drugViewHolder.commentText.setTextColor(resources.getColor(R.color.colorGrey90));
					break;
			}

			drugViewHolder.presentText.setText(items.get(position).presentation);
			
			// An empty composition hides the row. Calling equals on a null field would throw
			// NullPointerException, so these DciSearchState strings must be non-null.
			if(!items.get(position).composition.equals("")) {
				drugViewHolder.compositionText.setText(items.get(position).composition);
				drugViewHolder.compositionText.setVisibility(View.VISIBLE);
			} else {
				drugViewHolder.compositionText.setVisibility(View.GONE);
			}
			
			// There are three cases. When dose and qsp are both non-empty, the text is built from
			// dose, the by_qsp string and qsp. A dose alone is shown as is. With no dose, for
			// example dose "" and qsp "10", the text is empty even though qsp is set.
			if(!(items.get(position).dose.equals("")) && !(items.get(position).qsp.equals(""))) {
				dosePlusQsp = TextAndFades.joined(items.get(position).dose, " ").append(resources.getString(R.string.by_qsp)).append(" ").append(items.get(position).qsp).toString();
			} else if(items.get(position).qsp.equals("") && !items.get(position).dose.equals("")) {
				dosePlusQsp = items.get(position).dose;
			} else {
				dosePlusQsp = "";
			}
			drugViewHolder.doseQspText.setText(dosePlusQsp);
			
			// Only the exact string "0 dh" counts as a missing price and is replaced by
			// price_ppv_no_exist. Any other text, including "0" or an empty string, is shown
			// unchanged.
			if(!items.get(position).price.equals("0 dh")) {
				nameTemp = items.get(position).price;
			} else {
				nameTemp = resources.getString(R.string.price_ppv_no_exist);
			}
			drugViewHolder.priceText.setText(nameTemp);
			
			drugViewHolder.laboText.setText(items.get(position).labo);
			
			// PK
			if(!items.get(position).pk.equals("0")) {
				// A pk value other than "0" shows the PK badge, and the CG and CM blocks below
				// follow the same rule. Each else branch hides its badge so that a recycled holder
				// does not keep it.
				drugViewHolder.pkText.setText(resources.getString(R.string.drugRecyclerPKIcon));
				drugViewHolder.pkText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
				drugViewHolder.pkText.setVisibility(View.VISIBLE);
			} else {
				drugViewHolder.pkText.setText("");
				drugViewHolder.pkText.setVisibility(View.GONE);
			}
			
			// CG
			if(!items.get(position).cg.equals("0")) {
				drugViewHolder.cgText.setText(resources.getString(R.string.drugRecyclerCGIcon));
				drugViewHolder.cgText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
				drugViewHolder.cgText.setVisibility(View.VISIBLE);
			} else {
				drugViewHolder.cgText.setText("");
				drugViewHolder.cgText.setVisibility(View.GONE);
			}
			
			// CM
			if(!items.get(position).cm.equals("0")) {
				drugViewHolder.cmText.setText(resources.getString(R.string.drugRecyclerCMIcon));
				drugViewHolder.cmText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
				drugViewHolder.cmText.setVisibility(View.VISIBLE);
			} else {
				drugViewHolder.cmText.setText("");
				drugViewHolder.cmText.setVisibility(View.GONE);
			}
			
			// Remboursable (the holder may show another row's badges: these two are hidden first)
			drugViewHolder.rembText.setVisibility(View.GONE);
			drugViewHolder.natureText.setVisibility(View.GONE);
			switch(items.get(position).remb) {
				// remb "1" picks the positive badge and "2" the negative one. Other values leave
				// it hidden.
				case "1":
					drugViewHolder.rembText.setText(resources.getString(R.string.drugRecyclerRemboursableIcon));
					drugViewHolder.rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
					drugViewHolder.rembText.setVisibility(View.VISIBLE);
					break;
				case "2":
					drugViewHolder.rembText.setText(resources.getString(R.string.drugRecyclerNonRemboursableIcon));
					drugViewHolder.rembText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
					drugViewHolder.rembText.setVisibility(View.VISIBLE);
					break;
			}
			
			// Princeps/Generique
			switch(items.get(position).nature) {
				// natureText was hidden together with rembText before the remb switch, so nature
				// values other than "1" and "2" leave no princeps or generic badge.
				case "1":
					drugViewHolder.natureText.setText(resources.getString(R.string.drugRecyclerPrincepsIcon));
					drugViewHolder.natureText.setVisibility(View.VISIBLE);
					drugViewHolder.natureText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_positive);
					break;
				case "2":
					drugViewHolder.natureText.setText(resources.getString(R.string.drugRecyclerGeneriqueIcon));
					drugViewHolder.natureText.setVisibility(View.VISIBLE);
					drugViewHolder.natureText.setBackgroundResource(R.drawable.sbn_recyc_item_icon_negative);
					break;
			}

		// set OnClickListener
			final ExplainClickListener genOnClickListener = new ExplainClickListener(this, position, resources);
			// The listeners are rebuilt on every bind so that each one captures this row's
			// position. The nature badge gets ExplainClickListener, the remb badge gets
			// ExplainPrincepsListener, and the comment gets OnPkClickListener, which is given no
			// position.
			final ExplainPrincepsListener supOnClickListener = new ExplainPrincepsListener(this, position, resources, 1);
			drugViewHolder.commentText.setOnClickListener(new OnPkClickListener(this, resources, 1));
			drugViewHolder.natureText.setOnClickListener(genOnClickListener);
			drugViewHolder.rembText.setOnClickListener(supOnClickListener);
			
			// Taps on the whole card go to ItemClickListener with this row's position and the
			// value 2.
			final ItemClickListener itemOnClickListener = new ItemClickListener(this, position, 2);
			drugViewHolder.parentLayout.setOnClickListener(itemOnClickListener);
    }
	
	@Override
	public final int getItemCount() {
		return items.size();
	}
	
	/**
	 * Looks up every view of one card once, when the holder is created, so that binds only set
	 * their contents.
	 */
	public static final class DrugViewHolder extends RecyclerView.ViewHolder {
		
		public final LinearLayout parentLayout;
		public final LinearLayout titleLayout;
		public final LinearLayout drugTypeDivider;
		public final TextView drugNameText;
		public final TextView galText;
		public final TextView drugTypeText;
		public final TextView commentText;
		public final TextView presentText;
		public final TextView compositionText;
		public final TextView doseQspText;
		public final TextView priceText;
		public final TextView laboText;
		public final TextView natureText;
		public final TextView rembText;
		public final TextView pkText;
		public final TextView cgText;
		public final TextView cmText;
		
		public DrugViewHolder(final View convertView) {
			super(convertView);
			
			parentLayout = convertView.findViewById(R.id.SBDCIshowMedics_parent_layout);
			titleLayout = convertView.findViewById(R.id.SBDCI_show_medic_title);
			drugTypeDivider = convertView.findViewById(R.id.SBDCI_drugTypeDivider);
			drugNameText = convertView.findViewById(R.id.tVsbDCIshowMedicRVitemDrugName);
			galText = convertView.findViewById(R.id.tVsbDCIshowMedicRVitemGal);
			drugTypeText = convertView.findViewById(R.id.SBDCI_drugTypeText);
			commentText = convertView.findViewById(R.id.SBDCI_drugCommText);
			presentText = convertView.findViewById(R.id.SBDCI_DrugPresent);
			compositionText = convertView.findViewById(R.id.SBDCI_DrugCompo);
			doseQspText = convertView.findViewById(R.id.SBDCI_DrugDoseQsp);
			priceText = convertView.findViewById(R.id.tVsbDCIshowMedicRVitemPrice);
			laboText = convertView.findViewById(R.id.SBDCI_drugLabo);
			natureText = convertView.findViewById(R.id.SBDCI_drugNature);
			rembText = convertView.findViewById(R.id.SBDCI_drugRemb);
			pkText = convertView.findViewById(R.id.SBDCI_drugPK);
			cgText = convertView.findViewById(R.id.SBDCI_drugCG);
			cmText = convertView.findViewById(R.id.SBDCI_drugCM);
			
		}
	}
}
