/*
 * Shows the drug list for a selected CTP3 class. onCreate puts the static selectedName in the
 * action bar subtitle and the static bodyTitleText in the body title; nothing in this class
 * assigns either one. It then hides the list behind a progress indicator, posts a
 * SearchTaskRunnable to run 50 ms later, and binds a DrugListAdapter to the static medicsList. The
 * options menu is the app-wide one: each item starts another screen on top of this one or opens
 * the contact helper. The list, the two views and the texts are static, so every instance reads
 * and overwrites the same values.
 */
package com.quatazo.asafargp.sbctp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DrugDatabase;
import app.braridor.handlers.SearchTaskRunnable;
import app.druglist.DrugListAdapter;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import contact.ContactHelper;

import java.util.ArrayList;

public class SearchByCTP3showMedics extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Same object as this, kept as a field so it can be handed to the database helper and to
     * ContactHelper.
     */
    public final SearchByCTP3showMedics activity = this;
    /**
     * Static and raw-typed, so every instance shares it. It is passed to the adapter as is, and
     * this class never clears or fills it, so it shows whatever it last held.
     */
    public static final ArrayList medicsList = new ArrayList<>();
    /**
     * Static, so each onCreate overwrites it with the newest instance's view; searchInProgress
     * behaves the same way.
     */
    public static RecyclerView medicsRecyclerView;
    /**
     * The no-argument Handler binds to the thread that builds the activity (the main thread), so
     * posted tasks run there only after onCreate returns.
     */
    public final Handler handler = new Handler();
    /**
     * Built with this activity and the value 3, and posted only from onCreate.
     */
    public final SearchTaskRunnable delayedShowTask = new SearchTaskRunnable(this,3);
    public DrugDatabase DBAdapter;
    public TextView bodyTitleView;
    public static String bodyTitleText;
    public static String selectedName;
    public static ConstraintLayout searchInProgress;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp3_show_medics);
        DBAdapter = new DrugDatabase(activity);
        Resources res = getResources();
        String header = res.getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);
        // If selectedName was never set, string concatenation gives " (null)", and the subtitle
        // then ends with that text.
        String spacedName = " (" + selectedName + ")";
        getSupportActionBar().setSubtitle(header+spacedName);
        searchInProgress = findViewById(R.id.SBCTP3showMedics_search_in_progress);
        bodyTitleView = findViewById(R.id.SBCTP3showMedicsBodyTitle);
        medicsRecyclerView = findViewById(R.id.rv_SBCTP3showMedics);
        bodyTitleView.setText(bodyTitleText);
        // show the progress indicator and start the delayed task
        medicsRecyclerView.setVisibility(View.GONE);
        searchInProgress.setVisibility(View.VISIBLE);
        // Removing any pending posting first leaves at most one queued run of the task on this
        // handler.
        handler.removeCallbacks(delayedShowTask);
        // The 50 ms delay lets onCreate return and the progress indicator lay out before the task
        // runs. Because the task runs on this same thread, the adapter set below is already
        // attached by then.
        handler.postDelayed(delayedShowTask, 50);
        // The third argument is a fixed label for this level; the CTP4 drug screen passes
        // "Referred from SB CTP4" instead.
        DrugListAdapter DrugListAdapter = new DrugListAdapter(this, medicsList,"Referred from SB CTP3");
        medicsRecyclerView.setAdapter(DrugListAdapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, medicsRecyclerView);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_global, menu);


        // Only AppCompat's MenuBuilder has setOptionalIconsVisible, so the cast is guarded. When
        // it applies, items in the overflow menu also show their icons.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            ((androidx.appcompat.view.menu.MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Each known item starts its target screen with a plain Intent and returns true, leaving this
     * activity on the back stack. The contact item calls ContactHelper instead, and unknown ids
     * fall through to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // No intent flags are set, so this opens a new MainActivity on top of the stack
            // instead of returning to an existing one.
            case R.id.menuBttnGoHome: {
                Intent intent = new Intent(this, com.quatazo.asafargp.MainActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBatc: {
                Intent intent = new Intent(this, SearchByATC1.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBctp: {
                Intent intent = new Intent(this, SearchByCTP1.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBdci: {
                Intent intent = new Intent(this, SearchByDCI.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBlabo: {
                Intent intent = new Intent(this, SearchByLabo.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoSBname: {
                Intent intent = new Intent(this, SBName.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoIdentif: {
                Intent intent = new Intent(this, SearchByFCP.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoMYA: {
                Intent intent = new Intent(this, MYA.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoGPD: {
                Intent intent = new Intent(this, com.quatazo.asafargp.gpd.GPD.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuCimBttnGoCIM: {
                Intent intent = new Intent(this, CimChapter.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoInteracSubst: {
                Intent intent = new Intent(this, Interaction_subst.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnContact: {
                ContactHelper.openContact(activity);
                return true;
            }
            case R.id.menuBttnGoAbout: {
                Intent intent = new Intent(this, AboutAsafar.class);
                startActivity(intent);
                return true;
            }
            case R.id.menuBttnGoAntiDoping: {
                Intent intent = new Intent(this, DopingGuide.class);
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
