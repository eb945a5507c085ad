/*
 * Shows the CIM_CATEG rows that share one parent key as a vertical list, titled by the kind of
 * parent screen it was opened from. onCreate reads the static fields parentLevel, subtitleDetail
 * and categoryKey, queries the static DrugDatabase.database handle ordered by ORD, and copies each
 * row into a CimItem in the shared static categories list. A copy of that list is handed to a
 * CimListAdapter. parentLevel also drives buildParentIntent, which both up-navigation callbacks
 * return. An ad banner is requested only when the stored ad counter is above this screen's
 * threshold and a network is reported available.
 */
package com.quatazo.asafargp.cim;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.Lists;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.listeners.OfflineDialogs;
import app.cim.list.CimItem;
import app.cim.list.CimListAdapter;

import contact.ContactHelper;

import java.util.ArrayList;

/**
 * Activity listing the CIM_CATEG rows whose FK equals categoryKey, in ORD order. categoryKey,
 * parentLevel and subtitleDetail are read in onCreate but never set in this class, so they must
 * be filled before the activity starts.
 */
public class CimCateg extends AppCompatActivity {

    /**
     * Shared by every instance and cleared at the start of each onCreate, so rows from an earlier
     * query never add to the new list; the adapter receives its own copy.
     */
    public static final ArrayList categories = new ArrayList<>();
    /**
     * Second title line; left empty, the title ends with the newline after the level label.
     */
    public static String subtitleDetail = "";
    public static String categoryKey;
    public static String parentLevel;

    /**
     * Parsed from the stored string in onCreate; being static, it keeps its last parsed value when
     * the stored string is null, and 0 on first use.
     */
    public static int adCounter = 0;
    public static int adThreshold = 0;
    /**
     * Raw stored counter as text; null skips the parse entirely.
     */
    public static String adClusterText = "0";

    public static RecyclerView categoryList;

