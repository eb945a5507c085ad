/*
 * Lists the CTP level-5 classes under one level-4 parent code, with each class's count of linked
 * drugs and of level-6 children. The caller sets the static parentCode and title before starting
 * the activity. onCreate reads them, runs one SQL query, refills the shared static results list
 * and gives the adapter a copy of it. The static SearchByCtpAdapter.ctpLevel is set to CTP5 in
 * both onCreate and onResume. A bottom tip is shown or hidden from two preference flags, and the
 * global options menu starts the app's other screens.
 */
package com.quatazo.asafargp.sbctp;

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

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.druglist.CtpDrugItem;
import app.druglist.SearchByCtpAdapter;
import app.handlers.ClickActionListener;
import app.handlers.ClickActionListenerAlt;
import app.handlers.ViewClickHandler;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import contact.ContactHelper;

import java.util.ArrayList;

public class SearchByCTP5 extends AppCompatActivity {

    public final SearchByCTP5 activity = SearchByCTP5.this;
    public final PrefsHelper helper = new PrefsHelper();

    /**
     * Static and final, so one list is shared by every instance; onCreate clears it before
     * refilling, and each adapter holds its own copy of it.
     */
    public static final ArrayList<CtpDrugItem> results = new ArrayList<>();
    /**
     * Bound as the LIKE argument in onCreate. With no % or _ in it, only codes equal to it match,
     * and SQLite's LIKE ignores ASCII case. A null value becomes the text "null" through
     * String.valueOf, so no row matches.
     */
    public static String parentCode;
    /**
     * onCreate reads this once for the heading, so it must be set before the activity starts.
     */
    public static String title;

