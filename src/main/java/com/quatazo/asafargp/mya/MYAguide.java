/*
 * Builds an HTML page from the mya_guide_html.txt asset and shows it in a WebView, with the
 * loading layout visible while it loads. A banner ad is shown only when the saved cluster code is
 * above this screen's threshold and the network is up. The page builder and the cluster values are
 * static, so they outlive one activity instance, and onDestroy releases the banner.
 */
package com.quatazo.asafargp.mya;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatazo.asafargp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.db.PrefsHelper;
import app.listeners.OfflineDialogs;
import app.mya.GuideWebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Activity showing the MYA guide: the asset mya_guide_html.txt in a WebView, with the same banner
 * rule as the other MYA screens.
 */
public class MYAguide extends AppCompatActivity {

    /**
     * Alias of this activity, passed wherever the prefs helper, the web client or the network
     * check needs the activity.
     */
    public final MYAguide host = this;
    public final PrefsHelper clusterPreferences = new PrefsHelper();
    public final OfflineDialogs adConsentChecker = new OfflineDialogs();

    public static final StringBuilder htmlBuilder = new StringBuilder();

    public ConstraintLayout loadingLayout;
    public WebView webView;
    public AdView adView;
    /**
     * Static, so when no cluster code is saved it keeps the value set by an earlier onCreate, or 0
     * if none ran.
     */
    public static int cluster;
    public static int adsCluster;
    public static String clusterCode = "0";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaguide);

        // The builder is static, so it is emptied before the page is built again.
        htmlBuilder.setLength(0);
        htmlBuilder.append("<HTML><HEAD><LINK href=\"css_mya_guide.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");
        // readLine drops line breaks, so the asset's lines are joined with nothing between them.
        // On an IOException the page keeps whatever was read, down to just the wrapper tags.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("mya_guide_html.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                htmlBuilder.append(line);
            }
        } catch (IOException ignored) {}
        htmlBuilder.append("</body></HTML>");

        loadingLayout = findViewById(R.id.mya_guide_loading);
        webView = findViewById(R.id.wVmyaGuide);
        adView = findViewById(R.id.adViewMyaGuide);

        loadingLayout.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        // The assets folder is the base URL, so the relative css link resolves to a file in assets.
        webView.loadDataWithBaseURL("file:///android_asset/", "<HTML>" + htmlBuilder + "</HTML>", "text/html", "utf-8", null);
        webView.setWebViewClient(new GuideWebViewClient(host));

        clusterCode = clusterPreferences.loadClusterCode(host);
        adsCluster = getResources().getInteger(R.integer.ads_cluster_mya_guide);
        if (clusterCode != null) {
            cluster = Integer.parseInt(clusterCode);
        }
        // Example: a saved code "5" and an ads_cluster_mya_guide value of 3 give 5 > 3, so the
        // banner loads when online. A code of "3" keeps it hidden.
        if (cluster > adsCluster && OfflineDialogs.isNetworkAvailable(host)) {
            adView.loadAd(new AdRequest.Builder().build());
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before findViewById assigned the banner.
        if (adView != null) {
            adView.destroy();
        }
    }
}
