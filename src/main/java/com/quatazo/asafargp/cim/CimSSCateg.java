/*
 * Lists the CIM_S_S_CATEG rows linked to one parent and may show a banner ad. onCreate reads the
 * static parentCode and title, queries three columns of the table, fills the shared static items
 * list with one CimItem per row, and hands a copy of it to a CimListAdapter on the RecyclerView.
 * The same method compares the stored cluster number with an integer resource to decide on an ad
 * request. The options menu starts other activities or opens contact, and onDestroy releases the
 * ad view.
 */
package com.quatazo.asafargp.cim;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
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
import contact.ContactHelper;
import app.cim.list.CimItem;
import app.cim.list.CimListAdapter;
import app.listeners.OfflineDialogs;

import java.util.ArrayList;

/**
 * Lists the CIM_S_S_CATEG rows whose FK equals the static parentCode, in ORD order, and may show a
 * banner ad depending on the stored cluster.
 */
public class CimSSCateg extends AppCompatActivity
{
	/**
	 * Alias of this, used as the Context for the database, adapter and helper calls.
	 */
	public final CimSSCateg activity = this;
	
	/**
	 * Static heading text that must be set before onCreate; the local title declared in onCreate
	 * shadows it, so the static is reached as CimSSCateg.title.
	 */
	public static String title = "";
	public static String clusterCode = "0";
	/**
	 * Static and reassigned only for a non-null cluster, so a null from getCluster leaves the
	 * value parsed by an earlier instance, or 0, in the ad test.
	 */
	public static int clusterValue = 0;
	public static int adsClusterThreshold = 0;
	
	public DrugDatabase drugDatabase;
	public AdView adView;
	public final PrefsHelper prefsHelper = new PrefsHelper();
	public final OfflineDialogs offlineDialogs = new OfflineDialogs();
	/**
	 * Static list shared by all instances of this screen, emptied and refilled in each onCreate.
	 */
	public static final ArrayList<CimItem> items = new ArrayList<>();
	/**
	 * Used only in onCreate, where it is concatenated into the SQL selection, so it must be set
	 * before the activity starts.
	 */
	public static String parentCode;
	/**
	 * Static, so it refers to the RecyclerView of the latest created instance.
	 */
	public static RecyclerView resultList;

