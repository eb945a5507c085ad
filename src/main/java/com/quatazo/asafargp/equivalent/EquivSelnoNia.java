/*
 * Shows one drug's summary screen (name, prices, codes, icons, detail cards, images, composition
 * and classification lists), reading the drug's data from static fields so that a new instance can
 * redraw the same drug without requests. onCreate compares the requested extraDrugId with drugId
 * and loadedDrugId to set isOffline. When it is false, onCreate queues the info-total request.
 * When it is true, onCreate calls loadComposition, which calls populateFiche. populateFiche fills
 * every view from the static strings, then queues or reuses the CTP and ClPhTh lists. The Runnable
 * fields swap the EAN, laboratory and AMM lines for an icon description and back, or scroll the
 * icon and gallery strips.
 */
package com.quatazo.asafargp.equivalent;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.TextAndMath;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.TextAndFades;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.ContextCompat;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;

import app.selnonia.ClassifStringAdapter;
import app.drug.view.SelnoNiaActionListener;
import app.drug.view.SelnoNiaClassifAdapter;
import app.drug.view.SelnoNiaImageClickListener;
import app.drug.view.SelnoNiaDciErrorListener;
import app.drug.view.SelnoNiaDciRequest;
import app.drug.view.SelnoNiaDciResponseListener;
import app.drug.view.SelnoNiaDetailArrayRequest;
import app.drug.view.SelnoNiaDetailErrorListener;
import app.drug.view.SelnoNiaDetailRequest;
import app.drug.view.SelnoNiaDetailResponseListener;
import app.drug.view.SelnoNiaFavoriteListener;
import app.selnonia.CompoAdapter;
import app.drug.view.ScrollToggleListener;
import app.selnonia.EquivalentEntry;

import app.handlers.ClickHandler2;
import app.handlers.DispatchClickListener;
import app.handlers.NavClickListener;
import app.handlers.ViewClickHandler;
import app.handlers.ViewClickListener;

import images.ImageTransformation;

import com.squareup.picasso.Picasso;

import imaging.ImageRequestHelper;

import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.MultiClickListener;

import network.RequestQueueHolder;

import java.util.ArrayList;

/**
 * Every drug-data field is static and shared by all instances, while view fields belong to one
 * instance and hold views only after onCreate has run its findViewById calls, so populateFiche and
 * the Runnables need onCreate to have passed that point.
 */
public class EquivSelnoNia extends AppCompatActivity {

    /**
     * Holds the preference text read in onCreate. adClusterValue is its parsed int,
     * adClusterThreshold comes from an integer resource, and the ad views are loaded and shown
     * only when the value is strictly greater than the threshold.
     */
    public static String adClusterText = "0";
    public static int adClusterValue;
    public static int adClusterThreshold;

    /**
     * Endpoint prefixes built in onCreate from the URLroot string plus one path resource each.
     * Every request in this class appends drugId to one of them by plain concatenation, so each
     * prefix must already end with whatever the endpoint expects before the id.
     */
    public static String infoTotalUrl, compoUrl, ctpUrl, clPhThUrl;

    /**
     * Nothing in this class assigns these fields; they are only read. populateFiche calls equals
     * on almost all of them, so those must be non-null when it runs. Absent values use different
     * markers: natureCode and reimbursementCode use "", conduiteCode uses "0", eanText uses "0",
     * and ppvValue and phValue use "0 dh". The CM, CG and PK flags count as set only when equal to
     * "1".
     */
    public static String drugName, compositionText, laboratoryText,
            pkFlag, cmFlag, cgFlag, natureCode, reimbursementCode, indications, contraIndications,
            pregnancyInfo, doseText, posology, ammText, ammDate, adminModeText,
            eanText, ppvValue, phValue, substanceFormText, excipientText, conduiteCode, atcCode,
            atc1Text , atc2Text, atc3Text, atc4Text, atc5Text, dddText, qspText, presentationText, formText,
            listTabTitle, listTabDescription, reimbursementText, reservedText;

    /**
     * Lists shown by showCtpList, showClPhThList and the composition RecyclerView in
     * populateFiche. This class clears only principeActifList, in the network branch of
     * loadComposition, and only reads the other two.
     */
    public static final ArrayList ctpList = new ArrayList<>();
    public static final ArrayList clPhThList = new ArrayList<>();
    public static final ArrayList<EquivalentEntry> principeActifList = new ArrayList<>();
    /**
     * Size of principeActifList, recomputed only in the reuse branch of loadComposition, just
     * before the single-empty-entry test.
     */
    public static int resultCount;

    public static String imageRootUrl;
    /**
     * Image mode codes compared as strings in populateFiche. "1" and "2" load one or two images
     * into the matching row, and pillMode also takes "3". Any other value clears and hides that
     * row's first view. imageModeInt and pillMode are read only when imageModeExt is not "0".
     */
    public static String imageModeExt, imageModeInt, pillMode;

    /**
     * extraDrugId is the requested drug, and onCreate copies it into drugId. When drugId is
     * already non-null, onCreate calls equals on extraDrugId, so it must be non-null then.
     * highlightFlag "1" paints the title, bottom bar and monograph button red, on the reuse path
     * only.
     */
    public static String extraDrugId, highlightFlag;
    /**
     * Assigned only in onCreate, and true only when the requested id equals both drugId and
     * loadedDrugId. While it is true, every request in this class is skipped and the static data
     * is drawn again.
     */
    public static boolean isOffline = false;

    public static String tempText = "";
    /**
     * Read only on the reuse path in onCreate. The value "0" greys the monograph button text and
     * gives it the not-available icon.
     */
    public static String monographAvailable;

    public static int adClusterLast = 0;
    public static int reservedThreshold;
    public static String reservedLabel = "";
    public static int reservedValue;
    public static int reservedCounter;

    public ImageView pill1Image, pill2Image, pill3Image;

    /**
     * The id of the drug shown last. Static like the drug data, so a new instance can tell whether
     * the requested extraDrugId is the drug already loaded.
     */
    public static String drugId;

    // id of the last drug whose data was received and displayed
    private static String loadedDrugId;

    /**
     * Same object as this, passed where a Context is needed.
     */
    public final EquivSelnoNia self = this;

