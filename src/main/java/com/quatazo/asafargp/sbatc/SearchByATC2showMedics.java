/*
 * Shows the medicine list for one ATC entry reached from the ATC search. The caller must set the
 * static atcName and medicsTitleText before starting this screen, because onCreate reads them into
 * the action-bar subtitle and the body title. onCreate then hides the list, shows the progress
 * layout and queues showMedicsTask to run 50 ms later on the main thread. The list view, progress
 * layout and medics collection are static, so code outside the instance can reach them. Each new
 * onCreate replaces those view references with its own views. The global overflow menu opens the
 * app's other screens.
 */
package com.quatazo.asafargp.sbatc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.MedicsAdapter;
import contact.ContactHelper;
import app.db.DrugDatabase;
import app.handlers.DrugItem;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import java.util.ArrayList;

public class SearchByATC2showMedics extends AppCompatActivity {

	/**
	 * Same object as this, kept under a field name so that calls needing the activity can pass it.
	 */
	public final SearchByATC2showMedics activity = this;

	/**
	 * Static, so one list is shared by every instance of this screen and outlives any single one
	 * of them; onCreate hands it to the adapter.
	 */
	public static final ArrayList medics = new ArrayList();
	public static RecyclerView medicsList;

	public static String medicsTitleText;
	public static String atcName;

	public DrugDatabase dbAdapter;

	/**
	 * Built while the activity is constructed on the main thread, so its posted tasks run on the
	 * main looper once the current callback has returned.
	 */
	public final Handler handler = new Handler();
	/**
	 * Created with this activity and the code 4, and queued by onCreate through handler.
	 */
	public final DrugItem showMedicsTask = new DrugItem(this,4);

	public TextView bodyTitleView;
	public static ConstraintLayout searchInProgress;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_by_atc_2_show_medics);

        this.dbAdapter = new DrugDatabase(activity);

		String titleSBATC2ShowMedics = getResources().getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);
		// Java concatenation turns a null atcName into the text "null", so the caller has to set
		// it first.
		getSupportActionBar().setSubtitle(titleSBATC2ShowMedics + " (" + atcName + ")");		// définir le sous-titre de l'action bar

		searchInProgress = (ConstraintLayout) findViewById(R.id.sbatc2showMedics_search_in_progress);

		// récupérer les éléments clefs
		bodyTitleView = (TextView) findViewById(R.id.sbAtc2showMedicsBodyTitle);
		medicsList = (RecyclerView) findViewById(R.id.rv_SBATC2showMedics);

		bodyTitleView.setText(medicsTitleText);
		medicsList.setVisibility(View.GONE);		// cacher pendant la recherche
		searchInProgress.setVisibility(View.VISIBLE);

		// Removing any pending copy first keeps at most one showMedicsTask queued on this handler,
		// even if onCreate runs again.
		handler.removeCallbacks(showMedicsTask);
		// The task can only run after onCreate returns, so the adapter and layout manager set
		// below are in place before it starts, even though they come later in this method.
		handler.postDelayed(showMedicsTask, 50);	// lancement de la recherche après 50 ms

		// The tag string names this screen as the referrer for the adapter.
		MedicsAdapter medicsItemAdapter = new MedicsAdapter(this.activity,medics,"Referred from SB ATC2");
		this.medicsList.setAdapter(medicsItemAdapter);
		medicsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// customize overflow button
		getMenuInflater().inflate(R.menu.menu_global,menu);
		// The instanceof check guards the cast; setOptionalIconsVisible makes item icons appear in
		// the overflow list.
		if (menu instanceof MenuBuilder) {
			MenuBuilder m = (MenuBuilder) menu;
			m.setOptionalIconsVisible(true);
		}
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Each known item opens its screen with an explicit Intent and returns true to mark the
		// click as handled. The contact item goes through ContactHelper instead, and any other id,
		// such as the up button, falls through to the superclass.
		switch (item.getItemId()) {
			case R.id.menuBttnGoHome:
				startActivity(new Intent(this, MainActivity.class));
				return true;
			case R.id.menuBttnGoSBlabo:
				startActivity(new Intent(this, SearchByLabo.class));
				return true;
			case R.id.menuBttnGoSBname:
				startActivity(new Intent(this, SBName.class));
				return true;
			case R.id.menuBttnGoSBatc:
				// The ATC entry starts again at the first ATC screen instead of going back one
				// level.
				startActivity(new Intent(this, SearchByATC1.class));
				return true;
			case R.id.menuBttnGoSBdci:
				startActivity(new Intent(this, SearchByDCI.class));
				return true;
			case R.id.menuBttnGoSBctp:
				startActivity(new Intent(this, SearchByCTP1.class));
				return true;
			case R.id.menuBttnGoIdentif:
				startActivity(new Intent(this, SearchByFCP.class));
				return true;
			case R.id.menuBttnGoGPD:
				startActivity(new Intent(this, GPD.class));
				return true;
			case R.id.menuBttnGoMYA:
				startActivity(new Intent(this, MYA.class));
				return true;
			case R.id.menuBttnGoAntiDoping:
				startActivity(new Intent(this, DopingGuide.class));
				return true;
			case R.id.menuBttnGoInteracSubst:
				startActivity(new Intent(this, Interaction_subst.class));
				return true;
			case R.id.menuCimBttnGoCIM:
				startActivity(new Intent(this, CimChapter.class));
				return true;
			case R.id.menuBttnContact:
				ContactHelper.openContact(this.activity);
				return true;
			case R.id.menuBttnGoAbout:
				startActivity(new Intent(this, AboutAsafar.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}



	@Override
	public final void onResume() {
		super.onResume();

	}
}
