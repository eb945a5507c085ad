/*
 * Shows, in a vertical list, the drugs of a chosen CTP level-6 class. The caller sets the static
 * title and selectionLabel before the screen starts, and onCreate puts them in the body heading
 * and the subtitle. onCreate then hides the list, shows the progress view and posts
 * timeoutRunnable to the handler with a 50 ms delay. The adapter receives the static results list
 * itself, and this class never fills it. The options menu works as on the other CTP screens.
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
import androidx.appcompat.widget.s1_2;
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
import app.druglist.DrugListAdapter;

import contact.ContactHelper;

import java.util.ArrayList;
import java.util.Objects;

public class SearchByCTP6showMedics extends AppCompatActivity {

    public final SearchByCTP6showMedics activity = SearchByCTP6showMedics.this;
    /**
     * Created along with the activity on the main thread, so whatever it posts runs on that thread
     * too.
     */
    public final Handler handler = new Handler();
    /**
     * There is one runnable per activity, and removeCallbacks below finds a pending post by that
     * same object.
     */
    public final s1_2 timeoutRunnable = new s1_2(3, this);
    /**
     * searchInProgress and recyclerView are public and static, so they can be reached without a
     * reference to this activity. Each onCreate points them at the newest instance's views.
     */
    public static ConstraintLayout searchInProgress;
    /**
     * A null selectionLabel shows as "null" inside the subtitle's parentheses, because string
     * concatenation writes null that way.
     */
    public static String selectionLabel;
    public static String title;
    public DrugDatabase dbAdapter;
    public static RecyclerView recyclerView;
    public TextView bodyTitle;
    /**
     * The adapter gets this shared list directly, not a copy as in SearchByCTP6 and SearchByCTP7,
     * so it lists whatever the list holds.
     */
    public static final ArrayList results = new ArrayList<>();

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_ctp6_show_medics);
        dbAdapter = new DrugDatabase(activity);

        String s = getResources().getString(R.string.subtitle_activity_searchby_atc_ctp_ShowMedics);
        Objects.requireNonNull(getSupportActionBar()).setSubtitle(s + " (" + selectionLabel + ")");

        searchInProgress = findViewById(R.id.SBCTP6showMedics_search_in_progress);
        bodyTitle = findViewById(R.id.SBCTP6showMedicsBodyTitle);
        recyclerView = findViewById(R.id.rv_SBCTP6showMedics);

        bodyTitle.setText(title);
        // The screen starts with the list hidden and the progress view shown, and this class never
        // switches them back.
        recyclerView.setVisibility(View.GONE);
        searchInProgress.setVisibility(View.VISIBLE);
        //remove any earlier pending callbacks
        //for repeated requests.
        handler.removeCallbacks(timeoutRunnable);
        // Because the runnable is posted to the main thread, it runs only after onCreate has
        // finished, including the adapter setup below.
        handler.postDelayed(timeoutRunnable, 50);

        // The third argument is a fixed label string for DrugListAdapter. The adapter is attached
        // while the list is still hidden.
        DrugListAdapter adapter = new DrugListAdapter(activity, results, "Referred from SB CTP6");
        recyclerView.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, recyclerView);

    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        // The optional-icon setting applies only when the menu is a MenuBuilder.
        if(menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        // Each item starts its target screen without finishing this one and returns true; the
        // contact item goes through ContactHelper, and unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.menuBttnGoSBname: startActivity(new Intent(this, SBName.class)); return true;
            case R.id.menuBttnGoSBdci: startActivity(new Intent(this, SearchByDCI.class)); return true;
            case R.id.menuBttnGoSBlabo: startActivity(new Intent(this, SearchByLabo.class)); return true;
            case R.id.menuBttnGoSBatc: startActivity(new Intent(this, SearchByATC1.class)); return true;
            case R.id.menuBttnGoSBctp: startActivity(new Intent(this, SearchByCTP1.class)); return true;
            case R.id.menuBttnGoIdentif: startActivity(new Intent(this, SearchByFCP.class)); return true;
            case R.id.menuBttnGoGPD: startActivity(new Intent(this, GPD.class)); return true;
            case R.id.menuBttnGoAntiDoping: startActivity(new Intent(this, DopingGuide.class)); return true;
            case R.id.menuBttnGoMYA: startActivity(new Intent(this, MYA.class)); return true;
            case R.id.menuBttnGoInteracSubst: startActivity(new Intent(this, Interaction_subst.class)); return true;
            case R.id.menuBttnGoHome: startActivity(new Intent(this, MainActivity.class)); return true;
            case R.id.menuBttnGoAbout: startActivity(new Intent(this, AboutAsafar.class)); return true;
            case R.id.menuBttnContact: ContactHelper.openContact(activity); return true;
            case R.id.menuCimBttnGoCIM: startActivity(new Intent(this, CimChapter.class)); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }


}