	@SuppressLint("SetTextI18n")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_cim_s_s_categ);
		
		// The field keeps this instance, while the query below uses the static
		// DrugDatabase.database.
		drugDatabase = new DrugDatabase(activity);
		TextView tvCimSSCategTitle = findViewById(R.id.tv_CIM_s_s_categ_title);
		String title = getResources().getString(R.string.s_s_categ_activity_subtitle);
		
		resultList = findViewById(R.id.rv_CIM_s_s_categ);
		// Shows the subtitle resource and the static title on two lines: "Sub" and "ABC" give
		// "Sub\nABC".
		tvCimSSCategTitle.setText(title + "\n" + CimSSCateg.title);
		
		// Without this clear, a re-created activity would add every row again to the static list.
		items.clear();
		try
		{
			String[] columns = {"CODE", "TITLE", "DESCR"};
			// parentCode is concatenated unchanged, so it must be a valid SQL value: "40" gives "FK
			// = 40". A null gives "FK = null", which matches no row.
			String selection = "FK = " + parentCode;
			// Selection arguments stay null because parentCode is already in the string; ascending
			// ORD sets the order shown.
			Cursor cursor = DrugDatabase.database.query("CIM_S_S_CATEG", columns, selection, null, null, null, "ORD asc", null);
			if(cursor.getCount() != 0)
			{
				while(cursor.moveToNext())
				{
					String code = cursor.getString(cursor.getColumnIndex("CODE"));
					String itemTitle = cursor.getString(cursor.getColumnIndex("TITLE"));
					String description = cursor.getString(cursor.getColumnIndex("DESCR"));
					// Only CODE, TITLE and DESCR come from the row; the first four constructor
					// arguments are all "", unlike the other two CIM lists, which fill ID and
					// CHILD.
					items.add(new CimItem("", "", "", "", code, itemTitle, description));
				}
			}
			cursor.close();
		}
		catch(SQLException e)
		{
		}
		
		// A SQLException is swallowed above, leaving items with whatever rows were added before
		// it; if none, no adapter is set and the list is empty.
		if((items != null ? items.size() : 0) != 0)
		{
			// Call adapter to update the CimSSCategList list
			CimListAdapter s_s_categListAdapter = new CimListAdapter(activity, new ArrayList(items), 7);
			
			// The adapter is given a copy of items and 7 as its last argument, so refilling items
			// later does not change this list.
			resultList.setAdapter(s_s_categListAdapter);
			Lists.linearLayout(RecyclerView.VERTICAL, resultList);
		}
	
		adView = findViewById(R.id.adV_CIM_s_s_categ);
	
		// Make the call to display the Admob banner displaying conditions
		{
			// The cluster string is parsed below; anything non-numeric makes Integer.parseInt
			// throw NumberFormatException and ends onCreate.
			clusterCode = PrefsHelper.getCluster(activity);
			adsClusterThreshold = getResources().getInteger(R.integer.ads_cluster_cim_s_s_categ);
		}
		
		if(clusterCode != null)
		{
			clusterValue = Integer.parseInt(clusterCode);
		}
		
		// Requires a strictly greater value: cluster "2" with threshold 1 requests an ad, cluster
		// "1" with threshold 1 does not.
		if(clusterValue > adsClusterThreshold)
		{
			// Check for internet connectivity
			boolean networkAvailable = OfflineDialogs.isNetworkAvailable(activity);
			
			if(networkAvailable)
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				
				adView.loadAd(adRequest);
				
				// Becomes visible only once a request is sent; offline, the view keeps its layout
				// visibility.
				adView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@SuppressLint("RestrictedApi")
	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_cim, menu);
		
		// Set Visible("true") for overflow menu icons even when the action bar is available and the overflow is shown
		if(menu instanceof MenuBuilder)
		{
			((MenuBuilder) menu).setOptionalIconsVisible(true);
			
			// Hidden only when the menu is a MenuBuilder; other Menu types keep the search entry
			// as menu_cim defines it.
			MenuItem item = menu.findItem(R.id.menuCimBttnSearch);
			item.setVisible(false);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Every matched id opens its screen with a plain Intent and returns true to consume the
		// selection; any other id goes to super.
		switch(item.getItemId())
		{
			case R.id.menuCimBttnGoHome:
				Intent home = new Intent(this, MainActivity.class);
				
				startActivity(home);
				return true;
			
			case R.id.menuCimBttnGoGPD:
				Intent gpd = new Intent(this, GPD.class);
				
				startActivity(gpd);
				return true;
			
			case R.id.menuCimBttnGoAntiDoping:
				Intent antiDoping = new Intent(this, DopingGuide.class);
				
				startActivity(antiDoping);
				return true;
			
			case R.id.menuCimBttnGoInteracSubst:
				Intent interacSubst = new Intent(this, Interaction_subst.class);
				
				startActivity(interacSubst);
				return true;
			
			case R.id.menuCimBttnGoIdentif:
				Intent identif = new Intent(this, SearchByFCP.class);
				
				startActivity(identif);
				return true;
			
			case R.id.menuCimBttnGoSBname:
				Intent sBname = new Intent(this, SBName.class);
				
				startActivity(sBname);
				return true;
			
			case R.id.menuCimBttnGoSBctp:
				Intent sbCTP = new Intent(this, SearchByCTP1.class);
				
				startActivity(sbCTP);
				return true;
			
			case R.id.menuCimBttnGoSBatc:
				Intent sbATC = new Intent(this, SearchByATC1.class);
				
				startActivity(sbATC);
				return true;
			
			case R.id.menuCimBttnGoSBdci:
				Intent sbDCI = new Intent(this, SearchByDCI.class);
				
				startActivity(sbDCI);
				return true;
			
			case R.id.menuCimBttnGoSBlabo:
				Intent sbLaboratory = new Intent(this, SearchByLabo.class);
				
				startActivity(sbLaboratory);
				return true;
			
			case R.id.menuCimBttnGoMYA:
				Intent mFiche = new Intent(this, MYA.class);
				
				startActivity(mFiche);
				return true;
			
			case R.id.menuCimBttnGoCIM:
				Intent cim = new Intent(this, CimChapter.class);
				
				startActivity(cim);
				return true;
			
			case R.id.menuCimBttnGoAbout:
				Intent about = new Intent(this, AboutAsafar.class);
				
				startActivity(about);
				return true;
			
			case R.id.menuCimBttnContact:
				// The contact entry is handled by ContactHelper rather than by an Intent built
				// here.
				ContactHelper.openContact(activity);
				return true;
			
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		
		// Cleanup ads
		{
			// adView is only set late in onCreate, so it may be null if onCreate stopped before
			// reaching it.
			if(adView != null)
			{
				adView.destroy();
			}
		}
	}
	
}