    public TextView natureView, reimbursementView, conduiteView, cmView, cgView, pkView,
            clickIconsView, laboView, ammView, descriptionView,
            indicView, posoView, cindicView, pregnaView, formView, presentationView, adminModeView,
            listTabView, listTabDescrView, qspView, substanceFormView, excipientView;

    public TextView atcCodeView, atc1View, atc2View, atc3View, atc4View, atc5View, dddView,
            atc1TitleView, atc2TitleView, atc3TitleView, atc4TitleView, atc5TitleView, dddTitleView;

    /**
     * Built in onCreate. The favorite test in populateFiche calls the static
     * DrugDatabase.isFavorite rather than this instance.
     */
    public DrugDatabase favStore;

    public AdView adView1, adView2;

    public LinearLayout principeActifContainer, qspContainer, substanceFormContainer, excipientContainer;
    public ConstraintLayout loadingLayout, offlineLayout;
    public LinearLayout topContainer;
    public NestedScrollView mainScroll;
    public LinearLayout titleContainer;

    public TextView drugNameView, compoView, phValueView, doseView, ppvView, eanView;
    public CardView priceCard, eanLaboAmmCard;

    public HorizontalScrollView iconsScroll, galleryScroll;
    public ImageView ext1Image, ext2Image, int1Image, int2Image, favButton;
    public CardView galleryCard, indicCard, posoCard, cindicCard, pregnaCard, formPresentCard, adminModeCard, tableauCard, compoCard, atcCard, ctpCard, clPhThCard;

    public LinearLayout bottomButtonsContainer;
    public Button monographButton;

    public final EquivSelnoNiaImageDisplayer imageDisplayer = new EquivSelnoNiaImageDisplayer();

    // for controlling ad cluster
    public final PrefsHelper adClusterHelper = new PrefsHelper();

    /**
     * Passed to every ImageRequestHelper.load call in populateFiche.
     */
    public final ImageTransformation imageCache = new ImageTransformation(10, 0);
    /**
     * Constructed along with the activity, so it posts to the main thread's looper. populateFiche
     * schedules the two gallery scroll Runnables on it.
     */
    public final Handler uiHandler = new Handler(); // to make some toggles

    public final OfflineDialogs networkChecker = new OfflineDialogs();
    public final HttpErrorDialogs reservedHelper = new HttpErrorDialogs();

    public FirebaseAnalytics analytics; // For Analytics

