/*
 * Shows the drugs for one chosen CTP class. onCreate puts the static ctpName in the action-bar
 * subtitle and the static title in the heading. It then hides the list behind a progress view and
 * posts searchTask to run 50 ms later on the same thread. The adapter is bound to the static
 * medics list before that task can run, because the post fires only after onCreate returns. The
 * options menu works the same as on the CTP5 screen and starts the app's other screens.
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

import app.db.DrugDatabase;
import app.druglist.DrugListAdapter;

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

public class SearchByCTP5showMedics extends AppCompatActivity {

    public final SearchByCTP5showMedics activity = SearchByCTP5showMedics.this;
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the activity,
     * so posted tasks run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Built once per instance, so removeCallbacks in onCreate matches the same object that
     * postDelayed queued.
     */
    public final androidx.activity.b_2 searchTask = new androidx.activity.b_2(2, this);

    /**
     * A static raw list shared by every instance. It is passed to the adapter as is, and nothing
     * in this class clears it.
     */
    public static final ArrayList medics = new ArrayList<>();
    /**
     * It is joined into the subtitle with +, so a null shows as the text "null".
     */
    public static String ctpName; // CTP name shown in the subtitle

    public DrugDatabase dbAdapter;
    /**
     * Static, so each onCreate replaces it with the newest instance's view, and any code reaching
     * it through the class sees that view.
     */
    public static ConstraintLayout searchInProgress;
    public TextView bodyTitle;
    public static String title;

    public static RecyclerView medicsRecyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp5_show_medics);
        dbAdapter = new DrugDatabase(activity);
        String subtitle = getResources().getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);
        // The subtitle is the resource string followed by the class name in parentheses.
        getSupportActionBar().setSubtitle(subtitle + " (" + ctpName + ")");

        searchInProgress = findViewById(R.id.SBCTP5showMedics_search_in_progress);
        bodyTitle = findViewById(R.id.SBCTP5showMedicsBodyTitle);
        medicsRecyclerView = findViewById(R.id.rv_SBCTP5showMedics);

        bodyTitle.setText(title);

        // The list stays hidden and the progress view stays visible until something changes these
        // two visibilities.
        medicsRecyclerView.setVisibility(View.GONE);
        searchInProgress.setVisibility(View.VISIBLE);

        // Post the search task with a short delay while the progress view shows
        handler.removeCallbacks(searchTask);
        // With any earlier post removed just above, at most one run of this task is pending. The
        // delay is in milliseconds.
        handler.postDelayed(searchTask, 50);

        // The label string is passed to the adapter along with the list.
        DrugListAdapter drugListAdapter = new DrugListAdapter(activity, medics, "Referred from SB CTP5");
        medicsRecyclerView.setAdapter(drugListAdapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, medicsRecyclerView);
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

    // CIM button opens the CIM chapter
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known item starts its screen and returns true. Contact goes through ContactHelper,
        // and any other id is passed to the superclass.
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
