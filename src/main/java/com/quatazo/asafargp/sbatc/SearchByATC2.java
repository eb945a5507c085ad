/*
 * Shows the ATC2 children of one ATC1 code, which it takes from the static parentCode, under the
 * heading held in the static titleText. Both static fields must be set before this activity
 * starts, because onCreate reads them only once. The query fills the static atcItems, and the
 * adapter gets its own copy of that list. A bottom tip is shown unless either of two stored tip
 * preferences equals "1". The menu handling matches the ATC1 screen, except that the entry for the
 * ATC screen stays visible here.
 */
package com.quatazo.asafargp.sbatc;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Html;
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
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.AtcItem;
import app.search.adapter.AtcRecyclerAdapter;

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

import contact.ContactHelper;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import app.handlers.ClickHandler2;

import java.util.ArrayList;

import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.MultiClickListener;

public class SearchByATC2 extends AppCompatActivity {

    //vars
    public static final ArrayList atcItems = new ArrayList<>();
    /**
     * Read once in onCreate as the heading; changing it later does not update a screen already
     * shown.
     */
    public static String titleText;
    /**
     * Bound as the only query argument. A null value is bound as the text "null".
     */
    public static String parentCode;

    /**
     * Holds this instance for the click listeners and helpers.
     */
    public SearchByATC2 activity;

    public DrugDatabase database;
    /**
     * Supplies the temporary and permanent tip values that decide whether the bottom tip shows.
     */
    public PrefsHelper tipHelper;
    public LinearLayout bottomTipOptionsContainer;
    public LinearLayout bottomTipContainer;
    public TextView bodyTitle;
    public TextView bottomTip;
    public RecyclerView resultsView;

    public ImageView clearBottomTip;
    public Button temporaryButton;
    public Button permanentButton;