    /**
     * Logs a SELECT_CONTENT event built from the static drugId and drugName, with drugName filling
     * ITEM_NAME, CONTENT_TYPE and SCREEN_NAME. It runs from onCreate and again from onResume, so a
     * first launch logs two events. Because this class never assigns drugName, the value sent is
     * whatever the static field last held.
     */
    public final void logContentSelected() {

        // For Analytics : when open the resume screen :
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, drugId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, drugName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, drugName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,drugName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,"MedicName");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }


    // requests the composition (principes actifs), or reuses the already loaded list
    public final void loadComposition() {

        if (!isOffline)
        {
            // The list is emptied before the request is queued. This branch only queues the
            // request and does not call populateFiche itself.
            principeActifList.clear();
            String url = compoUrl + drugId;
            // Sends a GET to compoUrl + drugId and passes index 0 to the Dci response and error
            // listeners. populateFiche passes index 1 to the same listener types for the CTP
            // request.
            SelnoNiaRequest drugRequest = new SelnoNiaRequest(url, new SelnoNiaDciResponseListener(this, 0), new SelnoNiaDciErrorListener(this, 0));
            RequestQueueHolder.getInstance().addToRequestQueue(drugRequest);
        }
        else // the same drug is displayed again : reuse the loaded data
        {
            // just to check whether prinicipe actif is available
            resultCount = principeActifList.size();
            // One entry with an empty name counts as no active ingredient, and the whole container
            // is hidden. The size test runs first, so an empty list never reaches get(0). A count
            // of 0 or 2 or more leaves the container as it is.
            if (resultCount == 1 && principeActifList.get(0).name.equals("")) {
                principeActifContainer.setVisibility(View.GONE);
            }
            // On this path populateFiche runs inside onCreate. That happens before onCreate reads
            // the ad cluster count and before it sets the monograph and favorite click listeners.
            populateFiche();
        }
    }


    // display CTP
    public final void showCtpList() {

        // A new adapter and layout manager are built on every call, and the RecyclerView is looked
        // up by id each time rather than kept in a field. The CTP card is made visible even when
        // ctpList is empty.
        SelnoNiaClassifAdapter ficheMedicCtpAdapter = new SelnoNiaClassifAdapter(ctpList);
        RecyclerView ficheMedicCtpRecyclerView = findViewById(R.id.EquivrVFicheCTP);
        ficheMedicCtpRecyclerView.setAdapter(ficheMedicCtpAdapter);
        ficheMedicCtpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ctpCard.setVisibility(View.VISIBLE);
    }

    // display Classe pharmazutique
    public final void showClPhThList() {

        // Same scheme as showCtpList, using ClassifStringAdapter over clPhThList. The card is
        // shown whether or not the list has entries.
        ClassifStringAdapter ficheMedicClPhThAdapter = new ClassifStringAdapter(clPhThList);
        RecyclerView ficheMedicClPhThRecyclerView = findViewById(R.id.EquivrVFicheClPhTh);
        ficheMedicClPhThRecyclerView.setAdapter(ficheMedicClPhThAdapter);
        ficheMedicClPhThRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        clPhThCard.setVisibility(View.VISIBLE);
        clPhThCard.setVisibility(View.VISIBLE);
    }

    // populate resume fields once data available
    public final void populateFiche(){

        // getting the CTP page
        if (!isOffline)
        {
            // loadedDrugId is recorded here, as soon as this method runs for the drug and before
            // the CTP and ClPhTh responses come back asynchronously. This is what lets the next
            // onCreate for the same id take the reuse path.
            loadedDrugId = drugId;
            String url = ctpUrl + drugId;
            // Second use of the Dci listener types, with index 1 where the composition request
            // used 0.
            SelnoNiaDciRequest selnoNiaDciRequest = new SelnoNiaDciRequest(url, new SelnoNiaDciResponseListener(this, 1), new SelnoNiaDciErrorListener(this, 1));
            RequestQueueHolder.getInstance().addToRequestQueue(selnoNiaDciRequest);
        }
        else // the same drug is displayed again : reuse the loaded list
        {
            showCtpList();
        }

        // Hides the loading overlay that onCreate showed, even while the CTP and ClPhTh requests
        // may still be pending.
        loadingLayout.setVisibility(View.GONE);

        drugNameView.setText(drugName);

        // ************************* images gallery display ******************************
        // images gallery startup : populate the images gallery according to image mode
        if (!imageModeExt.equals("0")) {
            // The int and pill switches sit inside the same test, so imageModeExt "0" leaves every
            // image view untouched even when the other two modes ask for images. For example, "2"
            // loads suffixes 10 and 11 into ext1Image and ext2Image, and "3" falls into default,
            // which clears and hides only ext1Image.
            switch (imageModeExt) {
                default:
                    ext1Image.setImageResource(0);
                    ext1Image.setVisibility(View.GONE);
                    break;
                case "1":
                    ext1Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/10.jpg",
                                    Picasso.get(), imageCache)
                            .into(ext1Image);
                    break;
                case "2":
                    ext1Image.setVisibility(View.VISIBLE);
                    ext2Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/10.jpg",
                                    Picasso.get(), imageCache)
                            .into(ext1Image);
                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/11.jpg",
                                    Picasso.get(), imageCache)
                            .into(ext2Image);
                    break;
            }

            // Same scheme for the int row, using suffixes 20 and 21. The default branch clears and
            // hides int1Image only, and int2Image keeps its current visibility.
            switch (imageModeInt) {
                default:
                    int1Image.setImageResource(0);
                    int1Image.setVisibility(View.GONE);
                    break;
                case "1":
                    int1Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/20.jpg",
                                    Picasso.get(), imageCache)
                            .into(int1Image);
                    break;
                case "2":
                    int1Image.setVisibility(View.VISIBLE);
                    int2Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/20.jpg",
                                    Picasso.get(), imageCache)
                            .into(int1Image);
                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/21.jpg",
                                    Picasso.get(), imageCache)
                            .into(int2Image);
                    break;
            }

            // pillMode "3" adds a third image with suffix 32. The default branch clears and hides
            // pill1Image and pill2Image but leaves pill3Image as it is.
            switch (pillMode) {
                default:
                    pill1Image.setImageResource(0);
                    pill1Image.setVisibility(View.GONE);
                    pill2Image.setImageResource(0);
                    pill2Image.setVisibility(View.GONE);
                    break;
                case "1":
                    pill1Image.setVisibility(View.VISIBLE);

                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/30.jpg",
                                    Picasso.get(), imageCache)
                            .into(pill1Image);

                    break;
                case "2":
                    pill1Image.setVisibility(View.VISIBLE);
                    pill2Image.setVisibility(View.VISIBLE);

                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/30.jpg",
                                    Picasso.get(), imageCache)
                            .into(pill1Image);

                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/31.jpg",
                                    Picasso.get(), imageCache)
                            .into(pill2Image);

                    break;
                case "3":
                    pill1Image.setVisibility(View.VISIBLE);
                    pill2Image.setVisibility(View.VISIBLE);
                    pill3Image.setVisibility(View.VISIBLE);

                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/30.jpg",
                                    Picasso.get(), imageCache)
                            .into(pill1Image);

                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/31.jpg",
                                    Picasso.get(), imageCache)
                            .into(pill2Image);

                    ImageRequestHelper.load(new StringBuilder().append(imageRootUrl), drugId, "/150/32.jpg",
                                    Picasso.get(), imageCache)
                            .into(pill3Image);

                    break;
            }
        }

        //making all gallery images clickable
        ext1Image.setOnClickListener(new ClickHandler2(2, this));
        // Listeners go on all seven image views whatever the modes are. Each view gets a different
        // listener class or index, and these must stay matched to those classes when views are
        // added or renamed.
        ext2Image.setOnClickListener(new MultiClickListener(1, this));
        int1Image.setOnClickListener(new AltMultiClickListener(1, this));
        int2Image.setOnClickListener(new ViewClickHandler(3, this));
        pill1Image.setOnClickListener(new SelnoNiaImageClickListener(this, 1));
        pill2Image.setOnClickListener(new SelnoNiaActionListener(this, 2));
        pill3Image.setOnClickListener(new SelnoNiaFavoriteListener(this, 2));

        // ************************ info rapides display ********************************
        // displaying the composition and the dose
        if (!compositionText.equals("")) {
            compoView.setText(compositionText);
        } else {
            compoView.setVisibility(View.GONE);
        }

        if (!doseText.equals("")) {
            doseView.setText(doseText);
        } else {
            doseView.setVisibility(View.GONE);
        }

        // "0 dh" is the no-price marker, so the PPV line shows the not-exist string instead of the
        // value.
        if (ppvValue.equals("0 dh")) {
            ppvView.setText((getResources().getString(R.string.selnoNiaPPVnoExist)));

        } else {
            ppvView.setText(ppvValue);
        }

        // The PH line is filled and shown only for a real price. For example, "12 dh" becomes "12
        // dh" followed by a space and the selnoNiaPHprefix string. "0 dh" leaves the view's
        // visibility unchanged.
        if (!phValue.equals("0 dh")) {
            phValueView.setText((phValue +" "+ getResources().getString(R.string.selnoNiaPHprefix)));
            phValueView.setVisibility(View.VISIBLE);
        }

        // EAN uses "0" as its absent marker, while the laboratory line below uses "".
        if (eanText.equals("0")) {
            eanView.setText((getResources().getString(R.string.selnoNiaEANnoExist)));
        } else {
            eanView.setText(eanText);
        }

        if (laboratoryText.equals("")) {
            laboView.setText(getResources().getString(R.string.selnoNiaLaboNoExist));
        } else {
            laboView.setText(laboratoryText);
        }

        // The AMM line appears only when there is a number. The date is added after " - " when
        // present, so ammText "A1" with ammDate "" gives the AMM label, a space and "A1".
        if (!ammText.equals("")) {
            if (ammDate.equals("")) {
                ammView.setText(getString(R.string.selnoNiaAMM) + " " + ammText);

            } else {
                ammView.setText(getString(R.string.selnoNiaAMM) + " " + ammText + " - " + ammDate);
            }
            ammView.setVisibility(View.VISIBLE);
        }

        // ************************ icons display ********************************
        // displaying the nature (icon)
        if (!natureCode.equals("")) {

            natureView.setVisibility(View.VISIBLE);

            // An empty natureCode leaves the view untouched. A non-empty code other than "1" or
            // "2" first makes the view visible and then hides it in default.
            switch (natureCode) {
                case "1" : // princeps
                    natureView.setText(getResources().getString(R.string.selnoNiaPrincepsIcon));
                    natureView.setTextColor(getResources().getColor(R.color.recyc_item_drug_positive));
                    break;

                case "2" : // generique
                    natureView.setText(getResources().getString(R.string.selnoNiaGeneriqueIcon));
                    natureView.setTextColor(getResources().getColor(R.color.recyc_item_drug_negative));
                    break;

                default:
                    natureView.setVisibility(View.GONE);
            }
        }

        // displaying the reimbursementCode (icon)
        if (!reimbursementCode.equals("")) {

            reimbursementView.setVisibility(View.VISIBLE);

            // Same rules as natureCode: "1" and "2" pick the text and color, and other non-empty
            // codes end hidden.
            switch (reimbursementCode) {
                case "1" : // remboursable
                    reimbursementView.setText(getResources().getString(R.string.selnoNiaRemboursableIcon));
                    reimbursementView.setTextColor(getResources().getColor(R.color.recyc_item_drug_positive));
                    break;

                case "2" : // non remboursable
                    reimbursementView.setText(getResources().getString(R.string.selnoNiaNonRemboursableIcon));
                    reimbursementView.setTextColor(getResources().getColor(R.color.recyc_item_drug_negative));
                    break;

                default:
                    reimbursementView.setVisibility(View.GONE);

            }
        }

        // displaying the conduite de prescription (icon)
        if (!conduiteCode.equals("0")) {
            // There is no default branch, so any code other than "0" ends with the view visible.
            // Case "5" sets only the text and keeps the view's current color.
            switch (conduiteCode) {
                case "1" :
                    conduiteView.setText(getResources().getString(R.string.selnoNiaConduite1Icon));
                    conduiteView.setTextColor(getResources().getColor(R.color.drive_color_1));
                    break;

                case "2" :
                    conduiteView.setText(getResources().getString(R.string.selnoNiaConduite2Icon));
                    conduiteView.setTextColor(getResources().getColor(R.color.drive_color_2));
                    break;

                case "3" :
                    conduiteView.setText(getResources().getString(R.string.selnoNiaConduite3Icon));
                    conduiteView.setTextColor(getResources().getColor(R.color.drive_color_3));
                    break;

                case "4" :
                    conduiteView.setText(getResources().getString(R.string.selnoNiaConduitePPIcon));
                    conduiteView.setTextColor(getResources().getColor(R.color.drive_color_0));
                    break;

                case "5" :
                    conduiteView.setText(getResources().getString(R.string.selnoNiaConduiteSOIcon));
                    break;
            }
            conduiteView.setVisibility(View.VISIBLE);
        }

        // displaying the CM flag (icon)
        if (cmFlag.equals("1")) {
            cmView.setText(getResources().getString(R.string.selnoNiaCMIcon));
            cmView.setVisibility(View.VISIBLE);
        }

        // displaying the CG flag (icon)
        if (cgFlag.equals("1")) {
            cgView.setText(getResources().getString(R.string.selnoNiaCGIcon));
            cgView.setVisibility(View.VISIBLE);
        }

        // displaying the PK flag (icon)
        if (pkFlag.equals("1")) {
            pkView.setText(getResources().getString(R.string.selnoNiaPKIcon));
            pkView.setVisibility(View.VISIBLE);
        }

        // ************************ others details display ********************************
        // displaying the indications details
        if (!indications.equals("")) {
            indicView.setText(indications);
        } else {
            indicCard.setVisibility(View.GONE);
        }

        // displaying the posologie details
        if (!posology.equals("")) {
            posoView.setText(posology);
        } else {
            posoCard.setVisibility(View.GONE);
        }

        // displaying the contreindications details
        if (!contraIndications.equals("")) {
            cindicView.setText(contraIndications);
        } else {
            cindicCard.setVisibility(View.GONE);
        }

        // displaying the grossesse info details
        if (!pregnancyInfo.equals("")) {
            pregnaView.setText(pregnancyInfo);
        } else {
            pregnaCard.setVisibility(View.GONE);
        }

        // displaying the forme details
        if (!formText.equals("")) {
            formView.setText(formText);
        } else {
            formView.setVisibility(View.GONE);
        }

        // showing the hint to click the icons when at least one icon is displayed
        if (!natureCode.equals("") || !reimbursementCode.equals("") || !conduiteCode.equals("0") || cmFlag.equals("1")
                || cgFlag.equals("1") || pkFlag.equals("1")) {
            // Mirrors the icon tests above. A nature or reimbursement code outside "1" and "2"
            // still counts here, even though its icon ended up hidden.
            clickIconsView.setVisibility(View.VISIBLE);
        }

        // displaying the presentation details
        if (!presentationText.equals("")) {
            presentationView.setText((presentationText));
        } else {
            presentationView.setVisibility(View.GONE);
        }

        // hiding the forme et présentation card (if both are missing)
        if (formText.equals("") && presentationText.equals("")) {
            // Form and presentation share formPresentCard, so the card is hidden only when both
            // texts are empty. Each text view was hidden on its own above.
            formPresentCard.setVisibility(View.GONE);
        }

        // displaying the mode admin details
        if (!adminModeText.equals("")) {
            // When adminModeText is empty, the view's text stays as it was. adminModeCard is shown
            // further down only for a non-empty text.
            adminModeView.setText(adminModeText);
        }

        // displaying the tableau title details
        if (!listTabTitle.equals("")) {
            // listTabDescription is set without its own emptiness test whenever the title is
            // present.
            listTabView.setText(listTabTitle);
            listTabDescrView.setText(listTabDescription);
        }

        // displaying the ATC and DDD details
        if (!atcCode.equals("")) {
            // Each ATC level and the DDD row hide their title together with their content, so a
            // missing level shows neither its label nor an empty value.
            atcCodeView.setText(atcCode);
        } else {
            atcCodeView.setVisibility(View.GONE);
        }
        if (!atc1Text.equals("")) {
            atc1View.setText((atc1Text));
        } else {
            atc1View.setVisibility(View.GONE);
            atc1TitleView.setVisibility(View.GONE);
        }
        if (!atc2Text.equals("")) {
            atc2View.setText((atc2Text));
        } else {
            atc2View.setVisibility(View.GONE);
            atc2TitleView.setVisibility(View.GONE);
        }
        if (!atc3Text.equals("")) {
            atc3View.setText((atc3Text));
        } else {
            atc3View.setVisibility(View.GONE);
            atc3TitleView.setVisibility(View.GONE);
        }
        if (!atc4Text.equals("")) {
            atc4View.setText((atc4Text));
        } else {
            atc4View.setVisibility(View.GONE);
            atc4TitleView.setVisibility(View.GONE);
        }
        if (!atc5Text.equals("")) {
            atc5View.setText((atc5Text));
        } else {
            atc5View.setVisibility(View.GONE);
            atc5TitleView.setVisibility(View.GONE);
        }
        if (!dddText.equals("")) {
            dddView.setText((dddText));
        } else {
            dddView.setVisibility(View.GONE);
            dddTitleView.setVisibility(View.GONE);
        }

        // displaying the composition details >> set the recyclerview_compo
        CompoAdapter ficheMedicPrincipeActifAdapter = new CompoAdapter(principeActifList);
        // The adapter is built over the static principeActifList as it stands at this call. In
        // reuse mode that is the list kept from the earlier display.
        RecyclerView ficheMedicCompoRecyclerView = findViewById(R.id.EquivrVPrincipeActif);
        ficheMedicCompoRecyclerView.setAdapter(ficheMedicPrincipeActifAdapter);
        ficheMedicCompoRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (qspText.equals("")) {
            // Each compo sub-row hides its whole container, label included, when its text is
            // empty.
            qspContainer.setVisibility(View.GONE);
        } else {
            qspView.setText((qspText));
        }
        if (substanceFormText.equals("")) {
            substanceFormContainer.setVisibility(View.GONE);
        } else {
            substanceFormView.setText((substanceFormText));
        }
        if (excipientText.equals("")) {
            excipientContainer.setVisibility(View.GONE);
        } else {
            excipientView.setText((excipientText));
        }

        // ************************* icons click ************************************

        // display the description upon clicking the icons : for nature, reimbursement, conduiteCode, cmFlag, cgFlag, pkFlag
        natureView.setOnClickListener(new SelnoNiaImageClickListener(this, 0));
        // The nature, reimbursement and conduite icons get listeners no matter what their codes
        // are, each with its own class and index.
        reimbursementView.setOnClickListener(new SelnoNiaActionListener(this, 1));
        conduiteView.setOnClickListener(new SelnoNiaFavoriteListener(this, 1));

        if (cmFlag.equals("1")) {
            // The CM, CG and PK views get a listener only when their flag is "1", the same test
            // that made them visible above.
            cmView.setOnClickListener(new DispatchClickListener(2, this));
        }

        if (cgFlag.equals("1")) {
            cgView.setOnClickListener(new NavClickListener(this, 2));
        }

        if (pkFlag.equals("1")) {
            pkView.setOnClickListener(new ViewClickListener(this, 3));
        }


        // getting the ClPhTh page
        if (!isOffline)
        {
            String url = clPhThUrl + drugId;
            // On the network path this queues the ClPhTh request with index 1 on the detail
            // listener types, where onCreate's info-total request used index 0. On the reuse path
            // the kept clPhThList is shown instead.
            SelnoNiaDetailRequest selnoNiaDetailRequest = new SelnoNiaDetailRequest(url, new SelnoNiaDetailResponseListener(this, 1), new SelnoNiaDetailErrorListener(this, 1));
            RequestQueueHolder.getInstance().addToRequestQueue(selnoNiaDetailRequest);
        }
        else // the same drug is displayed again : reuse the loaded list
        {
            showClPhThList();
        }

        // showing the ad views once past the ad cluster threshold
        if (adClusterValue > adClusterThreshold) {
            // Both values are static. In reuse mode this runs inside onCreate before they are read
            // again, so the test uses the values stored by an earlier instance.
            adView1.setVisibility(View.VISIBLE);
            adView2.setVisibility(View.VISIBLE);
        }

        // favorite state
        if (DrugDatabase.isFavorite(drugId)) {
            // Only the selected drawable is set here, so a non-favorite keeps whatever image the
            // button already had.
            favButton.setImageResource(R.drawable.drug_resume_ic_fav_selected);
        }
        favButton.setVisibility(View.VISIBLE);

        priceCard.setVisibility(View.VISIBLE);
        eanLaboAmmCard.setVisibility(View.VISIBLE);

        // Menage des cards

        if (!imageModeExt.equals("0")) {
            // This block shows cards using the same emptiness tests as the first pass, so a card
            // hidden there stays hidden. formPresentCard is shown here only for a non-empty
            // formText, not for a presentation alone.
            galleryCard.setVisibility(View.VISIBLE);
        }

        if (!indications.equals("")) {
            indicCard.setVisibility(View.VISIBLE);
        }

        if (!posology.equals("")) {
            posoCard.setVisibility(View.VISIBLE);
        }

        if (!contraIndications.equals("")) {
            cindicCard.setVisibility(View.VISIBLE);
        }

        if (!pregnancyInfo.equals("")) {
            pregnaCard.setVisibility(View.VISIBLE);
        }

        if (!formText.equals("")) {
            formPresentCard.setVisibility(View.VISIBLE);
        }

        if (!adminModeText.equals("")) {
            adminModeCard.setVisibility(View.VISIBLE);
        }

        if(!listTabTitle.equals("")) tableauCard.setVisibility(View.VISIBLE);

        if (!compositionText.equals("") || !doseText.equals("") || !substanceFormText.equals("") || !excipientText.equals("")) {
            compoCard.setVisibility(View.VISIBLE);
        }

        if(!atcCode.equals("")) atcCard.setVisibility(View.VISIBLE);

        // Animating images
        uiHandler.removeCallbacks(scrollGalleryRightTask);
        // Each task is removed before it is posted again, so repeated calls do not queue
        // duplicates. The right scroll fires at 500 ms and the left scroll 1500 ms later, at 2000
        // ms.
        uiHandler.postDelayed(scrollGalleryRightTask, 500);
        uiHandler.removeCallbacks(scrollGalleryLeftTask);
        uiHandler.postDelayed(scrollGalleryLeftTask, 2000);

        bottomButtonsContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equiv_drug_resume);

        // dB for favorites
        favStore = new DrugDatabase(self);

        // For Analytics :
        analytics = FirebaseAnalytics.getInstance(this);

        // taking the data from previous activity
        if (drugId != null) {
            // The null check keeps equals from running against a null drugId. The loaded data is
            // reused only when the requested drug finished loading.
            isOffline = extraDrugId.equals(drugId) && extraDrugId.equals(loadedDrugId);
        }

        // drugId moves to the new request only after the comparison above, which needs the
        // previous instance's value. When drugId was null, isOffline was not assigned and keeps
        // its static value, false on first use.
        drugId = extraDrugId;

        imageRootUrl = getResources().getString(R.string.URL_FicheMedic_Image_Root);

        // setting the urls of the resume requests
        String urlRoot = getResources().getString(R.string.URLroot);
        // Each endpoint prefix is built from URLroot and one path resource. drugId is added later,
        // per request.
        infoTotalUrl = TextAndMath.concat(urlRoot, getResources().getString(R.string.URL_FicheMedic_Resume_Info_Total));
        compoUrl = TextAndMath.concat(urlRoot, getResources().getString(R.string.URL_FicheMedic_Resume_Compo));
        ctpUrl = TextAndMath.concat(urlRoot, getResources().getString(R.string.URL_FicheMedic_Resume_CTP));
        clPhThUrl = TextAndMath.concat(urlRoot, getResources().getString(R.string.URL_FicheMedic_Resume_ClPhTh));

        // a flag to show that the content is loading
        loadingLayout = findViewById(R.id.EquivSelnoNia_load_in_progress);

        // a flag for offline is shown
        offlineLayout = findViewById(R.id.EquivSelnoNia_offline_alert);

        adView1 = findViewById(R.id.EquivdrugResumeAdView1);
        adView2 = findViewById(R.id.EquivdrugResumeAdView2);

        // the main layout
        CardView drugNameDoseCard = findViewById(R.id.EquivSelnoNia_cardView_drugTitle_dose);
        topContainer = findViewById(R.id.EquivSelnoNia_topMegaContainer);

        // the scrollview for the content
        mainScroll = findViewById(R.id.EquivdrugResume_scroll); // for animation

        // the title container
        titleContainer = findViewById(R.id.EquivSelnoNia_title); // for animation

        // infos rapides views :
        drugNameView = findViewById(R.id.EquivtVFicheDrugName);
        compoView = findViewById(R.id.EquivtVFicheCompo);
        doseView = findViewById(R.id.EquivtVFicheDose);
        priceCard = findViewById(R.id.EquivdrugResume_cardView_Price);
        ppvView = findViewById(R.id.EquivtVFichePPV);
        phValueView = findViewById(R.id.EquivtVFichePH);
        eanLaboAmmCard = findViewById(R.id.EquivdrugResume_cardView_EAN_Labo_AMM_Icons);
        eanView = findViewById(R.id.EquivtVFicheEAN);
        laboView = findViewById(R.id.EquivtVFicheLabo);
        ammView = findViewById(R.id.EquivtVFicheAMMnumdate);
        iconsScroll = findViewById(R.id.EquivdrugResume_icons_container);

        // icons views :
        natureView = findViewById(R.id.EquivtvFicheNature);
        reimbursementView = findViewById(R.id.EquivtvFicheRemb);
        conduiteView = findViewById(R.id.EquivtvFicheConduite);
        cmView = findViewById(R.id.EquivtvFicheCM);
        cgView = findViewById(R.id.EquivtvFicheCG);
        pkView = findViewById(R.id.EquivtvFichePK);

        // the hint inviting to click the icons
        clickIconsView = findViewById(R.id.EquivTvSelnoNiaClickIcons);

        // the view to display the description (below the clickable icons)
        descriptionView = findViewById(R.id.EquivtVFicheIconDescrDisplay);

        // images views
        galleryScroll = findViewById(R.id.EquivdrugResume_scrollView_image_gallery);
        galleryCard = findViewById(R.id.EquivdrugResume_cardView_image_gallery);
        ext1Image = findViewById(R.id.EquivdrugResume_drugImage_ext1);
        ext2Image = findViewById(R.id.EquivdrugResume_drugImage_ext2);
        int1Image = findViewById(R.id.EquivdrugResume_drugImage_int1);
        int2Image = findViewById(R.id.EquivdrugResume_drugImage_int2);
        pill1Image = findViewById(R.id.EquivdrugResume_drugImage_pill1);
        pill2Image = findViewById(R.id.EquivdrugResume_drugImage_pill2);
        pill3Image = findViewById(R.id.EquivdrugResume_drugImage_pill3);

        // details views :
        indicCard = findViewById(R.id.EquivdrugResume_cardView_indic);
        indicView = findViewById(R.id.EquivtVFicheIndic);
        posoCard = findViewById(R.id.EquivdrugResume_cardView_poso);
        posoView = findViewById(R.id.EquivtVFichePoso);
        cindicCard = findViewById(R.id.EquivdrugResume_cardView_cindic);
        cindicView = findViewById(R.id.EquivtVFicheCindic);
        pregnaCard = findViewById(R.id.EquivdrugResume_cardView_pregna);
        pregnaView = findViewById(R.id.EquivtVFichePregna);
        formPresentCard = findViewById(R.id.EquivdrugResume_cardView_form_present);
        formView = findViewById(R.id.EquivtVFicheForme);
        presentationView = findViewById(R.id.EquivtVFichePresent);
        adminModeCard = findViewById(R.id.EquivdrugResume_cardView_admin_mode);
        adminModeView = findViewById(R.id.EquivtVFicheAdminMode);
        tableauCard = findViewById(R.id.EquivdrugResume_cardView_tableau);
        listTabView = findViewById(R.id.EquivtVFicheListTab);
        listTabDescrView = findViewById(R.id.EquivtVFicheListTabDescr);
        compoCard = findViewById(R.id.EquivdrugResume_cardView_compo);

        // compo card
        principeActifContainer = findViewById(R.id.EquivllFichePrincipeActifContainer);
        qspContainer = findViewById(R.id.EquivllFicheQSPcontainer);
        qspView = findViewById(R.id.EquivtVFicheQSP);
        substanceFormContainer = findViewById(R.id.EquivllFicheSubstanceFormContainer);
        substanceFormView = findViewById(R.id.EquivtVFicheSubstForm);
        excipientContainer = findViewById(R.id.EquivllFicheExcipientContainer);
        excipientView = findViewById(R.id.EquivtVFicheExcip);

        // atc
        atcCard = findViewById(R.id.EquivcvFicheATC);
        atcCodeView = findViewById(R.id.EquivSelnoNiaATCcodecontent);
        atc1TitleView = findViewById(R.id.EquivSelnoNiaATC1title);
        atc1View = findViewById(R.id.EquivSelnoNiaATC1content);
        atc2TitleView = findViewById(R.id.EquivSelnoNiaATC2title);
        atc2View = findViewById(R.id.EquivSelnoNiaATC2content);
        atc3TitleView = findViewById(R.id.EquivSelnoNiaATC3title);
        atc3View = findViewById(R.id.EquivSelnoNiaATC3content);
        atc4TitleView = findViewById(R.id.EquivSelnoNiaATC4title);
        atc4View = findViewById(R.id.EquivSelnoNiaATC4content);
        atc5TitleView = findViewById(R.id.EquivSelnoNiaATC5title);
        atc5View = findViewById(R.id.EquivSelnoNiaATC5content);
        dddTitleView = findViewById(R.id.EquivSelnoNiaDDDtitle);
        dddView = findViewById(R.id.EquivSelnoNiaDDDcontent);

        // CTP card
        ctpCard = findViewById(R.id.EquivcvFicheCTP);

        // ClPhTh card
        clPhThCard = findViewById(R.id.EquivcvClPhTh);

        // bottom buttons container
        bottomButtonsContainer = findViewById(R.id.Equivdrug_resume_bottom_buttons_container);

        // bottom buttons
        monographButton = findViewById(R.id.EquivdrugResumeGoToMonography);
        favButton = findViewById(R.id.EquivivFicheFavBttn);

        // telling that the layout is being loaded
        loadingLayout.setVisibility(View.VISIBLE);

        // On the network path, the info-total request goes first. Without a connection, the scroll
        // content, top container and loading overlay are replaced by the offline alert.
        if (!isOffline) {
            if (OfflineDialogs.isNetworkAvailable(self)) {
                String url = infoTotalUrl + drugId;
                // Index 0 on the detail listener types. onCreate never calls loadComposition or
                // populateFiche on this path.
                SelnoNiaDetailArrayRequest selnoNiaDetailArrayRequest = new SelnoNiaDetailArrayRequest(url, new SelnoNiaDetailResponseListener(this, 0), new SelnoNiaDetailErrorListener(this, 0));
                RequestQueueHolder.getInstance().addToRequestQueue(selnoNiaDetailArrayRequest);
            } else { // if the network is not available then show the offline alert
                mainScroll.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
                // Setting drugId to "0" makes the next onCreate's equals test fail for any other
                // id, so that drug is requested again rather than redrawn from the static data.
                drugId = "0";
            }

        } else { // the same drug is displayed again : reuse the loaded data
            // The reuse path reads highlightFlag and monographAvailable here, before
            // loadComposition redraws from the static data. The MULTIPLY filter tints the button's
            // existing background red.
            if (highlightFlag.equals("1")) {
                titleContainer.setBackgroundColor(getResources().getColor(R.color.colorRed));
                bottomButtonsContainer.setBackgroundColor(getResources().getColor(R.color.colorRed));
                monographButton.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.colorRed), PorterDuff.Mode.MULTIPLY);
            }

            if (monographAvailable.equals("0")) {
                monographButton.setTextColor(getResources().getColor(R.color.colorGrey90));
                monographButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_avalable, 0, 0, 0);
            }

            loadComposition();
        }

        // The monograph button gets index 0 of SelnoNiaActionListener. Index 1 goes to the
        // reimbursement icon and index 2 to the second pill image.
        monographButton.setOnClickListener(new SelnoNiaActionListener(this, 0));

        // favorites management
        favButton.setOnClickListener(new SelnoNiaFavoriteListener(this, 0));

        logContentSelected();

        // For ads :
        adClusterText = PrefsHelper.getAdClusterCount(self);
        adClusterThreshold = getResources().getInteger(R.integer.ads_cluster_equiv_drug_resume);
        // adClusterValue is parsed only when the preference text is non-null, and otherwise keeps
        // its static value, 0 on first use. Integer.parseInt throws NumberFormatException on
        // non-numeric text. The test below is strict: with a threshold of 3, a count of "3" loads
        // no ads and "4" loads both.
        if (adClusterText != null) {
            adClusterValue =  Integer.parseInt(adClusterText);
        }
        if (adClusterValue > adClusterThreshold) {
            // Ads are requested only when a network is available. populateFiche makes the views
            // visible on the same threshold test, whether or not a request was sent.
            if (OfflineDialogs.isNetworkAvailable(self)) {

                // ad 1 startup
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView1.loadAd(adRequest);

                // ad 2 startup
                AdRequest adRequest2 = new AdRequest.Builder()
                        .build();
                adView2.loadAd(adRequest2);

            }
        }

        // 92 dp is converted to pixels for ScrollToggleListener. At a display density of 2.0 it
        // becomes 184 px, and at 3.0 it becomes 276 px.
        float dps = 92; // the height in dps of the top container

        // conversion from dps to pixels
        dps = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());

        // View.setOnScrollChangeListener exists only from API 23, so older devices get no
        // scroll-driven toggling of the top container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The top layout
            LinearLayout constraintLayout = findViewById(R.id.EquivSelnoNia_topMegaContainer);

            mainScroll.setOnScrollChangeListener(new ScrollToggleListener(this, dps, constraintLayout));

        }
        // ************************* for security : making the app impossible to record or save screenshots ********************************

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null checks cover an onCreate that ended before the AdView lookups ran. destroy is
        // the AdView call that releases each ad view when the activity ends.
        if (adView1 != null) {
            adView1.destroy();
        }
        if (adView2 != null) {
            adView2.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // For Analytics :
        logContentSelected();
    }

    /**
     * Hides the EAN, laboratory and AMM lines and fades in the description for natureCode. An
     * unknown code returns after the fade-out, and showInfoTask is the only Runnable here that
     * brings the three lines back.
     */
    public final Runnable princepsDescriptionTask = new Runnable() {
        @Override
        public void run() {

            // to hide the info of others icons :
            TextAndFades.fade(eanView, 0f, 200L, null);
            TextAndFades.fade(laboView, 0f, 200L, null);
            TextAndFades.fade(ammView, 0f, 200L, null);

            switch (natureCode) {
                case "1": // princeps
                    descriptionView.setText(getResources().getText(R.string.selnoNiaPrincepsDescr));
                    break;
                case "2": // generique
                    descriptionView.setText(getResources().getText(R.string.selnoNiaGeneriqueDescr));
                    break;

                default:
                    return;
            }

            // to switch to the txt view desciption :
            TextAndFades.fade(descriptionView, 1f, 200L, null);
        }
    };

    /**
     * Same pattern as princepsDescriptionTask, keyed on reimbursementCode.
     */
    public final Runnable remboursementDescriptionTask = new Runnable() {
        @Override
        public void run() {

            // to hide the info of others icons :
            TextAndFades.fade(eanView, 0f, 200L, null);
            TextAndFades.fade(laboView, 0f, 200L, null);
            TextAndFades.fade(ammView, 0f, 200L, null);

            switch (reimbursementCode) {
                case "1": // remboursable
                    descriptionView.setText(getResources().getText(R.string.selnoNiaRemboursableDescr));
                    break;

                case "2": // non remboursable
                    descriptionView.setText(getResources().getText(R.string.selnoNiaNonRemboursableDescr));
                    break;
                default:
                    return;
            }

            // to switch to the txt view desciption :
            TextAndFades.fade(descriptionView, 1f, 200L, null);
        }
    };

    /**
     * Same pattern with five conduiteCode values. "0" or any unlisted code returns after hiding
     * the three lines, without fading the description in.
     */
    public final Runnable conduiteDescriptionTask = new Runnable() {
        @Override
        public void run() {

            // to hide the info of others icons :
            TextAndFades.fade(eanView, 0f, 200L, null);
            TextAndFades.fade(laboView, 0f, 200L, null);
            TextAndFades.fade(ammView, 0f, 200L, null);

            switch (conduiteCode) {
                case "1":
                    descriptionView.setText(getResources().getText(R.string.selnoNiaConduite1Descr));
                    break;

                case "2":
                    descriptionView.setText(getResources().getText(R.string.selnoNiaConduite2Descr));
                    break;

                case "3":
                    descriptionView.setText(getResources().getText(R.string.selnoNiaConduite3Descr));
                    break;

                case "4":
                    descriptionView.setText(getResources().getText(R.string.selnoNiaConduitePPDescr));
                    break;

                case "5":
                    descriptionView.setText(getResources().getText(R.string.selnoNiaConduiteSODescr));
                    break;

                default:
                    return;
            }

            // to switch to the txt view desciption :
            TextAndFades.fade(descriptionView, 1f, 200L, null);
        }
    };

    /**
     * Has no code switch: the CM description is always set and faded in after the three lines are
     * hidden.
     */
    public final Runnable cmDescriptionTask = new Runnable() {
        @Override
        public void run() {

            // to hide the info of others icons :
            TextAndFades.fade(eanView, 0f, 200L, null);
            TextAndFades.fade(laboView, 0f, 200L, null);
            TextAndFades.fade(ammView, 0f, 200L, null);

            descriptionView.setText(getResources().getText(R.string.selnoNiaCMDescr));

            // to switch to the txt view desciption :
            TextAndFades.fade(descriptionView, 1f, 200L, null);
        }
    };

    /**
     * Same as cmDescriptionTask, with the CG text.
     */
    public final Runnable cgDescriptionTask = new Runnable() {
        @Override
        public void run() {

            // to hide the info of others icons :
            TextAndFades.fade(eanView, 0f, 200L, null);
            TextAndFades.fade(laboView, 0f, 200L, null);
            TextAndFades.fade(ammView, 0f, 200L, null);

            descriptionView.setText(getResources().getText(R.string.selnoNiaCGDescr));

            // to switch to the txt view desciption :
            TextAndFades.fade(descriptionView, 1f, 200L, null);
        }
    };

    /**
     * Same as cmDescriptionTask, with the PK text.
     */
    public final Runnable pkDescriptionTask = new Runnable() {
        @Override
        public void run() {

            // to hide the info of others icons :
            TextAndFades.fade(eanView, 0f, 200L, null);
            TextAndFades.fade(laboView, 0f, 200L, null);
            TextAndFades.fade(ammView, 0f, 200L, null);

            descriptionView.setText(getResources().getText(R.string.selnoNiaPKDescr));

            // to switch to the txt view desciption :
            TextAndFades.fade(descriptionView, 1f, 200L, null);
        }
    };

    /**
     * The only Runnable that fades the EAN, laboratory and AMM lines back in, and it fades the
     * description out at the same time.
     */
    public final Runnable showInfoTask = new Runnable() {
        @Override
        public void run() {
            // to show again the info id all icons :
            TextAndFades.fade(eanView, 1f, 200L, null);
            TextAndFades.fade(laboView, 1f, 200L, null);
            TextAndFades.fade(ammView, 1f, 200L, null);
            TextAndFades.fade(descriptionView, 0f, 200L, null);
        }

    };

    /**
     * Posted 500 ms after populateFiche reaches its animation step. It moves both strips to their
     * right end.
     */
    public final Runnable scrollGalleryRightTask = new Runnable() {
        @Override
        public void run() {

            // Scrolling the iconsScroll of fhe fiche resume to give an idea that it can be scroll
            iconsScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            galleryScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    };

    /**
     * Posted at 2000 ms, it moves both strips back to their left end. iconsScroll and
     * galleryScroll must be looked up in onCreate before either task runs.
     */
    public final Runnable scrollGalleryLeftTask = new Runnable() {
        @Override
        public void run() {

            // Scrolling the iconsScroll of fhe fiche resume to give an idea that it can be scrolled
            iconsScroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            galleryScroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        }
    };
}
