/*
 * Shows the rows of table A5 whose FKC4 matches the static parentCode in a vertical RecyclerView
 * under the static title. Each row carries its count of distinct AT rows plus its DDD, DBNK and
 * DCI columns. onCreate refills the shared resultList from DrugDatabase.database, gives a copy to
 * an AtcRecyclerAdapter and sets the static AtcRecyclerAdapter.level to "ATC5", which onResume
 * sets again. A bottom tip is shown unless either of two stored settings is "1". The options menu
 * opens other screens of the app.
 */
package com.quatazo.asafargp.sbatc;

import android.content.Intent;
import android.content.res.Resources;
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
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.AtcItem;
import app.search.adapter.AtcRecyclerAdapter;
import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.handlers.ClickActionListener;
import app.handlers.ViewClickHandler;
import app.ui.listeners.AltMultiClickListener;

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

import java.util.ArrayList;

public class SearchByATC5 extends AppCompatActivity {

    /**
     * Holds this instance for use as the Context in the database, settings and contact calls.
     */
    public final SearchByATC5 activity = this;
    /**
     * title and parentCode are static and read only in onCreate, so they must be set before the
     * screen starts; a null parentCode is bound as the text "null" through String.valueOf.
     */
    public static String title;
    public static String parentCode;
    /**
     * This list is static and final, so all instances share one list. It is emptied and refilled
     * on each onCreate, and each adapter holds its own copy of it.
     */
    public static final ArrayList<AtcItem> resultList = new ArrayList<>();
    public DrugDatabase dbAdapter;
    public LinearLayout bottomTipContainer;
    public LinearLayout bottomTipOptionsContainer;
    public Button temporaryButton;
    public Button permanentButton;
    public ImageView clearBottomTip;
    public TextView bodyTitle;
    public TextView bottomTip;
    public RecyclerView recyclerView;

    public final PrefsHelper settingsHelper = new PrefsHelper();

