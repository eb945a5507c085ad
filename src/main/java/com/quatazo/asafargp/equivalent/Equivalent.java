/*
 * Shows the drugs equivalent to one reference drug and lets the user narrow them with filters. The
 * static fields describe that drug, and onCreate reads them to build the header and the filter
 * controls. onCreate gives the radio buttons fixed ids (dosage 0/1, galenic 2/3, route 4/5) and
 * checks the "all" choices before attaching listeners. It then calls loadEquivalents, or shows the
 * offline alert if there is no network. loadEquivalents turns the checked ids, the origin and
 * reimbursement flags, and equivalentCodes into a GET URL, switches the screen to its loading
 * state and queues an EquivalentRequest.
 */
package com.quatazo.asafargp.equivalent;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import filters.AdminChangeListener;
import filters.DosageChangeListener;
import app.drug.view.EquivCheckedListener;
import app.drug.view.EquivalentAdapter;
import filters.GalenicChangeListener;
import filters.OriginBrandListener;
import filters.OriginGenericListener;
import filters.RembNoListener;
import filters.RembYesListener;
import app.handlers.FragmentCallbacks;
import app.handlers.NavClickListener;
import app.handlers.ScreenCallbacks;
import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;
import app.selnonia.EquivalentEntry;
import app.ui.listeners.MultiClickListener;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import network.RequestQueueHolder;

import contact.ContactHelper;

import java.util.ArrayList;

public class Equivalent extends AppCompatActivity {

    public static final  ArrayList resultList       = new ArrayList();
    /**
     * Each loadEquivalents call overwrites this, and because it is static the last URL outlives
     * the activity instance.
     */
    public static        String requestUrl = "";

    /**
     * Static, so every instance shares them; in this file they are only read, and each starts as
     * an empty string.
     */
    public static String            drugCode     = "";
    public static String            brandName    = "";
    public static String            genericName  = "";
    public static String            dosageText   = "";
    public static String            dosageValue  = "";
    public static String            laboratoryName    = "";
    public static String            galenicValue = "";
    public static String            galenicName  = "";
    /**
     * When route choice 4 is checked, these two are sent with URL_Equiv_prefix_v2 between them.
     */
    public static String            routeCode  = "";
    public static String            routeCodeDetail  = "";
    public static String            routeName = "";
    /**
     * Each entry gets its own composition checkbox, and the doses form the first dosage choice;
     * the dosage section is hidden if this is empty or the first dose is empty.
     */
    public static ArrayList<EquivalentEntry> compositions = new ArrayList<EquivalentEntry>();

    /**
     * Order matters: the entry at position i is sent as parameter number i + 1, and the list size
     * is sent too.
     */
    public static final ArrayList<String> equivalentCodes = new ArrayList<String>();

    public final Equivalent equivalentActivity = this;
    public final OfflineDialogs connectivityChecker = new OfflineDialogs();
    public final HttpErrorDialogs helper      = new HttpErrorDialogs();

    {
        new EquivalentAdapter();
    }

    public ConstraintLayout offlineAlertLayout, searchProgressLayout;

    public NestedScrollView     scrollContainer;
    public TextView             similarTitleText, interchangeWarningText, compositionWarningText, noDrugsText;
    public LinearLayout         filterContainer, filterDropdownButton, dosageContainer, compositionCheckBoxRoot, compositionContainer,
            originCheckBoxRoot, reimbursementCheckBoxRoot, filterReloadContainer;
    public  RadioGroup           dosageRadioGroup, galenicRadioGroup, adminRadioGroup;
    public  RecyclerView         resultsRecyclerView;
    public ImageView            filterArrowImage, filterCloseImage;
    public  Button               filterReloadButton;