    //###########################################################
    //#### 1. onCreate ##########################################
    //###########################################################
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_atc2);

        String title = getResources().getString(R.string.subtitle_activity_searchbyatc2);
        getSupportActionBar().setSubtitle(title);

        activity = this;

        tipHelper = new PrefsHelper();

        database = new DrugDatabase(activity);

        temporaryButton = (Button) findViewById(R.id.sbATC2TemporaryButton);
        permanentButton = (Button) findViewById(R.id.sbATC2PermanentButton);
        clearBottomTip = (ImageView) findViewById(R.id.SBATC2_clear_bottom_tip);
        bodyTitle = (TextView) findViewById(R.id.sbAtc2BodyTitle);
        bottomTip = (TextView) findViewById(R.id.sbAtc2BottomTip);
        bottomTipContainer = (LinearLayout) findViewById(R.id.sbAtc2BottomTipContainer);
        bottomTipOptionsContainer = (LinearLayout) findViewById(R.id.sbATC2bottomTipOptionsContainer);
        resultsView = (RecyclerView) findViewById(R.id.rv_SBATC2);

        //display current ATC2 title
        bodyTitle.setText(titleText);

        // The list is made visible before it is filled.
        resultsView.setVisibility(View.VISIBLE);

        //set recyclerview settings
        AtcRecyclerAdapter.level = "ATC2";

        //get atc2 items to show
        Log.d("DBAdapter", "atc2: get list");

        // The list is cleared on every creation, so it always holds only the children of the
        // current parentCode. The ATC1 screen keeps its cache instead.
        atcItems.clear();

        try {
            // Same shape as the ATC1 query, one level down. The LEFT JOINs keep codes that have no
            // links, and COUNT(DISTINCT) undoes the row multiplication from joining both AT and
            // A3. The LIKE with a bound argument and no wildcard keeps children whose FKC1 matches
            // parentCode; SQLite's LIKE ignores ASCII case.
            String query = "SELECT A2.C2 AS ATC_CODE, A2.NM AS ATC_NAME, COUNT(DISTINCT AT.ID) AS ATC_NBR_MEDIC, COUNT(DISTINCT A3.C3) AS ATC_NBR_SUBORD " +
                    "FROM A2 " +
                    "LEFT JOIN AT " +
                    "ON A2.C2 = AT.C2 " +
                    "LEFT JOIN A3 " +
                    "ON A2.C2 = A3.FKC2 " +
                    "WHERE A2.FKC1 LIKE ? " +
                    "GROUP  BY A2.C2, A2.NM " +
                    "ORDER BY A2.C2";

            // Passing parentCode as a bound argument keeps its text out of the SQL string.
            Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(parentCode)});
            if (cursor.getCount() != 0) {

                while (cursor.moveToNext()) {

                    // The count columns come back as text through getString, such as "2".
                    String code = cursor.getString(cursor.getColumnIndex("ATC_CODE"));
                    String name = cursor.getString(cursor.getColumnIndex("ATC_NAME"));
                    String nbrMedic = cursor.getString(cursor.getColumnIndex("ATC_NBR_MEDIC"));
                    String nbrSubord = cursor.getString(cursor.getColumnIndex("ATC_NBR_SUBORD"));

                    atcItems.add(new AtcItem(code, name, nbrMedic, nbrSubord));
                }
                cursor.close();
            }

        } catch (SQLException e) {
            // Error in ATC2 retrieval processing
        }

        // The layout animation is scheduled before the adapter is set, so the rows animate on
        // their first layout.
        resultsView.scheduleLayoutAnimation();

        //initialize and assign variable
        AtcRecyclerAdapter adapter = new AtcRecyclerAdapter(activity, new ArrayList<>(atcItems));

        // The adapter holds a copy of atcItems, so a later clear of the static list by another
        // launch does not change the rows already shown here.
        resultsView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, resultsView);

        // #######################################################
        // 1. CLEAR BOTTOM TIP BUTTON
        // #######################################################
        clearBottomTip.setOnClickListener(new ClickHandler2(6, activity));
        // #######################################################
        // 2. TEMPORARY BUTTON
        // #######################################################
        temporaryButton.setOnClickListener(new MultiClickListener(6, activity));
        // #######################################################
        // 3. PERMANENT BUTTON
        // #######################################################
        permanentButton.setOnClickListener(new AltMultiClickListener(4, activity));

        // #######################################################
        //      4: DISPLAY BUTTONS OR NOT ?
        // #######################################################
        String temporarySetTip = tipHelper.getTemporaryTip(activity);
        // Both tip values are read on every creation.
        String permacySetTip = tipHelper.getPermanentTip(activity);
        // Either value equal to "1" hides the tip. For example, a temporary "1" with a permanent
        // "0" hides it, while values other than "1" for both show it.
        if (temporarySetTip.equals("1") || permacySetTip.equals("1")) {
            bottomTipContainer.setVisibility(View.GONE);
        } else {
            // Html.fromHtml turns the markup in the string resource into styled text before it is
            // shown.
            bottomTip.setText(Html.fromHtml(getString(R.string.bottomTip_ATC_2_4)));
            bottomTipContainer.setVisibility(View.VISIBLE);
        }


    }

    //###########################################################
    //#### 4. MENU ##############################################
    //###########################################################
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // The cast is guarded because setOptionalIconsVisible exists only on MenuBuilder. No item
        // is hidden here, so the ATC entry can lead back to the top level.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    //###########################################################
    //#### onResume #############################################
    //###########################################################
    @Override
    public void onResume() {
        super.onResume();
        // Restores the shared level on return, since another screen may have changed it to a
        // different value.
        AtcRecyclerAdapter.level = "ATC2";
    }

    //###########################################################
    //#### 5. MENU : Behaviour ##################################
    //###########################################################
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent;
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menuBttnGoGPD:
                myIntent = new Intent(this, GPD.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuCimBttnGoCIM:
                myIntent = new Intent(this, CimChapter.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoInteracSubst:
                myIntent = new Intent(this, Interaction_subst.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoAbout:
                myIntent = new Intent(this, AboutAsafar.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnContact:
                ContactHelper.openContact(this.activity);
                return true;

            case R.id.menuBttnGoHome:
                myIntent = new Intent(this, MainActivity.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoAntiDoping:
                myIntent = new Intent(this, DopingGuide.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoMYA:
                myIntent = new Intent(this, MYA.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBname:
                myIntent = new Intent(this, SBName.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoIdentif:
                myIntent = new Intent(this, SearchByFCP.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBdci:
                myIntent = new Intent(this, SearchByDCI.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBlabo:
                myIntent = new Intent(this, SearchByLabo.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBctp:
                myIntent = new Intent(this, SearchByCTP1.class);
                this.startActivity(myIntent);
                return true;

            case R.id.menuBttnGoSBatc:
                // Opens the top-level screen, which shows its cached atcResults if an earlier
                // launch filled them.
                myIntent = new Intent(this, SearchByATC1.class);
                this.startActivity(myIntent);
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }
}
