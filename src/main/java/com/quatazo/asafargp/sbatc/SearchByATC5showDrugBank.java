/*
 * Displays one drug's chemical, pharmacokinetic and clinical text fields, its structure image and
 * two buttons leading to drug lists, all fetched from a server. Static fields act as a cache
 * shared by every instance: onCreate compares the requested drug id with the last one shown. For a
 * new drug it queues two JSON requests on the shared request queue, and their handlers receive
 * this activity to fill the screen. For the same drug it rebuilds the screen from the cached
 * strings without downloading. When offline it shows an alert instead and resets the cache
 * markers, and the options menu opens the other search screens.
 */
package com.quatazo.asafargp.sbatc;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.TextAndMath;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.internal.ads.TextAndToasts;
import com.google.android.gms.internal.ads.TextAndFades;

import contact.ContactHelper;

import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;

import app.handlers.ClickHandler;
import app.handlers.ClickHandler2;
import app.handlers.NavClickListener;
import app.handlers.ScreenCallbacks;
import app.handlers.ViewClickHandler;
import app.handlers.ViewClickListener;

import app.braridor.handlers.ResponseHandler;

import app.search.adapter.AtcJsonRequest;
import app.search.adapter.DrugBankClickListener;
import app.search.adapter.DrugBankJsonRequest;
import app.search.adapter.DrugBankResponseHandler;

import app.search.adapters.DciSearchState;

import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.MultiClickListener;

import network.RequestQueueHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import images.ImageTransformation;

import androidx.appcompat.view.menu.MenuBuilder;

//Search by ATC5: show drug's DrugBank data
public class SearchByATC5showDrugBank extends AppCompatActivity {
    //android Activity currently running
    public final SearchByATC5showDrugBank activity = this;
    /**
     * Helper objects created once per activity instance; unlike the static fields below, they are
     * rebuilt each time the screen is opened.
     */
    public final SearchByATC5showMedics medicsSearch = new SearchByATC5showMedics();
    public final DciSearchState dataHelper = new DciSearchState();
    /**
     * Passed to Picasso's transform in onCreate, so every structure image is drawn through this
     * transformation before it is shown.
     */
    public final ImageTransformation imageOptions = new ImageTransformation(45, 5);
    public final OfflineDialogs offlineDialogs = new OfflineDialogs();
    public final HttpErrorDialogs dataParser = new HttpErrorDialogs();
    public final SearchByATC5 atcSearch = new SearchByATC5();

    /**
     * Builds the labels of the two list buttons from the cached static strings and attaches their
     * click listeners. It reads dciDrugsButton and atcDrugsButton, so it must only run after
     * onCreate has looked them up. Calling it earlier would hit null references.
     */
    public final void setupNavigationButtons() {
        //activity found to which access the resources
        AppCompatActivity activity = this.activity;
        //get resources
        Resources resources = activity.getResources();
        //Button to switch to DCI's drugs search result
        String dciDrugsText = TextAndMath.append(TextAndFades.joined(resources.getString(R.string.drugBank_button_goTo_dci_drugs)," ")
                .append(dciName).append(" ("), dciDrugCount, ")");
        // The label pieces are, in order: the resource label, a space, dciName, " (", dciDrugCount
        // and ")". A null dciName or count would therefore reach the label as well.
        dciDrugsButton.setText(dciDrugsText);
        // Each button gets its own listener object built with this activity, so the listener can
        // reach the activity's fields when tapped.
        dciDrugsButton.setOnClickListener(new ClickHandler(6, this));
        //Button to switch to ATC's drugs search result
        String atcDrugsText = TextAndMath.append(TextAndFades.joined(resources.getString(R.string.drugBank_button_goTo_atc_drugs)," ")
                .append(atcCode).append(" - ").append(dciName).append(" ("), atcDrugCount, ")");
        // Same pattern with atcCode and " - " placed between the label and dciName, then
        // atcDrugCount in parentheses.
        atcDrugsButton.setText(atcDrugsText);
        atcDrugsButton.setOnClickListener(new DrugBankClickListener(this,1));
    }