    public final Handler handler           = new Handler();
    public        boolean pending           = false;
    public static        String  referrer = "";
    /**
     * These start true to match the four checkboxes that onCreate checks by default;
     * loadEquivalents reads them when it builds the query.
     */
    public        boolean originBrandChecked       = true;
    public        boolean originGenericChecked     = true;
    public        boolean rembYesChecked           = true;
    public        boolean rembNoChecked            = true;

    // load equivalents
    public final void loadEquivalents() {

        final int equivalentCodesSize = (equivalentCodes != null) ? equivalentCodes.size() : 0;

        // The number of codes goes into the URL ahead of the code parameters.
        StringBuilder builderEquiv =
                new StringBuilder()
                        .append(getString(R.string.URLroot))
                        .append(getString(R.string.URL_Equiv_Root))
                        .append(equivalentCodesSize)
                        .append(getString(R.string.URL_Equiv_prefix));

        if (equivalentCodesSize > 0) {
            // With codes "123" and "456" this appends URL_Equiv_prefix_c + "1=123", then
            // URL_Equiv_prefix_c + "2=456".
            for (int i = 0; i < equivalentCodesSize; i++) {
                builderEquiv
                        .append(getString(R.string.URL_Equiv_prefix_c))
                        .append((i + 1))
                        .append("=")
                        .append(equivalentCodes.get(i));
            }
        }
        builderEquiv.append(getString(R.string.URL_Equiv_prefix_d));
        // Ids 0 and 1 are the dosage buttons added in onCreate; if that section was hidden, no
        // button exists, the checked id is -1 and nothing follows prefix_d.
        if (dosageRadioGroup.getCheckedRadioButtonId() == 0) {
            builderEquiv.append(dosageValue);
        } else if (dosageRadioGroup.getCheckedRadioButtonId() == 1) {
            builderEquiv.append("%");
        }
        builderEquiv.append(getString(R.string.URL_Equiv_prefix_g));
        // Id 2 is the reference drug's form and id 3 is "all forms", which sends the literal "%".
        if (galenicRadioGroup.getCheckedRadioButtonId() == 2) {
            builderEquiv.append(galenicValue);
        } else if (galenicRadioGroup.getCheckedRadioButtonId() == 3) {
            builderEquiv.append("%");
        }
        builderEquiv.append(getString(R.string.URL_Equiv_prefix_v1));
        // Route choice 4 sends both route codes; choice 5 sends "%" in both places, keeping the
        // same two-part shape.
        if (adminRadioGroup.getCheckedRadioButtonId() == 4) {
            builderEquiv.append(routeCode);
            builderEquiv.append(getString(R.string.URL_Equiv_prefix_v2));
            builderEquiv.append(routeCodeDetail);
        } else if (adminRadioGroup.getCheckedRadioButtonId() == 5) {
            builderEquiv
                    .append("%")
                    .append(getString(R.string.URL_Equiv_prefix_v2))
                    .append("%");
        }
        builderEquiv.append(getString(R.string.URL_Equiv_prefix_n));
        // Both boxes checked or both unchecked give "%"; only brand checked gives "1"; only
        // generic checked gives "2". The reimbursement pair below follows the same rule.
        if (originBrandChecked && !originGenericChecked) {
            builderEquiv.append("1");
        } else if (!originBrandChecked && originGenericChecked) {
            builderEquiv.append("2");
        } else {
            builderEquiv.append("%");
        }
        builderEquiv.append(getString(R.string.URL_Equiv_prefix_r));
        if (rembYesChecked && !rembNoChecked) {
            builderEquiv.append("1");
        } else if (!rembYesChecked && rembNoChecked) {
            builderEquiv.append("2");
        } else {
            builderEquiv.append("%");
        }

        requestUrl = builderEquiv.toString();
        // Hides the old results and messages and shows the progress view until a callback updates
        // the screen.
        resultsRecyclerView.setVisibility(View.GONE);
        interchangeWarningText.setVisibility(View.GONE);
        searchProgressLayout.setVisibility(View.VISIBLE);
        noDrugsText.setVisibility(View.GONE);
        collapseFilter();

        // ScreenCallbacks receives the parsed response, and FragmentCallbacks receives HTTP
        // errors; both get this activity and mode 2.
        EquivalentRequest request = new EquivalentRequest(
                requestUrl,
                // request to UI
                new ScreenCallbacks(
                        this,
                        2
                ),
                // request error (HTTP)
                new FragmentCallbacks(
                        this,
                        2
                )
        );
        // The request goes to the shared queue, so this method returns at once and the results
        // arrive later through the callbacks.
        RequestQueueHolder
                .getInstance()
                .addToRequestQueue(request);
    }

