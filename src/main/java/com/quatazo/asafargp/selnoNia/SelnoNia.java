/*
 * Displays the summary sheet of one drug, painted from the static fields, which every instance
 * shares. onCreate picks a theme from referrer, builds the endpoint URLs and binds every view.
 * When isFirstLoad or isOffline is set, it calls loadActivePrinciples, which goes straight to
 * bindDrugDetails and paints the stored data; otherwise it queues an info-total request. On that
 * fetch path, loadActivePrinciples queues the composition request and bindDrugDetails queues the
 * CTP and ClPhTh requests while painting, so the views must already be bound when either runs.
 * createParentIntent maps referrer to the up-navigation target.
 */
package com.quatazo.asafargp.selnoNia;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.newToMarket.NewToMarket;
import com.quatazo.asafargp.sbatc.SearchByATC2showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC3showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC4showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC5showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP2showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP3showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP4showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP5showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP6showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP7showMedics;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import com.quatazo.asafargp.sblabo.SearchByLaboShowDrugs;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.TextAndFades;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler;
import app.handlers.DispatchClickListener;
import app.handlers.DrugListAdapter;
import app.handlers.JsonResponseListener2;

import app.ui.listeners.SearchResponseHandler;

import app.selnonia.CallbackDispatcher;
import app.selnonia.ClassifAdapter;
import app.selnonia.ClassifStringAdapter;
import app.selnonia.CompoAdapter;
import app.selnonia.SelnoNiaActionListener;
import app.selnonia.SelnoNiaClassifRequest;
import app.selnonia.SelnoNiaClassifResponse;
import app.selnonia.SelnoNiaImageClickListener;
import app.selnonia.SelnoNiaJsonArrayRequest;
import app.selnonia.SelnoNiaJsonObjectRequest;
import app.selnonia.SelnoNiaResponseHandler;
import app.selnonia.SelnoNiaRxClickListener;
import app.selnonia.SelnoNiaScrollListener;
import app.selnonia.EquivalentClickListener;
import app.selnonia.ImageDisplayerP2ClickListener;
import app.selnonia.ImageDisplayerP3ClickListener;
import app.selnonia.EquivalentEntry;

import images.ImageTransformation;
import androidx.core.content.ContextCompat;
import app.errors.RequestErrorListener;
import com.squareup.picasso.Picasso;
import imaging.ImageRequestHelper;
import network.RequestQueueHolder;

