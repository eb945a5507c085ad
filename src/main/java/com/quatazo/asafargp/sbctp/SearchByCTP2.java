/*
 * Lists the rows that DrugDatabase.getAllRowsCTP2 returns for the static parentCode, under the
 * static title as the body heading. onCreate fills the shared static items list and hands a copy
 * of it to a SearchByCtpAdapter shown in a vertical RecyclerView. SearchByCtpAdapter.ctpLevel, a
 * static field that other screens also write, is set to "CTP2" in both onCreate and onResume. A
 * bottom tip is shown unless either stored preference flag equals "1", and its three controls get
 * listener objects built with this activity. The options menu either opens the contact helper or
 * starts another screen of the app.
 */
package com.quatazo.asafargp.sbctp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

public class SearchByCTP2 extends AppCompatActivity {

    /**
     * Self-reference kept as a field so that calls needing a context or an activity can pass it by
     * name; it is the same object as this.
     */
    public final SearchByCTP2 activity = this;

    // Values from the previous activity
    public static String parentCode;
    /**
     * Read only in onCreate, so the caller must assign title and parentCode before starting this
     * screen; being static, they keep their last values across instances.
     */
    public static String title;
    public DrugDatabase dbAdapter;
    public final PrefsHelper settingsHelper = new PrefsHelper();

    public Button temporaryButton;
    public Button permanentButton;
    public TextView bodyTitle;
    public TextView bottomTip;
    public LinearLayout bottomTipContainer;
    public LinearLayout bottomTipOptionsContainer;
    public ImageView clearBottomTip;

    // Define the data
    public static final ArrayList<CtpDrugItem> items = new ArrayList<>();

    public RecyclerView recyclerView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_by_ctp_2);

        // This local title shadows the static field of the same name, which is why the body
        // heading below names SearchByCTP2.title explicitly.
        String title = getResources().getString(R.string.subtitle_activity_searchbyctp2);
        getSupportActionBar().setSubtitle(title);

        dbAdapter = new DrugDatabase(activity);

        temporaryButton = findViewById(R.id.SBCTP2TemporaryButton);
        permanentButton = findViewById(R.id.SBCTP2PermanentButton);
        clearBottomTip = findViewById(R.id.SBCTP2_clear_bottom_tip);

        bodyTitle = findViewById(R.id.SBCTP2BodyTitle);
        bottomTip = findViewById(R.id.SBCTP2BottomTip);
        bottomTipContainer = findViewById(R.id.SBCTP2BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.SBCTP2bottomTipOptionsContainer);

        recyclerView = findViewById(R.id.rv_SBCTP2);

        bodyTitle.setText(SearchByCTP2.title);
        // ctpLevel is static on the adapter class and is shared with other screens; SearchByCTP3
        // writes "CTP3" into it, so the value is set here before the adapter is built and set
        // again in onResume.
        SearchByCtpAdapter.ctpLevel = "CTP2";
        recyclerView.setVisibility(View.VISIBLE);

        // Create the ArrayList of data
        dbAdapter.getAllRowsCTP2(SearchByCTP2.parentCode, items);
        // items is a static list that getAllRowsCTP2 fills for parentCode, and the adapter is
        // given a copy of it. The layout animation is scheduled before setAdapter so that it
        // plays on the first layout of the new rows.
        recyclerView.scheduleLayoutAnimation();
        SearchByCtpAdapter adapter = new SearchByCtpAdapter(activity, new ArrayList<>(items));
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);


        // Each listener receives an integer and this activity; what a click on each control does
        // is decided inside those listener classes, not here.
        clearBottomTip.setOnClickListener(new MultiClickListener(8, this));
        temporaryButton.setOnClickListener(new AltMultiClickListener(7, this));
        permanentButton.setOnClickListener(new ViewClickHandler(7, this));

        // Both flags are read as strings, and the tip is hidden when either one is exactly "1".
        // For example, temporary "1" with permanent "0" hides the tip, while "0" with "0", or any
        // other pair, shows it.
        String temporaryActivated = PrefsHelper.getTemporaryFlag(activity);
        String permanentActivated = PrefsHelper.getPermanentFlag(activity);
        if (temporaryActivated.equals("1") || permanentActivated.equals("1"))
            bottomTipContainer.setVisibility(View.GONE);
        else {
            // The tip resource is parsed as HTML so that its markup renders as styled text rather
            // than as literal tags.
            bottomTip.setText(Html.fromHtml(getString(R.string.bottomTip_CTP_2_7)));
            bottomTipContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the shared menu_global resource, whose item ids are the ones matched in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_global, menu);

        // setOptionalIconsVisible belongs to AppCompat's MenuBuilder, not to the Menu interface,
        // so the cast is guarded; for any other Menu type, icons are left as the platform shows
        // them.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        // Runs on first show and again whenever this screen comes back to the foreground, so
        // ctpLevel is restored to "CTP2" after a screen opened from here has changed it.
        super.onResume();
        SearchByCtpAdapter.ctpLevel = "CTP2";
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menuBttnContact:
                // The contact entry hands this activity to ContactHelper.openContact instead of
                // building an Intent itself.
                ContactHelper.openContact(activity);
                return true;

            case R.id.menuBttnGoHome:
                startActivity(new Intent(this, MainActivity.class));
                return true;

            case R.id.menuBttnGoAbout:
                startActivity(new Intent(this, AboutAsafar.class));
                return true;

            case R.id.menuBttnGoGPD:
                startActivity(new Intent(this, GPD.class));
                return true;

            case R.id.menuBttnGoSBlabo:
                startActivity(new Intent(this, SearchByLabo.class));
                return true;

            case R.id.menuBttnGoSBname:
                startActivity(new Intent(this, SBName.class));
                return true;

            case R.id.menuBttnGoSBdci:
                startActivity(new Intent(this, SearchByDCI.class));
                return true;

            case R.id.menuBttnGoIdentif:
                startActivity(new Intent(this, SearchByFCP.class));
                return true;

            case R.id.menuBttnGoMYA:
                startActivity(new Intent(this, MYA.class));
                return true;

            case R.id.menuBttnGoSBatc:
                startActivity(new Intent(this, SearchByATC1.class));
                return true;

            case R.id.menuBttnGoSBctp:
                // The CTP entry goes back to SearchByCTP1 through a fresh Intent rather than by
                // finishing this screen.
                startActivity(new Intent(this, SearchByCTP1.class));
                return true;

            case R.id.menuBttnGoAntiDoping:
                startActivity(new Intent(this, DopingGuide.class));
                return true;

            case R.id.menuCimBttnGoCIM:
                startActivity(new Intent(this, CimChapter.class));
                return true;

            case R.id.menuBttnGoInteracSubst:
                startActivity(new Intent(this, Interaction_subst.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
