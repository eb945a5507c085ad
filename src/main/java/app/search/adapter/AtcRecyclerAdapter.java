/*
 * Binds a list of AtcItem rows to a RecyclerView for whichever ATC level the static level string
 * names. The constructor keeps the context, the item list and fresh instances of the level and
 * medics activity classes; the listeners later read titles from these objects and write codes and
 * titles into them before starting activities. onCreateViewHolder inflates a row and loads the
 * user-facing messages. onBindViewHolder fills the texts, picks icons and badges by level, and
 * attaches four listeners that each carry the row position. Because level is static, every adapter
 * and listener shares one value, and it must be set before rows bind.
 */
package app.search.adapter;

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
import com.quatazo.asafargp.sbatc.SearchByATC2;
import com.quatazo.asafargp.sbatc.SearchByATC2showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC3;
import com.quatazo.asafargp.sbatc.SearchByATC3showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC4;
import com.quatazo.asafargp.sbatc.SearchByATC4showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC5;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbatc.SearchByATC5showMedics;

import app.hints.HintItemClickListener;
import app.mydocs.ItemActionClickListener;

import java.util.ArrayList;
import java.util.List;

public final class AtcRecyclerAdapter
        extends RecyclerView.Adapter <AtcRecyclerAdapter.ItemViewHolder>
{
    /**
     * Log tag, also used by the item click and long-click listeners.
     */
    final static String TAG = "SearchByATCRVA";

    public final Context context;
    /**
     * Held by reference, as passed in. The listeners index it by bound position, so it must not
     * change without the rows being rebound.
     */
    public final List <AtcItem> items;

    /**
     * These messages are filled from string resources in onCreateViewHolder, so they stay null
     * until the first row view exists. The listeners can only run after a row exists.
     */
    public String noChildrenMessage;
    public String noDrugsMessage;
    public String noDrugBankMessage;
    public String tooManyDrugsMessage;

    /**
     * Shared by all instances; binding and both ATC listeners switch on it. The expected values
     * are "ATC1" to "ATC5". A null value throws at the first equals call or String switch.
     */
    public static String level;

    public final LayoutInflater inflater;

    /**
     * Created once per adapter and shared by every row's listeners, which read their title fields
     * to build child titles.
     */
    public final SearchByATC2 atc2Activity;
    public final SearchByATC3 atc3Activity;
    public final SearchByATC4 atc4Activity;
    public final SearchByATC5 atc5Activity;

    /**
     * The listeners write a code and a title into these just before starting the matching activity
     * class.
     */
    public final SearchByATC2showMedics atc2MedicsActivity;
    public final SearchByATC3showMedics atc3MedicsActivity;
    public final SearchByATC4showMedics atc4MedicsActivity;
    public final SearchByATC5showMedics atc5MedicsActivity;

    public final SearchByATC5showDrugBank drugBankActivity;

    public AtcRecyclerAdapter (final AppCompatActivity context,
                               final ArrayList <AtcItem> items)
    {
        final AtcItem aI = new AtcItem ();

        atc2Activity = new SearchByATC2 ();
        atc3Activity = new SearchByATC3 ();
        atc4Activity = new SearchByATC4 ();
        atc5Activity = new SearchByATC5 ();

        atc2MedicsActivity = new SearchByATC2showMedics ();
        atc3MedicsActivity = new SearchByATC3showMedics ();
        atc4MedicsActivity = new SearchByATC4showMedics ();
        atc5MedicsActivity = new SearchByATC5showMedics ();

        drugBankActivity = new SearchByATC5showDrugBank ();

        // Created once here and reused for every row inflated in onCreateViewHolder.
        this.inflater = LayoutInflater.from (context);
        this.context = context;
        this.items = items;
    }

    @Override public int getItemCount ()
    {
        return items.size ();
    }

    @Override public ItemViewHolder onCreateViewHolder (final ViewGroup parent, final int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout parameters apply.
        final View view = inflater.inflate (R.layout.activity_search_by_atc_recycler_item,
                                            parent,
                                            false);

        final ItemViewHolder holder = new ItemViewHolder (view);

        // All four messages are reloaded each time a holder is created. The values do not change,
        // and loading them here makes them non-null before any listener can run.
        noChildrenMessage = context.getResources ()
                                   .getString (R.string.noATCchildren);

        noDrugsMessage = context.getResources ()
                                .getString (R.string.noATCdrugs);

        noDrugBankMessage = context.getResources ()
                                   .getString (R.string.noDrugBankInfo);

        tooManyDrugsMessage = context.getResources ()
                                     .getString (R.string.too_many_drugs);

        return holder;
    }

    @Override public void onBindViewHolder (ItemViewHolder holder,
                             final int position)
    {
        Log.d (TAG,
               "onBindViewHolder: ");

        final String CODE = items.get (position).code;
        holder.codeView.setText (CODE);

        final String NAME = items.get (position).name;
        holder.nameView.setText (NAME);

        final String NBR = items.get (position).nbr;
        // NBR must parse as an int at every level; a non-numeric value throws
        // NumberFormatException here. The parsed count drives the red badge and is passed to the
        // drugs-icon listener.
        final int nbr = Integer.parseInt (NBR);

        final String DDD = items.get (position).ddd;

        // Testing the level first keeps an ATC5 DDD, which may be empty, from being parsed. At
        // other levels DDD must be numeric. True means a non-zero DDD outside ATC5.
        final boolean ddd = !level.equals ("ATC5") && (Integer.parseInt (DDD) != 0);

        // At ATC5, this value decides whether the drug-bank icon shows: it appears only when the
        // value is not "".
        final String DRUGbANK = items.get (position).drugBank;

        // Holders are reused, so these icons and the DDD are hidden first and each level branch
        // shows only what applies. An unknown level leaves them all hidden.
        holder.dddView.setVisibility (View.GONE);
        holder.drugsIcon.setVisibility (View.GONE);
        holder.drugBankIcon.setVisibility (View.GONE);
        holder.illustrationIcon.setVisibility (View.GONE);

        // Maps the level to 0–4. An unmatched level leaves -1, so no branch runs and only the
        // resets above take effect.
        int index = -1;

        switch (level) {
            case "ATC1":
                index = 0;
                break;

            case "ATC2":
                index = 1;
                break;

            case "ATC3":
                index = 2;
                break;

            case "ATC4":
                index = 3;
                break;

            case "ATC5":
                index = 4;
                break;
        }

        switch (index) {
            case 0:  // = ATC1 level ---------------------

                // ATC1 rows show only the illustration, picked by the one-letter code. A letter
                // not listed sets no image.
                holder.illustrationIcon.setVisibility (View.VISIBLE);

                switch (CODE) {
                    case "A": // A
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_a);
                        break;
                    case "B": // B
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_b);
                        break;
                    case "C": // C
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_c);
                        break;
                    case "D": // D
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_d);
                        break;
                    case "G": // G
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_g);
                        break;
                    case "H": // H
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_h);
                        break;
                    case "J": // J
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_j);
                        break;
                    case "L": // L
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_l);
                        break;
                    case "M": // M
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_m);
                        break;
                    case "N": // N
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_n);
                        break;
                    case "P": // P
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_p);
                        break;
                    case "R": // R
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_r);
                        break;
                    case "S":
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_s);
                        break;
                    case "V": // V
                        holder.illustrationIcon.setImageResource (R.drawable.sbatc_ic_atc_v);
                        break;
                    default:

                }
                break;

            case 1: // = ATC2 level
            case 2: // = ATC3 level
            case 3: // = ATC4 level
                // The count badge starts hidden with the plain background and appears only for a
                // non-zero count. Example: NBR "150" with DDD "2" shows 150 on the red background.
                // NBR "99", or DDD "0", keeps the plain background. NBR "0" shows the off icon and
                // no badge.
                holder.nbrView.setVisibility (View.GONE);

                holder.nbrView.setBackgroundResource (R.drawable.bg_recyc_item_nbr_drugs);
                holder.drugsIcon.setVisibility (View.VISIBLE);
                if (NBR.equals ("0")) {
                    holder.drugsIcon.setImageResource (R.drawable.sbatc_sbctp_ic_drug_nbr_off);
                } else {
                    holder.drugsIcon.setImageResource (R.drawable.sbatc_sbctp_ic_drug_nbr_on);
                    holder.nbrView.setText (NBR);
                    holder.nbrView.setVisibility (View.VISIBLE);
                    // nbr > 99 matches the drugCount >= 100 test in AtcItemClickListener, so a red
                    // badge marks the rows whose drugs icon only shows the too-many-drugs notice.
                    if ((nbr > 99) && ddd) {
                        holder.nbrView.setBackgroundResource (R.drawable.bg_recyc_item_nbr_drugs_red);
                    }
                }
                break;

            case 4: // = ATC5 level

                // ATC5 never uses the red background, because ddd is always false at this level.
                // The DDD text is shown instead whenever it is not empty.
                holder.drugBankIcon.setVisibility (View.GONE);
                holder.nbrView.setVisibility (View.GONE);

                holder.nbrView.setBackgroundResource (R.drawable.bg_recyc_item_nbr_drugs);
                holder.drugsIcon.setVisibility (View.VISIBLE);
                // The drug-bank icon is turned on only for a non-empty drugBank value; otherwise
                // it stays hidden from the reset above.
                if (!DRUGbANK.equals ("")) {
                    holder.drugBankIcon.setImageResource (R.drawable.sbatc_ic_drug_bank_on);
                    holder.drugBankIcon.setVisibility (View.VISIBLE);
                }

                if (NBR.equals ("0")) {
                    holder.drugsIcon.setImageResource (R.drawable.sbatc_sbctp_ic_drug_nbr_off);
                } else {
                    holder.drugsIcon.setImageResource (R.drawable.sbatc_sbctp_ic_drug_nbr_on);
                    holder.nbrView.setText (NBR);
                    holder.nbrView.setVisibility (View.VISIBLE);
                }

                if (!DDD.equals ("")) {
                    holder.dddView.setText (DDD);
                    holder.dddView.setVisibility (View.VISIBLE);
                }

                break;

        }

        // Each listener gets this adapter and the bind-time position. Rebinding a reused holder
        // sets new listeners, which replace the earlier ones.
        holder.itemLayout.setOnClickListener (new HintItemClickListener (this,
                                                                          position,
                                                                          1));

        holder.itemLayout.setOnLongClickListener (new AtcItemLongClickListener (this,
                                                                                position));

        holder.drugBankIcon.setOnClickListener (new ItemActionClickListener (this,
                                                                             position,
                                                                             1));

        // The drugs icon gets the raw DDD string and the parsed count, which AtcItemClickListener
        // uses for its too-many-drugs check.
        holder.drugsIcon.setOnClickListener (new AtcItemClickListener (this,
                                                                       position,
                                                                       DDD,
                                                                       nbr));
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public static final class ItemViewHolder
            extends RecyclerView.ViewHolder
    {
        public final TextView codeView;
        public final TextView nameView;
        public final TextView dddView;
        public final TextView nbrView;
        public final LinearLayout itemLayout;

        public final ImageView illustrationIcon;
        public final ImageView drugsIcon;
        public final ImageView drugBankIcon;

        public ItemViewHolder (View itemView)
        {
            super (itemView);

            // Each id must exist in the row layout; otherwise findViewById returns null and the
            // first use in onBindViewHolder throws.
            itemLayout = (LinearLayout) itemView.findViewById (R.id.SBATCparent_layout);
            codeView = (TextView) itemView.findViewById (R.id.tVsbATCrVitemCode);
            nameView = (TextView) itemView.findViewById (R.id.tVsbATCrVitemName);
            dddView = (TextView) itemView.findViewById (R.id.tVsbATCrVitemDDD);
            nbrView = (TextView) itemView.findViewById (R.id.tVsbATCrVitemNbr);
            final ImageView downloadIcon =
                    (ImageView) itemView.findViewById (R.id.iVsbATCrVitemHierarchyIndicator);
            drugBankIcon = (ImageView) itemView.findViewById (R.id.iVsbATCrVitemDrugBank);
            drugsIcon = (ImageView) itemView.findViewById (R.id.iVsbATCrVitemDrugsIndicator);
            illustrationIcon = (ImageView) itemView.findViewById (R.id.iVsbATCrVitemIllustration);

        }
    }
}