import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SelnoNia extends AppCompatActivity {


    //////////////////////////////// Public Fields ////////////////////////////////
    public static String drugId = "001";
    public static String drugName = "";
    /**
     * "1" selects the princeps icon and text, and "2" selects the generic ones. In
     * bindDrugDetails, an empty value leaves the nature label as laid out, and any other value
     * hides it.
     */
    public static String princepsGeneriqueCode = "";
    /**
     * Read only on the cached branch of onCreate, where "0" greys the monography button and gives
     * it the not-available drawable.
     */
    public static String availabilityCode = "";
    public static String secondaryCode = "";
    public static String secondaryPpvText = "";
    /**
     * "1" paints the title bar, the bottom bar and both buttons red; onCreate checks this only on
     * the cached branch.
     */
    public static String themeRedFlag = "";
    /**
     * "1" and "2" pick the remboursable and non-remboursable icon and description. An empty value
     * leaves the label as laid out, and any other value hides it.
     */
    public static String rembCode = "";
    public static String conduiteCode = "";  // 1, 2, 3 -> driving levels, 4 -> PP icon display, 5 -> SO icon display, 0 -> no icon
    /**
     * Only "1" makes the CM icon visible and gives it a click listener; cgCode and pkCode follow
     * the same rule for their own labels.
     */
    public static String cmCode = "";
    public static String cgCode = "";
    public static String pkCode = "";
    public static String indicText = "";
    public static String posologyText = "";
    public static String dddText = "";
    public static String cindicText = "";
    public static String pregnancyText = "";
    public static String listingTableText = "";
    public static String listingDescrText = "";
    public static String atcCodeText = "";
    public static String atc1Text = "";
    public static String atc2Text = "";
    public static String atc3Text = "";
    public static String atc4Text = "";
    public static String atc5Text = "";
    public static String rembText = "";
    /**
     * Matched as an exact string in three places: the theme switch in onCreate,
     * createParentIntent, and the equivalent-button check in bindDrugDetails. An unmatched value
     * keeps the layout's theme and gives a null parent intent.
     */
    public static String referrer = "";
    /**
     * "0", "1" or "2" gives the number of external images. When it is "0", bindDrugDetails skips
     * the internal and pill switches as well, and the gallery card is not made visible.
     */
    public static String extImageMode = "";
    public static String intImageMode = "";
    /**
     * "1" to "3" selects how many pill images load; "0" or any other value clears and hides the
     * first two pill views.
     */
    public static String pillImageMode = "";
    public static String adminModeText = "";
    public static int ctpCount;
    public static int clPhThCount;
    /**
     * Raw list handed to ClassifAdapter by showCtpItems; clPhThItems is handed the same way to
     * ClassifStringAdapter by showClPhThItems.
     */
    public static final ArrayList ctpItems = new ArrayList<>();
    public static final ArrayList clPhThItems = new ArrayList<>();
    public static int principleCount;
    /**
     * Must hold only EquivalentEntry objects, because loadActivePrinciples casts element 0 to that
     * type.
     */
    public static final ArrayList principleItems = new ArrayList<>();
    public static String phText = "";
    /**
     * Filled from PrefsHelper.getAdCluster in onCreate and parsed with Integer.parseInt, so a
     * non-null value must be a decimal integer string.
     */
    public static String adClusterCode = "0";
    public static String compositionText = "";
    public static String doseText = "";
    public static String noteTextA = "";
    public static String qspText = "";
    public static String substanceFormText = "";
    public static String excipientText = "";
    public static String noteTextB = "";
    public static String formText = "";
    public static String noteTextC = "";
    public static String ppvText = "";
    public static String noteTextD = "";
    public static String presentText = "";
    public static String noteTextE = "";
    public static String cleroText = "";
    public static String laboText = "";
    public static String dmpText = "";
    /**
     * Each of these four URLs is built in onCreate as URLroot plus a resource segment; the request
     * code appends drugId to it.
     */
    public static String infoTotalUrl = "";
    public static String compositionUrl = "";
    public static String ctpUrl = "";
    public static String clPhThUrl = "";
    public static String imageRootUrl = "";
    public static String eanText = "";
    public static String ammNumberText = "";
    public static String ammDateText = "";
    /**
     * onCreate copies this into drugId, so it is the value that selects the drug shown by the next
     * onCreate.
     */
    public static String defaultDrugId = "000";
    // id of the last drug whose data was received and displayed
    private static String loadedDrugId;
    /**
     * Keeps its previous value when getAdCluster returns null. Ads load and show only when it is
     * strictly greater than adClusterLimit: with a limit of 5, a count of 6 shows ads and a count
     * of 5 does not.
     */
    public static int adClusterCurrent;
    /**
     * When true, onCreate, loadActivePrinciples, bindDrugDetails and the ClPhTh step use the
     * stored static data instead of queuing requests; isOffline has the same effect.
     */
    public static boolean isFirstLoad = false;
    public static boolean isOffline = false;
    public static int adClusterLimit;
    ////////////////////////////////////////////////////////////////////////////////


    public final SelnoNia activity = this;

    public AdView adView1;
    public AdView adView2;

    public FirebaseAnalytics analytics;

    public final SelnoNiaImageDisplayer imageDisplayer = new SelnoNiaImageDisplayer();
    public final PrefsHelper adClusterProvider = new PrefsHelper();
    public final ImageTransformation imageCache = new ImageTransformation(10, 0);

    /**
     * Created on the thread that constructs the activity, so the scroll runnables posted to it run
     * there and may touch views.
     */
    public final Handler handler = new Handler();

    public final OfflineDialogs networkChecker = new OfflineDialogs();
    public final HttpErrorDialogs unusedHelper = new HttpErrorDialogs();

    ///// Padded scroll parent
    public NestedScrollView scrollView;

    ///// Offline alert
    public ConstraintLayout offlineAlert;

    ///// Loading State
    public ConstraintLayout loadingLayout;

    ///// Top mega container
    public LinearLayout topMegaContainer;

    ///// Title card
    public LinearLayout titleLayout;
    public TextView drugNameLabel;
    public TextView compositionLabel;
    public TextView doseLabel;

    ///// Price card
    public CardView priceCard;
    /**
     * ppvLabel always gets text in bindDrugDetails, while phLabel and dmpLabel are only made
     * visible when their data is present.
     */
    public TextView ppvLabel, phLabel, dmpLabel;

    ///// Info about medicament
    public CardView iconsCard;
    public TextView eanLabel, laboLabel, ammLabel;
    public HorizontalScrollView iconsScrollView;
    public TextView natureLabel;
    public TextView rembLabel;
    public TextView conduiteLabel;
    public TextView cmLabel;
    public TextView cgLabel;
    public TextView pkLabel;
    public TextView clickIconsHint;
    /**
     * Shares its place with the EAN, labo and AMM labels: each description task passes 0 to fade
     * for those three and 1 for this label, and hideDescrTask reverses that.
     */
    public TextView iconDescrLabel;

    ///// Image gallery
    // Declare the scroll view to diplay the images horizontally
    public HorizontalScrollView imageGalleryScroll;
    public CardView imageGalleryCard;
    public ImageView ext1Image, ext2Image, int1Image, int2Image, pill1Image, pill2Image, pill3Image;

    ///// Indicateurs
    public CardView indicCard;
    public TextView indicLabel;
    public CardView posologyCard;
    public TextView posologyLabel;
    public CardView cindicCard;
    public TextView cindicLabel;
    public CardView pregnancyCard;
    public TextView pregnancyLabel;
    public CardView formCard;
    public TextView formLabel;
    public TextView presentLabel;
    public CardView adminModeCard;
    public TextView adminModeLabel;
    public CardView tableauCard;
    public TextView tableauLabel;
    public TextView tableauDescrLabel;

    ///// Infos listing
    public CardView compositionCard;
    /**
     * Each container is hidden as a whole when its text is empty; principleContainer is hidden
     * only on the cached path, and only for a single nameless entry.
     */
    public LinearLayout principleContainer, qspContainer, substanceFormContainer, excipientContainer;
    public TextView qspLabel, substanceFormLabel, excipientLabel;

    ///// ATC data
    public CardView atcCard;
    public TextView atcCodeLabel;
    public TextView atc1TitleLabel, atc1Label, atc2TitleLabel, atc2Label, atc3TitleLabel, atc3Label, atc4TitleLabel, atc4Label,
            atc5TitleLabel, atc5Label;
    public TextView dddTitleLabel, dddLabel;

    ///// CTP data
    public CardView ctpCard;

    ///// ClPhTh data
    public CardView clPhThCard;

    ///// Conditional bottom buttons
    public LinearLayout bottomButtonsLayout;
    public Button monographyButton, equivalentButton;
    public ImageView favoriteButton;
    /**
     * Created in onCreate with this activity; the favorite check in bindDrugDetails goes through
     * the static DrugDatabase.isFavorite.
     */
    public DrugDatabase favoriteStore;

    /**
     * onCreate sets keepCachedList to true on both instances.
     */
    public final SearchByLaboShowDrugs laboSearch = new SearchByLaboShowDrugs();
    public final SearchByDCIshowMedics dciSearch = new SearchByDCIshowMedics();

    /**
     * Shows the princeps or generic description. For codes other than "1" and "2", the description
     * label gets no new text and no TextAndFades.e call, but the three upper labels still get theirs.
     */
    public final Runnable princepsDescrTask = new Runnable() {
        @Override
        public void run() {

            TextAndFades.fade(eanLabel, 0f, 200, null);
            TextAndFades.fade(laboLabel, 0f, 200, null);
            TextAndFades.fade(ammLabel, 0f, 200, null);

            switch (princepsGeneriqueCode) {

                case "1":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaPrincepsDescr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

                case "2":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaGeneriqueDescr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

            }

        }
    };

    /**
     * Clears the three info labels, then shows the remboursable text for "1" or the
     * non-remboursable text for "2". Any other rembCode leaves the description label's text and
     * fade unchanged.
     */
    public final Runnable rembDescrTask = new Runnable() {
        @Override
        public void run() {

            TextAndFades.fade(eanLabel, 0f, 200, null);
            TextAndFades.fade(laboLabel, 0f, 200, null);
            TextAndFades.fade(ammLabel, 0f, 200, null);

            switch (rembCode) {

                case "1":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaRemboursableDescr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

                case "2":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaNonRemboursableDescr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

            }

        }
    };

    /**
     * Codes "1" to "5" each pick their own description string, as listed at conduiteCode. "0" or
     * any other code only clears the three info labels.
     */
    public final Runnable conduiteDescrTask = new Runnable() {
        @Override
        public void run() {

            TextAndFades.fade(eanLabel, 0f, 200, null);
            TextAndFades.fade(laboLabel, 0f, 200, null);
            TextAndFades.fade(ammLabel, 0f, 200, null);

            switch (conduiteCode) {

                case "1":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaConduite1Descr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

                case "2":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaConduite2Descr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

                case "3":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaConduite3Descr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

                case "4":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaConduitePPDescr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

                case "5":
                    iconDescrLabel.setText(getResources().getText(R.string.selnoNiaConduiteSODescr));
                    TextAndFades.fade(iconDescrLabel, 1, 200, null);
                    break;

            }

        }
    };

    /**
     * Unlike the tasks keyed by a code, this one and the CG and PK tasks set their text
     * unconditionally.
     */
    public final Runnable cmDescrTask = new Runnable() {
        @Override
        public void run() {

            TextAndFades.fade(eanLabel, 0f, 200, null);
            TextAndFades.fade(laboLabel, 0f, 200, null);
            TextAndFades.fade(ammLabel, 0f, 200, null);

            iconDescrLabel.setText(getResources().getText(R.string.selnoNiaCMDescr));
            TextAndFades.fade(iconDescrLabel, 1, 200, null);

        }
    };

    public final Runnable cgDescrTask = new Runnable() {
        @Override
        public void run() {

            TextAndFades.fade(eanLabel, 0f, 200, null);
            TextAndFades.fade(laboLabel, 0f, 200, null);
            TextAndFades.fade(ammLabel, 0f, 200, null);

            iconDescrLabel.setText(getResources().getText(R.string.selnoNiaCGDescr));
            TextAndFades.fade(iconDescrLabel, 1, 200, null);

        }
    };

    public final Runnable pkDescrTask = new Runnable() {
        @Override
        public void run() {

            TextAndFades.fade(eanLabel, 0f, 200, null);
            TextAndFades.fade(laboLabel, 0f, 200, null);
            TextAndFades.fade(ammLabel, 0f, 200, null);

            iconDescrLabel.setText(getResources().getText(R.string.selnoNiaPKDescr));
            TextAndFades.fade(iconDescrLabel, 1, 200, null);

        }
    };

    /**
     * Restores the EAN, labo and AMM labels and clears the description, undoing whichever
     * description task ran last.
     */
    public final Runnable hideDescrTask = new Runnable() {
        @Override
        public void run() {

            TextAndFades.fade(eanLabel, 1, 200, null);
            TextAndFades.fade(laboLabel, 1, 200, null);
            TextAndFades.fade(ammLabel, 1, 200, null);

            TextAndFades.fade(iconDescrLabel, 0f, 200, null);

        }
    };

    /**
     * Posted 500 ms after binding and followed by scrollToStartTask at 2000 ms, so both horizontal
     * rows run to their right end and back, which shows that they scroll.
     */
    public final Runnable scrollToEndTask = new Runnable() {
        @Override
        public void run() {
            iconsScrollView.fullScroll(View.FOCUS_RIGHT);
            imageGalleryScroll.fullScroll(View.FOCUS_RIGHT);
        }
    };

    public final Runnable scrollToStartTask = new Runnable() {
        @Override
        public void run() {
            iconsScrollView.fullScroll(View.FOCUS_LEFT);
            imageGalleryScroll.fullScroll(View.FOCUS_LEFT);
        }
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView, so the layout is
        // inflated with it. All CTP referrers share one theme, all ATC referrers share another,
        // and unmatched values keep the manifest theme.
        switch (referrer) {

            case "Referred from NewToMarket":
                this.setTheme(R.style.NewToMarket_Theme);
                break;

            case "Referred from MyDocs":
                this.setTheme(R.style.MyDocs_Theme);
                break;

            case "Referred from SB Labo":
                this.setTheme(R.style.SBLabo_Theme);
                break;

            case "Referred from SB DCI":
                this.setTheme(R.style.SBDCI_Theme);
                break;

            case "Referred from SB FCP":
                this.setTheme(R.style.SBFCP_Theme);
                break;

            case "Referred from SB Name":
                this.setTheme(R.style.SBN_Theme);
                break;

            case "Referred from SB CTP2":
            case "Referred from SB CTP3":
            case "Referred from SB CTP4":
            case "Referred from SB CTP5":
            case "Referred from SB CTP6":
            case "Referred from SB CTP7":
                this.setTheme(R.style.SBCTP_Theme);
                break;

            case "Referred from SB ATC2":
            case "Referred from SB ATC3":
            case "Referred from SB ATC4":
            case "Referred from SB ATC5":
                this.setTheme(R.style.SBATC_Theme);
                break;


        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_resume);

        favoriteStore = new DrugDatabase(activity);
        laboSearch.keepCachedList = true;
        dciSearch.keepCachedList = true;

        analytics = FirebaseAnalytics.getInstance(this);

        // isFirstLoad is true only when drugId already equals defaultDrugId on entry and that
        // drug finished loading. A null drugId leaves isFirstLoad at its previous static value.
        if (SelnoNia.drugId != null)
            isFirstLoad = defaultDrugId.equals(SelnoNia.drugId) && defaultDrugId.equals(loadedDrugId);

        // Must follow the isFirstLoad test, which compares the old drugId against defaultDrugId.
        drugId = defaultDrugId;

        ///// Load root image url
        imageRootUrl = SelnoNia.this.getResources().getString(R.string.URL_FicheMedic_Image_Root);

        ///// Define URLs useful to use more than once
        String urlRoot = SelnoNia.this.getResources().getString(R.string.URLroot);
        // [ Info Total ]
        String urlTmpSegment = SelnoNia.this.getResources().getString(R.string.URL_FicheMedic_Resume_Info_Total);
        // Stored without an id; for drugId "34", the info-total request uses infoTotalUrl followed
        // by 34.
        infoTotalUrl = urlRoot + urlTmpSegment;
        // [ Composition ]
        urlTmpSegment = SelnoNia.this.getResources().getString(R.string.URL_FicheMedic_Resume_Compo);
        compositionUrl = urlRoot + urlTmpSegment;
        // [ CTP ]
        urlTmpSegment = SelnoNia.this.getResources().getString(R.string.URL_FicheMedic_Resume_CTP);
        ctpUrl = urlRoot + urlTmpSegment;
        // [ ClPhTh ]
        urlTmpSegment = SelnoNia.this.getResources().getString(R.string.URL_FicheMedic_Resume_ClPhTh);
        clPhThUrl = urlRoot + urlTmpSegment;


        //// INSTANTIATE VIEWS
        // [] Padded scroll parent []
        scrollView = findViewById(R.id.selnoNia_scroll);
        // [] Offline alert []
        offlineAlert = findViewById(R.id.SelnoNia_offline_alert);
        // [] Loading State []
        loadingLayout = findViewById(R.id.SelnoNia_load_in_progress);
        // [] Adaptive Ads []
        adView1 = findViewById(R.id.selnoNiaAdView1);
        adView2 = findViewById(R.id.selnoNiaAdView2);
        // [] Top mega container
        CardView tempCardView = findViewById(R.id.SelnoNia_cardView_drugTitle_dose);
        topMegaContainer = findViewById(R.id.SelnoNia_topMegaContainer);
        // [] Title card []
        titleLayout = findViewById(R.id.SelnoNia_title);
        drugNameLabel = findViewById(R.id.tVFicheDrugName);
        compositionLabel = findViewById(R.id.tVFicheCompo);
        doseLabel = findViewById(R.id.tVFicheDose);
        // [] Price card []
        priceCard = findViewById(R.id.selnoNia_cardView_Price);
        ppvLabel = findViewById(R.id.tVFichePPV);
        phLabel = findViewById(R.id.tVFichePH);
        dmpLabel = findViewById(R.id.tVFicheDMP);
        // [] Info about medicament []
        iconsCard = findViewById(R.id.selnoNia_cardView_EAN_Labo_AMM_Icons);
        eanLabel = findViewById(R.id.tVFicheEAN);
        laboLabel = findViewById(R.id.tVFicheLabo);
        ammLabel = findViewById(R.id.tVFicheAMMnumdate);
        iconsScrollView = findViewById(R.id.selnoNia_icons_container);
        natureLabel = findViewById(R.id.tvFicheNature);
        rembLabel = findViewById(R.id.tvFicheRemb);
        conduiteLabel = findViewById(R.id.tvFicheConduite);
        cmLabel = findViewById(R.id.tvFicheCM);
        cgLabel = findViewById(R.id.tvFicheCG);
        pkLabel = findViewById(R.id.tvFichePK);
        clickIconsHint = findViewById(R.id.TvSelnoNiaClickIcons);
        iconDescrLabel = findViewById(R.id.tVFicheIconDescrDisplay);
        // [] Image gallery []
        imageGalleryScroll = findViewById(R.id.selnoNia_scrollView_image_gallery);
        imageGalleryCard = findViewById(R.id.selnoNia_cardView_image_gallery);
        ext1Image = findViewById(R.id.selnoNia_drugImage_ext1);
        ext2Image = findViewById(R.id.selnoNia_drugImage_ext2);
        int1Image = findViewById(R.id.selnoNia_drugImage_int1);
        int2Image = findViewById(R.id.selnoNia_drugImage_int2);
        pill1Image = findViewById(R.id.selnoNia_drugImage_pill1);
        pill2Image = findViewById(R.id.selnoNia_drugImage_pill2);
        pill3Image = findViewById(R.id.selnoNia_drugImage_pill3);
        // [] Indicateurs []
        indicCard = findViewById(R.id.selnoNia_cardView_indic);
        indicLabel = findViewById(R.id.tVFicheIndic);
        posologyCard = findViewById(R.id.selnoNia_cardView_poso);
        posologyLabel = findViewById(R.id.tVFichePoso);
        cindicCard = findViewById(R.id.selnoNia_cardView_cindic);
        cindicLabel = findViewById(R.id.tVFicheCindic);
        pregnancyCard = findViewById(R.id.selnoNia_cardView_pregna);
        pregnancyLabel = findViewById(R.id.tVFichePregna);
        formCard = findViewById(R.id.selnoNia_cardView_form_present);
        formLabel = findViewById(R.id.tVFicheForme);
        presentLabel = findViewById(R.id.tVFichePresent);
        adminModeCard = findViewById(R.id.selnoNia_cardView_admin_mode);
        adminModeLabel = findViewById(R.id.tVFicheAdminMode);
        tableauCard = findViewById(R.id.selnoNia_cardView_tableau);
        tableauLabel = findViewById(R.id.tVFicheListTab);
        tableauDescrLabel = findViewById(R.id.tVFicheListTabDescr);
        // [] Composition Container []
        compositionCard = findViewById(R.id.selnoNia_cardView_compo);
        // [] Active principles set []
        principleContainer = findViewById(R.id.llFichePrincipeActifContainer);
        // [] QSP container []
        qspContainer = findViewById(R.id.llFicheQSPcontainer);
        qspLabel = findViewById(R.id.tVFicheQSP);
        // [] Forme container []
        substanceFormContainer = findViewById(R.id.llFicheSubstanceFormContainer);
        substanceFormLabel = findViewById(R.id.tVFicheSubstForm);
        excipientContainer = findViewById(R.id.llFicheExcipientContainer);
        excipientLabel = findViewById(R.id.tVFicheExcip);
        // [] ATC data []
        atcCard = findViewById(R.id.cvFicheATC);
        atcCodeLabel = findViewById(R.id.SelnoNiaATCcodecontent);
        atc1TitleLabel = findViewById(R.id.SelnoNiaATC1title);
        atc1Label = findViewById(R.id.SelnoNiaATC1content);
        atc2TitleLabel = findViewById(R.id.SelnoNiaATC2title);
        atc2Label = findViewById(R.id.SelnoNiaATC2content);
        atc3TitleLabel = findViewById(R.id.SelnoNiaATC3title);
        atc3Label = findViewById(R.id.SelnoNiaATC3content);
        atc4TitleLabel = findViewById(R.id.SelnoNiaATC4title);
        atc4Label = findViewById(R.id.SelnoNiaATC4content);
        atc5TitleLabel = findViewById(R.id.SelnoNiaATC5title);
        atc5Label = findViewById(R.id.SelnoNiaATC5content);
        dddTitleLabel = findViewById(R.id.SelnoNiaDDDtitle);
        dddLabel = findViewById(R.id.SelnoNiaDDDcontent);
        // [] CTP data []
        ctpCard = findViewById(R.id.cvFicheCTP);
        // [] ClPhTh data []
        clPhThCard = findViewById(R.id.cvClPhTh);
        // [] Conditional bottom buttons []
        bottomButtonsLayout = findViewById(R.id.drug_resume_bottom_buttons_container);
        monographyButton = findViewById(R.id.selnoNiaGoToMonography);
        equivalentButton = findViewById(R.id.selnoNiaGoToEquivalent);
        favoriteButton = findViewById(R.id.ivFicheFavBttn);

        //// LOAD DATA
        loadingLayout.setVisibility(View.VISIBLE);

        // [] Data already available: display it without querying the server.
        if (isFirstLoad || isOffline) {

            if (SelnoNia.themeRedFlag.equals("1")) {
                ///// Apply red color
                titleLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                bottomButtonsLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                // MULTIPLY tints the existing button background rather than replacing it, so its
                // shape and state drawables remain.
                monographyButton.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.colorRed), PorterDuff.Mode.MULTIPLY);
                equivalentButton.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.colorRed), PorterDuff.Mode.MULTIPLY);
            }

            if (SelnoNia.availabilityCode.equals("0")) {
                monographyButton.setTextColor(getResources().getColor(R.color.colorGrey90));
                monographyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_avalable, 0, 0, 0);
            }

            // Then we require the list of active principles composing the medicament.
            loadActivePrinciples();

        } else {

            // We check internet connection first.
            if (OfflineDialogs.isNetworkAvailable(this)) {

                // [] Prepare and store query [Info Total]
                String urlTmp = infoTotalUrl + drugId;
                // Success goes to JsonResponseListener2 and failure to DrugListAdapter, each built
                // with an index and this activity.
                SelnoNiaJsonObjectRequest infoTotalRequest = new SelnoNiaJsonObjectRequest(urlTmp, // URL
                        new JsonResponseListener2(1, this), // Listener to handle a result in json format
                        new DrugListAdapter(2, this) // Error listener
                );  // make query
                RequestQueueHolder.getInstance().add(infoTotalRequest);

            } else {
                // Hide views
                scrollView.setVisibility(View.GONE);
                topMegaContainer.setVisibility(View.GONE);
                // Show message
                loadingLayout.setVisibility(View.GONE);
                offlineAlert.setVisibility(View.VISIBLE);
                // Because logMedicSelection runs after this, the analytics event for an offline
                // open carries the item id "0".
                drugId = "0";
            }

        }

        // [] Buttons callbacks []
        monographyButton.setOnClickListener(new SelnoNiaRxClickListener(this, 0));
        equivalentButton.setOnClickListener(new EquivalentClickListener(this, 0));
        favoriteButton.setOnClickListener(new SelnoNiaActionListener(this, 0));

        // Runs again in onResume, which follows onCreate, so a first display logs the selection
        // twice.
        logMedicSelection();

        //// DISPLAY ADS
        // retrieve the ad cluster counter
        adClusterCode = PrefsHelper.getAdCluster(this);
        // retrieve the limit after which ads should be loaded/shown.
        adClusterLimit = this.getResources().getInteger(R.integer.ads_cluster_drug_resume);
        if (adClusterCode != null) {
            adClusterCurrent = Integer.parseInt(adClusterCode);
        }
        // Only if adClusterCurrent exceeds adClusterLimit, we invite visitors to watch ads.
        if (adClusterCurrent > adClusterLimit) {
            // verify internet connection
            if (OfflineDialogs.isNetworkAvailable(this)) {
                //If a connection is established, we procede;
                // TOP ad
                AdRequest adRequest1 = new AdRequest.Builder().build();
                adView1.loadAd(adRequest1);
                // BOTTOM ad
                AdRequest adRequest2 = new AdRequest.Builder().build();
                adView2.loadAd(adRequest2);
            }
        }

        //// TOOLBAR VISIBILITY
        float metrics = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92, getResources().getDisplayMetrics());
        // View.setOnScrollChangeListener exists from API 23, so older devices get no scroll
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new SelnoNiaScrollListener(this, metrics));

        }

    }


    public final void logMedicSelection() {
        // The analytics instance is fetched again here, so this method also works when called
        // before onCreate's assignment.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle TraceNameElement = new Bundle();
        // Item id, item name, content type and screen name come from the static fields at call
        // time, so the values logged depend on when this runs.
        TraceNameElement.putString(FirebaseAnalytics.Param.ITEM_ID, SelnoNia.drugId);
        TraceNameElement.putString(FirebaseAnalytics.Param.ITEM_NAME, SelnoNia.drugName);
        TraceNameElement.putString(FirebaseAnalytics.Param.CONTENT_TYPE, SelnoNia.drugName);
        TraceNameElement.putString(FirebaseAnalytics.Param.SCREEN_NAME, SelnoNia.drugName);
        TraceNameElement.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MedicName");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, TraceNameElement);
    }

    public final void openImageDisplayer() {
        // The referrer is passed through a static field of the displayer class, not through the
        // intent.
        SelnoNiaImageDisplayer.referralSource = referrer;
        Intent intent = new Intent(SelnoNia.this, SelnoNiaImageDisplayer.class);
        SelnoNia.this.startActivity(intent);
    }

    /**
     * Makes HTTPS connections check certificates with the platform's default socket factory.
     */
    public final void enableSslValidation() {
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
    }

    /**
     * Paints every card from the static fields and, on the fetch path, queues the CTP and ClPhTh
     * requests. It is called from the cached branch of loadActivePrinciples, and it needs the
     * views bound by onCreate.
     */
    public final void bindDrugDetails() {

        if (isFirstLoad || isOffline) {
            // Show CTP items
            showCtpItems();
        } else {
            // Pull CTP data
            loadedDrugId = drugId;
            String url = ctpUrl + drugId;
            // Success goes to SelnoNiaClassifResponse and failure to CallbackDispatcher with index
            // 0.
            SelnoNiaClassifRequest classifReq = new SelnoNiaClassifRequest(url, new SelnoNiaClassifResponse(this),
                    new CallbackDispatcher(0, this));
            RequestQueueHolder.getInstance().add(classifReq);
        }


        //// PAINT VIEWS
        // [] Stop loading animation
        loadingLayout.setVisibility(View.GONE);

        // [] Title card
        drugNameLabel.setText(drugName);

        // [] Images
        // 1. External images
        if (!SelnoNia.extImageMode.equals("0")) { // If image(s) exist(s)
            switch (SelnoNia.extImageMode) {
                case "1":  // If one external image exists
                    // Display one image if exists
                    ext1Image.setVisibility(View.VISIBLE);
                    // Each load is given the image root, drugId and a suffix; external images use
                    // 10 and 11, internal ones 20 and 21, and pill images 30 to 32.
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/10.jpg",
                            Picasso.get(), imageCache).into(ext1Image);
                    break;

                case "2": // If external images exists
                    ext1Image.setVisibility(View.VISIBLE);
                    ext2Image.setVisibility(View.VISIBLE);
                    // Displays two images
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/10.jpg",
                            Picasso.get(), imageCache).into(ext1Image);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/11.jpg",
                            Picasso.get(), imageCache).into(ext2Image);
                    break;

                case "0": // should never end up here.
                default: // If no external image exists
                    // Clearing the drawable stops a previously loaded image from staying in the
                    // view.
                    ext1Image.setImageResource(0);
                    ext1Image.setVisibility(View.GONE);
            }
            // 2. Internal images
            switch (SelnoNia.intImageMode) {
                case "1":  // If one internal image exists
                    // Display one image if exists
                    int1Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/20.jpg",
                            Picasso.get(), imageCache).into(int1Image);
                    break;

                case "2": // If internal images exists
                    int1Image.setVisibility(View.VISIBLE);
                    int2Image.setVisibility(View.VISIBLE);
                    // Displays two images
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/20.jpg",
                            Picasso.get(), imageCache).into(int1Image);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/21.jpg",
                            Picasso.get(), imageCache).into(int2Image);
                    break;

                case "0":
                default:
                    int1Image.setImageResource(0);
                    int1Image.setVisibility(View.GONE);
            }
            // 3. Pills images
            switch (SelnoNia.pillImageMode) {
                case "1":  // If one pill image exists
                    // Display one image if exists
                    pill1Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/30.jpg",
                            Picasso.get(), imageCache).into(pill1Image);
                    break;

                case "2": // If two images exists
                    pill1Image.setVisibility(View.VISIBLE);
                    pill2Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/30.jpg",
                            Picasso.get(), imageCache).into(pill1Image);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/31.jpg",
                            Picasso.get(), imageCache).into(pill2Image);
                    break;

                case "3": // If three images exists
                    pill1Image.setVisibility(View.VISIBLE);
                    pill2Image.setVisibility(View.VISIBLE);
                    pill3Image.setVisibility(View.VISIBLE);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/30.jpg",
                            Picasso.get(), imageCache).into(pill1Image);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/31.jpg",
                            Picasso.get(), imageCache).into(pill2Image);
                    ImageRequestHelper.load(new StringBuilder().append(SelnoNia.imageRootUrl), drugId, "/150/32.jpg",
                            Picasso.get(), imageCache).into(pill3Image);
                    break;

                // Only pill1 and pill2 are cleared and hidden here; pill3 keeps its layout state.
                case "0": // If no pill image exists hide the first two pill images
                default:
                    pill1Image.setImageResource(0);
                    pill1Image.setVisibility(View.GONE);
                    pill2Image.setImageResource(0);
                    pill2Image.setVisibility(View.GONE);
            }
        }
        // 4. Prepare on-click listeners
        ext1Image.setOnClickListener(new DispatchClickListener(1, this));
        ext2Image.setOnClickListener(new SelnoNiaRxClickListener(this, 1));
        int1Image.setOnClickListener(new EquivalentClickListener(this, 1));
        int2Image.setOnClickListener(new SelnoNiaActionListener(this, 2));
        pill1Image.setOnClickListener(new SelnoNiaImageClickListener(this, 1));
        pill2Image.setOnClickListener(new ImageDisplayerP2ClickListener(this, 1));
        pill3Image.setOnClickListener(new ImageDisplayerP3ClickListener(this, 1));

        // [] Info total card
        // 1. Composition
        if (!compositionText.equals("")) {
            compositionLabel.setText(SelnoNia.compositionText);
        } else {
            compositionLabel.setVisibility(View.GONE);
        }
        // 2. Dose
        if (!doseText.equals("")) {
            doseLabel.setText(doseText);
        } else {
            doseLabel.setVisibility(View.GONE);
        }

        // [] Price card
        if (!ppvText.equals("0 dh")) {
            ppvLabel.setText(ppvText);
        } else {
            ppvLabel.setText(getResources().getString(R.string.selnoNiaPPVnoExist));
        }
        if (!phText.equals("0 dh")) {
            // For phText "12 dh" the label reads "12 dh", a space, then the PH prefix string.
            phLabel.setText(phText + " " + getResources().getString(R.string.selnoNiaPHprefix));
            phLabel.setVisibility(View.VISIBLE);
        }
        if (!dmpText.equals("")) {
            dmpLabel.setText(dmpText);
            dmpLabel.setVisibility(View.VISIBLE);
        }

        // [] Labo & AMM icons card
        if (!eanText.equals("0")) {
            eanLabel.setText(eanText);
        } else {
            eanLabel.setText(getResources().getString(R.string.selnoNiaEANnoExist));
        }
        if (!SelnoNia.laboText.equals("")) {
            laboLabel.setText(SelnoNia.laboText);
        } else {
            laboLabel.setText(getResources().getString(R.string.selnoNiaLaboNoExist));
        }
        if (!ammNumberText.equals("")) { // Display AMM only if any data is available
            // With a number and a date the label is the AMM string, a space, the number, " - " and
            // the date. With only a number, the dash and date are dropped, and an empty number
            // leaves the label hidden.
            String ammTextTmp; // construct displayed AMM data according to available tokens
            if (!SelnoNia.ammDateText.equals("")) {
                ammTextTmp = getString(R.string.selnoNiaAMM) + " " + ammNumberText + " - " + SelnoNia.ammDateText;
            } else {
                ammTextTmp = getString(R.string.selnoNiaAMM) + " " + ammNumberText;
            }
            ammLabel.setText(ammTextTmp);
            ammLabel.setVisibility(View.VISIBLE);
        }

        // [] Info card
        if (!SelnoNia.princepsGeneriqueCode.equals("")) {
            natureLabel.setVisibility(View.VISIBLE);
            switch (SelnoNia.princepsGeneriqueCode) {
                case "1":
                    natureLabel.setText(getResources().getString(R.string.selnoNiaPrincepsIcon));
                    natureLabel.setTextColor(getResources().getColor(R.color.recyc_item_drug_positive));
                    break;
                case "2":
                    natureLabel.setText(getResources().getString(R.string.selnoNiaGeneriqueIcon));
                    natureLabel.setTextColor(getResources().getColor(R.color.recyc_item_drug_negative));
                    break;
                default:
                    natureLabel.setVisibility(View.GONE);
            }
        }
        if (!SelnoNia.rembCode.equals("")) {
            rembLabel.setVisibility(View.VISIBLE);
            switch (SelnoNia.rembCode) {
                case "1":
                    rembLabel.setText(getResources().getString(R.string.selnoNiaRemboursableIcon));
                    rembLabel.setTextColor(getResources().getColor(R.color.recyc_item_drug_positive));
                    break;
                case "2":
                    rembLabel.setText(getResources().getString(R.string.selnoNiaNonRemboursableIcon));
                    rembLabel.setTextColor(getResources().getColor(R.color.recyc_item_drug_negative));
                    break;
                default:
                    rembLabel.setVisibility(View.GONE);
            }
        }
        // Any value other than "0" makes the label visible, even one outside "1" to "5", which
        // keeps the layout's text. Case "5" sets the text only, so its colour comes from the
        // layout.
        if (!SelnoNia.conduiteCode.equals("0")) {
            switch (SelnoNia.conduiteCode) {
                case "1":
                    conduiteLabel.setText(getResources().getString(R.string.selnoNiaConduite1Icon));
                    conduiteLabel.setTextColor(getResources().getColor(R.color.drive_color_1));
                    break;
                case "2":
                    conduiteLabel.setText(getResources().getString(R.string.selnoNiaConduite2Icon));
                    conduiteLabel.setTextColor(getResources().getColor(R.color.drive_color_2));
                    break;
                case "3":
                    conduiteLabel.setText(getResources().getString(R.string.selnoNiaConduite3Icon));
                    conduiteLabel.setTextColor(getResources().getColor(R.color.drive_color_3));
                    break;
                case "4":
                    conduiteLabel.setText(getResources().getString(R.string.selnoNiaConduitePPIcon));
                    conduiteLabel.setTextColor(getResources().getColor(R.color.drive_color_0));
                    break;
                case "5":
                    conduiteLabel.setText(getResources().getString(R.string.selnoNiaConduiteSOIcon));
                    break;
            }
            conduiteLabel.setVisibility(View.VISIBLE);
        }
        if (SelnoNia.cmCode.equals("1")) {
            cmLabel.setText(getResources().getString(R.string.selnoNiaCMIcon));
            cmLabel.setVisibility(View.VISIBLE);
        }
        if (SelnoNia.cgCode.equals("1")) {
            cgLabel.setText(getResources().getString(R.string.selnoNiaCGIcon));
            cgLabel.setVisibility(View.VISIBLE);
        }
        if (SelnoNia.pkCode.equals("1")) {
            pkLabel.setText(getResources().getString(R.string.selnoNiaPKIcon));
            pkLabel.setVisibility(View.VISIBLE);
        }

        // [] Indications
        if (!indicText.equals("")) {
            indicLabel.setText(SelnoNia.indicText);
        } else {
            indicCard.setVisibility(View.GONE);
        }

        // [] Posologie
        if (!posologyText.equals("")) {
            posologyLabel.setText(SelnoNia.posologyText);
        } else {
            posologyCard.setVisibility(View.GONE);
        }

        // [] Contre-indications
        if (!cindicText.equals("")) {
            cindicLabel.setText(SelnoNia.cindicText);
        } else {
            cindicCard.setVisibility(View.GONE);
        }

        // [] Pregnancy
        if (!pregnancyText.equals("")) {
            pregnancyLabel.setText(SelnoNia.pregnancyText);
        } else {
            pregnancyCard.setVisibility(View.GONE);
        }

        // [] Form
        if (!formText.equals("")) {
            formLabel.setText(SelnoNia.formText);
        } else {
            formLabel.setVisibility(View.GONE);
        }
        // Shows the hint when any of the icon conditions used above can show an icon.
        if (!SelnoNia.princepsGeneriqueCode.equals("") || !SelnoNia.rembCode.equals("") ||
                !SelnoNia.conduiteCode.equals("0") || cmCode.equals("1") || SelnoNia.cgCode.equals("1") || pkCode.equals("1")) {
            clickIconsHint.setVisibility(View.VISIBLE);
        }
        if (!presentText.equals("")) {
            presentLabel.setText(SelnoNia.presentText);
        } else {
            presentLabel.setVisibility(View.GONE);
        }
        // Hides the card when both texts are empty; the show step further down makes it visible
        // again only when formText is non-empty.
        if (formText.equals("") && presentText.equals("")) {
            formCard.setVisibility(View.GONE);
        }
        // [] Admin mode
        if (!adminModeText.equals("")) {
            adminModeLabel.setText(SelnoNia.adminModeText);
        }

        // [] Tableau
        if (!listingTableText.equals("")) {
            tableauLabel.setText(SelnoNia.listingTableText);
            tableauDescrLabel.setText(SelnoNia.listingDescrText);
        }

        // [] ATC data
        // 1. ATC code
        if (!atcCodeText.equals("")) {
            atcCodeLabel.setText(SelnoNia.atcCodeText);
        } else {
            atcCodeLabel.setVisibility(View.GONE);
        }
        // 2. ATC1
        if (!atc1Text.equals("")) {
            // Each ATC level hides its title together with its content when empty, so no heading
            // stands without text.
            atc1Label.setText(atc1Text);
        } else {
            atc1Label.setVisibility(View.GONE);
            atc1TitleLabel.setVisibility(View.GONE);
        }
        // 3. ATC2
        if (!atc2Text.equals("")) {
            atc2Label.setText(atc2Text);
        } else {
            atc2Label.setVisibility(View.GONE);
            atc2TitleLabel.setVisibility(View.GONE);
        }
        // 4. ATC3
        if (!atc3Text.equals("")) {
            atc3Label.setText(SelnoNia.atc3Text);
        } else {
            atc3Label.setVisibility(View.GONE);
            atc3TitleLabel.setVisibility(View.GONE);
        }
        // 5. ATC4
        if (!atc4Text.equals("")) {
            atc4Label.setText(SelnoNia.atc4Text);
        } else {
            atc4Label.setVisibility(View.GONE);
            atc4TitleLabel.setVisibility(View.GONE);
        }
        // 6. ATC5
        if (!atc5Text.equals("")) {
            atc5Label.setText(SelnoNia.atc5Text);
        } else {
            atc5Label.setVisibility(View.GONE);
            atc5TitleLabel.setVisibility(View.GONE);
        }
        // 7. DDD
        if (!dddText.equals("")) {
            dddLabel.setText(SelnoNia.dddText);
        } else {
            dddLabel.setVisibility(View.GONE);
            dddTitleLabel.setVisibility(View.GONE);
        }

        // [] Active Principle set (from composition query)
        CompoAdapter compoAdapter = new CompoAdapter(principleItems);
        RecyclerView rV = findViewById(R.id.rVPrincipeActif);
        rV.setAdapter(compoAdapter);
        rV.setLayoutManager(new LinearLayoutManager(SelnoNia.this));

        // [] QSP
        if (qspText.equals("")) {
            qspContainer.setVisibility(View.GONE);
        } else {
            qspLabel.setText(qspText);
        }

        // [] Substance Form
        if (SelnoNia.substanceFormText.equals("")) {
            substanceFormContainer.setVisibility(View.GONE);
        } else {
            substanceFormLabel.setText(SelnoNia.substanceFormText);
        }

        // [] Excipient
        if (SelnoNia.excipientText.equals("")) {
            excipientContainer.setVisibility(View.GONE);
        } else {
            excipientLabel.setText(SelnoNia.excipientText);
        }

        //// SET ON CLICK LISTENERS
        natureLabel.setOnClickListener(new SelnoNiaActionListener(this, 1));
        rembLabel.setOnClickListener(new SelnoNiaImageClickListener(this, 0));
        conduiteLabel.setOnClickListener(new ImageDisplayerP2ClickListener(this, 0));
        if (cmCode.equals("1")) {
            cmLabel.setOnClickListener(new ImageDisplayerP3ClickListener(this, 0));
        }
        if (SelnoNia.cgCode.equals("1")) {
            cgLabel.setOnClickListener(new ClickActionListener(2, this));
        }
        if (SelnoNia.pkCode.equals("1")) {
            pkLabel.setOnClickListener(new ClickActionListenerAlt(3, this));
        }
        dmpLabel.setOnClickListener(new ClickHandler(2, this));

        //// LOAD OPTIONAL CARD [ClPhTh]
        if (isFirstLoad || isOffline) {
            // Show ClPhTh items
            showClPhThItems();
        } else {
            // Make query
            String url = clPhThUrl + drugId;
            // Success goes to SearchResponseHandler and failure to RequestErrorListener, both with
            // index 1.
            SelnoNiaJsonArrayRequest clPhTHrequest = new SelnoNiaJsonArrayRequest(url, new SearchResponseHandler(this, 1),
                    new RequestErrorListener(this, 1));
            RequestQueueHolder.getInstance().add(clPhTHrequest);
        }

        //// DISPLAY ADS
        // (Shown only if "adClusterCurrent" exceeds "adClusterLimit"
        if (adClusterCurrent > adClusterLimit) {
            // Top ad
            adView1.setVisibility(View.VISIBLE);
            // Bottom ad
            adView2.setVisibility(View.VISIBLE);
        }

        //// CHECK FOR FAVORITE & ENABLE VISIBILITY
        if (DrugDatabase.isFavorite(SelnoNia.drugId)) {
            favoriteButton.setImageResource(R.drawable.drug_resume_ic_fav_selected);
        }
        favoriteButton.setVisibility(View.VISIBLE);

        //// SHOW CARDSVIEWS
        priceCard.setVisibility(View.VISIBLE);
        iconsCard.setVisibility(View.VISIBLE);
        if (!SelnoNia.extImageMode.equals("0")) {
            imageGalleryCard.setVisibility(View.VISIBLE);
        }
        if (!indicText.equals("")) {
            indicCard.setVisibility(View.VISIBLE);
        }
        if (!posologyText.equals("")) {
            posologyCard.setVisibility(View.VISIBLE);
        }
        if (!cindicText.equals("")) {
            cindicCard.setVisibility(View.VISIBLE);
        }
        if (!pregnancyText.equals("")) {
            pregnancyCard.setVisibility(View.VISIBLE);
        }
        if (!SelnoNia.formText.equals("")) {
            formCard.setVisibility(View.VISIBLE);
        }
        if (!SelnoNia.adminModeText.equals("")) {
            adminModeCard.setVisibility(View.VISIBLE);
        }
        if (!SelnoNia.listingTableText.equals("")) {
            tableauCard.setVisibility(View.VISIBLE);
        }
        // The card is shown when any of the four texts is present, even if the principle list is
        // empty.
        if (!compositionText.equals("") || !doseText.equals("") || !substanceFormText.equals("") || !excipientText.equals("")) {
            compositionCard.setVisibility(View.VISIBLE);
        }
        if (!atcCodeText.equals("")) {
            atcCard.setVisibility(View.VISIBLE);

        }

        // Animate indicator
        handler.removeCallbacks(scrollToEndTask);
        handler.postDelayed(scrollToEndTask, 500);
        handler.removeCallbacks(scrollToStartTask);
        handler.postDelayed(scrollToStartTask, 2000);
        // Show relevant buttons
        if (!referrer.equals("Referred from Equiv")) {
            bottomButtonsLayout.setVisibility(View.VISIBLE);
            equivalentButton.setVisibility(View.VISIBLE);
        } else {
            bottomButtonsLayout.setVisibility(View.VISIBLE);
            equivalentButton.setVisibility(View.GONE);
        }

    }

    /**
     * On the fetch path, clears principleItems and queues the composition request. On the cached
     * path, counts the stored entries and binds the sheet.
     */
    public final void loadActivePrinciples() {

        if (!isFirstLoad && !isOffline) {
            principleItems.clear();
            String url = compositionUrl + drugId;
            SelnoNiaRequest selnoNiaRequest = new SelnoNiaRequest(url, new SelnoNiaResponseHandler(this, 0),
                    new SelnoNiaClassifResponse(this));
            RequestQueueHolder.getInstance().add(selnoNiaRequest);
        } else {
            principleCount = principleItems.size();
            // A single entry with an empty name hides the container; two entries, or one named
            // entry, keep it. The cast needs every element to be an EquivalentEntry.
            if (principleCount == 1 && ((EquivalentEntry) principleItems.get(0)).name.equals("")) {
                principleContainer.setVisibility(View.GONE);
            }
            bindDrugDetails();
        }

    }

    public final void showCtpItems() {
        // Shows the card whether or not ctpItems has entries.
        ClassifAdapter pharmaAdapter = new ClassifAdapter(ctpItems);
        RecyclerView rV = findViewById(R.id.rVFicheCTP);
        rV.setAdapter(pharmaAdapter);
        rV.setLayoutManager(new LinearLayoutManager(SelnoNia.this));
        ctpCard.setVisibility(View.VISIBLE);
    }

    public final void showClPhThItems() {
        // Shows the card whether or not clPhThItems has entries.
        ClassifStringAdapter clPhThStringAdapter = new ClassifStringAdapter(clPhThItems);
        RecyclerView rV = findViewById(R.id.rVFicheClPhTh);
        rV.setAdapter(clPhThStringAdapter);
        rV.setLayoutManager(new LinearLayoutManager(SelnoNia.this));
        clPhThCard.setVisibility(View.VISIBLE);
        clPhThCard.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The ad views are null if onCreate did not reach the view lookup.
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
        // Logs the current static drug fields each time the screen returns to the foreground.
        logMedicSelection();
    }

    // PARENT ACTIVITY TRACKING BLOCK
    public final Intent createParentIntent() {

        Intent intent = null;

        // Maps each known referrer to the screen it came from. Any other string, including
        // "Referred from Equiv", gives a null intent.
        switch (SelnoNia.referrer) {

            case "Referred from NewToMarket":
                intent = new Intent(this, NewToMarket.class);
                break;

            case "Referred from MyDocs":
                intent = new Intent(this, MyDocs.class);
                break;

            case "Referred from SB Name":
                intent = new Intent(this, SBName.class);
                break;

            case "Referred from SB Labo":
                intent = new Intent(this, SearchByLaboShowDrugs.class);
                break;

            case "Referred from SB DCI":
                intent = new Intent(this, SearchByDCIshowMedics.class);
                break;

            case "Referred from SB FCP":
                intent = new Intent(this, SearchByFCPResult.class);
                break;

            case "Referred from SB CTP2":
                intent = new Intent(this, SearchByCTP2showMedics.class);
                break;

            case "Referred from SB CTP3":
                intent = new Intent(this, SearchByCTP3showMedics.class);
                break;

            case "Referred from SB CTP4":
                intent = new Intent(this, SearchByCTP4showMedics.class);
                break;

            case "Referred from SB CTP5":
                intent = new Intent(this, SearchByCTP5showMedics.class);
                break;

            case "Referred from SB CTP6":
                intent = new Intent(this, SearchByCTP6showMedics.class);
                break;

            case "Referred from SB CTP7":
                intent = new Intent(this, SearchByCTP7showMedics.class);
                break;

            case "Referred from SB ATC2":
                intent = new Intent(this, SearchByATC2showMedics.class);
                break;

            case "Referred from SB ATC3":
                intent = new Intent(this, SearchByATC3showMedics.class);
                break;

            case "Referred from SB ATC4":
                intent = new Intent(this, SearchByATC4showMedics.class);
                break;

            case "Referred from SB ATC5":
                intent = new Intent(this, SearchByATC5showMedics.class);
                break;

        }
        if (intent != null) {
            // CLEAR_TOP with SINGLE_TOP returns to an existing instance of the parent on the back
            // stack, removing the screens above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;

    }

    @Override
    public final Intent getSupportParentActivityIntent() {
        // The support and framework up-navigation hooks share one mapping, so both give the same
        // parent.
        return this.createParentIntent();
    }

    @Override
    public final Intent getParentActivityIntent() {
        return this.createParentIntent();
    }


    // END PARENT ACTIVITY TRACKING BLOCK

}