    /**
     * Alias of this, passed wherever a Context or Activity is needed.
     */
    public final CimCateg activity = this;
    public final PrefsHelper adConfig = new PrefsHelper();
    public final OfflineDialogs adEligibility = new OfflineDialogs();
    public AdView adView;
    public DrugDatabase database;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cim_categ);
        // Kept ahead of the query below, which reads the static DrugDatabase.database handle
        // rather than this field.
        database = new DrugDatabase(activity);

        TextView classTitle = findViewById(R.id.tv_CIM_categ_title);
        StringBuilder previousActivityTitle = new StringBuilder();
        String className = "";
        // parentLevel must not be null here, because a switch on a null String throws
        // NullPointerException. Any value other than "gr", "sg" or "ss" leaves className empty, so
        // the title then starts with the newline.
        switch (parentLevel) {
            case "gr":
                className = getResources().getString(R.string.categ_group_activity_subtitle);
                break;
            case "sg":
                className = getResources().getString(R.string.categ_s_group_activity_subtitle);
                break;
            case "ss":
                className = getResources().getString(R.string.categ_s_s_group_activity_subtitle);
                break;
        }
        // Example: parentLevel "sg" and subtitleDetail X give the sub-group label, a newline, then
        // X on the second line.
        previousActivityTitle.append(className).append("\n").append(subtitleDetail);
        categoryList = findViewById(R.id.rv_CIM_categ);
        classTitle.setText(previousActivityTitle.toString());

        String gp = categoryKey; // FK for CIM Category list

        categories.clear();
        try {
            String[] columns = {"ID", "PARENT", "CHILD", "CODE", "TITLE", "DESCR"};
            // The key is bound as a parameter; a null key stays unbound and matches no row
            String[] selectionArgs = gp != null ? new String[]{gp} : null;
            // Only the six listed columns are read, rows come back sorted by ORD ascending, and
            // the final null is the LIMIT argument, meaning no limit.
            Cursor cursor = DrugDatabase.database.query("CIM_CATEG", columns, "FK = ?", selectionArgs, null, null,
                    "ORD asc", null);
            // With zero rows the loop is skipped and the list stays as cleared above.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String parent = cursor.getString(cursor.getColumnIndex("PARENT"));
                    String child = cursor.getString(cursor.getColumnIndex("CHILD"));
                    String code = cursor.getString(cursor.getColumnIndex("CODE"));
                    String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                    String descr = cursor.getString(cursor.getColumnIndex("DESCR"));
                    // Category rows have no range, so the second CimItem argument is the empty
                    // string; CimChapter fills that slot with RANGE.
                    categories.add(new CimItem(id, "", parent, child, code, title, descr));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            // The list stays empty
        }

        // The adapter and layout manager are set only when at least one row was found, so an empty
        // result leaves the RecyclerView with no adapter.
        if ((categories != null ? categories.size() : 0) != 0) {
            // 5 is the adapter's type argument here; CimChapter passes 1 for chapter rows.
            CimListAdapter categoryAdapter = new CimListAdapter(activity, new ArrayList(categories), 5);
            categoryList.setAdapter(categoryAdapter);
            Lists.linearLayout(RecyclerView.VERTICAL, categoryList);
        }

        // Ad config: CIM Category
        adView = findViewById(R.id.adV_CIM_categ);
        adClusterText = adConfig.getAdCluster(activity); // Stored ad counter
        adThreshold = getResources().getInteger(R.integer.ads_cluster_cim_categ); // Counter value above which an ad is shown
        if (null != adClusterText) {
            adCounter = Integer.parseInt(adClusterText); // Stored counter is a string
        }

        if (adCounter > adThreshold) { // Threshold passed, let's set an ad on
            // Past the threshold, no request is made without a network and the view keeps its
            // layout visibility; example: stored "5" with threshold 4 loads an ad, while 4 and 4
            // do not, since the test is strictly greater.
            if (adEligibility.isNetworkAvailable(activity)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_cim, menu);
        // The Search entry is hidden because this screen has no search field and no Search case in
        // onOptionsItemSelected.
        if (menu instanceof MenuBuilder) { // Allows to show icons
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            menu.findItem(R.id.menuCimBttnSearch).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Build the Intent used to go back to the parent Activity, according to the category type.
     */
    public final Intent buildParentIntent() {
        Intent parentIntent;
        // Maps the same codes as onCreate to the parent screen: gr to CimGroup, sg to CimSGroup,
        // ss to CimSSGroup; any other code yields null, and a null parentLevel throws here as in
        // onCreate.
        switch (parentLevel) {
            case "gr":
                parentIntent = new Intent(this, CimGroup.class);
                break;

            case "sg":
                parentIntent = new Intent(this, CimSGroup.class);
                break;

            case "ss":
                parentIntent = new Intent(this, CimSSGroup.class);
                break;

            default:
                parentIntent = null;
        }
        if (parentIntent != null) {
            // CLEAR_TOP with SINGLE_TOP returns to an existing parent instance on the back stack
            // and finishes the screens above it, instead of stacking a new copy.
            parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return parentIntent;
    }

    @Override
    public final Intent getParentActivityIntent() {
        // Shares buildParentIntent with getSupportParentActivityIntent, so framework and support
        // up-navigation pick the same parent.
        return buildParentIntent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before adView was assigned.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each navigation case starts its screen with a plain Intent and returns true to consume
        // the event; unmatched ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.menuCimBttnContact: // ContactDevs
                ContactHelper.openContact(activity);
                return true;

            case R.id.menuCimBttnGoAbout: // AboutAsafar
                Intent intentAbout = new Intent(this, AboutAsafar.class);
                startActivity(intentAbout);
                return true;

            case R.id.menuCimBttnGoAntiDoping: // DopingGuide
                Intent intentDoping = new Intent(this, DopingGuide.class);
                startActivity(intentDoping);
                return true;

            case R.id.menuCimBttnGoCIM: // CIM Structure
                Intent intentCimChapter = new Intent(this, CimChapter.class);
                startActivity(intentCimChapter);
                return true;

            case R.id.menuCimBttnGoGPD: // GPD
                Intent intentGPD = new Intent(this, GPD.class);
                startActivity(intentGPD);
                return true;

            case R.id.menuCimBttnGoHome: // Back to MainActivity
                Intent homeIntent = new Intent(this, MainActivity.class);
                startActivity(homeIntent);
                return true;

            case R.id.menuCimBttnGoIdentif: // SearchByFCP
                Intent intentSearchByFCP = new Intent(this, SearchByFCP.class);
                startActivity(intentSearchByFCP);
                return true;

            case R.id.menuCimBttnGoInteracSubst: // Interaction_subst
                Intent intentInteraction_subst = new Intent(this, Interaction_subst.class);
                startActivity(intentInteraction_subst);
                return true;

            case R.id.menuCimBttnGoMYA: // MYA
                Intent intentMYA = new Intent(this, MYA.class);
                startActivity(intentMYA);
                return true;

            case R.id.menuCimBttnGoSBatc: // SearchByATC1
                Intent intentSearchByATC1 = new Intent(this, SearchByATC1.class);
                startActivity(intentSearchByATC1);
                return true;

            case R.id.menuCimBttnGoSBctp: // SearchByCTP1
                Intent intentSearchByCTP1 = new Intent(this, SearchByCTP1.class);
                startActivity(intentSearchByCTP1);
                return true;

            case R.id.menuCimBttnGoSBdci: // SearchByDCI
                Intent intentSearchByDCI = new Intent(this, SearchByDCI.class);
                startActivity(intentSearchByDCI);
                return true;

            case R.id.menuCimBttnGoSBlabo: // SearchByLabo
                Intent intentSearchByLabo = new Intent(this, SearchByLabo.class);
                startActivity(intentSearchByLabo);
                return true;

            case R.id.menuCimBttnGoSBname: // SBName
                Intent intentSearchByName = new Intent(this, SBName.class);
                startActivity(intentSearchByName);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final Intent getSupportParentActivityIntent() {
        return buildParentIntent();
    }
}
