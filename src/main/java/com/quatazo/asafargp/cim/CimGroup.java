/*
 * Lists the CIM_S_CATEG-style rows of table CIM_GROUP whose FK matches the static parentCode,
 * ordered by ORD, in a RecyclerView under a heading made of a fixed label and the static title.
 * Other code must set parentCode and title before this activity starts, because onCreate reads
 * them once and never looks at the intent. Each row becomes a CimItem in the shared static items
 * list, which is cleared first and then copied into a CimListAdapter. An ad banner loads only when
 * the stored cluster value exceeds this screen's configured limit and a network is available, and
 * the options menu opens the app's other screens.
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

import contact.ContactHelper;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import app.cim.list.CimItem;
import app.cim.list.CimListAdapter;

import app.listeners.OfflineDialogs;

import java.util.ArrayList;

/*
 * Activity displaying the CIM (International
 * Classification of Diseases) groups of a parent item.
 *
 */
public class CimGroup
    extends AppCompatActivity
{
    // Database table name and columns
    public static final String TBL_NAME = "CIM_GROUP";
    /**
     * Column names are used in the projection, the WHERE text and the ORDER BY text, so each must
     * match the CIM_GROUP schema exactly.
     */
    public static final String TBL_COL_ID = "ID";
    public static final String TBL_COL_FK = "FK";
    public static final String TBL_COL_CHILD = "CHILD";
    public static final String TBL_COL_CODE = "CODE";
    public static final String TBL_COL_TITLE = "TITLE";
    public static final String TBL_COL_DESCR = "DESCR";
    public static final String TBL_COL_ORD = "ORD";

    // Array
    public static final ArrayList<CimItem> items = new ArrayList<>();

    // Current object
    public final CimGroup activity = this;

    // Database helper
    public DrugDatabase dbHelper;

    // Ads
    public AdView adView;

    // Subtitle details
    public static String title = "";
    /**
     * Static, so it keeps pointing at the list view of the last created CimGroup even after that
     * activity is gone; onCreate reassigns it each time.
     */
    public static RecyclerView recyclerView;

    // Parent code
    public static String parentCode;

    // Cluster (to display Ads or not)
    public static String adCluster = "0";
    /**
     * Kept across instances: when getClusterValue returns null, the count parsed by an earlier
     * onCreate, or 0, is reused.
     */
    public static int clusterCount = 0;
    public static int clusterLimit = 0;

    /**
     * These instances are only touched before the static calls PrefsHelper.getClusterValue and
     * OfflineDialogs.isNetworkAvailable; no state on them is read here.
     */
    public final PrefsHelper cimHelper = new PrefsHelper();
    public final OfflineDialogs adPolicy = new OfflineDialogs();

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        // super.onCreate has to run before setContentView and the findViewById calls that depend
        // on the inflated layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cim_group);

        // Initialize database helper
        this.dbHelper = new DrugDatabase(this.activity);

        // Subtitle
        final TextView tvTitle = findViewById(R.id.tv_CIM_group_title);
        // The title shows this fixed label, then the static title on a second line. That field
        // starts empty and otherwise keeps its last assigned value.
        final String title = getResources().getString(R.string.group_activity_subtitle);

        // Subtitle details
        final String subtitleDetails = CimGroup.title;

        // Assigned before the query so the adapter can be attached further down.
        recyclerView = findViewById(R.id.rv_CIM_group);

        // Set main title
        tvTitle.setText(title + "\n" + subtitleDetails);

        // Parent symbol
        final String parentSymbol = parentCode;

        // Fill list
        this.dbHelper.getClass();

        // The list is static and shared by every CimGroup, so clearing drops the rows of a
        // previously viewed parent; without it a second visit would show both groups together.
        items.clear();

        // An SQLException from the query or from reading rows is swallowed; rows added before it
        // stay in items and are still displayed.
        try
        {
            // Fill columns to get
            final String[] rawColumns =
                    {
                            TBL_COL_ID,              // 0
                            TBL_COL_CHILD,           // 1
                            TBL_COL_CODE,            // 2
                            TBL_COL_TITLE,           // 3
                            TBL_COL_DESCR            // 4
                    };
            // Builds the selection by appending the raw parentCode, e.g. "12" gives FK = 12; a
            // null parentCode gives FK = null, which matches no row in SQL, so the list stays
            // empty.
            final String fkCondition =
                    TBL_COL_FK + " = " + parentSymbol;

            // Execute query
            final Cursor rawValues =
                    DrugDatabase.database.query(TBL_NAME,
                            rawColumns, fkCondition,
                            null, null, null,
                            TBL_COL_ORD + " asc", null);

            // An empty result skips the loop, leaving items empty so no adapter is set.
            if (rawValues.getCount() != 0)
            {
                // The cursor starts before the first row, so each row is read once, in ascending
                // ORD order.
                while (rawValues.moveToNext())
                {
                    // Get columns
                    final String rawSymb =
                            rawValues.getString(rawValues.getColumnIndex(TBL_COL_ID));  // 0
                    // Every column is looked up by name, so the order of rawColumns does not
                    // change which value is read.
                    final String rawChild =
                            rawValues.getString(rawValues.getColumnIndex(TBL_COL_CHILD));  // 1
                    final String rawCode =
                            rawValues.getString(rawValues.getColumnIndex(TBL_COL_CODE));  // 2
                    final String rawTitle =
                            rawValues.getString(rawValues.getColumnIndex(TBL_COL_TITLE));  // 3
                    final String rawDescr =
                            rawValues.getString(rawValues.getColumnIndex(TBL_COL_DESCR));  // 4

                    // Add to the list to display
                    items.add(new CimItem(rawSymb, "",
                            "0", rawChild,
                            rawCode, rawTitle, rawDescr));
                }
                rawValues.close();
            }
        }
        catch (final SQLException ignored)
        {
        }

        // Get item count
        final int itemCount = (items != null ? items.size() : 0);

        // With zero rows the RecyclerView gets no adapter and shows nothing.
        if (itemCount != 0)
        {
            // Adapter for the list of items (group mode)
            final CimListAdapter cimAdapter =
                    new CimListAdapter(this.activity, new ArrayList(items), 2);

            // The adapter holds a copy made with new ArrayList(items), so a later clear of the
            // static list by another CimGroup does not alter the rows it displays; 2 is passed as
            // its mode argument.
            recyclerView.setAdapter(cimAdapter);

            Lists.linearLayout(RecyclerView.VERTICAL, recyclerView);
        }

        /* Ads */

        // Initialize a new AdView
        this.adView = findViewById(R.id.adV_CIM_group);

        // Generate Counter value
        this.cimHelper.getClass();
        // The preference holds the count as text; a non-numeric value would make Integer.parseInt
        // throw NumberFormatException out of onCreate.
        adCluster = PrefsHelper.getClusterValue(this.activity);

        // Retrieve cluster limit which will
        // determine when an add should appear
        // on this activity page
        clusterLimit = getResources()
                .getInteger(R.integer.ads_cluster_cim_group);

        // A null value skips parsing and leaves clusterCount as it was.
        if (adCluster != null)
        {
            // Transform into integer
            clusterCount = Integer.parseInt(adCluster);
        }

        // Check if adViews should be displayed
        if (clusterCount > clusterLimit)
        {
            // Reaching here needs the count strictly above the limit: with a limit of 5, a count
            // of 6 loads an ad while 5 does not.
            this.adPolicy.getClass();

            // Offline, no request is made and the banner's visibility stays as the layout sets it.
            if (OfflineDialogs.isNetworkAvailable(this.activity))
            {
                // Create ad request
                final AdRequest adRequest = new AdRequest.Builder().build();

                // Start loading the ad in the background.
                this.adView.loadAd(adRequest);

                // Display AdView
                this.adView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Create menu instance
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        // Inflate the menu on this activity
        final MenuInflater menuInflater = getMenuInflater();
        // All CIM screens inflate the same menu_cim resource; the search entry is then hidden
        // below so this list offers no search item.
        menuInflater.inflate(R.menu.menu_cim, menu);

        // 1st step: detect whether the menu is from app compat:
        if (menu instanceof MenuBuilder)
        {
            // 2nd step: cast the menu to a MenuBuilder
            final MenuBuilder menuBuilder =
                    (MenuBuilder) menu;
            // 3rd step: set 'optionalIconsVisible':
            menuBuilder.setOptionalIconsVisible(true);

            // Disable Search icon
            final MenuItem searchOption = menuBuilder.findItem(R.id.menuCimBttnSearch);
            // Only done when the menu is a MenuBuilder, so with another Menu type the search item
            // stays as inflated.
            searchOption.setVisible(false);
        }

        // Return
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Destroy the caller activity
     *
     */
    @Override
    public final void onDestroy()
    {
        // super.onDestroy runs first, then the banner is torn down.
        super.onDestroy();

        // Destroy the AdView
        if (this.adView != null)
        {
            // AdView.destroy releases the ad's resources; the null check covers a destroy that
            // happens before onCreate reached the findViewById setting adView.
            this.adView.destroy();
        }
    }

    /**
     * Each listed id starts its screen with a plain intent and returns true to mark the click as
     * handled, leaving this activity on the back stack.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        // Call the suitable activity depending on clicked icon
        switch (item.getItemId())
        {
            case R.id.menuCimBttnContact:
                ContactHelper.openContact(this.activity);
                return true;
            case R.id.menuCimBttnGoAbout:
                startActivity(new Intent(this, AboutAsafar.class));
                return true;
            case R.id.menuCimBttnGoAntiDoping:
                startActivity(new Intent(this, DopingGuide.class));
                return true;
            case R.id.menuCimBttnGoCIM:
                startActivity(new Intent(this, CimChapter.class));
                return true;
            case R.id.menuCimBttnGoGPD:
                startActivity(new Intent(this, GPD.class));
                return true;
            case R.id.menuCimBttnGoHome:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.menuCimBttnGoIdentif:
                startActivity(new Intent(this, SearchByFCP.class));
                return true;
            case R.id.menuCimBttnGoInteracSubst:
                startActivity(new Intent(this, Interaction_subst.class));
                return true;
            case R.id.menuCimBttnGoMYA:
                startActivity(new Intent(this, MYA.class));
                return true;
            case R.id.menuCimBttnGoSBname:
                startActivity(new Intent(this, SBName.class));
                return true;
            case R.id.menuCimBttnGoSBatc:
                startActivity(new Intent(this, SearchByATC1.class));
                return true;
            case R.id.menuCimBttnGoSBctp:
                startActivity(new Intent(this, SearchByCTP1.class));
                return true;
            case R.id.menuCimBttnGoSBdci:
                startActivity(new Intent(this, SearchByDCI.class));
                return true;
            case R.id.menuCimBttnGoSBlabo:
                startActivity(new Intent(this, SearchByLabo.class));
                return true;
            default:
                // Ids not listed, including the toolbar's Up arrow, fall through to the
                // AppCompatActivity handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
