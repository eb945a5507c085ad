/*
 * Lists the A3 rows whose FKC2 matches an ATC2 code, with two counts for each row, and offers a
 * tip that can be dismissed. The caller sets the static atcCode and titleText first. onCreate then
 * runs one query synchronously on the main thread, refills the static atcRows and gives a copy of
 * it to an AtcRecyclerAdapter. Before that it sets the adapter's static level to "ATC3", and
 * onResume sets it again. The tip container is shown only when neither the temporary nor the
 * permanent preference equals "1".
 */
package com.quatazo.asafargp.sbatc;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.AtcItem;
import app.search.adapter.AtcRecyclerAdapter;
import app.db.DrugDatabase;
import app.db.PrefsHelper;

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

import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler;

import contact.ContactHelper;

import java.util.ArrayList;

public class SearchByATC3 extends AppCompatActivity {

	public final SearchByATC3 activity = this;

	public RecyclerView atcList;
	/**
	 * Static and shared by every instance; it is cleared before each load so that rows from an
	 * earlier code never pile up.
	 */
	public static final ArrayList atcRows = new ArrayList();

	public static String titleText;
	public static String atcCode;

	public DrugDatabase dbAdapter;

	public Button temporaryButton;
	public Button permanentButton;
	public TextView bodyTitleView;
	public TextView bottomTip;
	public LinearLayout bottomTipContainer;
	public LinearLayout bottomTipOptionsContainer;
	public ImageView clearBottomTip;

	/**
	 * Reads the two tip preferences that decide at the end of onCreate whether the tip is shown.
	 */
	public final PrefsHelper preferences = new PrefsHelper();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_by_atc3);

		String titleSBATC3 = getResources().getString(R.string.subtitle_activity_searchbyatc3);
		getSupportActionBar().setSubtitle(titleSBATC3);

		this.dbAdapter = new DrugDatabase(activity);

		// récupérer les éléments clefs
		temporaryButton = (Button) findViewById(R.id.sbATC3TemporaryButton);
		permanentButton = (Button) findViewById(R.id.sbATC3PermanentButton);
		bodyTitleView = (TextView) findViewById(R.id.sbAtc3BodyTitle);
		bottomTip = (TextView) findViewById(R.id.sbAtc3BottomTip);
		bottomTipContainer = (LinearLayout) findViewById(R.id.sbAtc3BottomTipContainer);
		bottomTipOptionsContainer = (LinearLayout) findViewById(R.id.sbATC3bottomTipOptionsContainer);
		clearBottomTip = findViewById(R.id.SBATC3_clear_bottom_tip);
		atcList = (RecyclerView) findViewById(R.id.rv_SBATC3);


		// mettre à jour l'UI
		bodyTitleView.setText(titleText);
		atcList.setVisibility(View.VISIBLE);

		// mettre à jour le niveau de l'adapter d'ATC
		AtcRecyclerAdapter.level = "ATC3";

		// charger les ATC3 rattachés au code ATC2
		Log.d("DBAdapter", "atc3: get list");
		atcRows.clear();
		// The LEFT JOINs keep A3 rows that have no match, and those rows get counts of 0.
		// COUNT(DISTINCT) undoes the fan-out from joining two tables. For example, one A3 row with
		// 2 AT rows and 3 A4 rows gives 6 joined rows, but the counts still come out as 2 and 3.
		// LIKE with no wildcard in atcCode matches the whole code, ignoring ASCII case.
		String atcQuery = "SELECT A3.C3 AS ATC_CODE, A3.NM AS ATC_NAME, COUNT(DISTINCT AT.ID) AS ATC_NBR_MEDIC, COUNT(DISTINCT A4.C4) AS ATC_NBR_SUBORD FROM A3 LEFT JOIN AT ON A3.C3 = AT.C3 LEFT JOIN A4 ON A3.C3 = A4.FKC3 WHERE A3.FKC2 LIKE ? GROUP  BY A3.C3, A3.NM ORDER BY A3.C3";
		try {
			// The code is passed as a bound argument, not spliced into the SQL; String.valueOf
			// turns a null atcCode into "null", which no row would match.
			Cursor cursor = DrugDatabase.database.rawQuery(atcQuery, new String[]{String.valueOf(atcCode)});
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					String itemCode = cursor.getString(cursor.getColumnIndex("ATC_CODE"));
					String itemName = cursor.getString(cursor.getColumnIndex("ATC_NAME"));
					// getString returns the integer counts as their text form, which is how
					// AtcItem receives them.
					String itemNbrMedic = cursor.getString(cursor.getColumnIndex("ATC_NBR_MEDIC"));
					String itemNbrSubord = cursor.getString(cursor.getColumnIndex("ATC_NBR_SUBORD"));
					atcRows.add(new AtcItem(itemCode, itemName, itemNbrMedic, itemNbrSubord));
				}
				cursor.close();
			}
		} catch (SQLException e) {}

		// Asks the list to run its layout animation on its next layout pass, and setting the
		// adapter below triggers that pass.
		atcList.scheduleLayoutAnimation();
		// The adapter gets a snapshot, so clearing or refilling atcRows later does not change the
		// rows this list shows.
		AtcRecyclerAdapter atcAdapter = new AtcRecyclerAdapter(this.activity, new ArrayList<>(atcRows));
		this.atcList.setAdapter(atcAdapter);
		atcList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));



		// Each of the three tip controls gets a listener built from this activity and its own
		// numeric code; what each one does lives in those listener classes.
		clearBottomTip.setOnClickListener(new ClickActionListener(6, this));
		temporaryButton.setOnClickListener(new ClickActionListenerAlt(6, this));
		permanentButton.setOnClickListener(new ClickHandler(5, this));

		final String temporaryPrefValue = this.preferences.getTemporaryPref(this.activity);
		final String permanentPrefValue = this.preferences.getPermanentPref(this.activity);
		// For example, a temporary value of "0" with a permanent value of "1" hides the tip, and
		// only values other than "1" in both show it.
		if (!temporaryPrefValue.equals("1") && !permanentPrefValue.equals("1")) {
			// Html.fromHtml turns the markup in the string resource into styled text for the
			// TextView.
			final Spanned bottomTipText = Html.fromHtml(getString(R.string.bottomTip_ATC_2_4));
			this.bottomTip.setText(bottomTipText);
			bottomTipContainer.setVisibility(View.VISIBLE);
		} else {
			bottomTipContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Sets the static level again whenever this screen returns to the foreground, whatever
		// another screen stored there meanwhile.
		AtcRecyclerAdapter.level = "ATC3";
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// customize overflow button
		getMenuInflater().inflate(R.menu.menu_global,menu);
		// setOptionalIconsVisible exists only on MenuBuilder, hence the type check before the
		// cast.
		if (menu instanceof MenuBuilder) {
			MenuBuilder m = (MenuBuilder) menu;
			m.setOptionalIconsVisible(true);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Known ids start their screen and return true to consume the click. The contact id uses
		// ContactHelper, and anything else, including the up button, goes to the superclass.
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
				// Leads back to the first ATC level, not to the ATC2 screen that led here.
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

}
