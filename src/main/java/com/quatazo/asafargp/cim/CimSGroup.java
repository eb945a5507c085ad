/*
 * Lists the CIM_S_GROUP rows linked to one parent and may show a banner ad. onCreate reads the
 * static parentCode and title, queries the table, fills the shared static items list with one
 * CimItem per row, and gives a copy of that list to a CimListAdapter on the RecyclerView. The same
 * method then compares the stored cluster number with an integer resource to decide whether to
 * request an ad. The options menu starts other activities or opens contact, and onDestroy releases
 * the ad view.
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
 * Lists the CIM_S_GROUP rows whose FK equals the static parentCode, in ORD order, and may show a
 * banner ad depending on the stored cluster.
 */
public class CimSGroup extends AppCompatActivity
{
	/**
	 * Alias of this, passed as the Context to the database, adapter, PrefsHelper and
	 * OfflineDialogs calls.
	 */
	public final CimSGroup activity = this;

	/**
	 * Static, so it must hold the heading text before onCreate runs; onCreate declares a local
	 * title that shadows it, hence the qualified CimSGroup.title there.
	 */
	public static String title = "";
	public static String clusterCode = "0";
	/**
	 * clusterValue is static and only reassigned when getCluster returns non-null, so on a null
	 * cluster the number parsed by an earlier instance, or 0 at first, is used in the ad test.
	 */
	public static int clusterValue = 0;
	public static int adsClusterThreshold = 0;

	public DrugDatabase drugDatabase;
	public AdView adView;
	public final PrefsHelper prefsHelper = new PrefsHelper();
	public final OfflineDialogs offlineDialogs = new OfflineDialogs();
	/**
	 * Static and shared by every instance of this screen; onCreate clears and refills it each
	 * time.
	 */
	public static final ArrayList<CimItem> items = new ArrayList<>();
	/**
	 * Read only in onCreate and pasted into the SQL selection, so it must be set before the
	 * activity is created.
	 */
	public static String parentCode;
	/**
	 * Static, so it refers to the RecyclerView of the most recently created instance.
	 */
	public static RecyclerView resultList;

	@SuppressLint("SetTextI18n")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cim_s_group);

		// The instance is kept in drugDatabase, but the query below goes through the static
		// DrugDatabase.database.
		drugDatabase = new DrugDatabase(activity);
		TextView tvCimSGroupTitle = findViewById(R.id.tv_CIM_s_group_title);
		String title = getResources().getString(R.string.s_group_activity_subtitle);

		resultList = findViewById(R.id.rv_CIM_s_group);
		// Heading is the subtitle resource, a newline, then the static title: subtitle "Sub" and
		// title "ABC" give "Sub\nABC".
		tvCimSGroupTitle.setText(title + "\n" + CimSGroup.title);

		// Clearing first stops a re-created activity, for example after rotation, from appending a
		// second copy of the rows to the static list.
		items.clear();
		try
		{
			String[] columns = {"ID", "CHILD", "CODE", "TITLE", "DESCR"};
			// parentCode is inserted as is, so it must already be a valid SQL value: "12" gives "FK
			// = 12". A null gives "FK = null", which matches no row.
			String selection = "FK = " + parentCode;
			// No selection arguments are passed because parentCode is already in the string; rows
			// come back in ascending ORD, which becomes the display order.
			Cursor cursor = DrugDatabase.database.query("CIM_S_GROUP", columns, selection, null, null, null, "ORD asc", null);
			if(cursor.getCount() != 0)
			{
				while(cursor.moveToNext())
				{
					String id = cursor.getString(cursor.getColumnIndex("ID"));
					String child = cursor.getString(cursor.getColumnIndex("CHILD"));
					String code = cursor.getString(cursor.getColumnIndex("CODE"));
					String itemTitle = cursor.getString(cursor.getColumnIndex("TITLE"));
					String description = cursor.getString(cursor.getColumnIndex("DESCR"));
					// ID, CHILD, CODE, TITLE and DESCR fill constructor positions 1, 4, 5, 6 and
					// 7; positions 2 and 3 are fixed to "" and "0".
					items.add(new CimItem(id, "", "0", child, code, itemTitle, description));
				}
			}
			cursor.close();
		}
		catch(SQLException e)
		{
		}

		// A SQLException is swallowed above, so items holds only the rows added before it; with no
		// rows, no adapter is attached and the list stays empty.
		if((items != null ? items.size() : 0) != 0)
		{
			// Call adapter to update the CimSGroup list
			CimListAdapter sGroupListAdapter = new CimListAdapter(activity, new ArrayList(items), 3);

			// The adapter gets a copy of items with 3 as its last argument, so a later clear of
			// items leaves this list unchanged; CimSSGroup passes 4 and CimSSCateg 7.
			resultList.setAdapter(sGroupListAdapter);
			Lists.linearLayout(RecyclerView.VERTICAL, resultList);
		}

		adView = findViewById(R.id.adV_CIM_s_group);

		// Make the call to display the Admob banner displaying conditions
		{
			// The cluster string is parsed below; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException and ends onCreate there.
			clusterCode = PrefsHelper.getCluster(activity);
			adsClusterThreshold = getResources().getInteger(R.integer.ads_cluster_cim_s_group);
		}

		if(clusterCode != null)
		{
			clusterValue = Integer.parseInt(clusterCode);
		}

		// Strictly greater: cluster "5" with threshold 3 requests an ad, cluster "3" with
		// threshold 3 does not.
		if(clusterValue > adsClusterThreshold)
		{
			// Check for internet connectivity
			boolean networkAvailable = OfflineDialogs.isNetworkAvailable(activity);

			if(networkAvailable)
			{
				AdRequest adRequest = new AdRequest.Builder().build();

				adView.loadAd(adRequest);

				// Made visible only after a request is sent; otherwise the view keeps the
				// visibility set in the layout.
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

			// The search entry is hidden only inside the MenuBuilder branch; for any other Menu
			// type it keeps the visibility from menu_cim.
			MenuItem item = menu.findItem(R.id.menuCimBttnSearch);
			item.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Each matched id starts its screen with a plain Intent and returns true to mark the
		// selection handled; unmatched ids fall through to super.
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
				Intent name = new Intent(this, SBName.class);

				startActivity(name);
				return true;

			case R.id.menuCimBttnGoSBctp:
				Intent ctp = new Intent(this, SearchByCTP1.class);

				startActivity(ctp);
				return true;

			case R.id.menuCimBttnGoSBatc:
				Intent atc = new Intent(this, SearchByATC1.class);

				startActivity(atc);
				return true;

			case R.id.menuCimBttnGoSBdci:
				Intent dci = new Intent(this, SearchByDCI.class);

				startActivity(dci);
				return true;

			case R.id.menuCimBttnGoSBlabo:
				Intent laboratory = new Intent(this, SearchByLabo.class);

				startActivity(laboratory);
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
				// The contact entry builds no Intent here and leaves the work to ContactHelper.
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
			// adView is assigned late in onCreate, so it can still be null if onCreate stopped
			// before that point.
			if(adView != null)
			{
				adView.destroy();
			}
		}
	}
}
