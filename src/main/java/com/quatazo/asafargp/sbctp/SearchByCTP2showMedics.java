/*
 * Shows a drug list for the selection held in the static title and titleSuffix. onCreate sets the
 * subtitle and heading, hides the results RecyclerView, shows the progress layout and posts a
 * CtpRunnable built with this activity to run 50 ms later on this thread's Handler. Before that
 * task can run, the list is wired to a DrugListAdapter over the static items list. The results
 * list and progress layout sit in static fields that each onCreate reassigns. The options menu
 * matches the other CTP screens: it opens the contact helper or starts another screen.
 */
package com.quatazo.asafargp.sbctp;

import android.annotation.SuppressLint;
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

import app.db.DrugDatabase;
import app.druglist.CtpRunnable;
import app.druglist.DrugListAdapter;
import contact.ContactHelper;

import java.util.ArrayList;

public class SearchByCTP2showMedics extends AppCompatActivity {

    public final SearchByCTP2showMedics activity = this;

    public DrugDatabase dbAdapter;

    // Values from the previous activity
    public static String title;
    /**
     * Both are read only in onCreate, so they must be assigned before this screen starts. For a
     * resource subtitle S and a titleSuffix X, the action bar shows "S (X)".
     */
    public static String titleSuffix;
    /**
     * These are static so they can be reached without a reference to this activity. Each onCreate
     * overwrites them with the newest instance's views, and the annotation only silences lint's
     * warning about views held in static fields.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView resultsList;
    @SuppressLint("StaticFieldLeak")
    public static ConstraintLayout searchInProgress;
    public TextView bodyTitle;

    /**
     * Handler() with no looper argument binds to the thread that constructs the activity, so
     * searchTask runs on that thread's queue.
     */
    public final Handler handler = new Handler();
    /**
     * The task receives this activity and 0; what it does when run is decided inside CtpRunnable.
     */
    public final CtpRunnable searchTask = new CtpRunnable(this, 0);

    // Define the data
    public static final ArrayList items = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp2_show_medics);

        dbAdapter = new DrugDatabase(activity);
        String title = getResources().getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);

        getSupportActionBar().setSubtitle(title + " (" + SearchByCTP2showMedics.titleSuffix + ")");

        searchInProgress = findViewById(R.id.SBCTP2showMedics_search_in_progress);
        bodyTitle = findViewById(R.id.SBCTP2showMedicsBodyTitle);
        resultsList = findViewById(R.id.rv_SBCTP2showMedics);

        bodyTitle.setText(SearchByCTP2showMedics.title);
        // The list starts hidden and the progress layout visible. Nothing in onCreate reverses
        // this, so switching the two back is left to the posted task or to code it calls.
        resultsList.setVisibility(View.GONE);
        searchInProgress.setVisibility(View.VISIBLE);
        // Drops any queued run of the same task before posting, so at most one post of it is
        // pending from this handler.
        handler.removeCallbacks(searchTask);
        // Posting with a 50 ms delay, instead of running the task inline, lets onCreate return and
        // the progress layout be laid out before the task starts.
        handler.postDelayed(searchTask, 50);
        // Unlike the CTP2 and CTP3 screens, the adapter is handed the shared static list itself,
        // not a copy. It also receives a fixed string naming SB CTP2 as its third argument.
        DrugListAdapter adapter = new DrugListAdapter(activity, items, "Referred from SB CTP2");
        resultsList.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, resultsList);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_global, menu);

        // The cast to AppCompat's MenuBuilder is guarded because setOptionalIconsVisible is not
        // part of the Menu interface; it makes the items' icons show in the menu.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menuBttnContact:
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
