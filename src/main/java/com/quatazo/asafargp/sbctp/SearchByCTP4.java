/*
 * Lists the CTP4 sub-classes under the CTP3 code held in the static parentCtpCode, each with its
 * count of linked drugs and of CTP5 sub-classes. onCreate runs one SQL query against
 * DrugDatabase.database and fills the static ctpList. Before handing a copy of the list to a
 * SearchByCtpAdapter, it sets the adapter's static ctpLevel to "CTP4", and onResume sets it again.
 * onCreate also wires the bottom-tip controls and shows the tip only while neither the temporary
 * nor the permanent flag from PrefsHelper equals "1". The options menu is the app-wide one, and
 * its items start other screens on top of this one.
 */
package com.quatazo.asafargp.sbctp;

import android.content.Intent;
import android.content.res.Resources;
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

import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.druglist.CtpDrugItem;
import app.druglist.SearchByCtpAdapter;
import app.handlers.ClickHandler2;
import app.handlers.ViewClickListener;
import app.ui.listeners.MultiClickListener;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import contact.ContactHelper;

import java.util.ArrayList;

public class SearchByCTP4 extends androidx.appcompat.app.AppCompatActivity{
    public final SearchByCTP4 activity = this;
    public DrugDatabase DBAdapter;
    /**
     * Static, so every instance shares it. It is cleared and refilled on each onCreate; each
     * adapter gets its own copy, so other live instances keep what they show.
     */
    public static final ArrayList<CtpDrugItem> ctpList = new ArrayList<>();
    public Button permanentButton, temporaryButton;
    public ImageView clearBottomTip;
    /**
     * Static, and it is the CTP3 code the query filters on. If it is null, String.valueOf turns it
     * into the text "null", which then becomes the LIKE pattern.
     */
    public static String parentCtpCode;
    /**
     * Static text for the body title, read once in onCreate.
     */
    public static String titleText;
    public TextView bodyTitleView,bottomTipText;
    public RecyclerView ctpRecyclerView;
    public LinearLayout bottomTipContainer, bottomTipOptionsContainer;
    public final PrefsHelper ctpHelper = new PrefsHelper();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp_4);
        Resources res = getResources();
        String header = res.getString(R.string.subtitle_activity_searchbyctp4);
        getSupportActionBar().setSubtitle(header);
        DBAdapter = new DrugDatabase(activity);
        temporaryButton = findViewById(R.id.SBCTP4TemporaryButton);
        permanentButton = findViewById(R.id.SBCTP4PermanentButton);
        clearBottomTip = findViewById(R.id.SBCTP4_clear_bottom_tip);
        bodyTitleView = findViewById(R.id.SBCTP4BodyTitle);
        bottomTipText = findViewById(R.id.SBCTP4BottomTip);
        bottomTipContainer = findViewById(R.id.SBCTP4BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.SBCTP4bottomTipOptionsContainer);
        ctpRecyclerView = findViewById(R.id.rv_SBCTP4);
        bodyTitleView.setText(titleText);


        // ctpLevel is static on the adapter class, so every adapter reads the same value. It is
        // set here before this screen's adapter is built.
        SearchByCtpAdapter.ctpLevel = "CTP4";
        ctpRecyclerView.setVisibility(View.VISIBLE);

        // CTP4 classes under the selected CTP3 code, with drug and sub-class counts
        Log.d("DBAdapter", "ctp4: get all");
        // Clearing first keeps a re-created screen from appending to rows left by an earlier
        // instance.
        ctpList.clear();
        // The inner query joins each CTP4 class through CTP_CLASSIF to CTP_J_DRUGS and counts drug
        // rows per class; the inner joins drop classes with no linked drug. The outer LEFT JOIN to
        // CTP_5 keeps each remaining class, and COUNT skips the NULL CTP_Code5, so a class without
        // children gets SubNbr 0. For example, a class with 3 drug links and 2 CTP5 children gives
        // DrgNbr 3 and SubNbr 2.
        String query = "SELECT s.CTP_Code4 AS Code, s.CTP4 AS Name, s.DrgNbr, COUNT(CTP_5.CTP_Code5) AS SubNbr FROM (SELECT CTP_4.CTP_Code4, CTP_4.CTP4, CTP_4.CTP_Code3_FK, Count(CTP_J_DRUGS.ID_MEDIC) AS DrgNbr FROM CTP_4 INNER JOIN (CTP_CLASSIF INNER JOIN CTP_J_DRUGS ON CTP_CLASSIF.ID_CLASSIF_CTP = CTP_J_DRUGS.ID_CLASSIF_CTP) ON CTP_4.CTP_Code4 = CTP_CLASSIF.CTP_Code4 GROUP BY CTP_4.CTP4, CTP_4.CTP_Code4) AS s LEFT JOIN CTP_5 ON s.CTP_Code4 = CTP_5.CTP_Code4_FK WHERE s.CTP_Code3_FK LIKE ? GROUP BY s.CTP4, s.CTP_Code4, s.DrgNbr ORDER BY s.CTP4";
        try {
            // LIKE makes % and _ in the code act as wildcards; a code without them matches only
            // itself, and SQLite's LIKE ignores ASCII case.
            Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(parentCtpCode)});
            // This check only skips a loop that moveToNext would end at once on an empty result.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Columns are found by the query's aliases. The counts are read with
                    // getString, so the items get text such as "3" rather than numbers.
                    String code = cursor.getString(cursor.getColumnIndex("Code"));
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    String drugCount = cursor.getString(cursor.getColumnIndex("DrgNbr"));
                    String subCount = cursor.getString(cursor.getColumnIndex("SubNbr"));
                    ctpList.add(new CtpDrugItem(code, name, drugCount, subCount));
                }
            }
            cursor.close();
        } catch (SQLException e) {
            // a failed query leaves the list empty
        }
        // Asks the list to play its layout animation on the next layout pass, which comes after
        // the adapter below is set.
        ctpRecyclerView.scheduleLayoutAnimation();

        SearchByCtpAdapter DrugListAdapter = new SearchByCtpAdapter(this, new ArrayList<>(ctpList));
        ctpRecyclerView.setAdapter(DrugListAdapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, ctpRecyclerView);

        // The clear icon and both buttons get handler objects built with fixed numbers and this
        // activity. The temporary and permanent buttons share the number 9 but use different
        // handler classes.
        clearBottomTip.setOnClickListener(new ViewClickListener(this, 7));
        temporaryButton.setOnClickListener(new ClickHandler2(9,activity));
        permanentButton.setOnClickListener(new MultiClickListener(9,activity));
        String showTemporaryBottomTip = PrefsHelper.getTemporaryTipFlag(activity);
        String showPermanentBottomTip = PrefsHelper.getPermanentTipFlag(activity);

        // The tip shows only when neither flag is exactly "1". For example, flags "0" and "0" show
        // it, while either flag set to "1" hides the whole container.
        if (!showTemporaryBottomTip.equals("1") && !showPermanentBottomTip.equals("1")) {
            // Html.fromHtml renders the markup in the tip string before it is set on the text
            // view.
            bottomTipText.setText(Html.fromHtml(getString(R.string.bottomTip_CTP_2_7)));
            bottomTipContainer.setVisibility(View.VISIBLE);
        } else {
            bottomTipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_global, menu);

        // The cast is guarded because only AppCompat's MenuBuilder can show icons beside overflow
        // items.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            ((androidx.appcompat.view.menu.MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // ctpLevel is a static shared by all adapters, so a screen opened on top may leave a
        // different value. Setting it again on each resume restores the value this list was built
        // with.
        SearchByCtpAdapter.ctpLevel = "CTP4";
    }

    /**
     * Each known item starts its target screen with a plain Intent and returns true, so this
     * screen stays on the back stack. The contact item goes to ContactHelper, and unknown ids go
     * to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menuBttnGoHome: {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBatc: {
                Intent intent = new Intent(this, SearchByATC1.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBctp: {
                // Opens the first CTP level again on top of the stack; the CTP screens already
                // open beneath it stay there.
                Intent intent = new Intent(this, SearchByCTP1.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBdci: {
                Intent intent = new Intent(this, SearchByDCI.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBlabo: {
                Intent intent = new Intent(this, SearchByLabo.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBname: {
                Intent intent = new Intent(this, SBName.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoIdentif: {
                Intent intent = new Intent(this, SearchByFCP.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoMYA: {
                Intent intent = new Intent(this, MYA.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoGPD: {
                Intent intent = new Intent(this, GPD.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuCimBttnGoCIM: {
                Intent intent = new Intent(this, CimChapter.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoInteracSubst: {
                Intent intent = new Intent(this, Interaction_subst.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnContact: {
                ContactHelper.openContact(activity);
                return true;
            }
            case R.id.menuBttnGoAbout: {
                Intent intent = new Intent(this, AboutAsafar.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoAntiDoping: {
                Intent intent = new Intent(this, DopingGuide.class);
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
