/*
 * Robolectric checks of the local drug database and of the splash's daily reset. The first test
 * builds the database as a fresh install does, then needs every listed table non-empty and the
 * T_ASAFAR count equal to the MD count. The second seeds hide flags in three preference files,
 * stamped with today or another day, starts the splash, and checks which flags it lifted.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.quatazo.asafargp.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The local database of a fresh install, and the day flags that the splash resets. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Every table that the app's code reads or writes. */
    private static final String[] TABLES = {
            "A1", "A2", "A3", "A4", "A5", "AT", "CO", "DC", "FG", "LB", "MD", "QS",
            "CTP_1", "CTP_2", "CTP_3", "CTP_4", "CTP_5", "CTP_6", "CTP_7", "CTP_CLASSIF", "CTP_J_DRUGS",
            "GPD_SUBST", "GPD_ALPHA", "GPD_THERA", "GPD_NIV", "GPD_JUNC", "GPD_HTML", "MYA_ALPHA", "MYA_THERA", "MYA_JUNC",
            "CIM_CHAP", "CIM_GROUP", "CIM_S_GROUP", "CIM_S_S_GROUP", "CIM_CATEG", "CIM_S_CATEG", "CIM_S_S_CATEG",
            "T_ASAFAR", "T_DCI_FILTER_LIST", "HSBN", "HSBDCI", "FAV_DRUG", "RCP_DOWNLOAD", "STATS_SEARCH", "DELETED_REC",
            "INTERAC_SUBST", "INTERAC_CLASS", "INTERAC_J_CLASS_SUBST",
    };

    @Test
    public void freshInstallCreatesEveryTableWithRows() {
        // The constructor alone sets up the database. The counts below go through the static
        // countRows, so they read whatever state the constructor left behind.
        new DrugDatabase(app);
        for (String table : TABLES) {
            // The table name is the failure message, so a failure names the empty table.
            assertTrue(table, DrugDatabase.countRows(table) > 0);
        }
        // the derived table joins the loaded ones: one row per drug
        assertEquals(DrugDatabase.countRows("MD"), DrugDatabase.countRows("T_ASAFAR"));
    }

    @Test
    public void splashOnANewDayLiftsTemporaryHidesOnly() {
        String today = (String) DateFormat.format("dd", Calendar.getInstance().getTime());
        // otherDay is a day of month that always differs from today: on the 15th, today is "15"
        // and otherDay is "01"; on the 1st, otherDay is "02".
        String otherDay = today.equals("01") ? "02" : "01";
        SharedPreferences atc = app.getSharedPreferences("bottom_tip_options", 0);
        SharedPreferences ctp = app.getSharedPreferences("bottom_tip_options_ctp", 0);
        SharedPreferences update = app.getSharedPreferences("hide_update_app", 0);
        atc.edit().putString("sbAtcHideOptions", "1").putString("sbAtcHideOptionsDayDate", otherDay)
                .putString("sbAtcHideOptionsForever", "1").commit();
        ctp.edit().putString("sbCtpHideOptions", "1").putString("sbCtpHideOptionsDayDate", today).commit();
        update.edit().putString("mHideAppUpdate", "1").putString("hideAppUpdateDayDate", otherDay).commit();

        Robolectric.buildActivity(SplashActivity.class).setup();

        // Expected result: a hide stamped with another day is lifted and its date blanked, while
        // the forever flag and a hide stamped today are kept. The update hide is lifted the same
        // way.
        assertEquals("0", PrefsHelper.getTemporaryTip(app));
        assertEquals("", atc.getString("sbAtcHideOptionsDayDate", null));
        assertEquals("1", PrefsHelper.getPermanentTip(app));
        assertEquals("1", PrefsHelper.getTemporaryFlag(app)); // hidden today: stays hidden
        assertEquals("0", update.getString("mHideAppUpdate", null));
    }
}
