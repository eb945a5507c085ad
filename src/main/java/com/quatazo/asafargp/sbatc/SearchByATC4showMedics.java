/*
 * Shows a list of medicines under the static title, with an action-bar subtitle that ends in the
 * static parentLabel. onCreate hides the RecyclerView, shows the searchInProgress view and
 * attaches a MedicsAdapter over the shared static resultList. It also posts delayedRunnable on a
 * Handler to run 50 ms later. The list and both views are static fields shared across instances.
 * The options menu opens other screens of the app.
 */
package com.quatazo.asafargp.sbatc;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.m_2;
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.MedicsAdapter;
import app.db.DrugDatabase;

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

public class SearchByATC4showMedics extends AppCompatActivity {

    public static String title;
    public static String parentLabel;
    /**
     * These two views are static, so after each onCreate they point at the views of the most
     * recently created instance.
     */
    public static RecyclerView recyclerView;
    public static ConstraintLayout searchInProgress;
    /**
     * resultList is raw-typed, static and final: one list for all instances. Unlike in the ATC4
     * and ATC5 screens, the adapter below receives this list itself, not a copy.
     */
    public final static ArrayList resultList = new ArrayList<>();
    public final SearchByATC4showMedics activity = this;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates the
     * activity, so posted work runs on the main thread.
     */
    public final Handler handler = new Handler();
    public final m_2 delayedRunnable = new m_2(2, this);
    public DrugDatabase dbAdapter;
    public TextView bodyTitle;

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_search_by_atc_4_show_medics);

        // Creates the database helper with this activity as its Context, before the views are
        // bound and the delayed task is posted.
        dbAdapter = new DrugDatabase(activity);

        Resources r = this.getResources();
        String subtitle = r.getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);
        // For example, a subtitle "S" and a parentLabel "X" give "S (X)"; a null parentLabel
        // appears as "S (null)" through string concatenation.
        getSupportActionBar().setSubtitle(subtitle + " (" + parentLabel + ")");

        searchInProgress = findViewById(R.id.sbatc4showMedics_search_in_progress);
        bodyTitle = findViewById(R.id.sbAtc4showMedicsBodyTitle);
        recyclerView = findViewById(R.id.rv_SBATC4showMedics);

        bodyTitle.setText(title);

        // The list starts hidden and the progress view starts visible; no code in this class
        // reverses the two.
        recyclerView.setVisibility(View.GONE);

        searchInProgress.setVisibility(View.VISIBLE);

        // removeCallbacks first drops any pending post of the same runnable, so at most one run is
        // queued. postDelayed then runs it at least 50 ms later, after onCreate has returned, and
        // not inside onCreate.
        handler.removeCallbacks(delayedRunnable);
        handler.postDelayed(delayedRunnable, 50);

        // The adapter is attached while the list is still hidden; the fixed string is passed as
        // its third argument.
        MedicsAdapter adapter = new MedicsAdapter(SearchByATC4showMedics.this, resultList, "Referred from SB ATC4");
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);
    }

    /**
     * Inflates the global menu; on a MenuBuilder, item icons are made visible in the overflow list
     * as well.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu m) {
        this.getMenuInflater().inflate(R.menu.menu_global, m);
        if (m instanceof MenuBuilder) {
            ((MenuBuilder) m).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(m);
    }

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

    /**
     * Only calls the superclass. Unlike SearchByATC4 and SearchByATC5, this screen leaves
     * AtcRecyclerAdapter.level as the previous screen set it.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }
}
