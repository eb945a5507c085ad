/*
 * Builds a query URL from the substances picked before this screen opens and sends it as a network
 * request when the activity is created. onCreate reads fixed URL pieces from string resources into
 * static fields and binds the views. It shows the progress layout, then takes up to five names
 * from the static selectedSubstList, writing "0" for each empty slot. It then adds one
 * AcceptJsonRequest, carrying a JsonResponseListener2 and a DrugListAdapter built on this
 * activity, to the shared RequestQueueHolder queue.
 */
package com.quatazo.asafargp.interac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.TextAndMath;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import app.hints.AcceptJsonRequest;
import app.hints.InteractionItem;
import app.handlers.ClickHandler2;
import app.handlers.DrugListAdapter;
import app.handlers.JsonResponseListener2;
import app.listeners.HttpErrorDialogs;
import network.RequestQueueHolder;

import java.util.ArrayList;

public class Interaction_subst_displayer extends AppCompatActivity {

    public final Interaction_subst_displayer self = this;
    public final HttpErrorDialogs helper = new HttpErrorDialogs();
    /**
     * Each slot starts at "0" and keeps that value when the selection has fewer entries, so the
     * URL always has all five positions filled.
     */
    public String firstSubst = "0";
    public String secondSubst = "0";
    public String thirdSubst = "0";
    public String fourthSubst = "0";
    public String fifthSubst = "0";
    /**
     * Static URL pieces, overwritten from string resources on every onCreate.
     */
    public static String urlStart;
    public static String urlPart1;
    public static String urlPart2;
    public static String urlPart3;
    public static String urlSuffix;
    /**
     * Raw list read by onCreate; only its first five elements are used, and each must be an
     * InteractionItem or the cast throws ClassCastException.
     */
    public static ArrayList selectedSubstList = new ArrayList<>();
    public static final ArrayList interactionList = new ArrayList<>();

    public RecyclerView recyclerView;
    public ImageView infoIcon;
    public TextView reactingSubstTitle;
    public TextView reactingSubst;
    public ConstraintLayout searchProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_subst_displayer);

        String URLroot = getResources().getString(R.string.URLroot);
        String URLprefix = getResources().getString(R.string.URL_Interac_Bw_Subst_prefix);
        String URL1 = getResources().getString(R.string.URL_Interac_Bw_Subst_p1);
        String URL2 = getResources().getString(R.string.URL_Interac_Bw_Subst_p2);
        String URL3 = getResources().getString(R.string.URL_Interac_Bw_Subst_p3);
        String URLsuffix = getResources().getString(R.string.URL_Interac_Bw_Subst_suffix);

        // Root and prefix are joined once so that the name segments can follow directly.
        urlStart = TextAndMath.concat(URLroot, URLprefix);
        urlPart1 = URL1;
        urlPart2 = URL2;
        urlPart3 = URL3;
        urlSuffix = URLsuffix;


        // XML bindings
        recyclerView = findViewById(R.id.RVinteraction_subst_displayer);
        reactingSubstTitle = findViewById(R.id.tVinteraction_subst_displayer_reacting_subst_title);
        reactingSubst = findViewById(R.id.tVinteraction_subst_displayer_reacting_subst);
        searchProgress = findViewById(R.id.interac_subst_search_in_progress);
        LinearLayout infoTitle = findViewById(R.id.iVinterac_subst_info_title_container);
        infoIcon = findViewById(R.id.iVinterac_subst_info_icon);

        infoIcon.setOnClickListener(new ClickHandler2(4, self));

        // Progress is made visible before the request is queued, so it shows while the response is
        // awaited.
        searchProgress.setVisibility(View.VISIBLE);

        // Up to five selected substances, "0" for the missing ones
        int size = selectedSubstList.size();
        // Size checks guard each get; with size 0 all five names stay "0" and the request is still
        // sent.
        if (size > 0) {
            firstSubst = ((InteractionItem) selectedSubstList.get(0)).name;
        }
        if (size > 1) {
            secondSubst = ((InteractionItem) selectedSubstList.get(1)).name;
        }
        if (size > 2) {
            thirdSubst = ((InteractionItem) selectedSubstList.get(2)).name;
        }
        if (size > 3) {
            fourthSubst = ((InteractionItem) selectedSubstList.get(3)).name;
        }
        if (size > 4) {
            fifthSubst = ((InteractionItem) selectedSubstList.get(4)).name;
        }

        // Names and URL pieces alternate in a fixed order. For example, with two selections A and
        // B the URL is urlStart+A+urlPart1+B+urlPart2+"0"+urlPart3+"0"+urlSuffix+"0".
        String URL = urlStart + firstSubst + urlPart1 + secondSubst + urlPart2 + thirdSubst + urlPart3 + fourthSubst + urlSuffix + fifthSubst;

        String finalUrl2 = URL;

        // The same activity instance goes to both handler objects, each with its own numeric mode,
        // so either one can act on this screen's views when the request completes.
        AcceptJsonRequest searchRequest = new AcceptJsonRequest(finalUrl2,
                new JsonResponseListener2(2, self),
                new DrugListAdapter(4, self));

        // Add the request to the RequestQueue
        RequestQueueHolder.getQueue().add(searchRequest);
    }
}