    // collapse filter panels
    public final void collapseFilter() {
        // Hides the filter panel and its reload button, sets the dropdown back to grey, turns the
        // arrow back to 0 degrees over 100 ms and hides the close icon.
        filterContainer.setVisibility(View.GONE);
        filterDropdownButton.setBackgroundColor(getResources().getColor(R.color.colorGrey90));
        filterReloadContainer.setVisibility(View.GONE);
        if (filterArrowImage != null) {
            filterArrowImage
                    .animate()
                    .rotation(0)
                    .setDuration(100)
                    .start();
        }
        filterCloseImage.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below needs this layout to be set first.
        setContentView(R.layout.activity_equivalent);

        searchProgressLayout   = findViewById(R.id.equiv_search_in_progress);
        noDrugsText            = findViewById(R.id.equiv_no_drugs);
        offlineAlertLayout     = findViewById(R.id.equiv_offline_alert);
        scrollContainer        = findViewById(R.id.equiv_nested_scroll);
        similarTitleText       = findViewById(R.id.tv_similar_title);
        interchangeWarningText = findViewById(R.id.equiv_interch_warning);
        compositionWarningText = findViewById(R.id.equiv_filter_compo_warning);
        filterContainer        = findViewById(R.id.llSimilar_filter_container);
        filterDropdownButton   = findViewById(R.id.llSimilar_filter_dropdown_bttn);
        filterArrowImage       = findViewById(R.id.ivSimilar_filter_dropdown_arrow);
        filterCloseImage       = findViewById(R.id.ivSimilar_filter_close);
        // Resets the arrow rotation; the null check lets layouts without the arrow still load.
        if (filterArrowImage != null) {
            filterArrowImage
                    .animate()
                    .rotation(0)
                    .setDuration(100)
                    .start();
        }
        compositionContainer      = findViewById(R.id.equiv_compo_container);
        compositionCheckBoxRoot   = findViewById(R.id.checkBox_similar_compo_root);
        dosageContainer           = findViewById(R.id.ll_similar_dosage_container);
        dosageRadioGroup          = findViewById(R.id.radioG_similar_dosage);
        galenicRadioGroup         = findViewById(R.id.radioG_similar_gal);
        adminRadioGroup           = findViewById(R.id.radioG_similar_admin);
        originCheckBoxRoot        = findViewById(R.id.checkBox_similar_orig_root);
        reimbursementCheckBoxRoot = findViewById(R.id.checkBox_similar_remb_root);
        resultsRecyclerView       = findViewById(R.id.rv_similar);
        filterReloadContainer     = findViewById(R.id.bttn_similar_filter_and_reload_container);
        filterReloadButton        = findViewById(R.id.bttn_similar_filter_and_reload);

        // Similar drugs header
        StringBuilder builderSimilarHeader = new StringBuilder();
        builderSimilarHeader.append("<strong>");
        builderSimilarHeader.append(brandName);
        builderSimilarHeader.append("</strong><br><strong>");
        // Names longer than 44 characters are cut to 45 and get an ellipsis; a 50-character name
        // shows its first 45 characters plus "…".
        if (genericName.length() > 44) {
            builderSimilarHeader.append(genericName.substring(0, 45)).append("…");
        } else {
            builderSimilarHeader.append(genericName);
        }
        builderSimilarHeader.append("</strong><br>");
        // The dosage line, with its line break, is left out when dosageText is empty; the
        // laboratory line is always added.
        if (dosageText.length() > 44) {
            builderSimilarHeader.append(dosageText.substring(0, 45)).append("…<br>");
        } else if (dosageText.length() > 0) {
            builderSimilarHeader.append(dosageText).append("<br>");
        }
        int labLength = laboratoryName.length();
        builderSimilarHeader.append("<em>");
        if (labLength > 44) {
            builderSimilarHeader.append(laboratoryName.substring(0, 45)).append("…");
        } else {
            builderSimilarHeader.append(laboratoryName);
        }
        builderSimilarHeader.append("</em>");

        // From API 24 the call that takes a flag is used; older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            similarTitleText.setText(Html.fromHtml(builderSimilarHeader.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            similarTitleText.setText(Html.fromHtml(builderSimilarHeader.toString()));
        }