    @Override
    public final void onCreate(Bundle b) {
        // The views are looked up only after setContentView inflates the layout; before that,
        // findViewById returns null.
        super.onCreate(b);
        setContentView(R.layout.activity_search_by_atc5);

        Resources r = this.getResources();
        String subtitle = r.getString(R.string.subtitle_activity_searchbyatc5);
        // This depends on the theme providing an action bar, since getSupportActionBar() returns
        // null without one.
        getSupportActionBar().setSubtitle(subtitle);

        dbAdapter = new DrugDatabase(activity);
        temporaryButton = findViewById(R.id.sbATC5TemporaryButton);
        permanentButton = findViewById(R.id.sbATC5PermanentButton);
        clearBottomTip = findViewById(R.id.SBATC5_clear_bottom_tip);
        bodyTitle = findViewById(R.id.sbAtc5BodyTitle);
        bottomTip = findViewById(R.id.sbAtc5BottomTip);
        bottomTipContainer = findViewById(R.id.sbAtc5BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.sbATC5bottomTipOptionsContainer);
        recyclerView = findViewById(R.id.rv_SBATC5);

        bodyTitle.setText(title);

        recyclerView.setVisibility(View.VISIBLE);

        // SearchByATC4 writes "ATC4" to this same static field. Setting "ATC5" here, before the
        // adapter is built, and again in onResume keeps the value matching this screen while it is
        // in front.
        AtcRecyclerAdapter.level = "ATC5";

        Log.d("DBAdapter", "atc5: get list");
        resultList.clear();
        // The LEFT JOIN keeps A5 rows with no AT match, counted as 0 because COUNT ignores NULL.
        // DDD, DBNK and DCI are not in GROUP BY; SQLite allows such bare columns and takes their
        // values from one row of each group. With LIKE, any % or _ in parentCode acts as a
        // wildcard, and the match ignores ASCII case.
        String query = "SELECT A5.C5 AS ATC_CODE, A5.NM AS ATC_NAME, COUNT(DISTINCT AT.ID) AS ATC_NBR_MEDIC, A5.DDD AS ATC_DDD, A5.DBNK AS DRUG_BANK, A5.DCI AS DCI_ID FROM A5 LEFT JOIN AT ON A5.C5 = AT.C5 WHERE A5.FKC4 LIKE ? GROUP  BY A5.C5, A5.NM ORDER BY A5.C5";
        try {
            Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(parentCode)});
            // With zero rows the loop is skipped and resultList stays empty, so the screen shows
            // an empty list.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Columns are found by their SELECT aliases; the count is an integer read back
                    // by getString as decimal text, for example 4 becomes "4".
                    String code = cursor.getString(cursor.getColumnIndex("ATC_CODE"));
                    String name = cursor.getString(cursor.getColumnIndex("ATC_NAME"));
                    String medicCount = cursor.getString(cursor.getColumnIndex("ATC_NBR_MEDIC"));
                    String ddd = cursor.getString(cursor.getColumnIndex("ATC_DDD"));
                    String drugBank = cursor.getString(cursor.getColumnIndex("DRUG_BANK"));
                    String dciId = cursor.getString(cursor.getColumnIndex("DCI_ID"));
                    // The constructor order (code, drugBank, dciId, name, medicCount, ddd) differs
                    // from the SELECT order. All six values are Strings, so swapping two of them
                    // would still compile; keep this order when editing.
                    resultList.add(new AtcItem(code, drugBank, dciId, name, medicCount, ddd));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            // a failed query leaves the list empty
        }

        // Queues the RecyclerView's layout animation for the next layout pass, which follows
        // setting the adapter.
        recyclerView.scheduleLayoutAnimation();
        // Passing a copy means that when another instance's onCreate clears and refills the shared
        // resultList, this adapter's rows stay as they were.
        AtcRecyclerAdapter adapter = new AtcRecyclerAdapter(SearchByATC5.this, new ArrayList<>(resultList));
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);

        // Each listener gets this activity and a fixed integer; what a click does is decided
        // inside those listener classes.
        clearBottomTip.setOnClickListener(new AltMultiClickListener(5, this));
        temporaryButton.setOnClickListener(new ViewClickHandler(5, this));
        permanentButton.setOnClickListener(new ClickActionListener(7, this));

        String temporarySetting = PrefsHelper.getTemporarySetting(activity);
        String permanentSetting = PrefsHelper.getPermanentSetting(activity);

        // The tip is hidden if either setting is "1". For example, temporary "1" with permanent
        // "0" hides it; only when neither is "1" is the HTML text set and the container shown.
        if ((temporarySetting.equals("1")) || (permanentSetting.equals("1"))) {
            bottomTipContainer.setVisibility(View.GONE);
        } else {
            // The one-argument Html.fromHtml is deprecated from API 24, hence the suppression; it
            // converts the resource string's HTML markup into styled text.
            @SuppressWarnings("deprecation") Spanned bottomTipText = Html.fromHtml(getString(R.string.bottomTip_ATC_5));
            bottomTip.setText(bottomTipText);
            bottomTipContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the shared global menu and, on a MenuBuilder, shows item icons in the overflow list
     * too before deferring to the superclass.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu m) {
        this.getMenuInflater().inflate(R.menu.menu_global, m);
        if (m instanceof MenuBuilder) {
            ((MenuBuilder) m).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(m);
    }

    /**
     * Runs each time the screen returns to the front. It restores "ATC5" if another screen, such
     * as SearchByATC4, wrote the static level meanwhile.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AtcRecyclerAdapter.level = "ATC5";
    }

    /**
     * Each recognised id starts one screen with an explicit Intent that has no flags, and returns
     * true to mark the click handled; the contact item uses ContactHelper instead. Unrecognised
     * ids go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem i) {

        int id = i.getItemId();
        if (id == R.id.menuBttnContact) {
            ContactHelper.openContact(activity);
            return true;
        } else if (id == R.id.menuBttnGoGPD) {
            Intent intent = new Intent(this, GPD.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuCimBttnGoCIM) {
            Intent intent = new Intent(this, CimChapter.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoHome) {
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoAntiDoping) {
            Intent intent = new Intent(this, DopingGuide.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoInteracSubst) {
            Intent intent = new Intent(this, Interaction_subst.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoMYA) {
            Intent intent = new Intent(this, MYA.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoIdentif) {
            Intent intent = new Intent(this, SearchByFCP.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoSBatc) {
            Intent intent = new Intent(this, SearchByATC1.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoSBctp) {
            Intent intent = new Intent(this, SearchByCTP1.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoSBdci) {
            Intent intent = new Intent(this, SearchByDCI.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoSBlabo) {
            Intent intent = new Intent(this, SearchByLabo.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoSBname) {
            Intent intent = new Intent(this, SBName.class);
            this.startActivity(intent);
            return true;
        } else if (id == R.id.menuBttnGoAbout) {
            Intent intent = new Intent(this, AboutAsafar.class);
            this.startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(i);
        }
    }
}
