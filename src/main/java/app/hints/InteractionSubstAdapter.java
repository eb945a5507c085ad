/*
 * Binds substance rows to a RecyclerView in one of four layouts, chosen by the static viewMode
 * string, and supplies letter sections for fast scrolling. viewMode is read both when a layout is
 * inflated and when InteractionViewHolder looks up its views, so it must be set before holders are
 * created. A holder only fills the fields its own mode uses. onBindViewHolder fills each row from
 * the static items list and attaches click listeners that get this adapter and the bound position.
 * getSections builds sectionPositions, which getPositionForSection then reads, so getSections must
 * run first.
 */
package app.hints;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import androidx.core.content.ContextCompat;
import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler;
import app.handlers.DispatchClickListener;
import app.drug.view.OnPrincepsClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * Adapter for the substance interaction lists, with section indexing for fast scrolling.
 * The view modes are used as follows:
 * 0       ->     displays searched substances
 * 1       ->     displays selected substances, with the ability to remove items
 * 2       ->     displays interaction info for a pair of substances
 * 3       ->     displays all substances
 */
public final class InteractionSubstAdapter extends RecyclerView.Adapter implements SectionIndexer {

    // 0  =  Search mode;     1  =  Multi-subst selector mode;     2  =  interac vector display mode;     3  =  All mode
    private static final String SEARCH_MODE = "0";
    private static final String MULTI_MODE = "1";
    private static final String DISPLAY_MODE = "2";
    private static final String ALL_MODE = "3";
    /**
     * Static and public, so one value is shared by every adapter and holder. Changing it after
     * holders exist leaves them with fields looked up for the old mode.
     */
    public static String viewMode = SEARCH_MODE;

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Static, so creating a new adapter replaces the list seen by every existing instance.
     */
    public static List<InteractionItem> items;
    /**
     * Filled only by getSections: entry k is the adapter position of the first item in section k.
     */
    public ArrayList<Integer> sectionPositions;

    /** Contains RecyclerView item layout's references that will be used by the Adapter to display data. */
    public static final class InteractionViewHolder extends RecyclerView.ViewHolder {

        // parentLayouts
        public LinearLayout parentLayout;
        public TextView substName, substClass;
        // Delete "icon"
        public ImageView deleteIcon;

        // Display mode
        public TextView constraintLevel, nivText, substA, classATitle, classA, substB, classBTitle, classB, risqTitle, risqText, catTitle, catText, remarqTitle, remarqText;
        public LinearLayout boltAndTextLayout;
        public LinearLayout nivColumn;         // Has background color set depending on NIV
        public ImageView ciBolt, adBolt, peBolt, apecBolt, plusIcon;

