/*
 * Shows the level-6 classes of the CTP classification that sit under one level-5 code, as a
 * vertical list with each class's drug count and sub-class count. The caller sets the static title
 * and parentCode before this screen starts. onCreate reads both, runs one query through
 * DrugDatabase.database, refills the shared static results list and hands a copy of it to a
 * SearchByCtpAdapter. onCreate and onResume both set the adapter's shared static ctpLevel to
 * "CTP6". A bottom tip is shown only while neither tip preference is "1", and the options menu
 * opens the app's other screens.
 */
package com.quatazo.asafargp.sbctp;

import android.annotation.SuppressLint;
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

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.druglist.CtpDrugItem;
import app.druglist.SearchByCtpAdapter;
import app.handlers.DispatchClickListener;
import app.handlers.NavClickListener;
import app.handlers.ViewClickListener;

import contact.ContactHelper;

import java.util.ArrayList;
import java.util.Objects;

public class SearchByCTP6 extends AppCompatActivity {

    public final SearchByCTP6 activity = SearchByCTP6.this;
    /**
     * title and parentCode are static inputs read only in onCreate, so they must be set before the
     * screen starts. title becomes the body heading and parentCode is the level-5 code bound into
     * the query.
     */
    public static String title;
    public static String parentCode;
    public RecyclerView recyclerView;
    public DrugDatabase dbAdapter;
    public TextView bodyTitle, bottomTip;
    public Button temporaryButton, permanentButton;
    public ImageView clearBottomTip;
    public LinearLayout bottomTipContainer, bottomTipOptionsContainer;
    public final PrefsHelper checker = new PrefsHelper();
    /**
     * Static, so every instance of this screen shares one list. Each adapter holds its own copy, so
     * clearing it in a new instance leaves an older instance's rows as they are.
     */
    public static final ArrayList results = new ArrayList<>();

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp_6);

        String s = getResources().getString(R.string.subtitle_activity_searchbyctp6);
        Objects.requireNonNull(getSupportActionBar()).setSubtitle(s);

        // The query below goes through the static DrugDatabase.database and not through a method
        // of this instance; this constructor call comes before it.
        dbAdapter = new DrugDatabase(activity);

        temporaryButton = findViewById(R.id.SBCTP6TemporaryButton);
        permanentButton = findViewById(R.id.SBCTP6PermanentButton);
        clearBottomTip = findViewById(R.id.SBCTP6_clear_bottom_tip);
        bodyTitle = findViewById(R.id.SBCTP6BodyTitle);
        bottomTip = findViewById(R.id.SBCTP6BottomTip);
        bottomTipContainer = findViewById(R.id.SBCTP6BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.SBCTP6bottomTipOptionsContainer);
        recyclerView = findViewById(R.id.rv_SBCTP6);

        bodyTitle.setText(title);
        // ctpLevel is one static value shared by every CTP screen's adapter, so it is set here
        // before this screen's adapter is built.
        SearchByCtpAdapter.ctpLevel = "CTP6";
        recyclerView.setVisibility(View.VISIBLE);

        // CTP level-6 classes under the selected level-5 code, with their drug and sub-class counts
        Log.d("DBAdapter", "ctp6: get all");
        // Emptied before the query, so only classes under this parentCode are listed and no rows
        // are left from an earlier visit.
        results.clear();
        // The inner query uses inner joins to CTP_CLASSIF and CTP_J_DRUGS, so a level-6 class with
        // no linked drug never appears; its DrgNbr counts drug links. The outer LEFT JOIN to CTP_7
        // counts children, and COUNT skips the null of a childless class. Example: 3 drug links
        // and 2 level-7 children give 2 joined rows, DrgNbr 3 and SubNbr 2; no children gives
        // SubNbr 0. Without % or _ in parentCode, LIKE matches the whole code, ignoring ASCII
        // case.
        String query = "SELECT s.CTP_Code6 AS Code, s.CTP6 AS Name, s.DrgNbr, COUNT(CTP_7.CTP_Code7) AS SubNbr FROM (SELECT CTP_6.CTP_Code6, CTP_6.CTP6, CTP_6.CTP_Code5_FK, Count(CTP_J_DRUGS.ID_MEDIC) AS DrgNbr FROM CTP_6 INNER JOIN (CTP_CLASSIF INNER JOIN CTP_J_DRUGS ON CTP_CLASSIF.ID_CLASSIF_CTP = CTP_J_DRUGS.ID_CLASSIF_CTP) ON CTP_6.CTP_Code6 = CTP_CLASSIF.CTP_Code6 GROUP BY CTP_6.CTP6, CTP_6.CTP_Code6) AS s LEFT JOIN CTP_7 ON s.CTP_Code6 = CTP_7.CTP_Code6_FK WHERE s.CTP_Code5_FK LIKE ? GROUP BY s.CTP6, s.CTP_Code6, s.DrgNbr ORDER BY s.CTP6";
        // Any SQLException is swallowed here, and the screen carries on with whatever rows were
        // added before it.
        try {
            // String.valueOf turns a null parentCode into the text "null", so a non-null argument
            // is always bound.
            Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(parentCode)});
            // An empty result skips the loop, so the list is shown with no rows.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Columns are found by the aliases set in the query; renaming an alias there
                    // means changing these names too.
                    String code = cursor.getString(cursor.getColumnIndex("Code"));
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    String drugCount = cursor.getString(cursor.getColumnIndex("DrgNbr"));
                    String subCount = cursor.getString(cursor.getColumnIndex("SubNbr"));
                    // The four-argument CtpDrugItem carries the sub-class count; SearchByCTP7
                    // builds items without one.
                    results.add(new CtpDrugItem(code, name, drugCount, subCount));
                }
                cursor.close();
            }
        } catch (SQLException e) {}
        // The animation is scheduled before the adapter is attached, so it plays when the new rows
        // are first laid out.
        recyclerView.scheduleLayoutAnimation();
        SearchByCtpAdapter adapter = new SearchByCtpAdapter(activity, new ArrayList<>(results));
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);

        clearBottomTip.setOnClickListener(new DispatchClickListener(6, this));

        temporaryButton.setOnClickListener(new NavClickListener(this, 8));

        permanentButton.setOnClickListener(new ViewClickListener(this, 8));

        String tipsTemporary = PrefsHelper.getTipsTemporary(activity);
        String tipsPermanent = PrefsHelper.getTipsPermanent(activity);

        // Example: with "0" and "0" the tip is shown, and a "1" in either preference hides the
        // whole container.
        if (!tipsTemporary.equals("1") && !tipsPermanent.equals("1")) {
            // Html.fromHtml turns the markup in the string resource into styled text. SearchByCTP7
            // uses the same resource.
            bottomTip.setText(Html.fromHtml(getString(R.string.bottomTip_CTP_2_7)));
            bottomTipContainer.setVisibility(View.VISIBLE);
        }
        else {
            bottomTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The global menu is shared with the other screens. The instanceof check limits the
     * optional-icon setting to MenuBuilder menus, where it makes item icons show in the overflow
     * list.
     */
    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        if(menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set again each time the screen comes to the front, because another CTP screen may have
     * changed the shared value while this one was hidden.
     */
    @Override public final void onResume() {
        super.onResume();
        SearchByCtpAdapter.ctpLevel = "CTP6";
    }

    @SuppressLint("NonConstantResourceId")
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        // Each item starts its target screen on top of this one without finishing it, and returns
        // true. The contact item calls ContactHelper instead, and unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menuBttnGoSBname: startActivity(new Intent(this, SBName.class)); return true;
            case R.id.menuBttnGoSBdci: startActivity(new Intent(this, SearchByDCI.class)); return true;
            case R.id.menuBttnGoSBlabo: startActivity(new Intent(this, SearchByLabo.class)); return true;
            case R.id.menuBttnGoSBatc: startActivity(new Intent(this, SearchByATC1.class)); return true;
            case R.id.menuBttnGoSBctp: startActivity(new Intent(this, SearchByCTP1.class)); return true;
            case R.id.menuBttnGoIdentif: startActivity(new Intent(this, SearchByFCP.class)); return true;
            case R.id.menuBttnGoGPD: startActivity(new Intent(this, GPD.class)); return true;
            case R.id.menuBttnGoAntiDoping: startActivity(new Intent(this, DopingGuide.class)); return true;
            case R.id.menuBttnGoMYA: startActivity(new Intent(this, MYA.class)); return true;
            case R.id.menuBttnGoInteracSubst: startActivity(new Intent(this, Interaction_subst.class)); return true;
            case R.id.menuBttnGoHome: startActivity(new Intent(this, MainActivity.class)); return true;
            case R.id.menuBttnGoAbout: startActivity(new Intent(this, AboutAsafar.class)); return true;
            case R.id.menuBttnContact: ContactHelper.openContact(activity); return true;
            case R.id.menuCimBttnGoCIM: startActivity(new Intent(this, CimChapter.class)); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }


}
