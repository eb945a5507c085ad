/*
 * Wraps one shared SQLite database for the drug screens: the constructor opens it through the
 * nested helper, which builds the schema and fills tables from text assets on first creation or on
 * a version change. Almost every query method is static and reads the static database field, so a
 * DrugDatabase must be constructed before any of them runs. Each loader clears a static list owned
 * by a screen class and refills it row by row from a cursor; the CTP and ATC drug loaders then
 * hide the screen's progress view and show its result list. Writers store favorites, name and DCI
 * history, downloaded documents and search statistics. Most SQL errors are swallowed, so callers
 * usually see an empty or unchanged list rather than an exception.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import sbname.adapter.DrugEntry;

import com.quatazo.asafargp.gpd.GPDsubst;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.interac.Interaction_subst_list;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbatc.SearchByATC2showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC3showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC4showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC5showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP2showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP3showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP4showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP5showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP6showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP7showMedics;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.offline.OfflineLite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import app.search.adapter.Medic;
import app.druglist.CtpDrugItem;
import app.search.adapters.DciItem;
import app.mydocs.RcpDownloadItem;
import offlinelist.AsafarRecord;
import app.labo.DrugItemHolder;
import app.labo.RootNameItem;

public final class DrugDatabase {
    /**
     * Assigned by every constructor call, so the last DrugDatabase built decides which handle all
     * static methods use; it is null until the first construction.
     */
    public static SQLiteDatabase database;
    /**
     * Used only by searchByName, which fills its results and switches its views.
     */
    public final OfflineLite offlinelite;
    public final DatabaseHelper dbHelper;
    public final Interaction_subst interac_rcp;
    public final Interaction_subst_list interac_rcp_li;

    /**
     * Opening a writable database here is what runs DatabaseHelper.onCreate on a fresh install or
     * onUpgrade when the stored version is lower, so the first construction can take as long as
     * loading every asset table.
     */
    public DrugDatabase(Context ctx)
    {
        // The offline search fills the screen that opened the database; other screens get a
        // detached instance, as before.
        offlinelite = ctx instanceof OfflineLite ? (OfflineLite) ctx : new OfflineLite();
        interac_rcp = new Interaction_subst();
        interac_rcp_li =new Interaction_subst_list();
        Log.d("DBAdapter", "DBAdapter: ");

        // Creating the helper does not open the file; getWritableDatabase on the next line does,
        // and returns only after any create or upgrade work has finished.
        dbHelper = new DatabaseHelper(ctx);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Rebuilds MyDocs.rcpDocuments from every RCP_DOWNLOAD row with a non-null ID, sorted by NM,
     * then DO, FO, PR and CO. The list is cleared before the query, so a SQL error leaves it empty
     * rather than stale. HT is not selected, so the list never carries that column.
     */
    public static void loadRcpDownloads() {
        MyDocs.rcpDocuments.clear();
        try
        {
            Cursor CV = database.query("RCP_DOWNLOAD",
                    new String[] {"ID","RXID","ORI","NM","CO","DO","FO","PR","LMD","UPTODATE"}, "ID IS NOT NULL",
                    null, null, null, "NM, DO, FO, PR, CO", null);
            // With no rows the loop is skipped and the list stays empty.
            if(CV.getCount()!=0)
            {
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    final String RXID = CV.getString(CV.getColumnIndex("RXID"));
                    final String ORI = CV.getString(CV.getColumnIndex("ORI"));
                    String NM = CV.getString(CV.getColumnIndex("NM"));
                    String CO = CV.getString(CV.getColumnIndex("CO"));
                    String DO = CV.getString(CV.getColumnIndex("DO"));
                    final String FO = CV.getString(CV.getColumnIndex("FO"));
                    String PR = CV.getString(CV.getColumnIndex("PR"));
                    final String LMD = CV.getString(CV.getColumnIndex("LMD"));
                    final String UPTODATE = CV.getString(CV.getColumnIndex("UPTODATE"));

                    // A CO longer than 34 characters is cut for display: a 50-character value
                    // becomes its first 35 characters followed by an ellipsis.
                    if (CO.length()>34)
                        CO = CO.substring(0,35)+"…";

                    // DO gets the same treatment with a 25-character cut, so a 40-character value
                    // keeps 25 characters plus the ellipsis.
                    if (DO.length()>24)
                        DO = DO.substring(0,25)+"…";

                    // PR is cut at 40 characters, the widest of the three limits.
                    if (PR.length()>39)
                        PR = PR.substring(0,40)+"…";

                    final RcpDownloadItem rcpDownloadItem = new RcpDownloadItem(ID,RXID,ORI,NM,CO,DO,FO,PR,LMD,UPTODATE);
                    MyDocs.rcpDocuments.add(rcpDownloadItem);
                }
                CV.close();
            }}
        catch (SQLException ex){}
    }

    /**
     * The table name is appended as is, so it must be a bare table name. A failing query returns
     * 0, which the caller cannot tell apart from an empty table.
     */
    public static long countRows(String table) {
        long count = 0;
        try
        {
            String query = "select count(*) from ".concat(table);
            count=DatabaseUtils.longForQuery(database, query, null);
        }
        catch (SQLException ex){}
        return count;
    }

    /**
     * Uses SQLite's REPLACE, so a row whose primary or unique key collides with values is deleted
     * and the new row inserted, all inside one transaction.
     */
    public static void replaceRow(String table, ContentValues values) {
        database.beginTransaction();
        try
        {
            database.replace(table,null,values);
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        catch (SQLException ex){}
    }

    /**
     * Lists the drugs of a CTP class at levels 2 to 7. The level chooses which screen's static
     * list is cleared and filled, which CTP_CLASSIF code column is matched and which screen's
     * views are switched at the end. Drugs reach the class through CTP_J_DRUGS, which links
     * T_ASAFAR IDs to CTP_CLASSIF entries. Any other level clears no list and leaves the WHERE
     * clause without a column, so the query fails and the error is swallowed.
     */
    public static void loadCtpDrugs(String CTP_Code, int Specific_level) {
        Log.d("DBAdapter", "getDrugsByCtp" );
        switch (Specific_level)
        {
            case 2: SearchByCTP2showMedics.items.clear(); break;
            case 3: SearchByCTP3showMedics.medicsList.clear(); break;
            case 4: SearchByCTP4showMedics.medicsList.clear(); break;
            case 5: SearchByCTP5showMedics.medics.clear(); break;
            case 6: SearchByCTP6showMedics.results.clear(); break;
            case 7: SearchByCTP7showMedics.medicData.clear(); break;
        }

        // The base query ends with "CTP_CLASSIF." so the switch below must append exactly one
        // column name.
        String sql = "SELECT T_ASAFAR.ID,SA,NS,TM,SC,SU,GA,PR,CO,DG,QS,XP,LB,PK,CG,CM,NT,RB,CN,D1,D2,D3,D4,D5,UT FROM T_ASAFAR INNER JOIN CTP_J_DRUGS ON T_ASAFAR.ID = CTP_J_DRUGS.ID_MEDIC INNER JOIN CTP_CLASSIF ON CTP_J_DRUGS.ID_CLASSIF_CTP = CTP_CLASSIF.ID_CLASSIF_CTP WHERE CTP_CLASSIF.";
        switch (Specific_level)
        {
            case 2: sql+="CTP_Code2"; break;
            case 3: sql+="CTP_Code3"; break;
            case 4: sql+="CTP_Code4"; break;
            case 5: sql+="CTP_Code5"; break;
            case 6: sql+="CTP_Code6"; break;
            case 7: sql+="CTP_Code7"; break;
        }
        // The code sits inside a quoted LIKE pattern: without wildcards it matches that code
        // exactly, ignoring ASCII case, while a % or _ in it widens the match. Rows come sorted by
        // NS, GA, D1 to D5 and UT.
        sql+=" LIKE '"+CTP_Code+"' ORDER BY NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC";

        try
        {
            Cursor CV = database.rawQuery(sql, null);
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    String SC = CV.getString(CV.getColumnIndex("SC"));
                    String TM = CV.getString(CV.getColumnIndex("TM"));
                    String SU = CV.getString(CV.getColumnIndex("SU"));
                    String NS = CV.getString(CV.getColumnIndex("NS"));
                    String GA = CV.getString(CV.getColumnIndex("GA"));
                    String PR = CV.getString(CV.getColumnIndex("PR"));
                    String XP = CV.getString(CV.getColumnIndex("XP"));
                    String CO = CV.getString(CV.getColumnIndex("CO"));
                    String DG = CV.getString(CV.getColumnIndex("DG"));
                    String QS = CV.getString(CV.getColumnIndex("QS"));
                    String LB = CV.getString(CV.getColumnIndex("LB"));
                    String NT = CV.getString(CV.getColumnIndex("NT"));
                    String RB = CV.getString(CV.getColumnIndex("RB"));
                    String PK = CV.getString(CV.getColumnIndex("PK"));
                    String CG = CV.getString(CV.getColumnIndex("CG"));
                    String CM = CV.getString(CV.getColumnIndex("CM"));

                    // The constructor takes 17 columns in its own order, which differs from the
                    // SELECT order; swapping two arguments would show one field in place of
                    // another without any error.
                    final CtpDrugItem item = new CtpDrugItem(ID,SC,TM,SU,NS,GA,PR,XP,CO,DG,QS,LB,NT,RB,PK,CG,CM);
                    switch (Specific_level)
                    {
                        case 2: SearchByCTP2showMedics.items.add(item); break;
                        case 3: SearchByCTP3showMedics.medicsList.add(item); break;
                        case 4: SearchByCTP4showMedics.medicsList.add(item); break;
                        case 5: SearchByCTP5showMedics.medics.add(item); break;
                        case 6: SearchByCTP6showMedics.results.add(item); break;
                        case 7: SearchByCTP7showMedics.medicData.add(item); break;
                    }
                }
                CV.close();
            }

            // This runs even when no row matched, so the screen shows an empty list instead of a
            // spinner that never stops. These calls change views, so under Android's rules the
            // method has to run on the thread that created them.
            switch (Specific_level)
            {
                case 2: SearchByCTP2showMedics.searchInProgress.setVisibility(View.GONE); SearchByCTP2showMedics.resultsList.setVisibility(View.VISIBLE); break;
                case 3: SearchByCTP3showMedics.searchInProgress.setVisibility(View.GONE); SearchByCTP3showMedics.medicsRecyclerView.setVisibility(View.VISIBLE); break;
                case 4: SearchByCTP4showMedics.searchInProgress.setVisibility(View.GONE); SearchByCTP4showMedics.medicsRecyclerView.setVisibility(View.VISIBLE); break;
                case 5: SearchByCTP5showMedics.searchInProgress.setVisibility(View.GONE); SearchByCTP5showMedics.medicsRecyclerView.setVisibility(View.VISIBLE); break;
                case 6: SearchByCTP6showMedics.searchInProgress.setVisibility(View.GONE); SearchByCTP6showMedics.recyclerView.setVisibility(View.VISIBLE); break;
                case 7: SearchByCTP7showMedics.searchInProgressLayout.setVisibility(View.GONE); SearchByCTP7showMedics.medicsList.setVisibility(View.VISIBLE); break;
            }
        }
        catch (SQLException ex){}
    }

    /**
     * ATC counterpart of loadCtpDrugs for levels 2 to 5, matching AT.C2 to AT.C5. Although AT is
     * left-joined, the WHERE test on an AT column drops drugs that have no AT row, so only mapped
     * drugs appear.
     */
    public static void loadAtcDrugs(String ATC_Code, int Specific_level) {
        ArrayList<Medic> results = null;
        Log.d("DBAdapter", "getDrugsByAtc");
        switch (Specific_level)
        {
            // results aliases the screen's list only so that it can be cleared; the adds below go
            // to the same static fields directly.
            case 2: results = SearchByATC2showMedics.medics; results.clear(); break;
            case 3: results = SearchByATC3showMedics.medics; results.clear(); break;
            case 4: results = SearchByATC4showMedics.resultList; results.clear(); break;
            case 5: results = SearchByATC5showMedics.medics; results.clear();break;
        }

        String sql = "SELECT T_ASAFAR.ID,SA,NS,TM,SC,SU,GA,PR,CO,DG,QS,XP,LB,PK,CG,CM,NT,RB,CN,D1,D2,D3,D4,D5,UT FROM T_ASAFAR LEFT JOIN AT ON AT.ID = T_ASAFAR.ID WHERE AT.";
        switch (Specific_level)
        {
            case 2: sql+="C2"; break;
            case 3: sql+="C3"; break;
            case 4: sql+="C4"; break;
            case 5: sql+="C5"; break;
        }
        sql+=" LIKE '"+ATC_Code+"' ORDER BY NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC";

        try
        {
            Cursor CV = database.rawQuery(sql, null);
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    CV.getString(CV.getColumnIndex("SA"));
                    String NS = CV.getString(CV.getColumnIndex("NS"));
                    String TM = CV.getString(CV.getColumnIndex("TM"));
                    String SC = CV.getString(CV.getColumnIndex("SC"));
                    String SU = CV.getString(CV.getColumnIndex("SU"));
                    String GA = CV.getString(CV.getColumnIndex("GA"));
                    String PR = CV.getString(CV.getColumnIndex("PR"));
                    String CO = CV.getString(CV.getColumnIndex("CO"));
                    String DG = CV.getString(CV.getColumnIndex("DG"));
                    String QS = CV.getString(CV.getColumnIndex("QS"));
                    String XP = CV.getString(CV.getColumnIndex("XP"));
                    String LB = CV.getString(CV.getColumnIndex("LB"));
                    String PK = CV.getString(CV.getColumnIndex("PK"));
                    String CG = CV.getString(CV.getColumnIndex("CG"));
                    String CM = CV.getString(CV.getColumnIndex("CM"));
                    String NT = CV.getString(CV.getColumnIndex("NT"));
                    String RB = CV.getString(CV.getColumnIndex("RB"));

                    // Medic takes ID first, then NS before TM; its argument order differs from
                    // both the SELECT list and CtpDrugItem's.
                    final Medic item = new Medic(ID, NS, TM,SC,SU,GA, PR, CO,DG, QS, XP, LB, NT, RB, PK, CG, CM);
                    switch (Specific_level)
                    {
                        case 2: SearchByATC2showMedics.medics.add(item); break;
                        case 3: SearchByATC3showMedics.medics.add(item); break;
                        case 4: SearchByATC4showMedics.resultList.add(item); break;
                        case 5: SearchByATC5showMedics.medics.add(item); break;
                    }
                }
                CV.close();}

            // As in loadCtpDrugs, the list is revealed even when it is empty.
            switch (Specific_level)
            {
                case 2: SearchByATC2showMedics.searchInProgress.setVisibility(View.GONE); SearchByATC2showMedics.medicsList.setVisibility(View.VISIBLE); break;
                case 3: SearchByATC3showMedics.searchInProgress.setVisibility(View.GONE); SearchByATC3showMedics.medicsList.setVisibility(View.VISIBLE); break;
                case 4: SearchByATC4showMedics.searchInProgress.setVisibility(View.GONE); SearchByATC4showMedics.recyclerView.setVisibility(View.VISIBLE); break;
                case 5: SearchByATC5showMedics.searchInProgress.setVisibility(View.GONE); SearchByATC5showMedics.medicsList.setVisibility(View.VISIBLE); break;
            }
        }
        catch (SQLException ex){}
    }

    /**
     * Fills items with the CTP2 classes under the CTP1 code parentCode: code, name, number of drug
     * links and number of CTP3 sub-classes (same query as SearchByCTP4, one level up).
     */
    public static void getAllRowsCTP2(String parentCode, ArrayList<CtpDrugItem> items) {
        // The inner query counts drug links per CTP2 class through CTP_CLASSIF, so classes with no
        // linked drug are left out. The outer LEFT JOIN then counts CTP3 children, giving 0 for a
        // class with none; grouping again by s.DrgNbr keeps that count intact. parentCode is
        // matched with LIKE, so a pattern containing % can span several parents.
        loadCtpClasses("SELECT s.CTP_Code2 AS Code, s.CTP2 AS Name, s.DrgNbr, COUNT(CTP_3.CTP_Code3) AS SubNbr FROM (SELECT CTP_2.CTP_Code2, CTP_2.CTP2, CTP_2.CTP_Code1_FK, Count(CTP_J_DRUGS.ID_MEDIC) AS DrgNbr FROM CTP_2 INNER JOIN (CTP_CLASSIF INNER JOIN CTP_J_DRUGS ON CTP_CLASSIF.ID_CLASSIF_CTP = CTP_J_DRUGS.ID_CLASSIF_CTP) ON CTP_2.CTP_Code2 = CTP_CLASSIF.CTP_Code2 GROUP BY CTP_2.CTP2, CTP_2.CTP_Code2) AS s LEFT JOIN CTP_3 ON s.CTP_Code2 = CTP_3.CTP_Code2_FK WHERE s.CTP_Code1_FK LIKE ? GROUP BY s.CTP2, s.CTP_Code2, s.DrgNbr ORDER BY s.CTP2",
                parentCode, items);
    }

    /** Same as getAllRowsCTP2 for the CTP3 classes under a CTP2 code. */
    public static void getAllRowsCTP3(String parentCode, ArrayList<CtpDrugItem> items) {
        // Same shape one level down: CTP3 classes without drugs drop out, and one without CTP4
        // children gets SubNbr 0.
        loadCtpClasses("SELECT s.CTP_Code3 AS Code, s.CTP3 AS Name, s.DrgNbr, COUNT(CTP_4.CTP_Code4) AS SubNbr FROM (SELECT CTP_3.CTP_Code3, CTP_3.CTP3, CTP_3.CTP_Code2_FK, Count(CTP_J_DRUGS.ID_MEDIC) AS DrgNbr FROM CTP_3 INNER JOIN (CTP_CLASSIF INNER JOIN CTP_J_DRUGS ON CTP_CLASSIF.ID_CLASSIF_CTP = CTP_J_DRUGS.ID_CLASSIF_CTP) ON CTP_3.CTP_Code3 = CTP_CLASSIF.CTP_Code3 GROUP BY CTP_3.CTP3, CTP_3.CTP_Code3) AS s LEFT JOIN CTP_4 ON s.CTP_Code3 = CTP_4.CTP_Code3_FK WHERE s.CTP_Code2_FK LIKE ? GROUP BY s.CTP3, s.CTP_Code3, s.DrgNbr ORDER BY s.CTP3",
                parentCode, items);
    }

    /**
     * Runs a class query whose columns are aliased Code, Name, DrgNbr and SubNbr and turns each
     * row into a four-field CtpDrugItem, with the counts read as text. items is cleared first, so
     * a failing query leaves it empty. String.valueOf binds a null parentCode as the text "null"
     * rather than passing a null argument to rawQuery.
     */
    private static void loadCtpClasses(String query, String parentCode, ArrayList<CtpDrugItem> items) {
        items.clear();
        try
        {
            Cursor CV = database.rawQuery(query, new String[] {String.valueOf(parentCode)});
            while (CV.moveToNext())
            {
                items.add(new CtpDrugItem(CV.getString(CV.getColumnIndex("Code")), CV.getString(CV.getColumnIndex("Name")),
                        CV.getString(CV.getColumnIndex("DrgNbr")), CV.getString(CV.getColumnIndex("SubNbr"))));
            }
            CV.close();
        }
        catch (SQLException ignored) {}
    }

    /**
     * Returns the greatest LMD in the table, or a fixed early date when the table is empty (MAX
     * gives NULL) or the query fails. MAX compares text, so it finds the latest date only while
     * every LMD uses one sortable form such as year-month-day.
     */
    public static String getLatestUpdate(String table)
    {
        String LMD = "2000-01-01";
        try
        {
            String query = "select max(LMD) from ".concat(table);
            // The query runs twice, once to test for NULL and once to read the value.
            if(DatabaseUtils.stringForQuery(database, query, null)!=null)
                LMD=(DatabaseUtils.stringForQuery(database, query, null));
        }
        catch (SQLException ex){}
        return LMD;
    }

    /**
     * Counts by loading every row into a cursor; unlike countRows, a SQL error here is not caught
     * and reaches the caller.
     */
    public static int countRcpDownloads()
    {
        int number=0;
        String query ="SELECT * FROM RCP_DOWNLOAD";
        Cursor cursor = database.rawQuery(query, null);
        number = cursor.getCount();
        cursor.close();
        return number;
    }

    /**
     * True when at least one FAV_DRUG row has an ID matching the given text with LIKE, which
     * ignores ASCII case. Errors are not caught.
     */
    public static boolean isFavorite(String ID)
    {
        String Query = "SELECT * FROM FAV_DRUG WHERE ID LIKE '"+ID+"'";
        Cursor cursor = database.rawQuery(Query, null);
        boolean Favorite;
        Favorite = cursor.getCount() > 0;
        cursor.close();
        return Favorite;
    }

    /**
     * GPDsubst.html starts as an empty string and stays that way when nothing matches or the query
     * fails; when several rows match, the last one read wins.
     */
    public static void loadGpdHtml(String GPD_concept) {
        GPDsubst.html="";
        try
        {
            Cursor CV =
                    database.rawQuery("SELECT HTML FROM GPD_HTML WHERE ID LIKE '"+GPD_concept+"'",null);
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    GPDsubst.html = CV.getString(CV.getColumnIndex("HTML"));
                }
                CV.close();
            }
        }
        catch (SQLException ignored){}
    }

    /**
     * Returns a two-character status: "00" when no RCP_DOWNLOAD row matches ID, "11" when the
     * stored LMD equals getRcpLastFetchDate, and "10" otherwise. For example, a stored row whose
     * LMD differs from the fetched value yields "10". The first query, which finds the row, is not
     * guarded by the try.
     */
    public static String getRcpStatus(String ID, String getRcpLastFetchDate) {
        String status;
        String Query = "SELECT * FROM RCP_DOWNLOAD WHERE ID LIKE '"+ID+"'";
        Cursor cursor = database.rawQuery(Query, null);
        int downloaded = cursor.getCount();
        cursor.close();
        if (downloaded == 0)
        {
            status = "00"; //not downloaded
        }
        else
        {
            // This fallback survives only if the second query fails or finds no row; otherwise LMD
            // comes from the first matching row.
            String LMD = "2000-01-01";
            try
            {
                Cursor CV = database.rawQuery("SELECT LMD FROM RCP_DOWNLOAD WHERE ID LIKE '"+ID+"'", null);
                if(CV.getCount()!=0){
                    CV.moveToFirst();
                    LMD=(CV.getString(CV.getColumnIndex("LMD")));
                    CV.close();
                }
            }
            catch (SQLException ignored){}

            // The comparison is exact text equality, so the same date written in another format
            // counts as outdated.
            if (LMD.equals(getRcpLastFetchDate))
                status = "11"; //up-to-date
            else
                status = "10"; //outdated
        }
        return status;
    }

    /**
     * Keeps one favorite row per ID: any old row is deleted, then a new one is inserted with
     * SQLite's DATE() as its last value. Single quotes in NM, RXID, FO and LMH are doubled so that
     * each value stays inside its quoted literal; a name such as O'Neil is sent as O''Neil and
     * stored as O'Neil. The INSERT lists no columns, so its six values must follow FAV_DRUG's
     * column order.
     */
    public static void saveFavorite(String ID, String NM, String RXID, String FO, String LMH) {
        try
        {
            if (NM.contains("'"))
                NM=NM.replaceAll("'","''");
            if (NM.contains("\""))
                NM=NM.replaceAll("\"","\"\"");
            if (RXID.contains("'"))
                RXID=RXID.replaceAll("'","''");
            if (RXID.contains("\""))
                RXID=RXID.replaceAll("\"","\"\"");
            if (FO.contains("'"))
                FO=FO.replaceAll("'","''");
            if (FO.contains("\""))
                FO=FO.replaceAll("\"","\"\"");
            if (LMH.contains("'"))
                LMH=LMH.replaceAll("'","''");
            if (LMH.contains("\""))
                LMH=LMH.replaceAll("\"","\"\"");

            // Deleting before inserting stops a repeated save from adding a second row for the
            // same ID.
            database.execSQL("DELETE FROM FAV_DRUG WHERE ID LIKE '"+ID+"'");
            database.execSQL("INSERT INTO FAV_DRUG VALUES('"+ID+"', '"+NM+"', '"+RXID+"', '"+FO+"', '"+LMH+"', DATE())");
        }
        catch (SQLException ignored){}
    }

    /**
     * Appends one HSBN row per call, stamped with today's date. Repeated searches add repeated
     * rows; the loaders below merge them with GROUP BY. The quote doubling happens outside the
     * try, so only the insert's SQL errors are swallowed.
     */
    public static void saveNameHistory(String ID, String NM, String CO, String DO, String PR) {
        if (NM.contains("'"))
            NM=NM.replaceAll("'","''");
        if (NM.contains("\""))
            NM=NM.replaceAll("\"","\"\"");
        if (CO.contains("'"))
            CO=CO.replaceAll("'","''");
        if (CO.contains("\""))
            CO=CO.replaceAll("\"","\"\"");
        if (DO.contains("'"))
            DO=DO.replaceAll("'","''");
        if (DO.contains("\""))
            DO=DO.replaceAll("\"","\"\"");
        if (PR.contains("'"))
            PR=PR.replaceAll("'","''");
        if (PR.contains("\""))
            PR=PR.replaceAll("\"","\"\"");

        try
        {
            // The positional values must match HSBN's column order, with the date as the sixth
            // column.
            database.execSQL("INSERT INTO HSBN VALUES('"+ID+"', '"+NM+"', '"+CO+"', '"+DO+"', '"+PR+"', DATE())");
        }
        catch (SQLException ignored){}
    }

    /**
     * DCI counterpart of saveNameHistory: one HSBDCI row per call with ID, escaped NM and today's
     * date.
     */
    public static void saveDciHistory(String ID, String NM) {
        try
        {
            if (NM.contains("'"))
                NM=NM.replaceAll("'","''");
            if (NM.contains("\""))
                NM=NM.replaceAll("\"","\"\"");

            database.execSQL("INSERT INTO HSBDCI VALUES('"+ID+"', '"+NM+"', DATE())");
        }
        catch (SQLException ignored){}
    }

    /**
     * Fills SBName.adItems with today's name searches, one entry per distinct ID, NM, DO, PR and
     * CO, sorted by NM, DO, PR and CO. SQLite's 'now' is UTC and DATE() at insert used the same
     * clock, so the day boundary follows UTC rather than the device's local time.
     */
    public static void loadNamesToday() {
        SBName.adItems.clear();
        try
        {
            Cursor CV = database.query("HSBN", new String[] {"ID","NM","CO","DO","PR"}, "date(DT) = date('now')", null, "ID, NM, DO, PR, CO", null, "NM, DO, PR, CO", null);
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    String NM = CV.getString(CV.getColumnIndex("NM"));
                    String CO = CV.getString(CV.getColumnIndex("CO"));
                    String DO = CV.getString(CV.getColumnIndex("DO"));
                    String PR = CV.getString(CV.getColumnIndex("PR"));

                    // Here CO is cut at 25 characters, not the 35 used for downloaded documents.
                    if (CO.length()>24)
                        CO = CO.substring(0,25)+"…";

                    if (DO.length()>24)
                        DO = DO.substring(0,25)+"…";

                    if (PR.length()>39)
                        PR = PR.substring(0,40)+"…";

                    final DrugEntry drugEntry = new DrugEntry(ID,NM,CO,DO,PR);
                    SBName.adItems.add(drugEntry);
                }
                CV.close();
            }
        }
        catch (SQLException ignored) {}
    }

    /**
     * Fills SBName.historyYesterdayItems with entries dated two or more days before today in UTC.
     * Together with loadNamesToday and loadNamesYesterday, this splits the history into today,
     * yesterday and older; a row with a future date falls in none of them.
     */
    public static void loadNamesBeforeYesterday() {
        SBName.historyYesterdayItems.clear();
        try
        {
            Cursor CV = database.query("HSBN", new String[]{"ID", "NM", "CO", "DO", "PR"}, "date(DT) < date('now','-1 day')", null, "ID, NM, DO, PR, CO", null, "NM, DO, PR, CO", null);
            if (CV.getCount() != 0)
            {
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    String NM = CV.getString(CV.getColumnIndex("NM"));
                    String CO = CV.getString(CV.getColumnIndex("CO"));
                    String DO = CV.getString(CV.getColumnIndex("DO"));
                    String PR = CV.getString(CV.getColumnIndex("PR"));

                    if (CO.length() > 24)
                        CO = CO.substring(0, 25) + "…";

                    if (DO.length() > 24)
                        DO = DO.substring(0, 25) + "…";

                    if (PR.length() > 39)
                        PR = PR.substring(0, 40) + "…";

                    final DrugEntry drugEntry = new DrugEntry(ID, NM, CO, DO, PR);
                    SBName.historyYesterdayItems.add(drugEntry);
                }
                CV.close();
            }
        }
        catch (SQLException ignored) {}
    }

    /**
     * Fills SBName.historyTodayItems with entries dated exactly one day before today in UTC,
     * grouped and sorted like the other name loaders.
     */
    public static void loadNamesYesterday() {
        SBName.historyTodayItems.clear();
        try
        {
            Cursor CV = database.query("HSBN", new String[]{"ID", "NM", "CO", "DO", "PR"}, "date(DT) = date('now','-1 day')", null, "ID, NM, DO, PR, CO", null, "NM, DO, PR, CO", null);
            if (CV.getCount() != 0)
            {
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    String NM = CV.getString(CV.getColumnIndex("NM"));
                    String CO = CV.getString(CV.getColumnIndex("CO"));
                    String DO = CV.getString(CV.getColumnIndex("DO"));
                    String PR = CV.getString(CV.getColumnIndex("PR"));

                    if (CO.length() > 24)
                        CO = CO.substring(0, 25) + "…";

                    if (DO.length() > 24)
                        DO = DO.substring(0, 25) + "…";

                    if (PR.length() > 39)
                        PR = PR.substring(0, 40) + "…";

                    final DrugEntry drugEntry = new DrugEntry(ID, NM, CO, DO, PR);
                    SBName.historyTodayItems.add(drugEntry);
                }
                CV.close();
            }
        }
        catch (SQLException ignored) {}
    }

    /**
     * Fills SearchByDCI.todayHistoryList with today's DCI searches, one entry per distinct ID and
     * NM, sorted by NM.
     */
    public static void loadDciToday() {
        SearchByDCI.todayHistoryList.clear();
        try
        {
            Cursor CV = database.query("HSBDCI", new String[] {"ID","NM"}, "date(DT) = date('now')",
                    null, "ID, NM", null, "NM asc", null);
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    String NM = CV.getString(CV.getColumnIndex("NM"));

                    final DciItem dciItem = new DciItem(ID,NM);
                    SearchByDCI.todayHistoryList.add(dciItem);
                }
                CV.close();
            }
        }
        catch (SQLException ex){}
    }

    /**
     * Same as loadDciToday, restricted to entries dated exactly one day before today, into
     * yesterdayHistoryList.
     */
    public static void loadDciYesterday() {
        SearchByDCI.yesterdayHistoryList.clear();
        try
        {
            Cursor CV = database.query("HSBDCI", new String[] {"ID","NM"}, "date(DT) = date('now','-1 day')", null, "ID, NM", null, "NM asc", null);
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    String NM = CV.getString(CV.getColumnIndex("NM"));
                    final DciItem dciItem = new DciItem(ID,NM);
                    SearchByDCI.yesterdayHistoryList.add(dciItem);
                }
                CV.close();
            }
        }
        catch (SQLException ex){}
    }

    /**
     * The condition has no lower bound, so every entry older than yesterday lands in
     * weekHistoryList, however old.
     */
    public static void loadDciBeforeYesterday() {
        SearchByDCI.weekHistoryList.clear();
        try
        {
            Cursor CV = database.query("HSBDCI", new String[] {"ID","NM"}, "date(DT) < date('now','-1 day')", null, "ID, NM", null, "NM asc", null);
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    final String ID = CV.getString(CV.getColumnIndex("ID"));
                    String NM = CV.getString(CV.getColumnIndex("NM"));

                    final DciItem dciItem = new DciItem(ID,NM);
                    SearchByDCI.weekHistoryList.add(dciItem);
                }
                CV.close();
            }
        }
        catch (SQLException ex){}
    }

    /**
     * Fills rootNames with the distinct root names (NS) of the drugs of one laboratory (LI = lab id).
     */
    public static void loadLaboDrugRootNames(ArrayList<RootNameItem> rootNames, String laboCode) {
        // Each root name carries laboCode, so the pair can later be passed to loadDrugs. The list
        // is cleared first and stays empty on error.
        rootNames.clear();
        try
        {
            // The lab code is bound and compared with =, so it must match exactly, case included.
            Cursor CV = database.rawQuery("SELECT DISTINCT NS FROM T_ASAFAR WHERE LI = ? ORDER BY NS ASC", new String[] {laboCode});
            while (CV.moveToNext())
            {
                rootNames.add(new RootNameItem(CV.getString(CV.getColumnIndex("NS")), laboCode));
            }
            CV.close();
        }
        catch (SQLException ignored) {}
    }

    /**
     * Fills drugs with the drugs of one root name (NS) of one laboratory (LI = lab id).
     */
    public static void loadDrugs(ArrayList<DrugItemHolder> drugs, String rootName, String laboCode) {
        // Both values are bound and compared with =, so rootName must be an NS value exactly as
        // loadLaboDrugRootNames returned it. Rows keep the same NS, GA, D1 to D5 and UT order as
        // the other drug lists.
        drugs.clear();
        try
        {
            Cursor CV = database.rawQuery("SELECT ID,NS,SC,TM,SU,AT,CO,DG,QS,GA,PR,XP,LB,NT,RB,PK,CG,CM FROM T_ASAFAR WHERE NS = ? AND LI = ? ORDER BY NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC",
                    new String[] {rootName, laboCode});
            while (CV.moveToNext())
            {
                drugs.add(new DrugItemHolder(CV.getString(CV.getColumnIndex("ID")), CV.getString(CV.getColumnIndex("NS")),
                        CV.getString(CV.getColumnIndex("SC")), CV.getString(CV.getColumnIndex("TM")),
                        CV.getString(CV.getColumnIndex("SU")), CV.getString(CV.getColumnIndex("AT")),
                        CV.getString(CV.getColumnIndex("CO")), CV.getString(CV.getColumnIndex("DG")),
                        CV.getString(CV.getColumnIndex("QS")), CV.getString(CV.getColumnIndex("GA")),
                        CV.getString(CV.getColumnIndex("PR")), CV.getString(CV.getColumnIndex("XP")),
                        CV.getString(CV.getColumnIndex("LB")), CV.getString(CV.getColumnIndex("NT")),
                        CV.getString(CV.getColumnIndex("RB")), CV.getString(CV.getColumnIndex("PK")),
                        CV.getString(CV.getColumnIndex("CG")), CV.getString(CV.getColumnIndex("CM"))));
            }
            CV.close();
        }
        catch (SQLException ignored) {}
    }

    /**
     * The one instance method, because it works on this object's offlinelite. TM and Dosage are
     * joined and a % appended, so NS must start with that text; for example, TM "ABC" with Dosage
     * " 500" matches NS values beginning with "ABC 500", ignoring ASCII case. At most 80 rows come
     * back.
     */
    public final void searchByName(String TM, String Dosage) {
        Log.d("DBAdapter", "sByName: " );

        offlinelite.results.clear();
        try
        {
            String[] fields = new String[]{"ID", "SA", "D1", "D2", "D3", "D4", "D5",
                    "TM", "SC", "UT",
                    "RB", "NT", "PK", "CG", "CM", "XI",
                    "NS", "NE", "GA", "XP", "QS", "PR", "LB", "CO", "CN", "DG", "AT"};
            String where_clause = "NS LIKE ?";
            // The last argument is the LIMIT clause as text, capping the results at 80 rows.
            Cursor CV = database.query("T_ASAFAR",
                    fields, where_clause, new String[]{TM+Dosage+"%"}, null, null, "NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC", "80");

            // With rows, the list is filled and shown; with none, results and progress are hidden
            // and the static no-drugs view is made visible.
            if(CV.getCount()!=0){
                while (CV.moveToNext())
                {
                    CV.getString(CV.getColumnIndex("ID"));
                    CV.getString(CV.getColumnIndex("SA"));

                    String TM_ = CV.getString(CV.getColumnIndex("TM"));
                    String SC_ = CV.getString(CV.getColumnIndex("SC"));

                    String RB = CV.getString(CV.getColumnIndex("RB"));
                    String NT = CV.getString(CV.getColumnIndex("NT"));
                    String PK = CV.getString(CV.getColumnIndex("PK"));
                    String CG = CV.getString(CV.getColumnIndex("CG"));
                    String CM = CV.getString(CV.getColumnIndex("CM"));
                    String NS = CV.getString(CV.getColumnIndex("NS"));
                    String GA = CV.getString(CV.getColumnIndex("GA"));
                    String XP = CV.getString(CV.getColumnIndex("XP"));
                    String QS = CV.getString(CV.getColumnIndex("QS"));
                    String PR = CV.getString(CV.getColumnIndex("PR"));
                    String LB = CV.getString(CV.getColumnIndex("LB"));
                    String CO = CV.getString(CV.getColumnIndex("CO"));
                    String DG = CV.getString(CV.getColumnIndex("DG"));
                    String AT = CV.getString(CV.getColumnIndex("AT"));

                    // AsafarRecord takes 16 of the selected columns, starting with TM and SC; the
                    // others are fetched but not passed on.
                    final AsafarRecord rec = new AsafarRecord(TM_, SC_, RB, NT, PK, CG, CM, NS, GA, XP, QS, PR, LB, CO, DG, AT);
                    offlinelite.results.add(rec);
                }
                // showResults is called only after every row has been added.
                offlinelite.showResults();
                CV.close();
            }
            else
            {
                offlinelite.hideResults();
                offlinelite.hideProgress();
                OfflineLite.noDrugsView.setVisibility(View.VISIBLE);
            }

        }
        catch (SQLException ex){}
    }

    /**
     * Binds both values as arguments, so any text is stored exactly as given without quote
     * doubling. A failing insert is dropped.
     */
    public static void saveSearchStat(String searchedW, String location) {
        try
        {
            String insert_stat = "INSERT INTO STATS_SEARCH(searchedW,location) VALUES (?,?)";
            database.execSQL(insert_stat, new Object[]{searchedW, location});
        } catch (SQLException ignored) {}
    }

    /**
     * value is wrapped in single quotes here, so callers pass plain text, while table and field
     * are inserted as identifiers. SQL errors are not caught and reach the caller.
     */
    public static void deleteWhereLike(String table, String field, String value) {
        String sql = "delete from "+table+" where "+field+" LIKE '";
        sql+= value+"'";
        database.execSQL(sql);
    }

    /**
     * Unlike deleteWhereLike, what is appended without quotes, so the caller supplies a complete
     * SQL expression such as a quoted literal or a number.
     */
    public static void deleteWhereRaw(String table, String where, String what)
    {
        String sql = "delete from "+table+" where "+where+" LIKE ";
        sql+= what;
        database.execSQL(sql);
    }

    /**
     * Stores a downloaded document: the earlier row for ID is removed, then one row is inserted
     * with UPTODATE set to "y". Single quotes in HT, NM, CO, DO, FO and PR are doubled so each
     * value stays inside its literal. HT is stored here, while loadRcpDownloads never reads it.
     */
    public static void saveRcpDownload(String ID, String RXID, String ori, String NM, String CO, String DO, String FO, String PR, String HT, String LMD)
    {
        String insert_fav;
        // The ID goes in unquoted through deleteWhereRaw, so it must read as a SQL value on its
        // own, such as a number. This call sits outside the try, so its errors reach the caller.
        deleteWhereRaw("RCP_DOWNLOAD","ID",ID);
        try
        {
            if (HT.contains("'"))
                HT=HT.replaceAll("'","''");

            if (NM.contains("'"))
                NM=NM.replaceAll("'","''");
            if (CO.contains("'"))
                CO=CO.replaceAll("'","''");
            if (DO.contains("'"))
                DO=DO.replaceAll("'","''");
            if (FO.contains("'"))
                FO=FO.replaceAll("'","''");
            if (PR.contains("'"))
                PR=PR.replaceAll("'","''");
            if (PR.contains("\""))
                PR=PR.replaceAll("\"","\"\"");

            // The column list is explicit, so this insert does not depend on the column order in
            // RCP_DOWNLOAD's schema.
            insert_fav = "INSERT INTO RCP_DOWNLOAD(ID,RXID,ORI,NM,CO,DO,FO,PR,HT,LMD,UPTODATE) VALUES('"+ID+"','"+RXID+"','"+ori+"','"+NM+"','"+CO+"','"+DO+"','"+FO+"','"+PR+"','"+HT+"','"+LMD+"','"+"y"+"')";
            database.execSQL(insert_fav);
        }
        catch (SQLException ignored)
        {
        }
    }

    /**
     * Builds the database from text assets. onCreate runs crt.txt, fills the tables, runs the CIM
     * scripts and finally crt_after_insertion.txt; onUpgrade runs drp.txt and then the whole
     * onCreate build again.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Kept only to reach the app's assets during creation and upgrade.
         */
        public final Context context;

        public DatabaseHelper(Context ctx)
        {
            // The version is compared with the one stored in the file: a missing file leads to
            // onCreate, and a lower stored version leads to onUpgrade.
            super(ctx, "asafar.db", null, 44);
            this.context=ctx;
        }

        /**
         * Each line of crt.txt runs as a separate statement; a failing line is skipped without
         * stopping the rest, and a missing asset ends that step quietly. The table loads that
         * follow still run either way.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            String s;
            try {
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("crt.txt")))) {
                    while ((s = bufferedReader.readLine()) != null) {
                        try {
                            db.execSQL(s); // one statement per line of crt.txt
                        }
                        catch (SQLException ignored) {}
                    }
                }
            } catch (IOException ignored) {}

            // Every loadTable call has its own asset and transaction, so a missing or broken file
            // affects only its own table.
            loadTable(db, "A1", "ins_atc1.txt"); // ATC1
            loadTable(db, "A2", "ins_atc2.txt"); // ATC2
            loadTable(db, "A3", "ins_atc3.txt"); // ATC3
            loadTable(db, "A4", "ins_atc4.txt"); // ATC4
            loadTable(db, "A5", "ins_atc5.txt"); // ATC5
            loadTable(db, "AT", "ins_atc_j_drugs.txt"); // ATC to drugs mapping

            loadTable(db, "CO", "ins_co.txt");
            loadTable(db, "DC", "ins_dc.txt");
            loadTable(db, "FG", "ins_fg.txt");
            loadTable(db, "LB", "ins_lb.txt");
            loadTable(db, "MD", "ins_md.txt");
            loadTable(db, "QS", "ins_qs.txt");
            loadTable(db, "GPD_SUBST", "ins_gpd_subst.txt");
            loadTable(db, "GPD_ALPHA", "ins_gpd_alpha.txt");
            loadTable(db, "GPD_THERA", "ins_gpd_thera.txt");
            loadTable(db, "GPD_NIV", "ins_gpd_niv.txt");
            loadTable(db, "GPD_JUNC", "ins_gpd_subst_j_dci.txt");
            loadTable(db, "GPD_HTML", "ins_gpd_html.txt");

            loadTable(db, "MYA_ALPHA", "ins_mya_alpha.txt");
            loadTable(db, "MYA_THERA", "ins_mya_thera.txt");
            loadTable(db, "MYA_JUNC", "ins_mya_subst_j_dci.txt");

            loadTable(db, "CTP_1", "ins_ctp1.txt");  // CTP 1
            loadTable(db, "CTP_2", "ins_ctp2.txt");  // CTP 2
            loadTable(db, "CTP_3", "ins_ctp3.txt");  // CTP 3
            loadTable(db, "CTP_4", "ins_ctp4.txt");  // CTP 4
            loadTable(db, "CTP_5", "ins_ctp5.txt");  // CTP 5
            loadTable(db, "CTP_6", "ins_ctp6.txt");  // CTP 6
            loadTable(db, "CTP_7", "ins_ctp7.txt");  // CTP 7

            loadTable(db, "CTP_CLASSIF", "ins_ctp_classif.txt");  // CTP classif mapping
            loadTable(db, "CTP_J_DRUGS", "ins_ctp_j_drugs.txt");  // CTP j drugs mapping

            // runScript joins a whole file into one execSQL call, and execSQL runs a single
            // statement, so each CIM file has to hold exactly one statement.
            runScript(db, "ins_cim_chap.txt");  // CIM chapters
            runScript(db, "ins_cim_group.txt");  // CIM groups
            runScript(db, "ins_cim_s_group.txt");  // CIM sub-groups
            runScript(db, "ins_cim_s_s_group.txt");  // CIM sub-sub-groups
            runScript(db, "ins_cim_categ.txt");  // CIM categories
            runScript(db, "ins_cim_s_categ.txt");  // CIM sub-categories
            runScript(db, "ins_cim_s_s_categ.txt");  // CIM sub-sub-categories

            // Runs last, so its statements see tables that already hold their data.
            try
            {
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("crt_after_insertion.txt"))))
                {
                    while ((s = bufferedReader.readLine()) != null) {
                        try {
                            db.execSQL(s); // statements run once the data is inserted
                        }
                        catch (SQLException ignored) {}
                    }
                }
            }
            catch (IOException ignored){}
        }

        // Each line of the asset file holds the values of one row of the table.
        public final void loadTable(SQLiteDatabase db, String TableName, String FileName)
        {
            // Each line is appended after "values", so it must be a parenthesised tuple; a line
            // (1,'x') becomes insert or replace into A1 values (1,'x'). A repeated key keeps the
            // later line. All inserts share one transaction, which commits once per file instead
            // of once per row, and a bad line is skipped while the rest still commit.
            try {
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(FileName))))
                {
                    // The transaction begins only after the asset has opened, so a missing file
                    // never leaves one open.
                    db.beginTransaction();
                    String s;
                    while ((s = bufferedReader.readLine()) != null) {
                        try {
                            db.execSQL("insert or replace into "+TableName+" values "+s);
                        } catch (SQLException ignored) {/* * Error when inserting some record* */}
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }
            catch (IOException ignored) {}
        }

        // The whole asset file is joined into a single statement.
        public final void runScript(SQLiteDatabase db, String FileName) {
            // Lines are joined with no separator, so the end of one line runs straight into the
            // start of the next; a statement split across lines needs its own spacing at the line
            // ends.
            try {
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(FileName)))) {
                    db.beginTransaction();
                    StringBuilder s = new StringBuilder();
                    String s_;

                    while ((s_ = bufferedReader.readLine()) != null)
                        s.append(s_);

                    // A failing statement is swallowed, and the transaction is still marked
                    // successful and ended.
                    try {
                        db.execSQL(s.toString());
                    } catch (SQLException ignored) {/* * Error residing in Script* */}
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }
            catch (IOException ignored) {}
        }

        /**
         * Both version numbers are ignored: every upgrade runs each line of drp.txt, skipping
         * lines that fail, and then the full onCreate build.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            try {
                try {
                    String clean_table;
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("drp.txt"))))
                    {
                        while ((clean_table = bufferedReader.readLine()) != null)
                            try {
                                db.execSQL(clean_table);
                            } catch (SQLException ignored) {/* * Error residing in Script* */}
                    }
                }
                catch (IOException ignored) {}
                // This runs even when drp.txt is missing, because that IOException is caught by
                // the inner try.
                onCreate(db);
            }
            catch (SQLException ignored){}
        }
    }

}