    /**
     * Both buttons are assigned in onCreate and only made visible when their matching count is not
     * "0".
     */
    public Button dciDrugsButton;
    public Button atcDrugsButton;
    /**
     * The three URLs are static and recomputed on every onCreate from lastDrugId and
     * dciDrugNumber, so they always match the drug currently being shown.
     */
    public static String imageUrl;
    public static String infoUrl;
    public static String dciDrugsUrl;
    public ConstraintLayout searchInProgressLayout;
    public ConstraintLayout offlineAlertLayout;
    public NestedScrollView scrollView;
    public TextView bodyTitleView;
    /**
     * Starts at "0" so the DCI button stays hidden until a real count is stored. atcDrugCount has
     * no such default and must be set before the same-drug path reads it.
     */
    public static String dciDrugCount = "0";
    public ImageView structureImage;
    public TextView chemicalFormulaView;
    public TextView massAverageView;
    public TextView massIsotopicView;
    public TextView uniiView;
    public TextView casNumberView;
    public TextView inchiKeyView;
    public TextView inchiView;
    public TextView iupacView;
    public TextView smilesView;
    public TextView volumeDistributionView;
    public TextView proteinBindingView;
    public TextView halfLifeView;
    public TextView clearanceView;
    public TextView descriptionView;
    public TextView indicationsView;
    public TextView mechanismView;
    public TextView dynamicsView;
    public TextView absorptionView;
    public TextView metabolismView;
    public TextView eliminationView;
    public TextView toxicityView;
    public TextView affectView;
    public LinearLayout chemicalFormulaContainer;
    public LinearLayout massContainer;
    public LinearLayout uniiContainer;
    public LinearLayout casNumberContainer;
    public LinearLayout inchiKeyContainer;
    public LinearLayout inchiContainer;
    public LinearLayout iupacContainer;
    public LinearLayout smilesContainer;
    public LinearLayout volumeDistributionContainer;
    public LinearLayout proteinBindingContainer;
    public LinearLayout halfLifeContainer;
    public LinearLayout clearanceContainer;
    public LinearLayout descriptionContainer;
    public LinearLayout indicationsContainer;
    public LinearLayout mechanismContainer;
    public LinearLayout dynamicsContainer;
    public LinearLayout absorptionContainer;
    public LinearLayout metabolismContainer;
    public LinearLayout eliminationContainer;
    public LinearLayout toxicityContainer;
    public LinearLayout affectContainer;
    /**
     * Cached field texts start empty. An empty string means the section has no data and its
     * container is left as the layout defines it. A non-empty value is shown when the same drug is
     * reopened.
     */
    public static String chemicalFormula="";
    public static String massAverage="";
    public static String massIsotopic="";
    public static String unii="";
    public static String casNumber="";
    public static String inchiKey="";
    public static String inchi="";
    public static String iupac="";
    public static String smiles="";
    public static String volumeDistribution="";
    public static String proteinBinding="";
    public static String halfLife="";
    public static String clearance="";
    public static String description="";
    public static String indications="";
    public static String mechanism="";
    public static String dynamics="";
    public static String absorption="";
    public static String metabolism="";
    public static String elimination="";
    public static String toxicity="";
    public static String affectText = "";
    /**
     * Set outside this class before the activity starts and shown as the heading in both the fresh
     * and the cached path.
     */
    public static String bodyTitleText;
    public static String selectedDrugId;
    public static String dciName;
    public static String lastDrugId;
    /**
     * True when the drug being opened is the one whose data is already cached. It selects between
     * downloading and redrawing from the static strings.
     */
    public static boolean sameDrug;
    public static String atcCode;
    public static String drugTitle;
    public static String dciDrugNumber;
    public static String atcDrugCount;

