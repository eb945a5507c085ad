package com.quatazo.asafargp.cim;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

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

import app.db.PrefsHelper;

import app.listeners.OfflineDialogs;

/*
 * Activity displaying the detailed description
 * of an item of the International Classification
 * of Diseases (CIM).
 *
 */
public class CimDescrip
    extends AppCompatActivity
{
    // Activity
    public final CimDescrip activity = this;

    // Ads
    public AdView adView;

    // Global variables
    public static String breadcrumbType;
    /**
     * descrText and breadcrumb are static and only read in this class. They are filled before the
     * activity starts and keep their last values for later instances.
     */
    public static String descrText;
    public static String breadcrumb;

    // Cluster (to display Ads or not)
    public static String clusterValue = "0";
    /**
     * clusterCount is only assigned when a non-null cluster value is read. Otherwise it keeps its
     * last static value, which is 0 on first use.
     */
    public static int clusterCount;
    public static int clusterLimit;

    public final PrefsHelper cimHelper = new PrefsHelper();
    public final OfflineDialogs adPolicy = new OfflineDialogs();

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cim_descrip);

        // breadcrumb
        final TextView breadcrumbTv = findViewById(R.id.tv_cim_descr_breadcrumb);

        // description
        final TextView descrTv = findViewById(R.id.tv_cim_descr_text);

        // A null description leaves the TextView with the text set in the layout.
        if (descrText != null)
        {
            // Display the description into the TextView
            descrTv.setText(descrText);
        }
        if (breadcrumb != null)
        {
            // Display the breadcrumb into the TextView
            breadcrumbTv.setText(breadcrumb);
        }

        /* Ads */

        // Initialize a new AdView
        this.adView = findViewById(R.id.adV_CIM_descrip);

        // Generate Counter value
        this.cimHelper.getClass();
        // The stored counter comes back as text and may be null.
        clusterValue = PrefsHelper.getClusterValue(this.activity);

        // Retrieve cluster limit which will
        // determine when an add should appear
        // on this activity page
        clusterLimit = getResources().getInteger(R.integer.ads_cluster_cim_descrip);

        // A null value keeps the previous clusterCount. A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (clusterValue != null)
        {
            // Transform into integer
            clusterCount = Integer.parseInt(clusterValue);
        }

        // Check if adViews should be displayed
        if (clusterCount > clusterLimit)
        {
            this.adPolicy.getClass();

            // This is reached only when the count is strictly above the limit. With a limit of 5,
            // a count of 6 loads an ad and a count of 5 does not. When offline, no request is made
            // and the AdView keeps the visibility set in the layout.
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
            // menu_cim must contain menuCimBttnSearch, or findItem returns null. The item is
            // hidden only when the menu is a MenuBuilder; any other menu still shows it.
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
        // The null check covers an onCreate that stopped before the AdView lookup.
        super.onDestroy();

        // Destroy the AdView
        if (this.adView != null)
        {
            this.adView.destroy();
        }
    }

    /**
     * Each handled id returns true to consume the click. Other ids, including home, fall through
     * to the superclass so its default handling still runs.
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
                // This opens the chapter list as a new screen, without the clear-top flags used
                // for Up navigation.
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
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Retrieve parent intent.
     * Make the support 'Up' navigation return to the activity
     * of the current CIM level.
     */
    @Override
    public final Intent getSupportParentActivityIntent()
    {
        // Both Up paths resolve through getLevelIntent, so they always target the same level
        // screen.
        return getLevelIntent();
    }

    /**
     * Retrieve parent intent
     * Make 'Up' button navigate back to the activity
     * of the current CIM level.
     */
    @Override
    public final Intent getParentActivityIntent()
    {
        return getLevelIntent();
    }

    /**
     * Maps breadcrumbType to the screen of the CIM level the description was opened from. It must
     * be non-null, since a switch on a null String throws NullPointerException. Any code not
     * listed returns null.
     */
    public final Intent getLevelIntent()
    {
        final Intent returnedIntent;
        switch (breadcrumbType)
        {
            case "ch":
                returnedIntent = new Intent(this, CimChapter.class);
                break;
            case "gr":
                returnedIntent = new Intent(this, CimGroup.class);
                break;
            case "ss":
                returnedIntent = new Intent(this, CimSSGroup.class);
                break;
            case "ct":
                returnedIntent = new Intent(this, CimCateg.class);
                break;
            case "sc":
                returnedIntent = new Intent(this, CimSCateg.class);
                break;
            case "cc":
                returnedIntent = new Intent(this, CimSSCateg.class);
                break;
            case "sg":
                returnedIntent = new Intent(this, CimSGroup.class);
                break;
            default:
                returnedIntent = null;
        }
        if (returnedIntent != null)
        {
            // CLEAR_TOP finishes the activities above an existing instance of the target.
            // SINGLE_TOP hands the intent to that instance instead of recreating it, so Up returns
            // to the list already on the stack. If no instance exists, a new one is started.
            returnedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return returnedIntent;
    }
}
