/*
 * Shows every drug whose composition links to one substance, filtered by a value pattern, under a
 * safety banner for that substance. onCreate reads the static title, level, substanceId and
 * valueFilter, which must be set before the activity starts. It sets the banner, queries the drug
 * database into the static drugs list, turns that list into an HTML card page and loads it into a
 * WebView. It then shows a banner ad once a stored counter passes a resource threshold and the
 * network is up. onDestroy releases that ad.
 */
package com.quatazo.asafargp.mya;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.R.drawable;
import com.quatazo.asafargp.R.id;
import com.quatazo.asafargp.R.integer;
import com.quatazo.asafargp.R.layout;
import com.quatazo.asafargp.R.string;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import drugs.DrugRecord;
import app.mya.SubstLongClickListener;
import app.mya.SubstWebViewClient;
import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.listeners.OfflineDialogs;

import java.util.ArrayList;

public class MYAsubst extends AppCompatActivity {
    public final MYAsubst activity = this;
    /**
     * title fills both the action bar and the heading. level picks one of three alert texts and
     * backgrounds, and it must not be null, because switching on a null String throws.
     */
    public static String title, level;
    /**
     * Holds the raw counter text from preferences. adCount is parsed from it, and adThreshold
     * comes from an integer resource.
     */
    public static String adCountText = "0";
    public static int adCount = 0, adThreshold = 0;
    public final PrefsHelper prefsHelper = new PrefsHelper();
    /**
     * htmlBuilder holds the whole page and tempBuilder holds only the drug cards. Both are static
     * and reused, so each build starts by emptying them.
     */
    public static final StringBuilder htmlBuilder =new StringBuilder();
    public static final StringBuilder tempBuilder =new StringBuilder();
    /**
     * Both are bound as LIKE patterns, so any % or _ in them acts as a wildcard rather than a
     * literal character.
     */
    public static String substanceId, valueFilter;
    /**
     * Untyped list of DrugRecord, cast back on each read. It is static and shared by every
     * instance, so it is cleared before each query.
     */
    public static final ArrayList drugs =new ArrayList();
    public ScrollView scrollView;
    public AdView adView;
    public final OfflineDialogs adPolicy = new OfflineDialogs();

    // Loading
    public ConstraintLayout loadingLayout;

