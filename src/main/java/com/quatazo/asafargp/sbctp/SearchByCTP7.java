/*
 * Shows the level-7 classes of the CTP classification under one level-6 code, each with its count
 * of drug links, as a vertical list. The caller sets the static title and parentCode first.
 * onCreate runs one query through DrugDatabase.database, refills the shared static results list
 * and gives a copy of it to a SearchByCtpAdapter. The adapter's shared static ctpLevel is set to
 * "CTP7" in onCreate and again in onResume. The bottom tip, its controls and the options menu work
 * as in SearchByCTP6, with different click-handler classes.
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
import app.handlers.ViewClickHandler;
import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.MultiClickListener;

import contact.ContactHelper;

import java.util.ArrayList;
import java.util.Objects;

public class SearchByCTP7 extends AppCompatActivity {

    public final SearchByCTP7 activity = SearchByCTP7.this;
    /**
     * title and parentCode are static inputs read only in onCreate, so they must be set before the
     * screen starts. parentCode is the level-6 code bound into the query.
     */
    public static String title;
    public static String parentCode;
    public DrugDatabase dbAdapter;
    public RecyclerView recyclerView;
    public Button temporaryButton, permanentButton;
    public TextView bodyTitle, bottomTip;
    public ImageView clearBottomTip;
    public LinearLayout bottomTipContainer, bottomTipOptionsContainer;
    /**
     * Static and shared by every instance of this screen. It is cleared and refilled on each
     * onCreate; each adapter gets its own copy, so other live instances keep what they show.
     */
    public static final ArrayList results = new ArrayList<>();
    public final PrefsHelper checker = new PrefsHelper();

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp_7);
        String s = getResources().getString(R.string.subtitle_activity_searchbyctp7);
        Objects.requireNonNull(getSupportActionBar()).setSubtitle(s);
        // The query goes through the static DrugDatabase.database. This instance is created first,
        // before that query.
        dbAdapter = new DrugDatabase(activity);

        temporaryButton = findViewById(R.id.SBCTP7TemporaryButton);
        permanentButton = findViewById(R.id.SBCTP7PermanentButton);
        clearBottomTip = findViewById(R.id.SBCTP7_clear_bottom_tip);
        bodyTitle = findViewById(R.id.SBCTP7BodyTitle);
        bottomTip = findViewById(R.id.SBCTP7BottomTip);
        bottomTipContainer = findViewById(R.id.SBCTP7BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.SBCTP7bottomTipOptionsContainer);
        recyclerView = findViewById(R.id.rv_SBCTP7);

        bodyTitle.setText(title);
        // ctpLevel is a single static value shared by all CTP screens, so it is set before this
        // screen's adapter is built.
        SearchByCtpAdapter.ctpLevel = "CTP7";
        recyclerView.setVisibility(View.VISIBLE);

        // CTP level-7 classes under the selected level-6 code, with their drug counts
        Log.d("DBAdapter", "ctp7: get all");
        // Emptied first, so only this parent's classes are listed and no rows are left from an
        // earlier visit.
        results.clear();
        // The LEFT JOINs keep every level-7 class under the parent, even one with no
        // classification row or drug link, and COUNT skips the nulls those joins leave. Example:
        // two matching CTP_J_DRUGS rows give DrgNbr 2, and none gives DrgNbr 0; the level-6 query
        // would drop such a class. LIKE with no % or _ matches the whole code, ignoring ASCII
        // case.
        String query = "SELECT CTP_7.CTP_Code7 AS Code, CTP_7.CTP7 AS Name, COUNT(CTP_J_DRUGS.ID_CLASSIF_CTP) AS DrgNbr FROM ((CTP_7 LEFT JOIN CTP_CLASSIF ON ((CTP_7.CTP_Code7 = CTP_CLASSIF.CTP_Code7))) LEFT JOIN CTP_J_DRUGS ON ((CTP_CLASSIF.ID_CLASSIF_CTP = CTP_J_DRUGS.ID_CLASSIF_CTP)))WHERE CTP_Code6_FK LIKE ? GROUP BY CTP_7.CTP7, CTP_7.CTP_Code7 ORDER BY CTP_7.CTP7";
        // Any SQLException is swallowed here, and the screen goes on with the rows added so far.
        try {
            // String.valueOf binds the text "null" when parentCode is null, so the argument array
            // never holds a null.
            Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(parentCode)});
            // An empty result skips the loop, so the list is shown with no rows.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // The column names must match the aliases in the query.
                    String code = cursor.getString(cursor.getColumnIndex("Code"));
                    String name = cursor.getString(cursor.getColumnIndex("Name"));
                    String drugCount = cursor.getString(cursor.getColumnIndex("DrgNbr"));
                    // Three-argument CtpDrugItem: level-7 rows carry no sub-class count.
                    results.add(new CtpDrugItem(code, name, drugCount));
                }
                cursor.close();
            }
        } catch (SQLException e) {}
        // The animation is scheduled before the adapter is attached, so it runs on the first
        // layout of the new rows.
        recyclerView.scheduleLayoutAnimation();
        SearchByCtpAdapter adapter = new SearchByCtpAdapter(activity, new ArrayList<>(results));
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);

        // All three tip controls get their handlers even when the tip is hidden below.
        clearBottomTip.setOnClickListener(new MultiClickListener(10, this));

        temporaryButton.setOnClickListener(new AltMultiClickListener(8, this));

        permanentButton.setOnClickListener(new ViewClickHandler(9, this));

        String tipsTemporary = PrefsHelper.getTipsTemporary(activity);
        String tipsPermanent = PrefsHelper.getTipsPermanent(activity);

        // The tip shows only when neither preference is "1"; a "1" in either hides the container.
        if (!tipsTemporary.equals("1") && !tipsPermanent.equals("1")) {
            bottomTip.setText(Html.fromHtml(getString(R.string.bottomTip_CTP_2_7)));
            bottomTipContainer.setVisibility(View.VISIBLE);
        }
        else {
            bottomTipContainer.setVisibility(View.GONE);
        }
    }


    /**
     * The instanceof check limits the optional-icon setting to MenuBuilder menus.
     */
    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        if(menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set again on return, because another CTP screen may have changed the shared value meanwhile.
     */
    @Override public final void onResume() {
        super.onResume();
        SearchByCtpAdapter.ctpLevel = "CTP7";
    }

    @SuppressLint("NonConstantResourceId")
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        // Each item starts its target screen on top of this one, and unknown ids fall through to
        // the superclass.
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