        // compositions selection CheckBox
        if (compositions != null) {
            // A one-element array, so that every composition checkbox listener shares and updates
            // the same counter.
            final int[] checkCounter = {0};
            for (int i = 0; i < compositions.size(); i++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setText(compositions.get(i).name);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                checkBox.setLayoutParams(params);
                // Checked before its listener is attached, so the default state triggers no
                // listener.
                checkBox.setChecked(true);
                // With only one composition, its box cannot be unchecked.
                if (compositions.size() == 1) {
                    checkBox.setEnabled(false);
                }
                checkBox.setOnCheckedChangeListener(
                    new EquivCheckedListener(
                        this,
                        i,
                        checkCounter
                    )
                );
                if (compositionCheckBoxRoot != null) {
                    compositionCheckBoxRoot.addView(checkBox);
                }
            }
        }

// DOSAGE SELECTION Radio Buttons
        if (compositions != null && compositions.size() != 0 && !compositions.get(0).dose.equals("")) {
            // Joins every dose with " / ", for example "500 mg / 125 mg".
            StringBuilder builderDosage = new StringBuilder();
            String        sep           = "";
            for (int i = 0; i < compositions.size(); i++) {
                builderDosage.append(sep).append(compositions.get(i).dose);
                sep = " / ";
            }
            String dosageDisplay = builderDosage.toString();
            int    length        = dosageDisplay.length();
            // Labels longer than 29 characters are cut to 30 and get "…".
            if (length > 29) {dosageDisplay = dosageDisplay.substring(0, 30) + "…";}
            RadioButton dosageChoice1 = new RadioButton(this);
            dosageChoice1.setText(dosageDisplay);
            // loadEquivalents relies on ids 0 (this dose) and 1 (all doses).
            dosageChoice1.setId(0);
            dosageRadioGroup.addView(dosageChoice1);

            final String s = getString(R.string.equivalent_all_dose);
            RadioButton dosageChoice2 = new RadioButton(this);
            dosageChoice2.setText(s);
            dosageChoice2.setId(1);
            dosageRadioGroup.addView(dosageChoice2);
            // "All doses" is the default, so the first query sends "%" for the dose.
            dosageChoice2.setChecked(true);
        } else {
            dosageContainer.setVisibility(View.GONE);
        }

        // GALENIC SELECTION Radio Buttons
        String           galenic1         = galenicName;
        RadioButton galenicChoice1   = new RadioButton(this);
        galenicChoice1.setText(galenic1);
        // loadEquivalents relies on ids 2 (this form) and 3 (all forms); "all" is checked by
        // default.
        galenicChoice1.setId(2);
        galenicRadioGroup.addView(galenicChoice1);
        final String s = getString(R.string.equivalent_all_gal);
        RadioButton galenicChoice2 = new RadioButton(this);
        galenicChoice2.setText(s);
        galenicChoice2.setId(3);
        galenicRadioGroup.addView(galenicChoice2);
        galenicChoice2.setChecked(true);

