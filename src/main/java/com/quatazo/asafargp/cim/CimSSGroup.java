/*
 * Lists the CIM_S_S_GROUP rows linked to one parent and may show a banner ad. onCreate reads the
 * static parentCode and title, queries the table, adds one CimItem per row to the shared static
 * items list, and passes a copy of it to a CimListAdapter on the RecyclerView. It then checks the
 * stored cluster number against an integer resource to decide on an ad request. The options menu
 * starts other activities or opens contact, and onDestroy releases the ad view.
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
 * Lists the CIM_S_S_GROUP rows whose FK equals the static parentCode, in ORD order, and may show a
 * banner ad depending on the stored cluster.
 */
public class CimSSGroup extends AppCompatActivity
{
	/**
	 * Alias of this, handed out as the Context for the database, adapter and helper calls.
	 */
	public final CimSSGroup activity = this;

	/**
	 * Static heading that must be filled before onCreate; the local title in onCreate shadows it,
	 * hence CimSSGroup.title there.
	 */
	public static String title = "";
	public static String clusterCode = "0";
	/**
	 * Static and reassigned only when getCluster returns non-null, so a null keeps the number from
	 * an earlier instance, or 0, for the ad test.
	 */
	public static int clusterValue = 0;
	public static int adsClusterThreshold = 0;

	public DrugDatabase drugDatabase;
	public AdView adView;
	public final PrefsHelper prefsHelper = new PrefsHelper();
	public final OfflineDialogs offlineDialogs = new OfflineDialogs();
	/**
	 * Shared by every instance of this screen and rebuilt from the database in each onCreate.
	 */
	public static final ArrayList<CimItem> items = new ArrayList<>();
	/**
	 * Read once in onCreate and pasted into the SQL selection, so it must be set before the
	 * activity starts.
	 */
	public static String parentCode;
	/**
	 * Static, so it refers to the RecyclerView of whichever instance was created last.
	 */
	public static RecyclerView resultList;

	@SuppressLint("SetTextI18n")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cim_s_s_group);

		// Stored in the field, but the query below runs on the static DrugDatabase.database.
		drugDatabase = new DrugDatabase(activity);
		TextView tvCimSSGroupTitle = findViewById(R.id.tv_CIM_s_s_group_title);
		String title = getResources().getString(R.string.s_s_group_activity_subtitle);

		resultList = findViewById(R.id.rv_CIM_s_s_group);
		// The heading joins the subtitle resource and the static title with a newline: "Sub" and
		// "ABC" give "Sub\nABC".
		tvCimSSGroupTitle.setText(title + "\n" + CimSSGroup.title);

		// Clearing first keeps a re-created activity from listing every row twice.
		items.clear();
		try
		{
			String[] columns = {"ID", "CHILD", "CODE", "TITLE", "DESCR"};
			// parentCode goes into the WHERE clause unchanged, so it must be a valid SQL value: "7"
			// gives "FK = 7". A null gives "FK = null", which returns no rows.
			String selection = "FK = " + parentCode;
			// Selection arguments are null because parentCode is already part of the string;
			// ascending ORD fixes the order shown.
			Cursor cursor = DrugDatabase.database.query("CIM_S_S_GROUP", columns, selection, null, null, null, "ORD asc", null);
			if(cursor.getCount() != 0)
			{
				while(cursor.moveToNext())
				{
					String id = cursor.getString(cursor.getColumnIndex("ID"));
					String child = cursor.getString(cursor.getColumnIndex("CHILD"));
					String code = cursor.getString(cursor.getColumnIndex("CODE"));
					String itemTitle = cursor.getString(cursor.getColumnIndex("TITLE"));
					String description = cursor.getString(cursor.getColumnIndex("DESCR"));
					// ID, CHILD, CODE, TITLE and DESCR go into constructor positions 1, 4, 5, 6
					// and 7; positions 2 and 3 are always "" and "0".
					items.add(new CimItem(id, "", "0", child, code, itemTitle, description));
				}
			}
			cursor.close();
		}
		catch(SQLException e)
		{
		}

		// A SQLException is swallowed above, so items keeps only rows added before it; with none,
		// the list gets no adapter and stays empty.
		if((items != null ? items.size() : 0) != 0)
		{
			// Call adapter to update the CimSSGroup list
			CimListAdapter s_s_GroupListAdapter = new CimListAdapter(activity, new ArrayList(items), 4);

			// The adapter receives a copy of items and 4 as its last argument, so clearing items
			// in a later onCreate does not alter this list.
			resultList.setAdapter(s_s_GroupListAdapter);
			Lists.linearLayout(RecyclerView.VERTICAL, resultList);
		}

		adView = findViewById(R.id.adV_CIM_s_s_group);

		// Make the call to display the Admob banner displaying conditions
		{
			// The cluster string is parsed below; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException and stops onCreate.
			clusterCode = PrefsHelper.getCluster(activity);
			adsClusterThreshold = getResources().getInteger(R.integer.ads_cluster_cim_s_s_group);
		}

		if(clusterCode != null)
		{
			clusterValue = Integer.parseInt(clusterCode);
		}

		// Strict comparison: cluster "4" with threshold 2 requests an ad, cluster "2" with
		// threshold 2 does not.
		if(clusterValue > adsClusterThreshold)
		{
			// Check for internet connectivity
			boolean networkAvailable = OfflineDialogs.isNetworkAvailable(activity);

			if(networkAvailable)
			{
				AdRequest adRequest = new AdRequest.Builder().build();

				adView.loadAd(adRequest);

				// Visible only after a request is sent; without network the layout's visibility
				// stays in place.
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

			// The search entry is hidden only in the MenuBuilder branch; other Menu types keep it
			// as menu_cim sets it.
			MenuItem item = menu.findItem(R.id.menuCimBttnSearch);
			item.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Each known id opens its screen with a plain Intent and returns true to consume the
		// event; unknown ids are passed to super.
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
				// No Intent is built for contact; ContactHelper handles it.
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
			// adView is set late in onCreate, so it can be null here if onCreate ended before that
			// assignment.
			if(adView != null)
			{
				adView.destroy();
			}
		}
	}
}
