/*
 * Lists the rows that DrugDatabase.getAllRowsCTP3 returns for the static parentCode, headed by the
 * static title. onCreate fills the static items list and gives a copy of it to a
 * SearchByCtpAdapter in a vertical RecyclerView. The shared SearchByCtpAdapter.ctpLevel is set to
 * "CTP3" on creation and again on every resume. A bottom tip appears only when neither preference
 * flag is "1", and its clear, temporary and permanent controls each get a listener built with this
 * activity. The options menu opens the contact helper or another screen, just as on the CTP2
 * screen.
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
import app.handlers.ClickActionListenerAlt;
import app.handlers.ClickHandler;
import app.handlers.DispatchClickListener;
import contact.ContactHelper;

import java.util.ArrayList;

public class SearchByCTP3 extends AppCompatActivity {

    /**
     * The same object as this, kept in a field so that calls needing a context, such as
     * DrugDatabase and PrefsHelper, can name it.
     */
    public final SearchByCTP3 activity = this;
    public final PrefsHelper settingsHelper = new PrefsHelper();

    // Values from the previous activity
    public static String parentCode;
    /**
     * The caller sets parentCode and title before launching this screen, because onCreate reads
     * them once. Being static, they outlive each instance and hold whatever was last assigned.
     */
    public static String title;
    public DrugDatabase dbAdapter;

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

        setContentView(R.layout.activity_search_by_ctp_3);

        // This local title hides the static field, so the heading below qualifies it as
        // SearchByCTP3.title to get the value from the caller.
        String title = getResources().getString(R.string.subtitle_activity_searchbyctp3);
        getSupportActionBar().setSubtitle(title);

        dbAdapter = new DrugDatabase(activity);

        temporaryButton = findViewById(R.id.SBCTP3TemporaryButton);
        permanentButton = findViewById(R.id.SBCTP3PermanentButton);
        clearBottomTip = findViewById(R.id.SBCTP3_clear_bottom_tip);

        bodyTitle = findViewById(R.id.SBCTP3BodyTitle);
        bottomTip = findViewById(R.id.SBCTP3BottomTip);
        bottomTipContainer = findViewById(R.id.SBCTP3BottomTipContainer);
        bottomTipOptionsContainer = findViewById(R.id.SBCTP3bottomTipOptionsContainer);

        recyclerView = findViewById(R.id.rv_SBCTP3);

        bodyTitle.setText(SearchByCTP3.title);
        // The adapter class reads one static ctpLevel shared by all CTP screens, so this screen
        // writes "CTP3" before creating its adapter; onResume writes it again after SearchByCTP2
        // or another screen may have changed it.
        SearchByCtpAdapter.ctpLevel = "CTP3";
        recyclerView.setVisibility(View.VISIBLE);

        // Create the ArrayList of data
        dbAdapter.getAllRowsCTP3(SearchByCTP3.parentCode, items);
        // items is a static list that getAllRowsCTP3 fills for parentCode, and the adapter is
        // given a copy of it. The layout animation is scheduled before setAdapter so that it
        // plays on the first layout of the new rows.
        recyclerView.scheduleLayoutAnimation();
        SearchByCtpAdapter adapter = new SearchByCtpAdapter(activity, new ArrayList<>(items));
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);


        // Each of the three listeners is built with an integer and this activity; the action a
        // click triggers lives inside those listener classes.
        clearBottomTip.setOnClickListener(new ClickActionListenerAlt(7, this));
        temporaryButton.setOnClickListener(new ClickHandler(7, this));
        permanentButton.setOnClickListener(new DispatchClickListener(5, this));

        // The tip is hidden when the temporary or the permanent flag string equals "1". For
        // example, "0" and "1" hide it, while "0" and "0", or any other non-"1" pair, show it.
        String temporaryActivated = PrefsHelper.getTemporaryFlag(activity);
        String permanentActivated = PrefsHelper.getPermanentFlag(activity);
        if (temporaryActivated.equals("1") || permanentActivated.equals("1"))
            bottomTipContainer.setVisibility(View.GONE);
        else {
            // Uses the same tip resource as the CTP2 screen, parsed as HTML so that its markup is
            // rendered rather than shown as tags.
            bottomTip.setText(Html.fromHtml(getString(R.string.bottomTip_CTP_2_7)));
            bottomTipContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // The item ids of the shared menu_global resource are the ones matched in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_global, menu);

        // Only AppCompat's MenuBuilder offers setOptionalIconsVisible, so the call happens after a
        // type check; for other Menu implementations the icons are not forced on.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        // Called on first display and on each return to the foreground, so the shared ctpLevel
        // reads "CTP3" whenever this screen's adapter is in front.
        super.onResume();
        SearchByCtpAdapter.ctpLevel = "CTP3";
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menuBttnContact:
                // Opening contact is delegated to ContactHelper with this activity, rather than
                // done through an Intent here.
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
                // Returns to the CTP entry screen by starting SearchByCTP1 with a new Intent
                // instead of finishing this activity.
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
