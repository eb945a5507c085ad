/*
 * Runs the app's home screen. onCreate copies URLs and texts from resources into static fields and
 * finds the menu views. When the network is available it queues Volley requests for search
 * statistics, a data-freshness check and an app version check. It then attaches to each menu view
 * a listener object built from this activity and an integer. State is kept in static fields and
 * SharedPreferences, so values last across activity instances in one process and across launches.
 * onResume clears the keepCachedList flags of both search helpers and calls loadStatus, and back
 * must be pressed twice within two seconds to reach the home screen.
 */
package com.quatazo.asafargp;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quatazo.asafargp.sblabo.SearchByLaboShowDrugs;
import com.quatazo.asafargp.sblabo.SearchByLaboShowRootNames;
import com.google.android.gms.ads.MobileAds;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;
import com.android.volley.toolbox.StringRequest;
import network.RequestQueueHolder;

import app.handlers.ViewClickListener;
import app.handlers.ActivityCallbackListener;
import app.handlers.ActivityTask;
import app.handlers.AppUpdateCheckListener;
import app.handlers.ToolbarClickListener;
import app.handlers.DrugListAdapter;
import app.handlers.DrugItem;
import app.handlers.DocsNavClickListener;
import app.handlers.FragmentCallbacks;
import app.handlers.GuideClickListener;
import app.handlers.AboutClickListener;
import app.handlers.ShareClickListener;
import app.handlers.JsonBodyRequest;
import app.handlers.JsonListRequest;
import app.handlers.JsonResponseListener2;
import app.handlers.RateAppClickListener;
import app.handlers.MainMenuNavigator;
import app.handlers.ScreenCallbacks;
import app.handlers.MainMenuClickHandler;
import app.handlers.SearchListCallback;
import app.handlers.SearchMenuClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Lets the anonymous listeners below use this activity without writing MainActivity.this.
     */
    public final MainActivity activity = MainActivity.this;
    /**
     * The static URL and text fields are set again on every onCreate from resources, and keep
     * their values for the whole process, so code that runs after onCreate in this process can
     * read them.
     */
    public static String baseUrl;
    public static String dataCheckUrl;
    public boolean backPressedOnce = false;
    public static String searchStatsUrl;
    public static String statusUrl;
    public static String versionUrl;
    public static String playStoreUrl;
    public static String playStoreProblem;
    public static String playStoreShareTitle;
    public static String playStoreShareMessage;
    public static String playStoreShareVia;
    public static String aboutUpdate;
    public static String aboutDrugsNumber;
    public static String aboutAdsNumber;
    public static String aboutProVersion;
    public static String aboutLlContent;
    public static String aboutAllRights;
    public static String aboutAppStoreVersion;

    public static String updateTitle;
    public static String updateText;
    public static String killBeforeText;
    public static String mainUpdateText;
    public static String mainDrugsNumberText;

    public static String aboutUpdateValue;
    public static String aboutDrugsNumberValue;
    public static String hideAppUpdateFlag;
    public static String aboutProVersionValue;
    public static String aboutLlContentValue;
    public static String aboutAllRightsValue;
    /**
     * Reused as the status text in onCreate, but only while dataReady is also true.
     */
    public static String cachedDataStatus;
    public static String storeVersion;
    public static String updateMessageTitle;
    public static String updateMessageText;


    public final SearchByLaboShowRootNames     rootNamesSearch     = new SearchByLaboShowRootNames();
    public final SearchByLaboShowDrugs         drugsSearch         = new SearchByLaboShowDrugs();
    public final HttpErrorDialogs apiClient          = new HttpErrorDialogs();
    public final OfflineDialogs networkChecker     = new OfflineDialogs();
    public final PrefsHelper prefsHelper         = new PrefsHelper();

    /**
     * Static, so it lasts beyond this activity; onCreate clears it before adding the 21 table
     * dates, in the same order as the d1 to d21 query parameters.
     */
    public static final ArrayList<String> tableUpdateDates = new ArrayList<String>();
    public static final ArrayList<String> tableUpdateFlags = new ArrayList<String>();
    /**
     * Holds the data-check query string, built once per activity instance in onCreate.
     */
    public final StringBuilder queryBuilder     = new StringBuilder();

    /**
     * This class only reads these flags. firstRun decides whether onCreate shows the database
     * update prompt or runs the data check, and dataLoaded stops that check from running again.
     */
    public static boolean firstRun     = true;
    public static boolean dataLoaded   = false;
    public static boolean dataReady    = false;

    public DrugDatabase dbHelper;
    public NestedScrollView scrollView;
    public ConstraintLayout killSticker;
    public ImageView goDown_Img;
    public ConstraintLayout msgContainer;
    public ImageView msgClose;
    public TextView msgText;
    public TextView msgTextUpd;
    public TextView driven;
    public TextView killText;
    public Button msgBttnUpd;
    public Button mainKillBttnUpdate;
    public LinearLayout mainActivityUpdateDbPrompt;
    public Button mainActivityUpdateDbPromptBttn;

    public ImageView asafar_logo;

    public TextView dataStatusText;

    public LinearLayout bttngpd;
    public LinearLayout bttnmya;
    public LinearLayout bttnInteracSubst;
    public LinearLayout bttnname;
    public LinearLayout bttndci;
    public LinearLayout bttnlabo;
    public LinearLayout bttncim;
    public LinearLayout bttnatc;
    public LinearLayout bttnctp;
    public LinearLayout bttnfcp;
    public LinearLayout bttndoping;
    public LinearLayout bttnMyDocs;
    public LinearLayout bttnnewtomarket; // Définition de la variable bttnnewtomarket
    public LinearLayout playStoreShare;
    public LinearLayout playStoreRate;
    public LinearLayout bttnabout; // Définition de la variable bttnabout
    public String language;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

            dbHelper = new DrugDatabase(activity);

            baseUrl = getResources().getString(R.string.URLroot);
            dataCheckUrl = getResources().getString(R.string.URL_check_data_lmd);
            searchStatsUrl = getResources().getString(R.string.URL_searchStatsFr);
            StringBuilder relatedWordsFrFinal = new StringBuilder();
            String locationStats;
            String whereStats;
            String playStoreUrlVal;
            int language_int;
            String language_get;

            String visitedDayTimeDB;
            String visitedWordDB;
            String locationDB;
            try {
                String []columns = {"visitedTD","searchedW","location"};

                // Reads the stored search-statistics rows (time, searched word, location), which
                // are sent to the server below.
                Cursor finalResultSetV = DrugDatabase.database.query("STATS_SEARCH",columns,null,null,"visitedTD",null,null,null);
                if (finalResultSetV.getCount() != 0){
                    // The quote character held in comma wraps every value, so each row becomes a
                    // tuple of three quoted, URI-encoded strings.
                    final String comma="'";
                    // Separator is empty before the first tuple and a comma after it, so the list
                    // has no comma at the start or end. For example, two rows give
                    // ('a','b%20c','d'),('e','f','g').
                    String separator="";
                    while(finalResultSetV.moveToNext()) {

                        visitedDayTimeDB = finalResultSetV.getString(finalResultSetV.getColumnIndex("visitedTD"));
                        visitedWordDB = finalResultSetV.getString(finalResultSetV.getColumnIndex("searchedW"));
                        locationDB = finalResultSetV.getString(finalResultSetV.getColumnIndex("location"));
                        relatedWordsFrFinal.append(separator).append("(").append(comma).append(Uri.encode(visitedDayTimeDB)).append(comma).append(",").append(comma).append(Uri.encode(visitedWordDB)).append(comma).append(",").append(comma).append(Uri.encode(locationDB)).append(comma).append(")");
                        separator = ",";
                    }
                    finalResultSetV.close();
                }
            }catch(SQLException ignored){}

            locationStats = relatedWordsFrFinal.toString();
            whereStats = searchStatsUrl + locationStats;
            // With no rows the tuple list is empty and the URL is just baseUrl plus
            // searchStatsUrl; that request is still sent.
            String URL_searchStats = baseUrl + whereStats;
            // The statistics request is queued only when the network is available; offline,
            // nothing is sent and the rows stay in the table.
            if(networkChecker.isNetworkAvailable(activity)) {
                StringRequest search_stats = new StringRequest(URL_searchStats, new ScreenCallbacks(this, 0), new FragmentCallbacks(this, 0));
                RequestQueueHolder.getInstance().addToRequestQueue(search_stats);
            }
            playStoreUrl = getResources().getString(R.string.playStoreUrl);
            // The store URL prefix plus the package name; it is added to the end of the share
            // message below.
            playStoreUrlVal = playStoreUrl + this.getPackageName();
            statusUrl = baseUrl + getResources().getString(R.string.URL_status);
            Locale locale = Locale.getDefault();
            // The language saved in preferences wins; if none is saved, the device language is
            // used.
            language_get = PreferenceManager.getDefaultSharedPreferences(activity).getString("Locale.Helper.Selected.Language", locale.getLanguage());
            language = language_get;
            // The language maps to a number sent with the version request: "en" gives 2, "ar"
            // gives 3 (the second test overrides the 1 set by the first), and "fr" or any other
            // code gives 1. For "ar", versionUrl ends in "3".
            if (language.equals("en")){language_int = 2;}else{language_int = 1;}
            if (language.equals("ar")){language_int = 3;}
            String language_string = String.valueOf(language_int);

            versionUrl = baseUrl + getResources().getString(R.string.URL_version) + language_string;
            aboutUpdate = getResources().getString(R.string.index_about_update);
            aboutDrugsNumber = getResources().getString(R.string.index_about_drugs_nbr);
            aboutAdsNumber = getResources().getString(R.string.index_about_number_of_ads);
            aboutProVersion = getResources().getString(R.string.index_about_enable_pro_version);
            aboutLlContent = getResources().getString(R.string.index_about_enable_ll_content);
            aboutAllRights = getResources().getString(R.string.index_about_all_rights);
            getResources().getString(R.string.index_about_accomplished_rx_fr);
            aboutAppStoreVersion = getResources().getString(R.string.index_about_appStore_version);

            updateTitle = getResources().getString(R.string.index_about_upd_ttl);
            updateText = getResources().getString(R.string.index_about_upd_txt);
            killBeforeText = getResources().getString((R.string.index_about_kill_before));
            mainUpdateText = getResources().getString(R.string.main_update_text);
            mainDrugsNumberText = getResources().getString(R.string.main_drugs_nbr_text);
            getResources().getString(R.string.main_accomplished_rx_fr_text);

            playStoreShareMessage = getResources().getString(R.string.playStoreShareMsg) + playStoreUrlVal;
            playStoreShareTitle = getResources().getString(R.string.playStoreShareTitle);
            playStoreShareVia = getResources().getString(R.string.playStoreShareVia);
            playStoreProblem = getResources().getString(R.string.playStoreProblem);

            asafar_logo = findViewById(R.id.main_asafar_logo);

            scrollView = findViewById(R.id.main_scroll);
            goDown_Img = findViewById(R.id.mainGoDown);
            msgContainer = findViewById(R.id.main_msg_container);
            killSticker = findViewById(R.id.main_kill_container);
            msgClose = findViewById(R.id.main_msg_close);
            driven = findViewById(R.id.main_msg_title);
            LinearLayout msgLine = findViewById(R.id.main_msg_line_top);
            msgText = findViewById(R.id.main_msg_text);
            killText = findViewById(R.id.main_kill_text);
            msgTextUpd = findViewById(R.id.main_msg_text_upd);
            msgBttnUpd = findViewById(R.id.main_msg_bttn_upd);
            mainKillBttnUpdate = findViewById(R.id.main_kill_bttn_upd);
            mainActivityUpdateDbPrompt = findViewById(R.id.mainDbUpdatePrompt);
            mainActivityUpdateDbPromptBttn = findViewById(R.id.main_activity_update_db_prompt_bttn);
            dataStatusText = findViewById(R.id.main_data_status);

            bttngpd = findViewById(R.id.mainbttngpd);
            bttnmya = findViewById(R.id.mainbttnmya);
            bttnInteracSubst= findViewById(R.id.mainbttnInteracSubst);
            bttnname = findViewById(R.id.mainbttnname);
            bttndci = findViewById(R.id.mainbttndci);
            bttnlabo = findViewById(R.id.mainbttnlabo);
            bttncim = findViewById(R.id.mainbttncim);
            bttnatc = findViewById(R.id.mainbttnatc);
            bttnctp = findViewById(R.id.mainbttnctp);
            bttnfcp = findViewById(R.id.mainbttnfcp);
            bttndoping = findViewById(R.id.mainbttndoping);
            bttnMyDocs = findViewById(R.id.mainbttnmydocs);
            bttnnewtomarket = findViewById(R.id.mainbttnnewtomarket);
            playStoreRate = findViewById(R.id.playStoreRate);
            playStoreShare = findViewById(R.id.playStoreShare);
            bttnabout = findViewById(R.id.mainbttnabout);

            // The cached status text is reused only when it exists and dataReady is set. Otherwise
            // a background thread runs DrugItem with selector 0.
            if(cachedDataStatus != null && dataReady) {
                dataStatusText.setText(cachedDataStatus);
            } else {
                Thread thread;
                // DrugItem runs with selector 0 on a new thread, so the main thread is not blocked
                // while the status is worked out.
                thread = new Thread( new DrugItem(this, 0) );
                thread.start();
            }

            hideAppUpdateFlag = prefsHelper.getHideAppUpdateFlag(activity);
            // Mobile ads are initialized unless the saved flag equals "0".
            if(!hideAppUpdateFlag.equals("0")) {
                ActivityTask activityTask = new ActivityTask();
                MobileAds.initialize(this, activityTask);
            }
            // A value of false for firstRun shows the database update prompt and skips the data
            // check. The check runs only when firstRun is true and dataLoaded is false.
            if(!firstRun) {
                mainActivityUpdateDbPrompt.setVisibility(View.VISIBLE);
            } else {
                if (!dataLoaded) {

                    // Reads the latest update date of each of the 21 tables. The order here fixes
                    // both the list order and the numbering of d1 to d21.
                    String latest_update = dbHelper.getLatestUpdate("A1");
                    String latest_update_2 = dbHelper.getLatestUpdate("A2");
                    String latest_update_3 = dbHelper.getLatestUpdate("A3");
                    String latest_update_4 = dbHelper.getLatestUpdate("A4");
                    String latest_update_5 = dbHelper.getLatestUpdate("A5");
                    String latest_update_6 = dbHelper.getLatestUpdate("AT");
                    String latest_update_7 = dbHelper.getLatestUpdate("CO");
                    String latest_update_8 = dbHelper.getLatestUpdate("CTP_1");
                    String latest_update_9 = dbHelper.getLatestUpdate("CTP_2");
                    String latest_update_10 = dbHelper.getLatestUpdate("CTP_3");
                    String latest_update_11 = dbHelper.getLatestUpdate("CTP_4");
                    String latest_update_12 = dbHelper.getLatestUpdate("CTP_5");
                    String latest_update_13 = dbHelper.getLatestUpdate("CTP_6");
                    String latest_update_14 = dbHelper.getLatestUpdate("CTP_7");
                    String latest_update_15 = dbHelper.getLatestUpdate("CTP_CLASSIF");
                    String latest_update_16 = dbHelper.getLatestUpdate("CTP_J_DRUGS");
                    String latest_update_17 = dbHelper.getLatestUpdate("DC");
                    String latest_update_18 = dbHelper.getLatestUpdate("FG");
                    String latest_update_19 = dbHelper.getLatestUpdate("LB");
                    String latest_update_20 = dbHelper.getLatestUpdate("MD");
                    String latest_update_21 = dbHelper.getLatestUpdate("QS");

                    // The list is static, so without this clear each new onCreate would add
                    // another 21 entries after the old ones.
                    tableUpdateDates.clear();
                    tableUpdateDates.add(latest_update);
                    tableUpdateDates.add(latest_update_2);
                    tableUpdateDates.add(latest_update_3);
                    tableUpdateDates.add(latest_update_4);
                    tableUpdateDates.add(latest_update_5);
                    tableUpdateDates.add(latest_update_6);
                    tableUpdateDates.add(latest_update_7);
                    tableUpdateDates.add(latest_update_8);
                    tableUpdateDates.add(latest_update_9);
                    tableUpdateDates.add(latest_update_10);
                    tableUpdateDates.add(latest_update_11);
                    tableUpdateDates.add(latest_update_12);
                    tableUpdateDates.add(latest_update_13);
                    tableUpdateDates.add(latest_update_14);
                    tableUpdateDates.add(latest_update_15);
                    tableUpdateDates.add(latest_update_16);
                    tableUpdateDates.add(latest_update_17);
                    tableUpdateDates.add(latest_update_18);
                    tableUpdateDates.add(latest_update_19);
                    tableUpdateDates.add(latest_update_20);
                    tableUpdateDates.add(latest_update_21);

                    // Dates are added without encoding. A null date becomes the text "null", since
                    // StringBuilder does that with a null String. The result looks like "d1=<A1
                    // date>&d2=<A2 date>…&d21=<QS date>".
                    queryBuilder
                            .append("d1=").append(latest_update)
                            .append("&d2=").append(latest_update_2)
                            .append("&d3=").append(latest_update_3)
                            .append("&d4=").append(latest_update_4)
                            .append("&d5=").append(latest_update_5)
                            .append("&d6=").append(latest_update_6)
                            .append("&d7=").append(latest_update_7)
                            .append("&d8=").append(latest_update_8)
                            .append("&d9=").append(latest_update_9)
                            .append("&d10=").append(latest_update_10)
                            .append("&d11=").append(latest_update_11)
                            .append("&d12=").append(latest_update_12)
                            .append("&d13=").append(latest_update_13)
                            .append("&d14=").append(latest_update_14)
                            .append("&d15=").append(latest_update_15)
                            .append("&d16=").append(latest_update_16)
                            .append("&d17=").append(latest_update_17)
                            .append("&d18=").append(latest_update_18)
                            .append("&d19=").append(latest_update_19)
                            .append("&d20=").append(latest_update_20)
                            .append("&d21=").append(latest_update_21);

                    String dataCheckParams = queryBuilder.toString();

                    String datacheck = baseUrl + dataCheckUrl + dataCheckParams;
                    // The data check is sent only when the network is available.
                    // SearchListCallback takes the response and ActivityCallbackListener takes
                    // errors.
                    if(networkChecker.isNetworkAvailable(activity)) {
                        JsonListRequest lmd_request = new JsonListRequest(datacheck, new SearchListCallback(this), new ActivityCallbackListener(this, 0));
                        RequestQueueHolder.getInstance().addToRequestQueue(lmd_request);
                    }
                }
            }

            // The saved mKill value must be a decimal integer string, or parseInt throws; when
            // nothing is saved the default "0" is used.
            int killed_before_version = Integer.parseInt(activity.getSharedPreferences("kill_before", MODE_PRIVATE).getString("mKill", "0"));
            // A stored value below 44 allows normal use and a version check. For example, the
            // default 0 gives 44 > 0, so the check is sent, while a stored 44 or more shows the
            // blocking update screen instead.
            if(44 > killed_before_version) {
                if (networkChecker.isNetworkAvailable(activity)) {
                    JsonBodyRequest gall_request = new JsonBodyRequest(versionUrl, new AppUpdateCheckListener(this), new SearchListCallback(this));
                    RequestQueueHolder.getInstance().addToRequestQueue(gall_request);
                }
            } else {
                // The update screen replaces the menu: the scroll area and the scroll-down arrow
                // are hidden.
                killSticker.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                goDown_Img.setVisibility(View.GONE);

                // Only "ar", "en" and "fr" set the message and button text; any other language
                // keeps the layout's own text.
                switch (language) {
                    case "ar" :
                        killText.setText(getResources().getString(R.string.appUpdateMessage_ar));
                        mainKillBttnUpdate.setText(getResources().getString(R.string.appUpdateButton_ar));
                        break;
                    case "en" :
                        killText.setText(getResources().getString(R.string.appUpdateMessage_en));
                        mainKillBttnUpdate.setText(getResources().getString(R.string.appUpdateButton_en));
                        break;
                    case "fr" :
                        killText.setText(getResources().getString(R.string.appUpdateMessage));
                        mainKillBttnUpdate.setText(getResources().getString(R.string.appUpdateButton));
                        break;
                }
            }

            // Set here and again in onResume so both search screens build fresh lists instead of
            // reusing cached ones.
            rootNamesSearch.keepCachedList = false;
            drugsSearch.keepCachedList=false;

            // Both update buttons share MainMenuClickHandler with 0, while the database prompt
            // uses 1.
            msgBttnUpd.setOnClickListener(new MainMenuClickHandler(this, 0));
            mainKillBttnUpdate.setOnClickListener(new MainMenuClickHandler(this, 0));
            mainActivityUpdateDbPromptBttn.setOnClickListener( new MainMenuClickHandler(this, 1) );

            // Each listener class is built with this activity and an integer, and several classes
            // serve two views with different integers. The class and integer pairs below are what
            // bind each view to its action, so changing one pair redirects that view.
            bttngpd.setOnClickListener( new MainMenuNavigator(this, 1) );
            bttnmya.setOnClickListener( new SearchMenuClickListener(this, 1) );
            bttnInteracSubst.setOnClickListener( new GuideClickListener(this, 1) );
            bttnname.setOnClickListener( new DocsNavClickListener(this, 1) );
            bttndci.setOnClickListener( new ToolbarClickListener(this, 2) );
            bttnlabo.setOnClickListener( new RateAppClickListener(this, 1) );
            bttncim.setOnClickListener( new ShareClickListener(this, 1) );
            bttnatc.setOnClickListener( new AboutClickListener(this, 1) );
            bttnctp.setOnClickListener( new MainMenuNavigator(this, 0) );
            bttnfcp.setOnClickListener( new SearchMenuClickListener(this, 0) );
            bttndoping.setOnClickListener( new GuideClickListener(this, 0) );
            bttnMyDocs.setOnClickListener( new DocsNavClickListener(this, 0) );
            bttnnewtomarket.setOnClickListener( new ToolbarClickListener(this, 1) );
            playStoreRate.setOnClickListener( new RateAppClickListener(this, 0) );
            playStoreShare.setOnClickListener( new ShareClickListener(this, 0) );
            asafar_logo.setOnClickListener( new AboutClickListener(this, 0) );
            bttnabout.setOnClickListener( new ViewClickListener(this, 1) );
                goDown_Img.setOnClickListener(new ToolbarClickListener(this, 0));
                // The scroll-down arrow stays visible until mAutoscrollMain holds "y", which the
                // scroll listener below saves once the user reaches the bottom.
                String autoscroll_main_executed = activity.getSharedPreferences("autoscroll_main_executed", MODE_PRIVATE).getString("mAutoscrollMain", "0");
                if(!autoscroll_main_executed.equals("y")) {
                    goDown_Img.setVisibility(View.VISIBLE);
                }

                // Closing the message saves the hide flag "1" and today's two-digit day of the
                // month (the 7th is saved as "07"). It then hides the message and shows the menu
                // and arrow again.
                msgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date;
                        prefsHelper.setHideAppUpdateFlag(activity, "1");
                        Calendar calDate = Calendar.getInstance();
                        date = (String) DateFormat.format("dd", calDate.getTime());
                        // PrefsHelper.editor is a shared static field; it is replaced with a new
                        // editor for hide_update_app and applied at once, so no older editor's
                        // changes get mixed in.
                        PrefsHelper.editor = activity.getSharedPreferences("hide_update_app", MODE_PRIVATE).edit();
                        PrefsHelper.editor.putString("hideAppUpdateDayDate", date);
                        PrefsHelper.editor.apply();
                        msgContainer.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        goDown_Img.setVisibility(View.VISIBLE);
                    }
                });

                // Tapping the update text does exactly what the close button does.
                msgTextUpd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date;
                        prefsHelper.setHideAppUpdateFlag(activity, "1");
                        Calendar calDate = Calendar.getInstance();
                        date = (String) DateFormat.format("dd", calDate.getTime());
                        PrefsHelper.editor = activity.getSharedPreferences("hide_update_app", MODE_PRIVATE).edit();
                        PrefsHelper.editor.putString("hideAppUpdateDayDate", date);
                        PrefsHelper.editor.apply();
                        msgContainer.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        goDown_Img.setVisibility(View.VISIBLE);
                    }
                });
                if( scrollView != null ) {
                    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                        @Override
                        public void onScrollChanged() {
                            // The bottom of the last child is the bottom of the scrollable
                            // content.
                            final int contentBottom = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
                            final int scrollViewHeight = scrollView.getHeight();
                            final int scrollY = scrollView.getScrollY();

                            int scrolly_int = 0;
                            // This is the distance left to the bottom. For example, content bottom
                            // 2400, view height 800 and scrollY 1600 give 2400 − (1600 + 800) = 0.
                            // Only an exact 0 counts as reaching the bottom.
                            scrolly_int = contentBottom - (scrollY + scrollViewHeight);

                            // Bottom reached: remember it and hide the scroll-down hint
                            if (scrolly_int == 0) {
                                PrefsHelper.editor = activity.getSharedPreferences("autoscroll_main_executed", MODE_PRIVATE).edit();
                                PrefsHelper.editor.putString("mAutoscrollMain", "y");
                                PrefsHelper.editor.apply();
                                goDown_Img.setVisibility(View.GONE);
                            }

                        }

                    });
                }


            }

    @Override
    public final void onResume() {
        super.onResume();
        rootNamesSearch.keepCachedList = false;
        drugsSearch.keepCachedList=false;
        hideAppUpdateFlag = prefsHelper.getHideAppUpdateFlag(activity);
        loadStatus();

    }

    /**
     * The status request is sent only when online. Offline, the status text is built from the
     * local database (latest drug update date and drug count). May run on a worker thread.
     */
    public final void loadStatus() {
            // The response goes to JsonResponseListener2 and errors go to DrugListAdapter, both
            // with selector 0.
            if(networkChecker.isNetworkAvailable(activity)) {
                JsonRequest lmd_request = new JsonRequest(statusUrl, new JsonResponseListener2(0, this), new DrugListAdapter(0, this));
                RequestQueueHolder.getInstance().addToRequestQueue(lmd_request);
            } else {
                // The text is the update label, a space and the date, then a new line, then the
                // count label, a space and the row count of MD, for example "<mainUpdateText>
                // <date>\n<mainDrugsNumberText> <count>".
                final String localStatus = mainUpdateText + " " + DrugDatabase.getLatestUpdate("MD") + "\n" + mainDrugsNumberText + " " + DrugDatabase.countRows("MD");
                // runOnUiThread is needed because the view may only be changed on the UI thread.
                runOnUiThread(() -> dataStatusText.setText(localStatus));
            }
    }

    public void gotoNewToMarket(View view) {

    }

    @Override
    public final void onBackPressed() {
        // A second press while the flag is still true opens the home screen. It does not call
        // finish(), so this activity stays alive in the background.
        if (backPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // This runs on every press, including the one that leaves, so the toast and the two-second
        // reset timer also run after that press.
        this.backPressedOnce = true;
        Toast.makeText(activity, getResources().getString(R.string.main_click_again_to_exit), Toast.LENGTH_SHORT).show();

        // Reset the flag after 2 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { backPressedOnce = false; }
        }, 2000); // 2000 milliseconds (2 seconds)
    }
}