    public DrugDatabase dbAdapter;
    public TextView bodyTitle, bottomTip;
    public ImageView clearBottomTip;
    public LinearLayout bottomTipContainer, bottomTipOptionsContainer;
    public Button temporaryButton, permanentButton;

    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp_5);
        String subtitle = getResources().getString(R.string.subtitle_activity_searchbyctp5);
        getSupportActionBar().setSubtitle(subtitle);

        dbAdapter = new DrugDatabase(activity);

        temporaryButton = findViewById(R.id.SBCTP5TemporaryButton);
        permanentButton = findViewById(R.id.SBCTP5PermanentButton);
        clearBottomTip = findViewById(R.id.SBCTP5_clear_bottom_tip);
        bodyTitle = findViewById(R.id.SBCTP5BodyTitle);
        bottomTip = findViewById(R.id.SBCTP5BottomTip);
        bottomTipContainer = findViewById(R.id.SBCTP5BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.SBCTP5bottomTipOptionsContainer);
        recyclerView = findViewById(R.id.rv_SBCTP5);

        bodyTitle.setText(title);

        // Set here and again in onResume, so the static value is CTP5 whenever this screen is the
        // one in front.
        SearchByCtpAdapter.ctpLevel = "CTP5";
        recyclerView.setVisibility(View.VISIBLE);

        Log.d("DBAdapter", "ctp5: get all");
        // The list is static, so clearing first keeps rows left by an earlier instance out of this
        // screen.
        results.clear();
        // The inner query counts drug links per level-5 code, and its inner joins drop any code
        // with no drug. The outer LEFT JOIN then counts level-6 children, giving 0 when there are
        // none. DrgNbr is fixed before that join, so it is not multiplied by the child rows. For
        // example, a class with 3 drug links and 2 children gives DrgNbr 3 and SubNbr 2, where
        // counting drugs after the join would give 6. Rows are sorted by name.
        String query = "SELECT s.CTP_Code5 AS Code, s.CTP5 AS Name, s.DrgNbr, COUNT(CTP_6.CTP_Code6) AS SubNbr FROM (SELECT CTP_5.CTP_Code5, CTP_5.CTP5, CTP_5.CTP_Code4_FK, Count(CTP_J_DRUGS.ID_MEDIC) AS DrgNbr FROM CTP_5 INNER JOIN (CTP_CLASSIF INNER JOIN CTP_J_DRUGS ON CTP_CLASSIF.ID_CLASSIF_CTP = CTP_J_DRUGS.ID_CLASSIF_CTP) ON CTP_5.CTP_Code5 = CTP_CLASSIF.CTP_Code5 GROUP BY CTP_5.CTP5, CTP_5.CTP_Code5) AS s LEFT JOIN CTP_6 ON s.CTP_Code5 = CTP_6.CTP_Code5_FK WHERE s.CTP_Code4_FK LIKE ? GROUP BY s.CTP5, s.CTP_Code5, s.DrgNbr ORDER BY s.CTP5";
        try {
            Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(parentCode)});
            // An empty result skips the loop and leaves results empty, so the list shows no rows.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // These names must match the query's column aliases, because getColumnIndex
                    // returns -1 for a name that is not there. The counts are read as text, not
                    // numbers.
                    String code = cursor.getString(cursor.getColumnIndex("Code"));
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    String drugCount = cursor.getString(cursor.getColumnIndex("DrgNbr"));
                    String subCount = cursor.getString(cursor.getColumnIndex("SubNbr"));
                    results.add(new CtpDrugItem(code, name, drugCount, subCount));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            // Leave the list empty when the query fails
        }
        recyclerView.scheduleLayoutAnimation();
        // The adapter gets its own copy, so a later clear or refill of the static list does not
        // change the rows it holds.
        SearchByCtpAdapter searchByCtpAdapter = new SearchByCtpAdapter(activity, new ArrayList<>(results));
        recyclerView.setAdapter(searchByCtpAdapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);


        clearBottomTip.setOnClickListener(new ViewClickHandler(8, this));
        temporaryButton.setOnClickListener(new ClickActionListener(8, this));
        permanentButton.setOnClickListener(new ClickActionListenerAlt(8, this));

        // Tips display logic
        String temporaryFlag = helper.getTemporaryFlag(activity);
        String permanentFlag =  helper.getPermanentFlag(activity);

        // The tip shows only when neither flag is "1". Flags "0" and "0" show it, and a "1" in
        // either one hides it.
        if (!temporaryFlag.equals("1") && !permanentFlag.equals("1")) {
            bottomTip.setText(Html.fromHtml(getString(R.string.bottomTip_CTP_2_7)));
            bottomTipContainer.setVisibility(View.VISIBLE);
        } else {
            bottomTipContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);

        // For show menu icons in options menu. (they're hidden by default)
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores the static level on return from another screen, in case that screen changed it
        // while this one was in the background.
        SearchByCtpAdapter.ctpLevel = "CTP5";
    }

    // CIM button opens the CIM chapter
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known item starts its screen with a plain Intent and returns true to mark the item
        // handled. Contact goes through ContactHelper, and any other id is passed to the
        // superclass.
        switch (id) {
            case R.id.menuBttnGoMYA:
                Intent intent = new Intent(this, MYA.class);
                startActivity(intent);
                return true;

            case R.id.menuCimBttnGoCIM:
                Intent intentCim = new Intent(this, CimChapter.class);
                startActivity(intentCim);
                return true;

            case R.id.menuBttnGoHome:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                return true;

            case R.id.menuBttnGoAntiDoping:
                Intent intent2 = new Intent(this, DopingGuide.class);
                startActivity(intent2);
                return true;

            case R.id.menuBttnGoGPD:
                Intent intent3 = new Intent(this, GPD.class);
                startActivity(intent3);
                return true;

            case R.id.menuBttnGoSBname:
                Intent intent4 = new Intent(this, SBName.class);
                startActivity(intent4);
                return true;

            case R.id.menuBttnGoSBlabo:
                Intent intent5 = new Intent(this, SearchByLabo.class);
                startActivity(intent5);
                return true;

            case R.id.menuBttnGoSBdci:
                Intent intent6 = new Intent(this, com.quatazo.asafargp.sbdci.SearchByDCI.class);
                startActivity(intent6);
                return true;

            case R.id.menuBttnGoSBatc:
                Intent intent7 = new Intent(this, com.quatazo.asafargp.sbatc.SearchByATC1.class);
                startActivity(intent7);
                return true;

            case R.id.menuBttnGoSBctp:
                Intent intent8 = new Intent(this, com.quatazo.asafargp.sbctp.SearchByCTP1.class);
                startActivity(intent8);
                return true;

            case R.id.menuBttnGoIdentif:
                Intent intent9 = new Intent(this, SearchByFCP.class);
                startActivity(intent9);
                return true;

            case R.id.menuBttnGoInteracSubst:
                Intent intent10 = new Intent(this, Interaction_subst.class);
                startActivity(intent10);
                return true;

            case R.id.menuBttnGoAbout:
                Intent intent11 = new Intent(this, AboutAsafar.class);
                startActivity(intent11);
                return true;

            case R.id.menuBttnContact:
                ContactHelper.openContact(activity);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
