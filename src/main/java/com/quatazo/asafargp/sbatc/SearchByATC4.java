/*
 * Shows the rows of table A4 whose FKC3 matches the static parentCode, each with its count of
 * distinct AT rows and distinct A5 rows, in a vertical RecyclerView under the static title.
 * onCreate binds the views, refills the shared resultList from DrugDatabase.database, hands a copy
 * to an AtcRecyclerAdapter and sets the static AtcRecyclerAdapter.level to "ATC4", which onResume
 * sets again. A bottom tip is shown unless either of two stored settings is "1". The options menu
 * opens other screens of the app through explicit intents.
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
import app.handlers.ClickHandler2;
import app.handlers.NavClickListener;
import app.handlers.ViewClickListener;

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

public class SearchByATC4 extends AppCompatActivity {

    /**
     * title and parentCode are static and read only in onCreate, so they must be assigned before
     * this screen starts; a null parentCode passes through String.valueOf as the text "null" and
     * becomes the bound query argument.
     */
    public static String title;
    public static String parentCode;
    /**
     * This list is static and final, so all instances share one list. It is emptied and refilled
     * on each onCreate, and each adapter holds its own copy of it.
     */
    public final static ArrayList<AtcItem> resultList = new ArrayList<>();
    /**
     * Holds this instance for use as the Context in the database, settings and contact calls.
     */
    public final SearchByATC4 activity = this;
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
        // Order matters: the views are looked up only after setContentView inflates the layout,
        // because findViewById returns null before that.
        super.onCreate(b);
        setContentView(R.layout.activity_search_by_atc4);

        Resources r = this.getResources();
        String subtitle = r.getString(R.string.subtitle_activity_searchbyatc4);
        // getSupportActionBar() returns null when the theme has no action bar, so this line relies
        // on the screen's theme providing one.
        getSupportActionBar().setSubtitle(subtitle);

        dbAdapter = new DrugDatabase(activity);
        temporaryButton = findViewById(R.id.sbATC4TemporaryButton);
        permanentButton = findViewById(R.id.sbATC4PermanentButton);
        clearBottomTip = findViewById(R.id.SBATC4_clear_bottom_tip);
        bodyTitle = findViewById(R.id.sbAtc4BodyTitle);
        bottomTip = findViewById(R.id.sbAtc4BottomTip);
        bottomTipContainer = findViewById(R.id.sbAtc4BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.sbATC4bottomTipOptionsContainer);
        recyclerView = findViewById(R.id.rv_SBATC4);

        bodyTitle.setText(title);

        recyclerView.setVisibility(View.VISIBLE);

        // level is a static field that SearchByATC5 also writes, with "ATC5"; setting it here,
        // before the adapter is built, and again in onResume keeps it matching this screen
        // whenever this screen is in front.
        AtcRecyclerAdapter.level = "ATC4";

        Log.d("DBAdapter", "atc4: get list");
        resultList.clear();
        // The LEFT JOINs keep A4 rows that have no AT or A5 match, and those count 0 because COUNT
        // ignores NULL. DISTINCT is needed because joining both tables multiplies rows: an A4 code
        // with 3 AT rows and 2 A5 rows yields 6 joined rows, yet counts of 3 and 2. With LIKE, any
        // % or _ in parentCode acts as a wildcard, and SQLite's LIKE ignores ASCII case.
        String query = "SELECT A4.C4 AS ATC_CODE, A4.NM AS ATC_NAME, COUNT(DISTINCT AT.ID) AS ATC_NBR_MEDIC, COUNT(DISTINCT A5.C5) AS ATC_NBR_SUBORD FROM A4 LEFT JOIN AT ON A4.C4 = AT.C4 LEFT JOIN A5 ON A4.C4 = A5.FKC4 WHERE A4.FKC3 LIKE ? GROUP  BY A4.C4, A4.NM ORDER BY A4.C4";
        try {
            Cursor cursor = DrugDatabase.database.rawQuery(query, new String[]{String.valueOf(parentCode)});
            // With zero rows the loop is skipped and resultList stays empty, so the screen shows
            // an empty list.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Columns are found by their SELECT aliases; the two counts are integers read
                    // back through getString as decimal text, for example 3 becomes "3".
                    String code = cursor.getString(cursor.getColumnIndex("ATC_CODE"));
                    String name = cursor.getString(cursor.getColumnIndex("ATC_NAME"));
                    String medicCount = cursor.getString(cursor.getColumnIndex("ATC_NBR_MEDIC"));
                    String subordinateCount = cursor.getString(cursor.getColumnIndex("ATC_NBR_SUBORD"));
                    resultList.add(new AtcItem(code, name, medicCount, subordinateCount));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            // a failed query leaves the list empty
        }

        // Makes the RecyclerView run its layout animation on the next layout pass, which follows
        // setting the adapter below.
        recyclerView.scheduleLayoutAnimation();
        // Because of the copy, when another instance's onCreate clears and refills the shared
        // resultList, this screen's adapter keeps its own rows.
        AtcRecyclerAdapter adapter = new AtcRecyclerAdapter(SearchByATC4.this, new ArrayList<>(resultList));
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);

        // Each listener gets this activity and a fixed integer; what a click does is decided
        // inside those handler classes.
        clearBottomTip.setOnClickListener(new NavClickListener(this, 5));
        temporaryButton.setOnClickListener(new ViewClickListener(this, 4));
        permanentButton.setOnClickListener(new ClickHandler2(7, this));

        String temporarySetting = PrefsHelper.getTemporarySetting(activity);
        String permanentSetting = PrefsHelper.getPermanentSetting(activity);

        // The tip is hidden when either setting is "1". For example, a temporary "0" with a
        // permanent "1" still hides it; only when neither is "1" is the HTML text set and the
        // container shown.
        if ((temporarySetting.equals("1")) || (permanentSetting.equals("1"))) {
            bottomTipContainer.setVisibility(View.GONE);
        } else {
            // The one-argument Html.fromHtml is deprecated from API 24, hence the suppression; it
            // turns the resource string's HTML markup into styled text.
            @SuppressWarnings("deprecation") Spanned bottomTipText = Html.fromHtml(getString(R.string.bottomTip_ATC_2_4));
            bottomTip.setText(bottomTipText);
            bottomTipContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates the shared global menu. On a MenuBuilder, setOptionalIconsVisible(true) also shows
     * item icons in the overflow list. Returning the superclass result lets the menu be displayed.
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
     * Runs each time the screen comes back to the front. It restores the static level after
     * another screen, such as SearchByATC5, changed it while this one was in the background.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AtcRecyclerAdapter.level = "ATC4";
    }

    /**
     * Each recognised id opens one screen with an explicit Intent that has no flags, and returns
     * true to mark the click handled; the contact item goes through ContactHelper instead. Any
     * other id falls through to the superclass.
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
