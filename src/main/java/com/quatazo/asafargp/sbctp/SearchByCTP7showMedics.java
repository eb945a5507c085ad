/*
 * Shows a list of medicines for a CTP search, headed by a title and a subtitle read from static
 * fields that this class never assigns. onCreate hides the list, shows a progress layout, binds an
 * adapter over the shared static medicData list and posts progressTask on the handler to run 50 ms
 * later. The options menu opens the app's other screens, each item starting a new activity or the
 * contact helper.
 */
package com.quatazo.asafargp.sbctp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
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

import contact.ContactHelper;

import app.db.DrugDatabase;

import app.druglist.CtpRunnable;
import app.druglist.DrugListAdapter;

import java.util.ArrayList;

public class SearchByCTP7showMedics extends AppCompatActivity
{

    /**
     * Appended in parentheses to the subtitle; if it is still null when onCreate runs, string
     * concatenation prints it literally, so a subtitle "S" becomes "S (null)".
     */
    public static String searchLabel = null;
    /**
     * Read once in onCreate into bodyTitleView; changing it afterwards does not update a view
     * already showing the old text.
     */
    public static String bodyTitle;
    public TextView bodyTitleView;

    public static ConstraintLayout searchInProgressLayout;

    /**
     * Raw-typed and static: every instance of this activity hands this same list to its adapter,
     * so its contents persist from one instance to the next.
     */
    public static final ArrayList medicData = new ArrayList<>();

    public static RecyclerView medicsList;

    public DrugDatabase dbAdapter;

    public final SearchByCTP7showMedics activity = this;

    /**
     * Created with no looper argument on the thread that builds the activity, so posted tasks run
     * on that thread's message loop.
     */
    public final Handler handler = new Handler();
    public final CtpRunnable progressTask = new CtpRunnable(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp7_show_medics);

        dbAdapter = new DrugDatabase(activity);

        String subtitle = getResources().getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);
        // getSupportActionBar returns null when the theme has no action bar, and this call then
        // throws.
        getSupportActionBar().setSubtitle(subtitle + " (" + searchLabel + ")");

        // Set up lists
        searchInProgressLayout = findViewById(R.id.SBCTP7showMedics_search_in_progress);
        bodyTitleView = findViewById(R.id.SBCTP7showMedicsBodyTitle);
        medicsList = findViewById(R.id.rv_SBCTP7showMedics);

        bodyTitleView.setText(bodyTitle);
        // The list starts hidden and the progress layout shown; nothing in this class switches
        // them back.
        medicsList.setVisibility(View.GONE);
        searchInProgressLayout.setVisibility(View.VISIBLE);

        // Schedule the progress task after 50 ms
        handler.removeCallbacks(progressTask);
        // Removing first leaves this task queued at most once on this handler; it runs only after
        // onCreate returns, no sooner than 50 ms later.
        handler.postDelayed(progressTask, 50);

        DrugListAdapter adapter = new DrugListAdapter(activity, medicData, "Referred from SB CTP7");
        medicsList.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, medicsList);
    }

    // ActionBar menu -----------------------------------------------------------------------------

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // The instanceof check guards the cast; making optional icons visible shows item icons in
        // the overflow menu.
        if (menu instanceof MenuBuilder)
        {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    // MenuBar buttons behaviour ------------------------------------------------------------------

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled id starts its screen or opens the contact helper and returns true to
        // consume the event; any other id falls through to the superclass.
        switch (item.getItemId())
        {
            case R.id.menuBttnGoHome:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.menuBttnContact:
                ContactHelper.openContact(activity);
                return true;
            case R.id.menuBttnGoInteracSubst:
                startActivity(new Intent(this, Interaction_subst.class));
                return true;
            case R.id.menuBttnGoIdentif:
                startActivity(new Intent(this, SearchByFCP.class));
                return true;
            case R.id.menuBttnGoMYA:
                startActivity(new Intent(this, MYA.class));
                return true;
            case R.id.menuBttnGoGPD:
                startActivity(new Intent(this, GPD.class));
                return true;
            case R.id.menuBttnGoAntiDoping:
                startActivity(new Intent(this, DopingGuide.class));
                return true;
            case R.id.menuBttnGoSBname:
                startActivity(new Intent(this, SBName.class));
                return true;
            case R.id.menuBttnGoSBdci:
                startActivity(new Intent(this, SearchByDCI.class));
                return true;
            case R.id.menuBttnGoSBlabo:
                startActivity(new Intent(this, SearchByLabo.class));
                return true;
            case R.id.menuBttnGoSBatc:
                startActivity(new Intent(this, SearchByATC1.class));
                return true;
            case R.id.menuBttnGoSBctp:
                startActivity(new Intent(this, SearchByCTP1.class));
                return true;
            case R.id.menuCimBttnGoCIM:
                startActivity(new Intent(this, CimChapter.class));
                return true;
            case R.id.menuBttnGoAbout:
                startActivity(new Intent(this, AboutAsafar.class));
                return true;
        }

        // Default return
        return super.onOptionsItemSelected(item);
    }

}
