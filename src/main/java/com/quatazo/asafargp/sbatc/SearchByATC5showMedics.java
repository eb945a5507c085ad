/*
 * Shows the drugs for one ATC level-5 entry, taken from the static medics list, atcLabel and
 * bodyTitle, which this class only reads and never fills, so they must hold values before the
 * activity starts. onCreate builds the views, shows a progress panel in place of the hidden list,
 * posts a SearchTaskRunnable 50 ms later, and binds a MedicsAdapter over medics in a vertical
 * layout. The options menu opens the app's other screens.
 */
package com.quatazo.asafargp.sbatc;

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

import app.search.adapter.MedicsAdapter;
import app.db.DrugDatabase;
import app.braridor.handlers.SearchTaskRunnable;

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

public class SearchByATC5showMedics extends AppCompatActivity {
    /**
     * Shared by every instance and handed to the adapter in onCreate; it is a raw type, so element
     * types are not checked at compile time.
     */
    public static final ArrayList medics = new ArrayList();
    /**
     * These views are static, so each onCreate overwrites them with the layout of the most
     * recently created instance.
     */
    public static ConstraintLayout searchInProgress;
    public static RecyclerView medicsList;
    public static String atcLabel;
    public static String bodyTitle;
    public final SearchByATC5showMedics activity; // provides a reference to this instance of SearchByATC5showMedics
    public DrugDatabase dbHelper;
    public TextView bodyTitleView;
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that constructed the activity.
     */
    public final Handler handler;
    public final SearchTaskRunnable progressRunnable;

    public SearchByATC5showMedics() {
        activity = this;
        handler = new Handler();
        // One runnable object is reused for every post, which is what lets removeCallbacks in
        // onCreate find and cancel a pending copy.
        progressRunnable = new SearchTaskRunnable(activity, 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_atc_5_show_medics);

        dbHelper = new DrugDatabase(activity);


    /*
    Set the subtitle of the Action Bar with the ATC label
    */
        String label = getResources().getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);
        // Concatenation turns a null atcLabel into the text null; with label Foo and atcLabel A01
        // the subtitle reads Foo (A01).
        getSupportActionBar().setSubtitle(label + " (" + atcLabel + ")");


    /*
    Instantiations
     */

        //// Define layout items
        searchInProgress = findViewById(R.id.sbatc5showMedics_search_in_progress);
        bodyTitleView = findViewById(R.id.sbAtc5showMedicsBodyTitle);
        medicsList = findViewById(R.id.rv_SBATC5showMedics);


        //// Fill in text
        bodyTitleView.setText(bodyTitle);

        //// Hide all result items and show search progress bar
        medicsList.setVisibility(View.GONE);
        // The list starts GONE and the progress panel VISIBLE; nothing else in this class reverses
        // that.
        searchInProgress.setVisibility(View.VISIBLE);

        //// Restart the delayed task
        handler.removeCallbacks(progressRunnable);
        // Removing first keeps at most one pending copy of progressRunnable on this handler, even
        // if onCreate runs again; it then runs 50 ms later, after the visibility changes above.
        handler.postDelayed(progressRunnable, 50);

    /*
    Populate recycler views
     */
        MedicsAdapter medicsAdapter = new MedicsAdapter(activity, medics, "Referred from SB ATC5");
        // The adapter wraps the shared static medics list, so whatever it holds at this moment, an
        // empty list included, is what gets shown.
        medicsList.setAdapter(medicsAdapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, medicsList);

    } // End on create

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // setOptionalIconsVisible exists only on MenuBuilder, so the cast is guarded and other
        // Menu types skip it.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts its target screen and returns true to mark the event consumed;
        // unknown ids fall through to the superclass. The ATC entry leads to SearchByATC1, the
        // first level of this search.
        switch (item.getItemId()) {
            case R.id.menuBttnGoHome:
                startActivity(new Intent(SearchByATC5showMedics.this, MainActivity.class));
                return true;
            case R.id.menuBttnGoMYA:
                startActivity(new Intent(SearchByATC5showMedics.this, MYA.class));
                return true;
            case R.id.menuBttnGoIdentif:
                startActivity(new Intent(SearchByATC5showMedics.this, SearchByFCP.class));
                return true;
            case R.id.menuBttnGoAntiDoping:
                startActivity(new Intent(SearchByATC5showMedics.this, DopingGuide.class));
                return true;
            case R.id.menuBttnGoInteracSubst:
                startActivity(new Intent(SearchByATC5showMedics.this, Interaction_subst.class));
                return true;
            case R.id.menuBttnGoGPD:
                startActivity(new Intent(SearchByATC5showMedics.this, GPD.class));
                return true;
            case R.id.menuCimBttnGoCIM:
                Intent in = new Intent(activity, CimChapter.class);
                startActivity(in);
                return true;
            case R.id.menuBttnGoAbout:
                startActivity(new Intent(SearchByATC5showMedics.this, AboutAsafar.class));
                return true;
            case R.id.menuBttnGoSBname:
                startActivity(new Intent(SearchByATC5showMedics.this, SBName.class));
                return true;
            case R.id.menuBttnGoSBdci:
                startActivity(new Intent(SearchByATC5showMedics.this, SearchByDCI.class));
                return true;
            case R.id.menuBttnGoSBlabo:
                startActivity(new Intent(SearchByATC5showMedics.this, SearchByLabo.class));
                return true;
            case R.id.menuBttnGoSBatc:
                startActivity(new Intent(SearchByATC5showMedics.this, SearchByATC1.class));
                return true;
            case R.id.menuBttnGoSBctp:
                startActivity(new Intent(SearchByATC5showMedics.this, SearchByCTP1.class));
                return true;
            case R.id.menuBttnContact:
                ContactHelper.openContact(activity);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only delegates to the superclass; no list or view is refreshed when the activity returns to
     * the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();

    }


} //END OF CLASS