    /**
     * The steps run in a fixed order: set the subtitle, decide sameDrug, build the URLs, find
     * every view, then branch on network availability. The branches use the views and URLs, so
     * reordering these steps would break them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_atc5_show_drug_bank);

        //toolbar
        AppCompatActivity activity = this.activity;
        //get resources for title strings
        Resources resources = activity.getResources();
        //get title
        String screenTitle = resources.getString(R.string.subtitle_activity_searchbyatcShowDrugBank);
        // The subtitle is set on the support action bar, so the activity's theme must provide one.
        activity.getSupportActionBar().setSubtitle(screenTitle);

        //check if same drug is clicked again
        if (lastDrugId != null) {
            // selectedDrugId must be non-null here. The comparison is skipped while no drug has
            // been recorded, and sameDrug then keeps whatever value it already had.
            sameDrug = selectedDrugId.equals(lastDrugId);
        }
        // From here on lastDrugId equals selectedDrugId, and the URLs below are built from it. It
        // is cleared again when offline or when the data request fails, so that a later visit for
        // the same drug downloads instead of showing an empty cache.
        lastDrugId = selectedDrugId;

        //urls to image, data, dci drugs download
        String URLroot = getResources().getString(R.string.URLroot);
        // Only the info and DCI URLs are prefixed with URLroot. The image URL is built from its
        // own root path, the drug id and ".png". For id "123", the image URL ends in "123.png" and
        // the info URL ends in "123".
        String imgUrlPath = getResources().getString(R.string.URL_Drug_Bank_Image_Root);
        String atcUrlPath = getResources().getString(R.string.URL_SBATC5_DrugBank_Info_Root);
        String dciUrlPath = getResources().getString(R.string.URL_SBATC5_Dci_Drug_Nbr);
        imageUrl = TextAndMath.append(TextAndToasts.builder(imgUrlPath), SearchByATC5showDrugBank.lastDrugId, ".png");
        infoUrl = TextAndFades.joined(URLroot, atcUrlPath).append(SearchByATC5showDrugBank.lastDrugId).toString();
        // The DCI list URL is keyed by dciDrugNumber rather than by the drug id, so it changes
        // only when that number changes.
        dciDrugsUrl = TextAndFades.joined(URLroot, dciUrlPath).append(dciDrugNumber).toString();

        // Every view used later, including those read by setupNavigationButtons and by the
        // cached-data branch, is looked up here before any branch runs.
        dciDrugsButton = findViewById(R.id.sbatc5showDrugBank_goTo_Dci_Drugs);
        atcDrugsButton = findViewById(R.id.sbatc5showDrugBank_goTo_Atc_Drugs);
        searchInProgressLayout = findViewById(R.id.sbatc5showDrugBank_search_in_progress);
        offlineAlertLayout = findViewById(R.id.drugBank_offline_alert);
        scrollView = findViewById(R.id.SBATC5showDrugBank_Scroll);
        bodyTitleView = findViewById(R.id.sbAtc5showDrugBankBodyTitle);
        structureImage = findViewById(R.id.sbatc5showDrugBank_structure_image);
        chemicalFormulaView = findViewById(R.id.drugBank_text_chformul);
        massAverageView = findViewById(R.id.drugBank_text_massav);
        massIsotopicView = findViewById(R.id.drugBank_text_massisot);
        uniiView = findViewById(R.id.drugBank_text_unii);
        casNumberView = findViewById(R.id.drugBank_text_casnbr);
        inchiKeyView = findViewById(R.id.drugBank_text_inchikey);
        inchiView = findViewById(R.id.drugBank_text_inchi);
        iupacView = findViewById(R.id.drugBank_text_iupac);
        smilesView = findViewById(R.id.drugBank_text_smiles);
        volumeDistributionView = findViewById(R.id.drugBank_text_voldist);
        proteinBindingView = findViewById(R.id.drugBank_text_protbind);
        halfLifeView = findViewById(R.id.drugBank_text_hlife);
        clearanceView = findViewById(R.id.drugBank_text_clearance);
        descriptionView = findViewById(R.id.drugBank_text_descrip);
        indicationsView = findViewById(R.id.drugBank_text_indic);
        mechanismView = findViewById(R.id.drugBank_text_mech);
        dynamicsView = findViewById(R.id.drugBank_text_dynam);
        absorptionView = findViewById(R.id.drugBank_text_absorp);
        metabolismView = findViewById(R.id.drugBank_text_metab);
        eliminationView = findViewById(R.id.drugBank_text_elim);
        toxicityView = findViewById(R.id.drugBank_text_toxic);
        affectView = findViewById(R.id.drugBank_text_affect);
        chemicalFormulaContainer = findViewById(R.id.drugBank_container_chformul);
        massContainer = findViewById(R.id.drugBank_container_mass);
        uniiContainer = findViewById(R.id.drugBank_container_unii);
        casNumberContainer = findViewById(R.id.drugBank_container_casnbr);
        inchiKeyContainer = findViewById(R.id.drugBank_container_inchikey);
        inchiContainer = findViewById(R.id.drugBank_container_inchi);
        iupacContainer = findViewById(R.id.drugBank_container_iupac);
        smilesContainer = findViewById(R.id.drugBank_container_smiles);
        volumeDistributionContainer = findViewById(R.id.drugBank_container_voldist);
        proteinBindingContainer = findViewById(R.id.drugBank_container_protbind);
        halfLifeContainer = findViewById(R.id.drugBank_container_hlife);
        clearanceContainer = findViewById(R.id.drugBank_container_clearance);
        descriptionContainer = findViewById(R.id.drugBank_container_descrip);
        indicationsContainer = findViewById(R.id.drugBank_container_indic);
        mechanismContainer = findViewById(R.id.drugBank_container_mech);
        dynamicsContainer = findViewById(R.id.drugBank_container_dynam);
        absorptionContainer = findViewById(R.id.drugBank_container_absorp);
        metabolismContainer = findViewById(R.id.drugBank_container_metab);
        eliminationContainer = findViewById(R.id.drugBank_container_elim);
        toxicityContainer = findViewById(R.id.drugBank_container_toxic);
        affectContainer = findViewById(R.id.drugBank_container_affect);
        //check internet connection availability
        boolean connectionFound = OfflineDialogs.isNetworkAvailable(this.activity);

        //connected to the internet
        if(connectionFound){
            // A new drug triggers a request for the DCI drug list. Its response handler is given
            // this activity, so the button labels and counts are handled there rather than in the
            // lines below.
            if(!sameDrug) {
                //prepare the request for url, response listener, error listener
                DrugBankJsonRequest drugBankRequest = new DrugBankJsonRequest(dciDrugsUrl, new DrugBankResponseHandler(this), new ScreenCallbacks(this,5));
                //access the request queue from singleton, and add the request to it
                RequestQueueHolder.getInstance().addToRequestQueue(drugBankRequest);
            }
            else {
                // For the same drug, the buttons are rebuilt from cached strings. Each is only
                // made visible when its stored count is not the string "0".
                setupNavigationButtons();
                //show buttons leading to list of dci drugs, atc drugs
                if(!dciDrugCount.equals("0"))
                    dciDrugsButton.setVisibility(View.VISIBLE);
                // atcDrugCount is compared as text, so a count of "00" or " 0" would still show
                // the button.
                if(!atcDrugCount.equals("0"))
                    atcDrugsButton.setVisibility(View.VISIBLE);
            }//end if new list
            // The heading is shown in both paths because bodyTitleText is known before any
            // download finishes.
            bodyTitleView.setText(bodyTitleText);
            bodyTitleView.setVisibility(View.VISIBLE);

            //load the structure image
            RequestCreator imageLoader = Picasso.get().load(imageUrl);
            // The image is requested through Picasso on every visit, even for the same drug. The
            // load runs asynchronously and fills structureImage when it arrives.
            imageLoader.transform(imageOptions);
            imageLoader.into(structureImage);

            // The progress layout is shown only while fresh data is awaited. The info request gets
            // a ResponseHandler and a DrugBankResponseHandler, both built with this activity,
            // which fill the field views once the JSON arrives.
            if(!sameDrug) {
                //display "search in progress"
                searchInProgressLayout.setVisibility(View.VISIBLE);

                //prepare the request for url, response listener, error listener
                AtcJsonRequest atcJsonRequest = new AtcJsonRequest(infoUrl, new ResponseHandler(this,3), new DrugBankResponseHandler(this));
                //access the request queue from singleton, and add the request to it
                RequestQueueHolder.getInstance().addToRequestQueue(atcJsonRequest);
            }
            else {
                // Cached path: each section is filled and made visible only when its cached text
                // is non-empty. Containers are never hidden here, so an empty field keeps the
                // visibility set in the layout.
                if(!chemicalFormula.equals("")) {
                    chemicalFormulaView.setText(chemicalFormula);
                    chemicalFormulaContainer.setVisibility(View.VISIBLE);
                }
                // The mass section is shown if either value is present, and both views are filled.
                // For example, if massAverage is "" and massIsotopic holds a value, the container
                // appears with an empty average line.
                if(!massAverage.equals("") || !massIsotopic.equals("")) {
                    massAverageView.setText(massAverage);
                    massIsotopicView.setText(massIsotopic);
                    massContainer.setVisibility(View.VISIBLE);
                }
                if(!unii.equals("")) {
                    uniiView.setText(unii);
                    uniiContainer.setVisibility(View.VISIBLE);
                }
                if(!casNumber.equals("")) {
                    casNumberView.setText(casNumber);
                    casNumberContainer.setVisibility(View.VISIBLE);
                }
                if(!inchiKey.equals("")) {
                    inchiKeyView.setText(inchiKey);
                    inchiKeyContainer.setVisibility(View.VISIBLE);
                }
                if(!inchi.equals("")) {
                    inchiView.setText(inchi);
                    inchiContainer.setVisibility(View.VISIBLE);
                }
                if(!iupac.equals("")) {
                    iupacView.setText(iupac);
                    iupacContainer.setVisibility(View.VISIBLE);
                }
                if(!smiles.equals("")) {
                    smilesView.setText(smiles);
                    smilesContainer.setVisibility(View.VISIBLE);
                }
                // The pharmacokinetic sections from here on follow the same rule as the
                // identifiers above: an empty string keeps the section out of view.
                if(!volumeDistribution.equals("")) {
                    volumeDistributionView.setText(volumeDistribution);
                    volumeDistributionContainer.setVisibility(View.VISIBLE);
                }
                if(!proteinBinding.equals("")) {
                    proteinBindingView.setText(proteinBinding);
                    proteinBindingContainer.setVisibility(View.VISIBLE);
                }
                if(!halfLife.equals("")) {
                    halfLifeView.setText(halfLife);
                    halfLifeContainer.setVisibility(View.VISIBLE);
                }
                if(!clearance.equals("")) {
                    clearanceView.setText(clearance);
                    clearanceContainer.setVisibility(View.VISIBLE);
                }
                // The descriptive text sections follow the same show-if-non-empty rule, one
                // container per field.
                if(!description.equals("")) {
                    descriptionView.setText(description);
                    descriptionContainer.setVisibility(View.VISIBLE);
                }
                if(!indications.equals("")) {
                    indicationsView.setText(indications);
                    indicationsContainer.setVisibility(View.VISIBLE);
                }
                if(!mechanism.equals("")) {
                    mechanismView.setText(mechanism);
                    mechanismContainer.setVisibility(View.VISIBLE);
                }
                if(!dynamics.equals("")) {
                    dynamicsView.setText(dynamics);
                    dynamicsContainer.setVisibility(View.VISIBLE);
                }
                if(!absorption.equals("")) {
                    absorptionView.setText(absorption);
                    absorptionContainer.setVisibility(View.VISIBLE);
                }
                if(!metabolism.equals("")) {
                    metabolismView.setText(metabolism);
                    metabolismContainer.setVisibility(View.VISIBLE);
                }
                if(!elimination.equals("")) {
                    eliminationView.setText(elimination);
                    eliminationContainer.setVisibility(View.VISIBLE);
                }
                if(!toxicity.equals("")) {
                    toxicityView.setText(toxicity);
                    toxicityContainer.setVisibility(View.VISIBLE);
                }
                // affectText is the last cached field. After it, both paths share the same
                // listener setup.
                if(!affectText.equals("")) {
                    affectView.setText(affectText);
                    affectContainer.setVisibility(View.VISIBLE);
                }

            }//end if not new drug
            /*
             * ++++++++++++++++++++++++++++ Interactions between data's elements ++++++++++++++++++++++++++
             */
            //UNII
            uniiContainer.setOnClickListener(new DrugBankClickListener(this,0));
            //CAS number
            casNumberContainer.setOnClickListener(new NavClickListener(this,6));
            //InChI
            inchiContainer.setOnClickListener(new ViewClickListener(this,5));
            //mass values
            massAverageView.setOnClickListener(new ClickHandler2(8, this));
            // Listeners are attached in both the fresh and the cached path, so they are present
            // even before downloaded data fills the views. For mass, the two text views are
            // clickable rather than their container.
            massIsotopicView.setOnClickListener(new MultiClickListener(7, this));
            //iupac
            iupacContainer.setOnClickListener(new AltMultiClickListener(6, this));
            //smiles
            smilesContainer.setOnClickListener(new ViewClickHandler(6, this));

        }
        else{
            //display offline alert
            scrollView.setVisibility(View.GONE);
            // The offline branch hides the data scroll area and the progress layout and shows only
            // the alert. No request is queued and no image is loaded.
            searchInProgressLayout.setVisibility(View.GONE);
            offlineAlertLayout.setVisibility(View.VISIBLE);
            // Resetting sameDrug together with lastDrugId makes the next onCreate take the
            // download path even for the same drug.
            lastDrugId = null;
            sameDrug = false;
        }//end if network unavailable
    }//end method onCreate

    //prepare menu for action bar if it exist
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // The same global menu is inflated on this screen, and the MenuBuilder cast only changes
        // how icons are drawn.
        getMenuInflater().inflate(R.menu.menu_global, menu);
        //get access to menu's buttons to show an Icon inside the menu, instead of text only
        if (menu instanceof MenuBuilder){
            ((MenuBuilder)menu).setOptionalIconsVisible(true);
        }
        // The superclass result is returned, so the menu is shown whenever the base class allows
        // it.
        return super.onCreateOptionsMenu(menu);
    }//end method to prepare menu

    //call and switch to selected activity using its item id
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Each recognised item starts its screen with a plain Intent and returns true to mark the
        // event handled. Unknown ids reach the default case.
        int id = item.getItemId();
        switch (id){
            //Home pressed
            case R.id.menuBttnGoHome:{
                // Home starts MainActivity as a new screen without finishing this one.
                Intent intent=new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            }

            //list, Name pressed
            case R.id.menuBttnGoSBname:{
                // Each search-mode item opens its own search screen the same way.
                Intent intent=new Intent(this, SBName.class);
                startActivity(intent);
                return true;
            }

            // The laboratory search item opens SearchByLabo with no extras attached to the Intent.
            case R.id.menuBttnGoSBlabo:{
                Intent intent=new Intent(this, SearchByLabo.class);
                startActivity(intent);
                return true;
            }

            //Data, Identification pressed
            case R.id.menuBttnGoIdentif:{
                // The identification item opens SearchByFCP with a plain Intent, with no data
                // passed along.
                Intent intent=new Intent(this, SearchByFCP.class);
                startActivity(intent);
                return true;
            }

            //Data, Interaction substance pressed
            case R.id.menuBttnGoInteracSubst:{
                // The interaction item opens Interaction_subst the same way.
                Intent intent=new Intent(this, Interaction_subst.class);
                startActivity(intent);
                return true;
            }

            //MYA pressed
            case R.id.menuBttnGoMYA:{
                // The MYA item opens MYA the same way.
                Intent intent=new Intent(this, MYA.class);
                startActivity(intent);
                return true;
            }

            //Data, Dopage pressed
            case R.id.menuBttnGoAntiDoping:{
                // The anti-doping item opens DopingGuide the same way.
                Intent intent=new Intent(this, DopingGuide.class);
                startActivity(intent);
                return true;
            }

            //GPD pressed
            case R.id.menuBttnGoGPD:{
                // The GPD item opens GPD the same way.
                Intent intent=new Intent(this, GPD.class);
                startActivity(intent);
                return true;
            }

            //CIM pressed
            case R.id.menuCimBttnGoCIM:{
                // The CIM item opens CimChapter. Its menu id follows a different naming pattern
                // from the others, so it must match the id in menu_global.
                Intent intent=new Intent(this, CimChapter.class);
                startActivity(intent);
                return true;
            }

            //About pressed
            case R.id.menuBttnGoAbout:{
                // The About item opens AboutAsafar the same way.
                Intent intent=new Intent(this, AboutAsafar.class);
                startActivity(intent);
                return true;
            }

            //Contact pressed
            case R.id.menuBttnContact:{
                //call the contact helper
                ContactHelper.openContact(activity);
                // Contact is the only item that does not start an activity directly here. It hands
                // the activity field to ContactHelper and returns true.
                return true;
            }

            case R.id.menuBttnGoSBatc:{
                // The ATC item restarts the ATC search at SearchByATC1, the first screen of this
                // package's flow.
                Intent intent=new Intent(this, SearchByATC1.class);
                startActivity(intent);
                return true;
            }

            case R.id.menuBttnGoSBctp:{
                // The CTP item opens SearchByCTP1 the same way.
                Intent intent=new Intent(this, SearchByCTP1.class);
                startActivity(intent);
                return true;
            }

            case R.id.menuBttnGoSBdci:{
                // The DCI item opens SearchByDCI the same way.
                Intent intent=new Intent(this, SearchByDCI.class);
                startActivity(intent);
                return true;
            }

            // The default case breaks out of the switch so that unmatched ids fall through to the
            // superclass.
            default:
                break;
        }//end switch

        // Ids this switch does not handle, such as the action bar's up button, are passed to
        // AppCompatActivity.
        return super.onOptionsItemSelected(item);
    }//end method to call and switch to selected activity using its item id


}//end class
