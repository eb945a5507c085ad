/*
 * Binds a list of CTP classification rows to a RecyclerView and wires each row to tap and
 * long-press handlers. The static ctpLevel chooses how a row looks. At CTP1 it shows a class
 * illustration picked by the row code, at CTP2–CTP6 the drug-count and hierarchy icons, and at
 * CTP7 the drug count only, with the hierarchy icon always off. The listeners read the row data,
 * messages and screen instances held here, so the messages loaded in onCreateViewHolder must exist
 * before any click. Holders are recycled, so each bind resets visibility and background before
 * setting them.
 */
package app.druglist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbctp.SearchByCTP2;
import com.quatazo.asafargp.sbctp.SearchByCTP2showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP3;
import com.quatazo.asafargp.sbctp.SearchByCTP3showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP4;
import com.quatazo.asafargp.sbctp.SearchByCTP4showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP5;
import com.quatazo.asafargp.sbctp.SearchByCTP5showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP6;
import com.quatazo.asafargp.sbctp.SearchByCTP6showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP7;
import com.quatazo.asafargp.sbctp.SearchByCTP7showMedics;

import java.util.ArrayList;
import java.util.List;

/**
 * A d a p t e r
 */

@SuppressWarnings({"Convert2Lambda", "Duplicates"})
public final class SearchByCtpAdapter extends RecyclerView.Adapter {

    // Static and shared by every adapter and listener. It must be set before binding: the code
    // below switches on it and calls equals on it, and a null value throws NullPointerException.
    public static String ctpLevel;                    // current CTP level ("CTP1" .. "CTP7")

    // V a r i a b l e s
    public String noChildrenMsg;                      // loaded from resources in onCreateViewHolder
    // Shown when a tapped class has a count of "0".
    public String noDrugsMsg;
    // Shown when a class has 100 or more drugs and also has children.
    public String tooManyMsg;
    public final SearchByCTP2 ctp2Search;
    public final SearchByCTP3 ctp3Search;
    public final SearchByCTP4 ctp4Search;
    public final SearchByCTP5 ctp5Search;
    public final SearchByCTP6 ctp6Search;
    public final SearchByCTP7 ctp7Search;
    // The listeners write the selected class code into these screen instances before starting the
    // matching activity. For CTP2 and CTP7 that field is static, so the started activity reads the
    // same value.
    public final SearchByCTP2showMedics ctp2Medics;
    public final SearchByCTP3showMedics ctp3Medics;
    public final SearchByCTP4showMedics ctp4Medics;
    public final SearchByCTP5showMedics ctp5Medics;
    public final SearchByCTP6showMedics ctp6Medics;
    public final SearchByCTP7showMedics ctp7Medics;


    public final Context context;
    // Each item's count must be a decimal integer string, and so must its hierarchy below CTP7,
    // because bind parses them.
    public final List<CtpDrugItem> items;   // one entry per list row
    public final LayoutInflater inflater;

