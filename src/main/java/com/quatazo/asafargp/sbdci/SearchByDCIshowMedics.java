/*
 * Lists the medicines containing one active substance, read from the static
 * DciSearchState.substance, and lets the user narrow them. onCreate loads substance combinations
 * from T_DCI_FILTER_LIST into combinedDciList, fills the static drugs cache from T_ASAFAR unless
 * it can be reused, binds both lists and calls showResults, which shows the drug list and may load
 * a banner ad. The filter buttons get listeners built with this activity and the codes 9, 10 and
 * 11. applyFilter copies rows from drugs into filteredDrugs according to the static filterMode and
 * rebinds the list. Static fields carry the substance, search count and cache across creations.
 */
package com.quatazo.asafargp.sbdci;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import contact.ContactHelper;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import app.handlers.ClickHandler2;
import app.handlers.ViewClickListener;

import app.ui.listeners.MultiClickListener;

import app.listeners.OfflineDialogs;

import app.search.adapters.ComboItem;
import app.search.adapters.DciFilterAdapter;
import app.search.adapters.DciSearchState;
import app.search.adapters.DrugListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchByDCIshowMedics extends AppCompatActivity
{

    /**
     * Raw text from PrefsHelper.readSearchCount; it is parsed into searchCount only when it is not
     * null.
     */
    public static String searchCountText = "0";
    /**
     * Static, so when the stored text is null the value from an earlier creation, or 0, is kept.
     */
    public static int searchCount = 0;
    /**
     * Threshold read from an integer resource: ads load only once searchCount is strictly above
     * it.
     */
    public static int adsClusterSize = 0;

    public DrugDatabase dbAdapter;

    public AdView adView;

    public RecyclerView drugList;
    public RecyclerView filterList;

    public TextView chooseDciText;

    public Button plainFilterButton;
    public Button allFilterButton;
    public Button combinedFilterButton;

    public LinearLayout filterContainer;

    public final SearchByDCIshowMedics activity = this;
    public final OfflineDialogs networkHelper = new OfflineDialogs();
    public final DciSearchState drugRecordTemplate = new DciSearchState();
    public final PrefsHelper prefsHelper = new PrefsHelper();

    /**
     * Selects the rows applyFilter keeps: "1" and "2" match the sa field, and any other value,
     * including this empty default, keeps every row.
     */
    public static String filterMode = "";

    public static String currentSubstance;
    /**
     * Substance of the previous creation; static, so it survives from one instance of this
     * activity to the next in the same process.
     */
    public static String lastSubstance;

    /**
     * Result of the last full drug query, reused across creations when the rule in onCreate
     * allows; applyFilter reads from it and never changes it.
     */
    public static final ArrayList<DciSearchState> drugs = new ArrayList<>();
    /**
     * Rebuilt from scratch by each applyFilter call.
     */
    public static final ArrayList<DciSearchState> filteredDrugs = new ArrayList<>();

    public static final ArrayList<DciSearchState> pendingDrugs = new ArrayList<>();
    public static final ArrayList<ComboItem> combinedDciList = new ArrayList<>();

    public static boolean sameSubstance = false;
    /**
     * Nothing in this class sets it to true; when true and the cache is not empty, onCreate skips
     * the drug query.
     */
    public static boolean keepCachedList = false;

    public TextView noCombinedText;
    public TextView noSimpleText;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_dcishow_medics);

        dbAdapter = new DrugDatabase(activity);

        currentSubstance = DciSearchState.substance;
        if (lastSubstance != null)
        {
            // True when the substance equals the one from the previous visit. On the first visit
            // it keeps its earlier value.
            // DciSearchState.substance must not be null once a previous visit is recorded, or
            // equals throws.
            sameSubstance = currentSubstance.equals(lastSubstance);
        }
        // Recorded after the comparison so the next creation compares against this one; from here
        // on lastSubstance equals currentSubstance, which the query arguments below use.
        lastSubstance = currentSubstance;

        // Set up lists --------------------------------------------------------------------------

        adView = findViewById(R.id.sbdci_show_medics_AdView);

        chooseDciText = findViewById(R.id.TVchooseDCIcombo);

        drugList = findViewById(R.id.recyclerViewSearchByDCI_showMedics);
        filterList = findViewById(R.id.recyclerViewSearchByDCI_filter);

        // Buttons -------------------------------------------------------------------------------

        plainFilterButton = findViewById(R.id.sbdci_subst_filter_plain);
        allFilterButton = findViewById(R.id.sbdci_subst_filter_all);
        combinedFilterButton = findViewById(R.id.sbdci_subst_filter_combined);

        filterContainer = findViewById(R.id.sbdci_subst_filter_container);

        noCombinedText = findViewById(R.id.SBDCIfilter_no_combined_substance);
        noSimpleText = findViewById(R.id.SBDCIfilter_no_simple_substance);

        // Ads counter ---------------------------------------------------------------------------

        searchCountText = PrefsHelper.readSearchCount(activity);
        adsClusterSize = getResources().getInteger(R.integer.ads_cluster_s_b_dci_show_medics);

        // A non-numeric stored string makes parseInt throw NumberFormatException; for example "7"
        // gives searchCount 7, while null leaves the static value untouched.
        if (null != searchCountText) searchCount = Integer.parseInt(searchCountText);

        // Listeners -----------------------------------------------------------------------------

        plainFilterButton.setOnClickListener(new ViewClickListener(this, 9));

        allFilterButton.setOnClickListener(new ClickHandler2(10, this));

        combinedFilterButton.setOnClickListener(new MultiClickListener(11, this));

        // The substance is bound once for each of the 25 DCI columns
        String[] substanceArgs = new String[25];
        // String.valueOf turns a null substance into the text "null"; the value is bound as a LIKE
        // pattern, so any % or _ in it act as wildcards.
        Arrays.fill(substanceArgs, String.valueOf(lastSubstance));

        // Combined list -------------------------------------------------------------------------

        Log.d("DBAdapter", "sBySubst: getCombinedDciList");
        combinedDciList.clear();
        // DCI_NBR > 1 keeps only rows naming more than one substance; DCI1 is written here and the
        // loop adds DCI2 to DCI25, giving 25 placeholders to match the 25 arguments. COALESCE
        // turns a NULL column into an empty string before the match.
        StringBuilder comboQuery = new StringBuilder("SELECT DISTINCT DCI_FILTER_LIST AS COMBO,DCI_FILTER_CODE AS CODE FROM T_DCI_FILTER_LIST WHERE DCI_NBR > 1 AND (COALESCE(DCI1, '') LIKE ?");
        for (int i = 2; i < 26; i++)
        {
            comboQuery.append(" OR COALESCE(DCI");
            comboQuery.append(i);
            comboQuery.append(", '') LIKE ?");
        }
        // DISTINCT together with GROUP BY on both aliases yields each combination and code pair
        // once.
        comboQuery.append(") GROUP BY COMBO, CODE");
        try
        {
            Cursor cursor = DrugDatabase.database.rawQuery(comboQuery.toString(), substanceArgs);
            // An empty result skips the loop; columns are looked up by the aliases set in the
            // query.
            if (cursor.getCount() != 0)
            {
                while (cursor.moveToNext())
                {
                    String combo = cursor.getString(cursor.getColumnIndex("COMBO"));
                    String code = cursor.getString(cursor.getColumnIndex("CODE"));
                    combinedDciList.add(new ComboItem(combo, code));
                }
            }
            cursor.close();
        }
        catch (SQLException e)
        {
            // A failed query leaves the list empty
        }

        // The filter list is rebuilt on every creation, even when the drug list below is reused
        // from the cache.
        DciFilterAdapter comboAdapter = new DciFilterAdapter(activity, combinedDciList);
        filterList.setAdapter(comboAdapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, filterList);

        // Full list -----------------------------------------------------------------------------

        // The cached list is reused only when it is not empty and one of the flags is set
        if (drugs.size() == 0 || !(sameSubstance || keepCachedList))
        {
            Log.d("DBAdapter", "sBySubst: getDrugsAll");
            drugs.clear();
            // Rows with no CO match have NULL DCI columns, which COALESCE turns into empty strings
            // before the LIKE test; the same 25 arguments as the combination query are bound here.
            StringBuilder drugQuery = new StringBuilder("SELECT T_ASAFAR.ID,SA,NS,TM,SC,SU,GA,PR,CO,DG,QS,XP,LB,PK,CG,CM,NT,RB,CN,D1,D2,D3,D4,D5,UT FROM T_ASAFAR LEFT JOIN CO ON CO.ID = T_ASAFAR.ID WHERE COALESCE(CO.DCI1, '') LIKE ?");
            for (int i = 2; i < 26; i++)
            {
                drugQuery.append(" OR COALESCE(CO.DCI");
                drugQuery.append(i);
                drugQuery.append(", '') LIKE ?");
            }
            // Sorted by NS, then GA, then D1 to D5 and UT, all ascending, so the adapter receives
            // rows in this order.
            drugQuery.append(" ORDER BY NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC");
            try
            {
                Cursor cursor = DrugDatabase.database.rawQuery(drugQuery.toString(), substanceArgs);
                if (cursor.getCount() != 0)
                {
                    while (cursor.moveToNext())
                    {
                        String id = cursor.getString(cursor.getColumnIndex("ID"));
                        String sa = cursor.getString(cursor.getColumnIndex("SA"));
                        String ns = cursor.getString(cursor.getColumnIndex("NS"));
                        String tm = cursor.getString(cursor.getColumnIndex("TM"));
                        String sc = cursor.getString(cursor.getColumnIndex("SC"));
                        String su = cursor.getString(cursor.getColumnIndex("SU"));
                        String ga = cursor.getString(cursor.getColumnIndex("GA"));
                        String pr = cursor.getString(cursor.getColumnIndex("PR"));
                        String co = cursor.getString(cursor.getColumnIndex("CO"));
                        String dg = cursor.getString(cursor.getColumnIndex("DG"));
                        String qs = cursor.getString(cursor.getColumnIndex("QS"));
                        String xp = cursor.getString(cursor.getColumnIndex("XP"));
                        String lb = cursor.getString(cursor.getColumnIndex("LB"));
                        String pk = cursor.getString(cursor.getColumnIndex("PK"));
                        String cg = cursor.getString(cursor.getColumnIndex("CG"));
                        String cm = cursor.getString(cursor.getColumnIndex("CM"));
                        String nt = cursor.getString(cursor.getColumnIndex("NT"));
                        String rb = cursor.getString(cursor.getColumnIndex("RB"));
                        // The argument order differs from the column order: nt and rb come before
                        // pk, cg and cm, the same order applyFilter uses when copying rows.
                        drugs.add(new DciSearchState(id, sa, ns, tm, sc, su, ga, pr, co, dg, qs, xp, lb, nt, rb, pk, cg, cm));
                    }
                }
                cursor.close();
            }
            catch (SQLException e)
            {
                // A failed query leaves the list empty
            }
        }

        DrugListAdapter adapter = new DrugListAdapter(activity, drugs);
        drugList.setAdapter(adapter);
        // A grid with a span count of 1 lays the drugs out as a single column.
        drugList.setLayoutManager(new GridLayoutManager(activity, 1));

        // Results and activity title ------------------------------------------------------------

        showResults();
        filterContainer.setVisibility(View.VISIBLE);

        // Read from the static DciSearchState.title at creation time; a later change does not
        // retitle this screen.
        String activityTitle = DciSearchState.title;
        getSupportActionBar().setTitle(activityTitle);

        // Reset here so keeping the cached list applies to one creation only.
        keepCachedList = false;
    }

    // ActionBar menu -----------------------------------------------------------------------------

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_global, menu);
        if (menu instanceof MenuBuilder)
        {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            menuBuilder.setOptionalIconsVisible(true);

            // Hiding the button to current activity
            menuBuilder.findItem(R.id.menuBttnGoSBdci).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled id starts its screen or opens the contact helper and returns true; the
        // SBdci case is reachable only when the menu is not a MenuBuilder, since
        // onCreateOptionsMenu otherwise hides that item.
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

    // ADS BEHAVIOR -------------------------------------------------------------------------------

    public final void showResults()
    {
        // The drug list is shown whatever the count; an ad is requested only when searchCount
        // exceeds adsClusterSize and the network check passes, so with a threshold of 5 a count of
        // 5 loads nothing and 6 loads an ad. Otherwise adView keeps its current visibility.
        drugList.setVisibility(View.VISIBLE);

        if (searchCount > adsClusterSize)
        {
            if (OfflineDialogs.isNetworkAvailable(activity))
            {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    // =============================================================================================
    //
    // Filter behaviors
    //
    // =============================================================================================

    // Filter generated items ---------------------------------------------------------------------

    public final void applyFilter()
    {
        // Everything is hidden first; showResults below makes the drug list, and possibly the ad,
        // visible again, while the filter list and the choose-DCI text stay hidden.
        drugList.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        filterList.setVisibility(View.GONE);
        chooseDciText.setVisibility(View.GONE);

        // Cleared so repeated filtering does not accumulate rows from earlier calls.
        filteredDrugs.clear();

        String id, sa, ns, tm, sc, su, ga, pr, co, dg, qs, xp, lb, nt, rb, pk, cg, cm;

        for (int i = 0; i < drugs.size(); i++)
        {
            id = drugs.get(i).id;
            sa = drugs.get(i).sa;
            ns = drugs.get(i).name;
            tm = drugs.get(i).drugType;
            sc = drugs.get(i).dmpCode;
            su = drugs.get(i).suppFlag;
            ga = drugs.get(i).galenic;
            pr = drugs.get(i).presentation;
            co = drugs.get(i).composition;
            dg = drugs.get(i).dose;
            qs = drugs.get(i).qsp;
            xp = drugs.get(i).price;
            lb = drugs.get(i).labo;
            nt = drugs.get(i).nature;
            rb = drugs.get(i).remb;
            pk = drugs.get(i).pk;
            cg = drugs.get(i).cg;
            cm = drugs.get(i).cm;

            // For modes "1" and "2" the sa field must be non-null, since equals is called on it;
            // with filterMode "2" a row with sa "1" is skipped, while mode "" copies every row.
            switch (filterMode)
            {
                case "1":
                    if (sa.equals("1"))
                    {
                        filteredDrugs.add(new DciSearchState(id, sa, ns, tm, sc, su, ga, pr, co, dg, qs, xp, lb, nt, rb, pk, cg, cm));
                    }
                    break;
                case "2":
                    if (sa.equals("2"))
                    {
                        filteredDrugs.add(new DciSearchState(id, sa, ns, tm, sc, su, ga, pr, co, dg, qs, xp, lb, nt, rb, pk, cg, cm));
                    }
                    break;
                default:
                    filteredDrugs.add(new DciSearchState(id, sa, ns, tm, sc, su, ga, pr, co, dg, qs, xp, lb, nt, rb, pk, cg, cm));
                    break;
            }
        }
        showResults();
        // A new adapter over filteredDrugs replaces the one over drugs, leaving the cache intact
        // for later creations.
        DrugListAdapter adapter = new DrugListAdapter(activity, filteredDrugs);
        drugList.setAdapter(adapter);
        RequestsAndLists.linearLayout(RecyclerView.VERTICAL, drugList);
    }

}