        /**
         * The mode is read here, at creation time. Fields for the other modes stay null, so a
         * holder must only be bound while the same mode is active.
         */
        public InteractionViewHolder(View view) {
            super(view);
            switch (viewMode) {

                case SEARCH_MODE:
                    parentLayout = view.findViewById(R.id.interacSubst_searched_parent_layout);
                    substName = view.findViewById(R.id.tVinteracSubst_searched_rVitem_substName);
                    ImageView addIcon = view.findViewById(R.id.tVinteracSubst_searched_rVitem_add);
                    break;

                case ALL_MODE:
                    parentLayout = view.findViewById(R.id.interacSubst_all_parent_layout);
                    substName = view.findViewById(R.id.tVinteracSubst_all_rVitem_substName);
                    substClass = view.findViewById(R.id.tVinteracSubst_all_rVitem_substClass);
                    addIcon = view.findViewById(R.id.tVinteracSubst_all_rVitem_add);
                    break;

                case MULTI_MODE:
                    parentLayout = view.findViewById(R.id.interacSubst_selected_parent_layout);
                    substName = view.findViewById(R.id.tVinteracSubst_selected_rVitem_substName);
                    substClass = view.findViewById(R.id.tVinteracSubst_selected_rVitem_substClass);
                    deleteIcon = view.findViewById(R.id.tVinteracSubst_selected_rVitem_delete);
                    break;

                // Only this branch sets the bolts, titles and texts used by the display binding. A
                // holder built in another mode would have them all null.
                case DISPLAY_MODE:
                    parentLayout = view.findViewById(R.id.interacSubst_display_parent_layout);
                    boltAndTextLayout = view.findViewById(R.id.LLinteracSubst_display_rVitem_niv_boltAndTxt);
                    ciBolt = view.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_ci);
                    adBolt = view.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_ad);
                    peBolt = view.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_pe);
                    apecBolt = view.findViewById(R.id.iVinteracSubst_display_rVitem_niv_bolt_apec);
                    plusIcon = view.findViewById(R.id.iVinteracSubst_display_rVitem_plus);
                    constraintLevel = view.findViewById(R.id.TVinteracSubst_display_rVitem_constraint_level);
                    nivText = view.findViewById(R.id.tVinteracSubst_display_rVitem_niv_txt);
                    nivColumn = view.findViewById(R.id.LLinteracSubst_display_rVitem_niv_col);    // Is a LinearLayout for background coloring, based on the highest interaction NIV
                    substA = view.findViewById(R.id.tVinteracSubst_display_rVitem_substA);
                    classATitle = view.findViewById(R.id.tVinteracSubst_display_rVitem_classA_title);
                    classA = view.findViewById(R.id.tVinteracSubst_display_rVitem_classA);
                    substB = view.findViewById(R.id.tVinteracSubst_display_rVitem_substB);
                    classBTitle = view.findViewById(R.id.tVinteracSubst_display_rVitem_classB_title);
                    classB = view.findViewById(R.id.tVinteracSubst_display_rVitem_classB);
                    risqTitle = view.findViewById(R.id.tVinteracSubst_display_rVitem_risq_title);
                    risqText = view.findViewById(R.id.tVinteracSubst_display_rVitem_risq_text);
                    catTitle = view.findViewById(R.id.tVinteracSubst_display_rVitem_cat_title);
                    catText = view.findViewById(R.id.tVinteracSubst_display_rVitem_cat_text);
                    remarqTitle = view.findViewById(R.id.tVinteracSubst_display_rVitem_remarq_title);
                    remarqText = view.findViewById(R.id.tVinteracSubst_display_rVitem_remarq_text);
                    break;

            }
        }
    }

    public InteractionSubstAdapter(AppCompatActivity activity, ArrayList<InteractionItem> recyclerList) {
        inflater = LayoutInflater.from(activity);
        context = activity;
        // The list is stored as given, not copied, so later changes to recyclerList are what
        // getItemCount and onBindViewHolder see.
        items = recyclerList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType is ignored: the layout depends only on the current viewMode, matching the
        // lookup in the holder constructor.
        switch (viewMode) {
            case ALL_MODE:
                view = inflater.inflate(R.layout.activity_interaction_subst_all_recycler_item, parent, false);
                break;
            // View for selected substances
            case MULTI_MODE:
                view = inflater.inflate(R.layout.activity_interaction_subst_selected_recycler_item, parent, false);
                break;
            // View for displaying the interaction
            case DISPLAY_MODE:
                view = inflater.inflate(R.layout.activity_interaction_subst_display_recycler_item, parent, false);
                break;
            case SEARCH_MODE:
                view = inflater.inflate(R.layout.activity_interaction_subst_searched_recycler_item, parent, false);
                break;
        }
        return new InteractionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        InteractionViewHolder interacViewHolder = (InteractionViewHolder) holder;
        // Resources come from the bound view's context; they are used for the click listeners and
        // the "itself" class text.
        Resources r = interacViewHolder.itemView.getContext().getResources();
        String substName = items.get(position).substName;
        String substClassName = items.get(position).substClass;
        // isClass selects the wording of the class line in the selected and all modes.
        String isClass = items.get(position).isClass;

        // In search mode only the name is shown; a null name leaves whatever text the recycled
        // view had.
        if (viewMode.equals(SEARCH_MODE) && substName != null) {
            interacViewHolder.substName.setText(substName);
        }

        // Both the selected and all modes need a non-null name and isClass before the name and
        // class lines are set.
        if ((viewMode.equals(MULTI_MODE) && substName != null && isClass != null) || (viewMode.equals(ALL_MODE) && substName != null && isClass != null)) {
            interacViewHolder.substName.setText(substName);

            // "1": the substance itself, "2": itself and its class, "3": through its class
            switch (isClass) {
                // Any isClass other than these three strings leaves the class line with its
                // previous text.
                case "1":
                    substClassName = context.getResources().getString(R.string.interac_as_itself);
                    interacViewHolder.substClass.setText(substClassName);
                    break;
                // The resource phrase and the class name are joined with one space, e.g. "<phrase>
                // <substClass>".
                case "2":
                    substClassName = context.getResources().getString(R.string.interac_as_itself_and_class) + " " + substClassName;
                    interacViewHolder.substClass.setText(substClassName);
                    break;
                case "3":
                    substClassName = context.getResources().getString(R.string.interac_as_class) + " " + substClassName;
                    interacViewHolder.substClass.setText(substClassName);
                    break;
            }
        }

        // From here on, the NIV, name, class, category and remark fields are called with equals or
        // appended, so a null in any of them would throw here.
        if (viewMode.equals(DISPLAY_MODE)) {

            // A recycled holder still shows the bolts, titles and texts of an earlier row: hide
            // and clear them before this row sets its own.
            for (View optional : new View[]{interacViewHolder.ciBolt, interacViewHolder.adBolt, interacViewHolder.peBolt,
                    interacViewHolder.apecBolt, interacViewHolder.classATitle, interacViewHolder.classBTitle,
                    interacViewHolder.catTitle, interacViewHolder.catText, interacViewHolder.remarqTitle, interacViewHolder.remarqText}) {
                optional.setVisibility(View.GONE);
            }
            // These two are cleared because the category and remark branches below only set text
            // when their data is non-empty.
            interacViewHolder.catText.setText("");
            interacViewHolder.remarqText.setText("");

            // Start from grey, replaced below by the color of the highest interaction level
            int defaultColor = R.color.colorGrey130;
            LinearLayout nivColumn = interacViewHolder.nivColumn;
            // Grey is the fallback when no level flag matches: the column, plus icon and both
            // names keep it.
            nivColumn.setBackgroundResource(defaultColor);
            ImageView plusIcon = interacViewHolder.plusIcon;
            plusIcon.setColorFilter(ContextCompat.getColor(context, defaultColor), PorterDuff.Mode.SRC_IN);
            TextView substA = interacViewHolder.substA;
            substA.setTextColor(ContextCompat.getColor(context, defaultColor));
            TextView substB = interacViewHolder.substB;
            substB.setTextColor(ContextCompat.getColor(context, defaultColor));

            // Constraint level flags: "1" CI, "2" AD, "3" PE, "4" APEC
            String NIV_CI = items.get(position).nivCi;
            String NIV_AD = items.get(position).nivAd;
            String NIV_PE = items.get(position).nivPe;
            String NIV_APEC = items.get(position).nivApec;

            // Substance names/classes
            String substA_name = items.get(position).substAName;
            String classANames = items.get(position).classANames;
            String substA_suffix = items.get(position).substASuffix;
            String substB_name = items.get(position).substBName;
            String classBNames = items.get(position).classBNames;
            String substB_suffix = items.get(position).substBSuffix;

            // Risk, category and remarks
            String strRisq = items.get(position).risk;
            String strCat = items.get(position).category;
            String strRemarq1 = items.get(position).remark1;
            String strRemarq2 = items.get(position).remark2;

            // Strings from Res
            String interac_niv_CI_txt = context.getResources().getString(R.string.interac_subst_rvItem_niv_CI_txt_extended);
            String interac_niv_AD_txt = context.getResources().getString(R.string.interac_subst_rvItem_niv_AD_txt_extended);
            String interac_niv_PE_txt = context.getResources().getString(R.string.interac_subst_rvItem_niv_PE_txt_extended);
            String interac_niv_APEC_txt = context.getResources().getString(R.string.interac_subst_rvItem_niv_APEC_txt_extended);
            String interaction_levels_singular, interaction_levels_plural;
            String interaction_levels_text;

            // Constraint levels are joined into a bulleted list, and counted
            int mySize = 0;

            // Every added level after the first is preceded by a newline and a filled circle. The
            // circle before the first level is added when the text is built below.
            StringJoiner constraint_levels_joined = new StringJoiner("\n" + "\u25CF" + " ", "", "");
            // Each flag counts only when it holds its own digit; any other value, including "", is
            // treated as absent.
            if (NIV_CI.equals("1")) {
                mySize += 1;
                constraint_levels_joined.add(interac_niv_CI_txt);
            }
            if (NIV_AD.equals("2")) {
                mySize += 1;
                constraint_levels_joined.add(interac_niv_AD_txt);
            }
            if (NIV_PE.equals("3")) {
                mySize += 1;
                constraint_levels_joined.add(interac_niv_PE_txt);
            }
            if (NIV_APEC.equals("4")) {
                mySize += 1;
                constraint_levels_joined.add(interac_niv_APEC_txt);
            }

            // Example: CI and PE present give "● <CI text>\n● <PE text>" with mySize 2. With no
            // level present the joiner is empty, so the text is just "● " and mySize stays 0.
            interaction_levels_text = "\u25CF" + " " + constraint_levels_joined;
            TextView constraintLevel = interacViewHolder.constraintLevel;
            constraintLevel.setText(interaction_levels_text);

            // Set apropriate color box according to the NIV level and change text color
            if (NIV_CI.equals("1")) {
                // Because this is an else-if chain, only the first present level in the order CI,
                // AD, PE, APEC sets the colors. For example, AD and APEC both present give AD's
                // color.
                nivColumn.setBackgroundResource(R.color.colorInteractionCI);
                plusIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionCI), PorterDuff.Mode.SRC_IN);

                substA.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionCI));

                substB.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionCI));

            } else if (NIV_AD.equals("2")) {
                nivColumn.setBackgroundResource(R.color.colorInteractionAD);
                plusIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionAD), PorterDuff.Mode.SRC_IN);

                substA.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionAD));

                substB.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionAD));

            } else if (NIV_PE.equals("3")) {
                nivColumn.setBackgroundResource(R.color.colorInteractionPE);
                plusIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionPE), PorterDuff.Mode.SRC_IN);

                substA.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionPE));

                substB.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionPE));
            } else if (NIV_APEC.equals("4")) {
                nivColumn.setBackgroundResource(R.color.colorInteractionAPEC);
                plusIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionAPEC), PorterDuff.Mode.SRC_IN);

                substA.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionAPEC));

                substB.setTextColor(ContextCompat.getColor(context, R.color.colorInteractionAPEC));
            }

            // Show a tinted bolt for each present level: in order CI, AD, PE, APEC
            if (NIV_CI.equals("1")) {
                // Unlike the colors, each present level shows its own bolt. Bolts for absent
                // levels stay hidden from the reset above.
                ImageView ciBolt = interacViewHolder.ciBolt;
                ciBolt.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionCI), PorterDuff.Mode.SRC_IN);
                ciBolt.setVisibility(View.VISIBLE);
            }

            if (NIV_AD.equals("2")) {
                ImageView adBolt = interacViewHolder.adBolt;
                adBolt.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionAD), PorterDuff.Mode.SRC_IN);
                adBolt.setVisibility(View.VISIBLE);
            }

            if (NIV_PE.equals("3")) {
                ImageView peBolt = interacViewHolder.peBolt;
                peBolt.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionPE), PorterDuff.Mode.SRC_IN);
                peBolt.setVisibility(View.VISIBLE);
            }

            if (NIV_APEC.equals("4")) {
                ImageView apecBolt = interacViewHolder.apecBolt;
                apecBolt.setColorFilter(ContextCompat.getColor(context, R.color.colorInteractionAPEC), PorterDuff.Mode.SRC_IN);
                apecBolt.setVisibility(View.VISIBLE);
            }

            // Set the TextView R.id.tVinteracSubst_display_rVitem_niv_txt
            interaction_levels_singular = context.getResources().getString(R.string.interac_subst_displayer_interacting_levels_singular);
            interaction_levels_plural = context.getResources().getString(R.string.interac_subst_displayer_interacting_levels_plural);
            TextView nivText = interacViewHolder.nivText;
            // Only two or more levels use the plural label; zero or one level uses the singular.
            if (mySize > 1) {
                nivText.setText(interaction_levels_plural);
            } else {
                nivText.setText(interaction_levels_singular);
            }

            // The suffix is appended directly with no separator, and the result is what the name
            // views show.
            substA_name = substA_name + substA_suffix;
            substB_name = substB_name + substB_suffix;

            // Substance names
            substA.setText(substA_name);
            substB.setText(substB_name);

            // ClassANames + ClassBNames
            String itself_string;
            itself_string = r.getString(R.string.interac_subst_rvItem_interac_class_prefix_itself);
            TextView classA = interacViewHolder.classA;
            TextView classB = interacViewHolder.classB;
            // The class values are always shown, but their titles only appear when the class names
            // are non-empty. Otherwise the value reads as the "itself" text with no title.
            classA.setVisibility(View.VISIBLE);
            classB.setVisibility(View.VISIBLE);
            if (!classANames.equals("")) {
                TextView classATitle = interacViewHolder.classATitle;
                classATitle.setVisibility(View.VISIBLE);
                classA.setText(classANames);
            } else {
                classA.setText(itself_string);
            }

            if (!classBNames.equals("")) {
                TextView classBTitle = interacViewHolder.classBTitle;
                classBTitle.setVisibility(View.VISIBLE);
                classB.setText(classBNames);
            } else {
                classB.setText(itself_string);
            }

            // Risk
            TextView risqText = interacViewHolder.risqText;
            TextView risqTitle = interacViewHolder.risqTitle;
            // Risk is the only section whose title is always made visible; its text is set even
            // when empty.
            risqTitle.setVisibility(View.VISIBLE);
            risqText.setText(strRisq);
            // A new listener is attached on every bind, replacing the one from the row this holder
            // showed before.
            risqTitle.setOnClickListener(new ClickActionListener(4, interacViewHolder));

            // With an empty category, the title and text stay hidden and cleared from the reset,
            // and the title keeps any earlier listener.
            if (!strCat.equals("")) {
                TextView catTitle = interacViewHolder.catTitle;
                catTitle.setVisibility(View.VISIBLE);
                TextView catText = interacViewHolder.catText;
                catText.setText(strCat);
                catTitle.setOnClickListener(new ClickActionListenerAlt(5, interacViewHolder));
            }

            String strRemarq = "";
            // The separator starts empty and becomes a blank line only when both remarks are
            // present.
            String finalStrRemarq = strRemarq;
            // If strRemarq1 OR strRemarq2 exist...
            if (!strRemarq1.equals("") || !strRemarq2.equals("")) {

                // If both exist...
                if (!strRemarq1.equals("") && !strRemarq2.equals("")) finalStrRemarq = "\n\n";

                // Example: "a" and "" give "a"; "a" and "b" give "a\n\nb".
                strRemarq = strRemarq1 + finalStrRemarq + strRemarq2;

                TextView remarqTitle = interacViewHolder.remarqTitle;
                remarqTitle.setVisibility(View.VISIBLE);
                TextView remarqText = interacViewHolder.remarqText;
                remarqText.setText(strRemarq);
                // As with the category, the title and listener are only set when there is some
                // remark text.
                remarqTitle.setOnClickListener(new ClickHandler(4, interacViewHolder));
            }

            // The bolt row and level text are clickable
            DispatchClickListener boltListener = new DispatchClickListener(3, this);

            LinearLayout boltLayout = interacViewHolder.boltAndTextLayout;
            boltLayout.setOnClickListener(boltListener);
        }

        // The position is captured at bind time, so the listener keeps the index the row had when
        // it was bound.
        if (viewMode.equals(SEARCH_MODE) || viewMode.equals(ALL_MODE)) {
            OnPrincepsClickListener listener = new OnPrincepsClickListener(this, position, r, 1);
            interacViewHolder.parentLayout.setOnClickListener(listener);
        }

        // Delete icon click in multi-selection mode
        if (viewMode.equals(MULTI_MODE)) {
            // The delete listener gets the same bind-time position; it is attached only in
            // selected mode, the only mode with a delete icon.
            HintItemClickListener hintItemClickListener = new HintItemClickListener(this, position, 0);
            interacViewHolder.deleteIcon.setOnClickListener(hintItemClickListener);
        }

    }

    @Override
    public final Object[] getSections() {
        String index;
        ArrayList<String> sections = new ArrayList<String>();
        // Rebuilt on every call, so it always matches the items list as of the last getSections
        // call.
        sectionPositions = new ArrayList<Integer>();
        int size = items.size();
        for (int i = 0; i < size; i++)
        {
            // Needs a non-null, non-empty name on every item, because charAt(0) throws otherwise.
            // Only the first character, upper-cased, is used as the key.
            index = String.valueOf(items.get(i).substName.charAt(0)).toUpperCase();
            // Accented capital E letters are grouped under "E"
            if(index.matches("[\u00c9\u00c8\u00ca]"))
                index = "E";
            // Sections keep first-appearance order. Example: names Acide, Amox, Éthanol, Ergot
            // give sections [A, E] and positions [0, 2].
            if (!sections.contains(index))
            {
                sections.add(index);
                sectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    // "section" means Letter... So it will give us the actual recyclerView items, from the sectionIndex
    @Override
    public final int getPositionForSection(int sectionIndex) {
        // Throws if getSections has not run yet or sectionIndex is outside the sections it
        // returned.
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public final int getSectionForPosition(int pos) {
        // Every position maps to section 0, whatever letter its item starts with.
        return 0;
    }

    @Override
    public final int getItemCount() {
        // Counts the shared static list, so it reflects the list set by the most recently created
        // adapter.
        return items.size();
    }
}