    /**
     * The suppression covers the setJavaScriptEnabled(true) call on the WebView further down.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(layout.activity_mya_subst);
        getSupportActionBar().setTitle(title);
        loadingLayout = findViewById(id.mya_subst_loading);
        scrollView = findViewById(id.mya_subst_scroll);
        TextView tVmyaTitle = findViewById(id.tVmyaSubstTitle);
        final TextView tVmyaAlertText = findViewById(id.tVmyaSubstAlertText);
        adView = findViewById(id.adViewMyaSubst);
        tVmyaTitle.setText(title);
        // A level other than "1", "2" or "3" matches no case and leaves the alert text as the
        // layout defines it.
        switch (level) {
            case "1":
                tVmyaAlertText.setText(string.mya_niv1);
                tVmyaAlertText.setBackgroundResource(drawable.bg_gpd_mya_niv_1);
                break;
            case "2":
                tVmyaAlertText.setText(string.mya_niv2);
                tVmyaAlertText.setBackgroundResource(drawable.bg_gpd_mya_niv_2);
                break;
            case "3":
                tVmyaAlertText.setText(string.mya_niv3);
                tVmyaAlertText.setBackgroundResource(drawable.bg_gpd_mya_niv_3);
                break;
        }

        // The instance is not kept; the code that follows uses only the static
        // DrugDatabase.database.
        new DrugDatabase(activity);
        WebView mWebView = findViewById(R.id.wVmyaSubst);
        // The loading overlay is made visible before the query and page build, which run on this
        // thread.
        loadingLayout.setVisibility(View.VISIBLE);

        // Extract drugs containing the substance
        String sSubst = substanceId;
        String sValue = valueFilter;
        // Without this clear, results for a previously shown substance would stay in the static
        // list.
        drugs.clear();

        SQLiteDatabase md = DrugDatabase.database;
        try {
            // Same substance and value bound for each of the 25 junctions
            String[] queryArgs = new String[50];
            // The WHERE clause takes its placeholders in pairs, substance then value, once per
            // junction. So slot 2k holds the substance and slot 2k+1 the value: k=0 fills ?1 and
            // ?2, and k=24 fills ?49 and ?50. String.valueOf turns an unset null field into the
            // literal text "null".
            for (int k = 0; k < 25; k++) {
                queryArgs[2 * k] = String.valueOf(sSubst);
                queryArgs[2 * k + 1] = String.valueOf(sValue);
            }

            // Each of the 25 composition slots DCI1..DCI25 is left-joined to DC and then to
            // MYA_JUNC. A row passes when any slot's junction substance matches the first pattern
            // and v.VA matches the second. COALESCE turns a missing junction into '' so the LIKE
            // compares text instead of NULL. One drug can produce several joined rows, and GROUP
            // BY on the five selected columns collapses them to one row per distinct combination.
            Cursor c = md.rawQuery("SELECT v.NS, v.GA, v.CO, v.DG, v.QS FROM T_ASAFAR AS v " +
                " INNER JOIN CO AS c ON v.ID = c.ID " +
                " LEFT JOIN DC AS DCI1 ON c.DCI1 = DCI1.ID LEFT JOIN MYA_JUNC AS myaj1 ON myaj1.ID_DCI = DCI1.ID " +
                " LEFT JOIN DC AS DCI2 ON c.DCI2 = DCI2.ID LEFT JOIN MYA_JUNC AS myaj2 ON myaj2.ID_DCI = DCI2.ID " +
                " LEFT JOIN DC AS DCI3 ON c.DCI3 = DCI3.ID LEFT JOIN MYA_JUNC AS myaj3 ON myaj3.ID_DCI = DCI3.ID " +
                " LEFT JOIN DC AS DCI4 ON c.DCI4 = DCI4.ID LEFT JOIN MYA_JUNC AS myaj4 ON myaj4.ID_DCI = DCI4.ID " +
                " LEFT JOIN DC AS DCI5 ON c.DCI5 = DCI5.ID LEFT JOIN MYA_JUNC AS myaj5 ON myaj5.ID_DCI = DCI5.ID " +
                " LEFT JOIN DC AS DCI6 ON c.DCI6 = DCI6.ID LEFT JOIN MYA_JUNC AS myaj6 ON myaj6.ID_DCI = DCI6.ID " +
                " LEFT JOIN DC AS DCI7 ON c.DCI7 = DCI7.ID LEFT JOIN MYA_JUNC AS myaj7 ON myaj7.ID_DCI = DCI7.ID " +
                " LEFT JOIN DC AS DCI8 ON c.DCI8 = DCI8.ID LEFT JOIN MYA_JUNC AS myaj8 ON myaj8.ID_DCI = DCI8.ID " +
                " LEFT JOIN DC AS DCI9 ON c.DCI9 = DCI9.ID LEFT JOIN MYA_JUNC AS myaj9 ON myaj9.ID_DCI = DCI9.ID " +
                " LEFT JOIN DC AS DCI10 ON c.DCI10 = DCI10.ID LEFT JOIN MYA_JUNC AS myaj10 ON myaj10.ID_DCI = DCI10.ID " +
                " LEFT JOIN DC AS DCI11 ON c.DCI11 = DCI11.ID LEFT JOIN MYA_JUNC AS myaj11 ON myaj11.ID_DCI = DCI11.ID " +
                " LEFT JOIN DC AS DCI12 ON c.DCI12 = DCI12.ID LEFT JOIN MYA_JUNC AS myaj12 ON myaj12.ID_DCI = DCI12.ID " +
                " LEFT JOIN DC AS DCI13 ON c.DCI13 = DCI13.ID LEFT JOIN MYA_JUNC AS myaj13 ON myaj13.ID_DCI = DCI13.ID " +
                " LEFT JOIN DC AS DCI14 ON c.DCI14 = DCI14.ID LEFT JOIN MYA_JUNC AS myaj14 ON myaj14.ID_DCI = DCI14.ID " +
                " LEFT JOIN DC AS DCI15 ON c.DCI15 = DCI15.ID LEFT JOIN MYA_JUNC AS myaj15 ON myaj15.ID_DCI = DCI15.ID " +
                " LEFT JOIN DC AS DCI16 ON c.DCI16 = DCI16.ID LEFT JOIN MYA_JUNC AS myaj16 ON myaj16.ID_DCI = DCI16.ID " +
                " LEFT JOIN DC AS DCI17 ON c.DCI17 = DCI17.ID LEFT JOIN MYA_JUNC AS myaj17 ON myaj17.ID_DCI = DCI17.ID " +
                " LEFT JOIN DC AS DCI18 ON c.DCI18 = DCI18.ID LEFT JOIN MYA_JUNC AS myaj18 ON myaj18.ID_DCI = DCI18.ID " +
                " LEFT JOIN DC AS DCI19 ON c.DCI19 = DCI19.ID LEFT JOIN MYA_JUNC AS myaj19 ON myaj19.ID_DCI = DCI19.ID " +
                " LEFT JOIN DC AS DCI20 ON c.DCI20 = DCI20.ID LEFT JOIN MYA_JUNC AS myaj20 ON myaj20.ID_DCI = DCI20.ID " +
                " LEFT JOIN DC AS DCI21 ON c.DCI21 = DCI21.ID LEFT JOIN MYA_JUNC AS myaj21 ON myaj21.ID_DCI = DCI21.ID " +
                " LEFT JOIN DC AS DCI22 ON c.DCI22 = DCI22.ID LEFT JOIN MYA_JUNC AS myaj22 ON myaj22.ID_DCI = DCI22.ID " +
                " LEFT JOIN DC AS DCI23 ON c.DCI23 = DCI23.ID LEFT JOIN MYA_JUNC AS myaj23 ON myaj23.ID_DCI = DCI23.ID " +
                " LEFT JOIN DC AS DCI24 ON c.DCI24 = DCI24.ID LEFT JOIN MYA_JUNC AS myaj24 ON myaj24.ID_DCI = DCI24.ID " +
                " LEFT JOIN DC AS DCI25\tON c.DCI25 = DCI25.ID LEFT JOIN MYA_JUNC AS myaj25 ON myaj25.ID_DCI = DCI25.ID " +
                " WHERE  (COALESCE(myaj1.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj2.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj3.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj4.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj5.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj6.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj7.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj8.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj9.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj10.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj11.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj12.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj13.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj14.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj15.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj16.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj17.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj18.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj19.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj20.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj21.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj22.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj23.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj24.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " OR (COALESCE(myaj25.ID_SUBST, '') LIKE ? AND v.VA LIKE ?) " +
                " GROUP BY NS,GA,CO,DG,QS", queryArgs);

            // Columns are looked up by name. Each row becomes one DrugRecord, appended in cursor
            // order.
            if (c.getCount() != 0) {
                while (c.moveToNext()) {
                    String Gp_Ns = (c.getString(c.getColumnIndex("NS")));
                    String Gp_Ga = (c.getString(c.getColumnIndex("GA")));
                    String Gp_Co = (c.getString(c.getColumnIndex("CO")));
                    String Gp_Dg = (c.getString(c.getColumnIndex("DG")));
                    String Gp_Qs = (c.getString(c.getColumnIndex("QS")));
                    drugs.add(new DrugRecord(Gp_Ns, Gp_Ga, Gp_Co, Gp_Dg, Gp_Qs));
                }
                c.close();
            }
        } catch (SQLException e) {
            // the list simply stays empty when the query fails
        }

        // Load HTML header
        htmlBuilder.setLength(0);
        tempBuilder.setLength(0);
        htmlBuilder.append("<HTML><HEAD><LINK href=\"css_global.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body id=\"gpd-subst\">");
        String myaTitle = getResources().getString(string.mya_drugs_containing_this_title);
        String myaNoDrugs = getResources().getString(string.mya_drugs_containing_this_none);
        htmlBuilder.append("<br><p class=\"mya_drug_list_title\">").append(myaTitle).append("</p><br>");

        // Load HTML main drugs content
        int drugsCount = drugs.size();
        // With no matching drugs, the page shows a single card holding the "none" string instead
        // of an empty list.
        if(drugsCount == 0){
            tempBuilder.append("<div class=\"card_1\"><p class=\"no_drugs\">");
            tempBuilder.append(myaNoDrugs);
            tempBuilder.append("</p></div>");

        }
        else{
            // Each record becomes one card with name, galenic form, composition and a dose line
            // joined by " par ". For example, dose "500 mg" and unit "tablet" give "500 mg par
            // tablet".
            for(int i=0; i<drugsCount; i++){
                String Ns = ((DrugRecord) drugs.get(i)).name;
                String Ns_prs = Ns;
                String Ga = ((DrugRecord) drugs.get(i)).galenic;
                String Co = ((DrugRecord) drugs.get(i)).composition;
                String Dg = ((DrugRecord) drugs.get(i)).dose;
                String Qs = ((DrugRecord) drugs.get(i)).doseUnit;

                tempBuilder.append("<div class=\"card_1\"><div class=\"drugName\">");
                tempBuilder.append(Ns_prs);
                tempBuilder.append("</div><div class=\"drugGal\">");
                tempBuilder.append(Ga);
                tempBuilder.append("</div><div class=\"drugCompo\">");
                tempBuilder.append(Co);
                tempBuilder.append("</div><div class=\"drugDose\">");
                tempBuilder.append(Dg);
                tempBuilder.append(" par ");
                tempBuilder.append(Qs);
                tempBuilder.append("</div></div>");
            }
        }
        // The cards go after the title paragraph and before the closing tags.
        htmlBuilder.append(tempBuilder);

        // Load HTML tail
        htmlBuilder.append("</body></HTML>");

        // Show web results
        mWebView.getSettings().setJavaScriptEnabled(true);
        String html_prefix = "file:///android_asset/";
        // The base URL lets relative references in the page load from assets. Passing null as the
        // last argument sets no history URL.
        mWebView.loadDataWithBaseURL(html_prefix, "<HTML>" + htmlBuilder.toString() + "</HTML>", "text/html", "utf-8", null);
        // The client receives this activity, so it can act on the activity's views while the page
        // loads.
        mWebView.setWebViewClient(new SubstWebViewClient(MYAsubst.this));

        // Init ad banner
        adCountText = prefsHelper.getAdCounter(activity);
        adThreshold = getResources().getInteger(integer.ads_cluster_mya_subst);
        if(adCountText != null)
            adCount = Integer.parseInt(adCountText);

        // The comparison is strict: with a threshold of 3, the counter must reach 4. Otherwise the
        // ad view keeps the visibility set by its layout.
        if(adCount > adThreshold && OfflineDialogs.isNetworkAvailable(activity)) {
                // Activate real ad
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
        }

        // setOnLongClickListener also makes the view long-clickable. setLongClickable(false) must
        // come after it, or long clicks would stay enabled.
        mWebView.setOnLongClickListener(new SubstLongClickListener());
        mWebView.setLongClickable(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The guard covers a null adView, for example when findViewById found no such view.
        // destroy() releases the banner when the activity ends.
        if (adView != null) {
            adView.destroy();
        }
    }
}
