/*
 * Shows one substance's HTML text in a WebView, followed by a card for each drug record whose
 * composition is linked to that substance and whose VA or VB value matches either of two search
 * values. Callers fill the static fields title, level, substSearch, valueSearchA and valueSearchB
 * before starting the activity, and onCreate reads them. onCreate then fills the shared static
 * substList from one SQL query and calls DrugDatabase.loadGpdHtml. It builds the page in the two
 * static StringBuilders and loads it with the static html field as its header body. Last, it may
 * show a banner ad when a stored cluster value is above a resource threshold and the network is
 * available; onDestroy releases that ad view.
 */
package com.quatazo.asafargp.gpd;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatazo.asafargp.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import drugs.DrugRecord;
import drugs.MedicListAdapter;
import app.ui.listeners.LongClickNoOpListener;
import app.listeners.OfflineDialogs;

import java.util.ArrayList;

public class GPDsubst extends AppCompatActivity {

    /**
     * Set to this in the constructor, so code in onCreate can pass it wherever a Context is
     * needed.
     */
    public final GPDsubst activity;

    public final PrefsHelper prefsHelper;
    public final OfflineDialogs offlineDialogs;
    public ConstraintLayout loadingLayout;
    public ScrollView scrollView;
    public AdView mAdView;
    /**
     * Static, so these values outlive an instance: if the stored cluster text is null,
     * clusterValue keeps its previous value, which starts at 0.
     */
    public static String clusterText = "0";
    public static int clusterValue = 0;
    public static int clusterThreshold = 0;

    /**
     * Appended after the header in onCreate; it is read as GPDsubst.html because a local variable
     * of the same name shadows it there.
     */
    public static String html = "";
    public static String title = "";
    /**
     * Only "1", "2" and "3" change the alert text; any other value leaves the alert TextView as
     * the layout defines it.
     */
    public static String level = "";

    /**
     * substSearch is used as a LIKE pattern against GPD_JUNC.ID_SUBST; valueSearchA and
     * valueSearchB are each compared with both VA and VB, so swapping them gives the same result.
     */
    public static String substSearch = "";
    public static String valueSearchA = "";
    public static String valueSearchB = "";

    /**
     * Static and cleared at the start of each onCreate, so a newer instance replaces the rows of
     * an older one.
     */
    public static final ArrayList<DrugRecord> substList = new ArrayList<>();

    /**
     * Reused buffers, reset to length 0 before each page is built, so text from an earlier page
     * never carries over.
     */
    public static final StringBuilder headerBuilder = new StringBuilder();
    public static final StringBuilder listBuilder = new StringBuilder();