        // ADMINISTRATION ROUTE SELECTION Radio Buttons
        String           admin1         = routeName;
        RadioButton adminChoice1   = new RadioButton(this);
        adminChoice1.setText(admin1);
        // loadEquivalents relies on ids 4 (this route) and 5 (all routes); "all" is checked by
        // default.
        adminChoice1.setId(4);
        adminRadioGroup.addView(adminChoice1);
        String           admin2       = getString(R.string.equivalent_all_admin);
        RadioButton adminChoice2 = new RadioButton(this);
        adminChoice2.setText(admin2);
        adminChoice2.setId(5);
        adminRadioGroup.addView(adminChoice2);
        adminChoice2.setChecked(true);

        // ORIGIN SELECTION CheckBoxes
        String         s1suppA   = getString(R.string.equivalent_orig_p);
        String         s1suppB   = getString(R.string.equivalent_orig_g);
        CheckBox origA     = new CheckBox(this);
        origA.setText(s1suppA);
        // Ids 0 and 1 only need to be unique inside this container; the reimbursement boxes reuse
        // them.
        origA.setId(0);
        originCheckBoxRoot.addView(origA);
        origA.setChecked(true);
        CheckBox origB = new CheckBox(this);
        origB.setText(s1suppB);
        origB.setId(1);
        originCheckBoxRoot.addView(origB);
        origB.setChecked(true);
        // Each listener gets its own box and the opposite box, and both are attached after the
        // default checks so that setting up the screen triggers neither.
        origA.setOnCheckedChangeListener(new OriginBrandListener(this, origA, origB));
        origB.setOnCheckedChangeListener(new OriginGenericListener(this, origB, origA));

        // REIMBURSEMENT SELECTION CheckBoxes
        String          s2suppA   = getString(R.string.equivalent_remb_y);
        String          s2suppB   = getString(R.string.equivalent_remb_n);
        final CheckBox checkRembA = new CheckBox(this);
        checkRembA.setText(s2suppA);
        checkRembA.setId(0);
        reimbursementCheckBoxRoot.addView(checkRembA);
        checkRembA.setChecked(true);
        final CheckBox checkRembB = new CheckBox(this);
        checkRembB.setText(s2suppB);
        checkRembB.setId(1);
        reimbursementCheckBoxRoot.addView(checkRembB);
        checkRembB.setChecked(true);

        // Same setup as the origin pair, for the reimbursement flags.
        checkRembA.setOnCheckedChangeListener(new RembYesListener(this, checkRembA, checkRembB));
        checkRembB.setOnCheckedChangeListener(new RembNoListener(this, checkRembB, checkRembA));

        // SELECTION LISTENERS
        dosageRadioGroup.setOnCheckedChangeListener(new DosageChangeListener(this));
        // The radio group listeners are attached only after every default choice has been checked.
        galenicRadioGroup.setOnCheckedChangeListener(new GalenicChangeListener(this));
        adminRadioGroup.setOnCheckedChangeListener(new AdminChangeListener(this));

        // FILTER DROPDOWN BUTTON
        filterDropdownButton.setOnClickListener(new NavClickListener(this, 3));

        // LOAD LIST OF EQUIVALENTS
        if (connectivityChecker.isNetworkAvailable(equivalentActivity)) {
            // Must run after the radio groups are filled, because the URL is built from their
            // checked ids.
            loadEquivalents();
        } else {
            showOfflineAlert();
        }

        // filter or reload
        filterReloadButton.setOnClickListener(
                new MultiClickListener(
                    3,
                    this
                )
        );

        new SelnoNia();
        SelnoNia.isOffline = true;

    } // END onCreate

