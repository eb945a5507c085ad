package com.quatazo.asafargp.gpd;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatazo.asafargp.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import app.db.PrefsHelper;
import app.listeners.OfflineDialogs;
import gpd.GpdGuideWebClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Activity showing the GPD guide. It builds HTML from an asset text file, shows it in a WebView
 * and uses the same cluster rule as GPD for the banner.
 */
public class GPDguide extends AppCompatActivity {

    public final GPDguide host = this; // context for this activity
    public final PrefsHelper clusterPreferences = new PrefsHelper();
    public final OfflineDialogs adConsentChecker = new OfflineDialogs();

    /**
     * The builder is static and shared by all instances, so it must be emptied before each build.
     */
    public static final StringBuilder htmlBuilder = new StringBuilder(); // the class of appendable stringBuilder

    public ConstraintLayout loadingLayout;
    public ScrollView scrollView;
    public AdView adView;
    public static int cluster;
    public static int adsCluster;
    public static String clusterCode = "0";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpdguide);

    // #### code starting here is for reading the html content file in the assets dir ######
        // and initial clearing initial content before loading text...
        htmlBuilder.setLength(0);
        // code adding the pre-html...
        String htmlStart = "<HTML><HEAD><LINK href=\"css_gpd_guide.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>";
        String line;

        // The builder was emptied just above; without that, a second launch would append the guide
        // after the previous copy.
        htmlBuilder.append(htmlStart);

        // reading the file line by line
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getAssets().open("gpd_guide_html.txt")))) {
             // readLine strips line terminators, so lines are joined with nothing between them.
             while ((line = reader.readLine()) != null) {
                try {
                    htmlBuilder.append(line); // append each line
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException ignored) {}

    // code adding the end of the html...
    String htmlEnd = "</body></HTML>";
    // This is reached even when the asset cannot be opened or read; the IOException is dropped and
    // the page gets the shell around whatever was read.
    htmlBuilder.append(htmlEnd);
    // ###### end of where the html part of the code is read..

        loadingLayout = findViewById(R.id.gpd_guide_loading);
        scrollView = findViewById(R.id.gpd_guide_scroll);
        WebView browser = findViewById(R.id.wVgpdGuide);
        adView = findViewById(R.id.adViewGpdGuide);

        // The loading overlay is shown before the page starts loading.
        loadingLayout.setVisibility(View.VISIBLE);

        String textFrm = htmlBuilder.toString();
    // enable JavaScript and load the guide from the assets base
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String mime = "text/html";
        String encoding = "utf-8";
        String assetBase = "file:///android_asset/";
        // The assets folder is the base URL, so the relative css_gpd_guide.css link resolves to a
        // file in assets.
        browser.loadDataWithBaseURL(assetBase, ("<HTML>" + textFrm + "</HTML>"), mime, encoding, null);
        browser.setWebViewClient(new GpdGuideWebClient(host));

     // ### Loading the stored cluster code used to decide whether Admob is to be shown
        clusterCode = clusterPreferences.loadClusterCode(host);
        // ### Loading the cluster value to decide if Ads are shown by comparing the regional cluster VS ads cluster
        adsCluster = getResources().getInteger(R.integer.ads_cluster_gpd_guide);
        // As in GPD: with no stored code, cluster keeps its earlier static value, and a
        // non-numeric code makes parseInt throw.
        if (clusterCode != null) {
            cluster = Integer.parseInt(clusterCode);
        }

        // Strict comparison, so equal clusters show no banner.
        if (cluster > adsCluster) { // when cluster > ads cluster, ads are shown; else not...
            boolean hasInternet = adConsentChecker.isNetworkAvailable(host);
            if (hasInternet) {
                final AdRequest adViewRequest = new AdRequest.Builder().build();
                adView.loadAd(adViewRequest);
                adView.setVisibility(View.VISIBLE);
            }
        } // ### end of if cluster > ads... to make ads appear...
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