    public GPDsubst(){
        activity = this;
        prefsHelper = new PrefsHelper();
        offlineDialogs = new OfflineDialogs();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien and null stays null. LIKE wildcards such as % and
        // _ are left unchanged, so they still act as wildcards in the query.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpd_subst);
        getSupportActionBar().setTitle(title);

        loadingLayout = findViewById(R.id.gpd_subst_loading);
        scrollView = findViewById(R.id.gpd_subst_scroll);
        TextView tVgpdSubstTitle = findViewById(R.id.tVgpdSubstTitle);
        TextView tVgpdSubstAlertText = findViewById(R.id.tVgpdSubstAlertText);
        mAdView = findViewById(R.id.adViewGpdSubst);

        tVgpdSubstTitle.setText(title);
        // Picks the alert text and background colour for the level shown above the list.
        switch (level) {
            case "1":
                tVgpdSubstAlertText.setText(R.string.gpd_niv1);
                tVgpdSubstAlertText.setBackgroundResource(R.drawable.bg_gpd_mya_niv_1);
                break;
            case "2":
                tVgpdSubstAlertText.setText(R.string.gpd_niv2);
                tVgpdSubstAlertText.setBackgroundResource(R.drawable.bg_gpd_mya_niv_2);
                break;
            case "3":
                tVgpdSubstAlertText.setText(R.string.gpd_niv3);
                tVgpdSubstAlertText.setBackgroundResource(R.drawable.bg_gpd_mya_niv_3);
                break;
        }

        // Created before the query, which reads the static DrugDatabase.database field; the
        // instance itself is not kept.
        new DrugDatabase(activity);
        WebView wVgpdSubst = findViewById(R.id.wVgpdSubst);
        // Made visible before the query and page are built.
        loadingLayout.setVisibility(View.VISIBLE);

        //**************** SEARCH DRUGS HAVING PASSED SUBSTANCE IN THEIR COMPOSITION ****************
        final ArrayList<DrugRecord> drugList = substList;
        // Each value is escaped before it is placed inside a quoted SQL literal. A null value is
        // concatenated as the text null, so it then matches only the literal word null.
        final String substanceToSearch = escapeSql(substSearch);
        final String valueToSearchA = escapeSql(valueSearchA);
        final String valueToSearchB = escapeSql(valueSearchB);

        // Emptied first so only this search's rows are listed, even when the query throws.
        drugList.clear();

        try {
            // The CO row has up to 25 slots, DCI1 to DCI25, and each slot is left-joined to DC and
            // GPD_JUNC. LEFT JOIN keeps a drug whose slots are partly empty, and COALESCE turns a
            // missing ID_SUBST into '' so LIKE still gets text. A row passes if any slot matches
            // the substance and v.VA or v.VB matches A or B. For example, with A="x" and B="y",
            // VA="y" passes through v.VA LIKE B. GROUP BY merges the duplicate rows that the joins
            // produce when several slots or junction rows match.
            Cursor resultsFull = DrugDatabase.database.rawQuery("SELECT v.NS, v.GA, v.CO, v.DG, v.QS FROM T_ASAFAR AS v "
            //Join to the CO table
            +" INNER JOIN CO AS c ON v.ID = c.ID "
            //Joins each DCI of the CO table with the DC and GPD_JUNC tables
            +" LEFT JOIN DC AS DCI1 ON c.DCI1 = DCI1.ID LEFT JOIN GPD_JUNC AS g6pdj1 ON g6pdj1.ID_DCI = DCI1.ID "
            +" LEFT JOIN DC AS DCI2 ON c.DCI2 = DCI2.ID LEFT JOIN GPD_JUNC AS g6pdj2 ON g6pdj2.ID_DCI = DCI2.ID "
            +" LEFT JOIN DC AS DCI3 ON c.DCI3 = DCI3.ID LEFT JOIN GPD_JUNC AS g6pdj3 ON g6pdj3.ID_DCI = DCI3.ID "
            +" LEFT JOIN DC AS DCI4 ON c.DCI4 = DCI4.ID LEFT JOIN GPD_JUNC AS g6pdj4 ON g6pdj4.ID_DCI = DCI4.ID "
            +" LEFT JOIN DC AS DCI5 ON c.DCI5 = DCI5.ID LEFT JOIN GPD_JUNC AS g6pdj5 ON g6pdj5.ID_DCI = DCI5.ID "
            +" LEFT JOIN DC AS DCI6 ON c.DCI6 = DCI6.ID LEFT JOIN GPD_JUNC AS g6pdj6 ON g6pdj6.ID_DCI = DCI6.ID "
            +" LEFT JOIN DC AS DCI7 ON c.DCI7 = DCI7.ID LEFT JOIN GPD_JUNC AS g6pdj7 ON g6pdj7.ID_DCI = DCI7.ID "
            +" LEFT JOIN DC AS DCI8 ON c.DCI8 = DCI8.ID LEFT JOIN GPD_JUNC AS g6pdj8 ON g6pdj8.ID_DCI = DCI8.ID "
            +" LEFT JOIN DC AS DCI9 ON c.DCI9 = DCI9.ID LEFT JOIN GPD_JUNC AS g6pdj9 ON g6pdj9.ID_DCI = DCI9.ID "
            +" LEFT JOIN DC AS DCI10 ON c.DCI10 = DCI10.ID LEFT JOIN GPD_JUNC AS g6pdj10 ON g6pdj10.ID_DCI = DCI10.ID "
            +" LEFT JOIN DC AS DCI11 ON c.DCI11 = DCI11.ID LEFT JOIN GPD_JUNC AS g6pdj11 ON g6pdj11.ID_DCI = DCI11.ID "
            +" LEFT JOIN DC AS DCI12 ON c.DCI12 = DCI12.ID LEFT JOIN GPD_JUNC AS g6pdj12 ON g6pdj12.ID_DCI = DCI12.ID "
            +" LEFT JOIN DC AS DCI13 ON c.DCI13 = DCI13.ID LEFT JOIN GPD_JUNC AS g6pdj13 ON g6pdj13.ID_DCI = DCI13.ID "
            +" LEFT JOIN DC AS DCI14 ON c.DCI14 = DCI14.ID LEFT JOIN GPD_JUNC AS g6pdj14 ON g6pdj14.ID_DCI = DCI14.ID "
            +" LEFT JOIN DC AS DCI15 ON c.DCI15 = DCI15.ID LEFT JOIN GPD_JUNC AS g6pdj15 ON g6pdj15.ID_DCI = DCI15.ID "
            +" LEFT JOIN DC AS DCI16 ON c.DCI16 = DCI16.ID LEFT JOIN GPD_JUNC AS g6pdj16 ON g6pdj16.ID_DCI = DCI16.ID "
            +" LEFT JOIN DC AS DCI17 ON c.DCI17 = DCI17.ID LEFT JOIN GPD_JUNC AS g6pdj17 ON g6pdj17.ID_DCI = DCI17.ID "
            +" LEFT JOIN DC AS DCI18 ON c.DCI18 = DCI18.ID LEFT JOIN GPD_JUNC AS g6pdj18 ON g6pdj18.ID_DCI = DCI18.ID "
            +" LEFT JOIN DC AS DCI19 ON c.DCI19 = DCI19.ID LEFT JOIN GPD_JUNC AS g6pdj19 ON g6pdj19.ID_DCI = DCI19.ID "
            +" LEFT JOIN DC AS DCI20 ON c.DCI20 = DCI20.ID LEFT JOIN GPD_JUNC AS g6pdj20 ON g6pdj20.ID_DCI = DCI20.ID "
            +" LEFT JOIN DC AS DCI21 ON c.DCI21 = DCI21.ID LEFT JOIN GPD_JUNC AS g6pdj21 ON g6pdj21.ID_DCI = DCI21.ID "
            +" LEFT JOIN DC AS DCI22 ON c.DCI22 = DCI22.ID LEFT JOIN GPD_JUNC AS g6pdj22 ON g6pdj22.ID_DCI = DCI22.ID "
            +" LEFT JOIN DC AS DCI23 ON c.DCI23 = DCI23.ID LEFT JOIN GPD_JUNC AS g6pdj23 ON g6pdj23.ID_DCI = DCI23.ID "
            +" LEFT JOIN DC AS DCI24 ON c.DCI24 = DCI24.ID LEFT JOIN GPD_JUNC AS g6pdj24 ON g6pdj24.ID_DCI = DCI24.ID "
            +" LEFT JOIN DC AS DCI25\tON c.DCI25 = DCI25.ID LEFT JOIN GPD_JUNC AS g6pdj25 ON g6pdj25.ID_DCI = DCI25.ID "
           //At least one DCI must be linked to the searched substance, with matching VA/VB values
            +" WHERE  (COALESCE(g6pdj1.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj2.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj3.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj4.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj5.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj6.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj7.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj8.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj9.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj10.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj11.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj12.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj13.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj14.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj15.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj16.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj17.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj18.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj19.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj20.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj21.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj22.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj23.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj24.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" OR (COALESCE(g6pdj25.ID_SUBST, '') LIKE '"+substanceToSearch+"' AND (v.VA LIKE '"+valueToSearchA+"' OR v.VA LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchB+"' OR v.VB LIKE '"+valueToSearchA+"')) "
            +" GROUP BY NS,GA,CO,DG,QS", null);
            //++++++++++++++++++++ GET THE DRUG INFO +++++++++++++++++++
            if (0 != resultsFull.getCount()) {
                // The cursor starts before the first row, so moveToNext both moves to each row and
                // ends the loop after the last one.
                while (resultsFull.moveToNext()) {

                    // Columns are looked up by name; the SELECT's v.NS and the other columns
                    // appear under their bare names, which are the ones used here.
                    String rNS = resultsFull.getString(resultsFull.getColumnIndex("NS"));
                    String rGA = resultsFull.getString(resultsFull.getColumnIndex("GA"));
                    String rCO = resultsFull.getString(resultsFull.getColumnIndex("CO"));
                    String rDG = resultsFull.getString(resultsFull.getColumnIndex("DG"));
                    String rQS = resultsFull.getString(resultsFull.getColumnIndex("QS"));

                    // The list loop below reads name, galenic, composition, dose and doseUnit from
                    // these records, in this order.
                    drugList.add(new DrugRecord(rNS, rGA, rCO, rDG, rQS));

                }
            }
            // Closed before loadGpdHtml, which is passed the unescaped substSearch rather than the
            // escaped copy.
            resultsFull.close();

            DrugDatabase.loadGpdHtml(substSearch);

        }catch (SQLException e) {}

        headerBuilder.setLength(0);
        listBuilder.setLength(0);

        headerBuilder.append("<HTML><HEAD><LINK href=\"css_global.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD>");
        headerBuilder.append("<body id=\"gpd-subst\">").append(GPDsubst.html);

        String drug_list_title = getResources().getString(R.string.gpd_drugs_containing_this_title);
        String drug_list_none = getResources().getString(R.string.gpd_drugs_containing_this_none);


        // The title paragraph is always added, so it also appears above the no-drugs card.
        headerBuilder.append("<br><p class=\"gpd_drug_list_title\">").append(drug_list_title).append("</p><br>");

        final int nDrug =  drugList.size();

        // When no row matched, a single card with the "none" message replaces the list.
        if(nDrug == 0) {
            listBuilder.append("<div class=\"card_1\"><p class=\"no_drugs\">")
                    .append(drug_list_none).append("</p></div>");
        }
        else{

            for(int i=0; i< nDrug; i++){
                String drugName = drugList.get(i).name;
                String galenic = drugList.get(i).galenic;
                String composition = drugList.get(i).composition;
                String dose = drugList.get(i).dose;
                String doseUnit = drugList.get(i).doseUnit;

                // One card per record; the dose line joins dose and unit with " par ", so dose
                // "500" with unit "comprimé" shows as "500 par comprimé". Values are appended
                // exactly as the database returned them.
                listBuilder.append("<div class=\"card_1\"><div class=\"drugName\">").append(drugName)
                .append("</div><div class=\"drugGal\">").append(galenic)
                        .append("</div><div class=\"drugCompo\">").append(composition)
                        .append("</div><div class=\"drugDose\">").append(dose).append(" par ").append(doseUnit).append("</div></div>");
            }
        }

        // Joins the header and list buffers. This local html shadows the static field, which is
        // why the header used GPDsubst.html.
        String html = headerBuilder.append(listBuilder).append("</body></HTML>").toString();

        wVgpdSubst.getSettings().setJavaScriptEnabled(true);
        // The asset base URL lets css_global.css load from the app's assets; the text is given as
        // UTF-8 HTML.
        wVgpdSubst.loadDataWithBaseURL("file:///android_asset/", "<HTML>"+html+"</HTML>", "text/html", "utf-8", null);
        // MedicListAdapter serves as the WebViewClient, so it receives this WebView's navigation
        // callbacks.
        wVgpdSubst.setWebViewClient(new MedicListAdapter(this));

        // The stored value must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on any other text.
        clusterText = PrefsHelper.getAdsCluster(activity);
        clusterThreshold = getResources().getInteger(R.integer.ads_cluster_gpd_subst);
        if (clusterText != null) {
            clusterValue = Integer.parseInt(clusterText);
        }
        // The value must be strictly greater than the threshold: for example, a stored value of 5
        // with a threshold of 3 loads an ad when the network is up, while 3 with 3 does not. The
        // ad view is made visible only after loadAd is called.
        if (clusterValue > clusterThreshold && OfflineDialogs.isNetworkAvailable(activity)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }

        // The listener is set and long clicks are then turned off, so long presses on the page do
        // not start the WebView's default selection.
        wVgpdSubst.setOnLongClickListener(new LongClickNoOpListener(1));
        wVgpdSubst.setLongClickable(false);

    }

    /**
     * Destroys the ad view with the activity. The null check covers the case where onCreate never
     * reached the findViewById call that sets mAdView.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

}