// MENU
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.menuBttnContact:
                ContactHelper.openContact(equivalentActivity);
                return true;
            case R.id.menuBttnGoAbout:
                startActivity(new Intent(this, AboutAsafar.class));
                return true;
            case R.id.menuBttnGoAntiDoping:
                startActivity(new Intent(this, DopingGuide.class));
                return true;
            case R.id.menuCimBttnGoCIM:
                startActivity(new Intent(this, CimChapter.class));
                return true;
            case R.id.menuBttnGoHome:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.menuBttnGoSBname:
                startActivity(new Intent(this, SBName.class));
                return true;
            case R.id.menuBttnGoSBdci:
                startActivity(new Intent(this, SearchByDCI.class));
                return true;
            case R.id.menuBttnGoSBlabo:
                startActivity(new Intent(this, SearchByLabo.class));
                return true;
            case R.id.menuBttnGoSBatc:
                startActivity(new Intent(this, SearchByATC1.class));
                return true;
            case R.id.menuBttnGoSBctp:
                startActivity(new Intent(this, SearchByCTP1.class));
                return true;
            case R.id.menuBttnGoMYA:
                startActivity(new Intent(this, MYA.class));
                return true;
            case R.id.menuBttnGoIdentif:
                startActivity(new Intent(this, SearchByFCP.class));
                return true;
            case R.id.menuBttnGoGPD:
                startActivity(new Intent(this, GPD.class));
                return true;
            case R.id.menuBttnGoInteracSubst:
                startActivity(new Intent(this, Interaction_subst.class));
                return true;
            default:
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // sets the default background on the composition container
    public final Runnable normalBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets the normal background on the composition container; resetBackgroundRunnable
            // below sets the same drawable.
            compositionContainer.setBackgroundResource(R.drawable.shadow_rv_item);
        }
    };
    // sets the red background on the composition container
    public final Runnable redBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets the red background on the composition container.
            compositionContainer.setBackgroundResource(R.drawable.shadow_rv_item_red);
        }
    };
    // resets the default background on the composition container
    public final Runnable resetBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            compositionContainer.setBackgroundResource(R.drawable.shadow_rv_item);
        }
    };

    // accumulates the offset of view relative to rootView
    public final void accumulateOffset(ViewGroup rootView, ViewParent viewParent, View view, Point point) {
        // Recursive: adds the view's left/top to the point, then repeats with the parent until the
        // parent is rootView. Example: a view at (10,20) inside a parent at (5,30) whose own
        // parent is rootView turns (0,0) into (10,20), then into (15,50). Every parent must be a
        // ViewGroup, and rootView must be an ancestor.
        ViewGroup parent = (ViewGroup) viewParent;
        int xRoot = point.x;
        point.set(xRoot + view.getLeft(), point.y + view.getTop());
        // rootView's own left/top are never added, so the result is relative to rootView.
        if (parent.equals(rootView)) {
            return;
        }
        accumulateOffset(rootView, parent.getParent(), parent, point);
    }

    // shows the offline alert
    public final void showOfflineAlert() {
        // Hides the filter, the results and the progress view so that only the offline alert
        // shows.
        filterDropdownButton.setVisibility(View.GONE);
        noDrugsText         .setVisibility(View.GONE);
        searchProgressLayout.setVisibility(View.GONE);
        scrollContainer     .setVisibility(View.GONE);
        filterReloadContainer.setVisibility(View.GONE);
        offlineAlertLayout  .setVisibility(View.VISIBLE);
    }

    // navigates up to SelnoNia when referred from it
    @Override
    public final Intent getParentActivityIntent() {
        Intent intent = null;
        // Only this exact referrer text gives an up target; any other value returns null, so no
        // parent is supplied.
        if (referrer.equals("Referred from SelnoNia")) {
            intent = new Intent(this, SelnoNia.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing SelnoNia in the task instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public final Intent getSupportParentActivityIntent() {
        // The AppCompat version of the same rule, with the same flags.
        Intent intent = null;
        if (referrer.equals("Referred from SelnoNia")) {
            intent = new Intent(this, SelnoNia.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }
}