    // c o n s t r u c t o r (version ArrayList<>) //
    public SearchByCtpAdapter(final AppCompatActivity activity, final ArrayList<CtpDrugItem> items) {

        final CtpDrugItem ctpDrugItem = new CtpDrugItem();

        ctp2Search = new SearchByCTP2();
        ctp3Search = new SearchByCTP3();
        ctp4Search = new SearchByCTP4();
        ctp5Search = new SearchByCTP5();
        ctp6Search = new SearchByCTP6();
        ctp7Search = new SearchByCTP7();

        ctp2Medics = new SearchByCTP2showMedics();
        ctp3Medics = new SearchByCTP3showMedics();
        ctp4Medics = new SearchByCTP4showMedics();
        ctp5Medics = new SearchByCTP5showMedics();
        ctp6Medics = new SearchByCTP6showMedics();
        ctp7Medics = new SearchByCTP7showMedics();

        // Inflater and context both come from the activity, which later serves as the context for
        // intents and toasts.
        this.inflater = LayoutInflater.from(activity);
        context = activity;
        // The caller's list is kept by reference, not copied.
        this.items = items;   // M E M B E R  items  are defined
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        /* V I E W    H O L D E R                                                                          */
        View view = inflater.inflate(R.layout.activity_search_by_ctp_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Resources : noDrugs
        noChildrenMsg = context.getResources().getString(R.string.noCTPchildren);
        // The messages are reloaded on every holder creation. RecyclerView creates a holder before
        // binding it, so they are set before any listener made in onBindViewHolder can run.
        noDrugsMsg = context.getResources().getString(R.string.noCTPdrugs);
        tooManyMsg = context.getResources().getString(R.string.too_many_drugs);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.d("SearchByATCRVA", "onBindViewHolder: ");

        final List<CtpDrugItem> items1 = items;
        final String code = items1.get(position).code;
        final String label = items1.get(position).label;

        ((ViewHolder) holder).nameView.setText(label);//update TextView with item name
        final String count = items1.get(position).count;
        // Drug count as a number; a non-numeric count throws NumberFormatException.
        int nbrValue = Integer.parseInt(count);
        // At CTP7 the hierarchy is ignored and "0" is used, so CTP7 rows count as having no
        // children.
        final String nbrText = SearchByCtpAdapter.ctpLevel.equals("CTP7") ? "0" : items1.get(position).hierarchy;
        // Number of subclasses; together with nbrValue it decides the red badge.
        int nbrChildren = Integer.parseInt(nbrText);

        // hide drugs icon and illustration
        ((ViewHolder) holder).drugsIcon.setVisibility(View.GONE);
        ((ViewHolder) holder).illustrationView.setVisibility(View.GONE);
        // Maps the level string to 0–6 so the layout switch can group CTP2–CTP6. Any other string
        // leaves -1, so no layout case runs, though the listeners are still attached below.
        int ctpSwitch = -1;
        switch (ctpLevel) {
            case "CTP1": {
                ctpSwitch = 0;
                break;
            }
            case "CTP2": {
                ctpSwitch = 1;
                break;
            }
            case "CTP3": {
                ctpSwitch = 2;
                break;
            }
            case "CTP4": {
                ctpSwitch = 3;
                break;
            }
            case "CTP5": {
                ctpSwitch = 4;
                break;
            }
            case "CTP6": {
                ctpSwitch = 5;
                break;
            }
            case "CTP7": {
                ctpSwitch = 6;
                break;
            }
        }
        switch (ctpSwitch) {
            // Only the illustration is shown, chosen by the three-letter row code; the drugs icon
            // stays hidden from the reset above.
            case 0: { // CTP1
                // load illustration
                ((ViewHolder) holder).illustrationView.setVisibility(View.VISIBLE);
                int id = -1;
                switch (code) {
                    case "AAA": {
                        id = R.drawable.sbctp_ic_aaa;
                        break;
                    }
                    case "ART": {
                        id = R.drawable.sbctp_ic_art;
                        break;
                    }
                    case "CHH": {
                        id = R.drawable.sbctp_ic_chh;
                        break;
                    }
                    case "CRD": {
                        id = R.drawable.sbctp_ic_crd;
                        break;
                    }
                    case "DMV": {
                        id = R.drawable.sbctp_ic_dmv;
                        break;
                    }
                    case "EDN": {
                        id = R.drawable.sbctp_ic_edn;
                        break;
                    }
                    case "GHE": {
                        id = R.drawable.sbctp_ic_ghe;
                        break;
                    }
                    case "GOB": {
                        id = R.drawable.sbctp_ic_gob;
                        break;
                    }
                    case "IPI": {
                        id = R.drawable.sbctp_ic_ipi;
                        break;
                    }
                    case "NPS": {
                        id = R.drawable.sbctp_ic_nps;
                        break;
                    }
                    case "OPH": {
                        id = R.drawable.sbctp_ic_oph;
                        break;
                    }
                    case "ORL": {
                        id = R.drawable.sbctp_ic_orl;
                        break;
                    }
                    case "PAP": {
                        id = R.drawable.sbctp_ic_pap;
                        break;
                    }
                    case "PDC": {
                        id = R.drawable.sbctp_ic_pdc;
                        break;
                    }
                    case "RHU": {
                        id = R.drawable.sbctp_ic_rhu;
                        break;
                    }
                    case "STO": {
                        id = R.drawable.sbctp_ic_sto;
                        break;
                    }
                    case "URN": {
                        id = R.drawable.sbctp_ic_urn;
                        break;
                    }
                }
                // unknown codes keep the current image
                if (id != -1) {
                    ((ViewHolder) holder).illustrationView.setImageResource(id);
                }
                break;
            }
            // Starts from a hidden badge with the normal background, because a recycled holder may
            // still show the badge or red background of an earlier row.
            case 1:        // CTP2
            case 2:        // CTP3
            case 3:        // CTP4
            case 4:        // CTP5
            case 5: {        // CTP6
                ((ViewHolder) holder).nbrView.setVisibility(View.GONE);
                ((ViewHolder) holder).nbrView.setBackgroundResource(R.drawable.bg_recyc_item_nbr_drugs);

                ((ViewHolder) holder).drugsIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).hierarchyIcon.setVisibility(View.VISIBLE);

                // A zero count gets the off icon and no badge; any other count gets the on icon
                // and the count badge.
                if (count.equals("0")) {
                    ((ViewHolder) holder).drugsIcon.setImageResource(R.drawable.sbatc_sbctp_ic_drug_nbr_off);
                } else {
                    ((ViewHolder) holder).drugsIcon.setImageResource(R.drawable.sbatc_sbctp_ic_drug_nbr_on);
                    ((ViewHolder) holder).nbrView.setText(count);
                    ((ViewHolder) holder).nbrView.setVisibility(View.VISIBLE);
                    // The badge turns red for more than 99 drugs when children exist, e.g. count
                    // 120 with hierarchy 4. The drug-icon listener refuses to open exactly these
                    // rows.
                    if (nbrValue > 99 && nbrChildren != 0) {
                        ((ViewHolder) holder).nbrView.setBackgroundResource(R.drawable.bg_recyc_item_nbr_drugs_red);
                    }
                }
                // load hierarchy indicator
                ((ViewHolder) holder).hierarchyIcon.setImageResource(nbrText.equals("0") ? R.drawable.sbatc_sbctp_ic_hierarchy_off : R.drawable.sbatc_sbctp_ic_hierarchy_on);
                break;
            }
            // CTP7 has no deeper level, so the hierarchy icon is always off and the badge is never
            // red.
            case 6: {    // CTP7
                ((ViewHolder) holder).nbrView.setVisibility(View.GONE);
                ((ViewHolder) holder).nbrView.setBackgroundResource(R.drawable.bg_recyc_item_nbr_drugs);

                ((ViewHolder) holder).drugsIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).hierarchyIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).hierarchyIcon.setImageResource(R.drawable.sbatc_sbctp_ic_hierarchy_off);

                if (count.equals("0")) {
                    ((ViewHolder) holder).drugsIcon.setImageResource(R.drawable.sbatc_sbctp_ic_drug_nbr_off);
                } else {
                    ((ViewHolder) holder).drugsIcon.setImageResource(R.drawable.sbatc_sbctp_ic_drug_nbr_on);
                    ((ViewHolder) holder).nbrView.setText(count);
                    ((ViewHolder) holder).nbrView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        // set onClick to whole recycling item (all its cols)
        ((ViewHolder) holder).parentLayout.setOnClickListener(new ui.list.ItemClickListener(this, position, 1));
        // set onLongClick to whole recycling item (all its cols)
        ((ViewHolder) holder).parentLayout.setOnLongClickListener(new ItemLongClickListener(this, position));
        // drugs icon click
        ((ViewHolder) holder).drugsIcon.setOnClickListener(new ItemClickListener(this, position, nbrText, nbrValue));
    }

    @Override
    public final int getItemCount() {
        // The row count is the current size of the caller's list.
        return items.size();
    }

    //    V i e w    H o l d e r
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout parentLayout;  // to set onClickListener to
        public final TextView nameView;
        /**
         * Badge with the drug count; hidden when the count is 0.
         */
        public final TextView nbrView;

        /**
         * Shows whether the class has subclasses; it is on only when hierarchy is not "0".
         */
        public final ImageView hierarchyIcon;
        public final ImageView drugsIcon;
        /**
         * Class illustration, used only at CTP1.
         */
        public final ImageView illustrationView;

        public ViewHolder(final View itemView) {
            super(itemView);
            // These IDs must exist in the inflated row layout; otherwise findViewById returns null
            // and bind fails on first use.
            parentLayout =  itemView.findViewById(R.id.SBCTPparent_layout);
            nameView =      itemView.findViewById(R.id.tVsbCTPrVitemName);
            nbrView =       itemView.findViewById(R.id.tVsbCTPrVitemNbr);

            hierarchyIcon = itemView.findViewById(R.id.iVsbCTPrVitemHierarchyIndicator);
            drugsIcon =     itemView.findViewById(R.id.iVsbCTPrVitemDrugsIndicator);
            illustrationView = itemView.findViewById(R.id.iVsbCTPrVitemIllustration);
        }
    }

}
