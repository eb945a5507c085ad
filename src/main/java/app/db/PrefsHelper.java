/*
 * Each setting is a string under a fixed key in a named private preference file. read and write
 * open the file on every call. writeDay stores a day and, when that day is empty, also resets the
 * matching temporary flag in the same edit. The public methods are thin aliases over these three,
 * so several names reach the same key: changing one key's meaning changes every alias that points
 * at it.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings, kept as strings in private preference files. Getters never return
 * null: a value never stored reads as "0".
 * <ul>
 * <li>Bottom tips of ATC levels 2-5 (file bottom_tip_options) and CTP levels 2-7 (file
 * bottom_tip_options_ctp): the tip shows unless the temporary or the permanent flag is "1". The
 * temporary flag goes with the day ("dd") it was set; SplashActivity clears that day on a new
 * day, which clears the temporary flag too.</li>
 * <li>Update message (file hide_update_app): mHideAppUpdate "1" hides the new-version message for
 * the day stored in hideAppUpdateDayDate; clearing the day shows it again.</li>
 * <li>Number of ads (file number_of_ads): the status' "number of ads" value, or the AdsSetting
 * choice ("1" on, "0" off). "0" keeps the ads SDK off; each screen shows its banner when the
 * number is above its own threshold (R.integer.ads_cluster_*).</li>
 * <li>Leaflet content flag (file enable_ll_content, key mEnableLLContent), written from the
 * status.</li>
 * </ul>
 * Callers also write other files directly through the shared {@link #editor}.
 */
public final class PrefsHelper {

    /**
     * Reassigned on every write, so it always points at the file of the most recent write. Code
     * that uses it directly edits whichever file was written last, unless that code assigns its
     * own editor first.
     */
    public static SharedPreferences.Editor editor;

    /**
     * File names; the keys inside each file are string literals in the methods below.
     */
    static final String ATC_TIPS = "bottom_tip_options";
    static final String CTP_TIPS = "bottom_tip_options_ctp";
    static final String HIDE_UPDATE = "hide_update_app";
    static final String ADS = "number_of_ads";

    public PrefsHelper() {
    }

    /**
     * A key that was never written reads as "0". For example, on first launch both tip flags are
     * "0", so the tip shows.
     */
    static String read(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "0");
    }

    /**
     * apply() saves to disk in the background, but the new value is visible at once to later reads
     * of the same preferences.
     */
    static void write(Context context, String file, String key, String value) {
        editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    // Storing an empty day (a new day) also lifts the temporary hide.
    static void writeDay(Context context, String file, String dayKey, String flagKey, String day) {
        // Both values go into one editor, so one apply() saves the day and the reset flag
        // together.
        editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(dayKey, day);
        // A null day throws NullPointerException here, before apply(), so neither value is saved.
        if (day.isEmpty())
            editor.putString(flagKey, "0");
        editor.apply();
    }

    // ---- ATC bottom tip ----

    public static void setAtcTipFlag(Context context, String value) { write(context, ATC_TIPS, "sbAtcHideOptions", value); }
    /**
     * Every ATC-level alias writes the single key sbAtcHideOptions, so hiding the tip at one level
     * hides it at all ATC levels.
     */
    public static void setAtc3Mode(Context context, String value) { setAtcTipFlag(context, value); }
    public static void saveActivateSBATC4Prefs(Context context, String value) { setAtcTipFlag(context, value); }
    public static void setAtc5OptionCurrent(Context context, String value) { setAtcTipFlag(context, value); }

    public static void setAtcHideOptionsDayDate(Context context, String day) {
        writeDay(context, ATC_TIPS, "sbAtcHideOptionsDayDate", "sbAtcHideOptions", day);
    }
    /**
     * All four aliases store the ATC day under sbAtcHideOptionsDayDate; an empty day also resets
     * sbAtcHideOptions to "0".
     */
    public static void setAtcTipDay(Context context, String day) { setAtcHideOptionsDayDate(context, day); }
    public static void setAtc3Date(Context context, String day) { setAtcHideOptionsDayDate(context, day); }
    public static void saveDayOfSBATC4(Context context, String day) { setAtcHideOptionsDayDate(context, day); }
    public static void setReminderDay(Context context, String day) { setAtcHideOptionsDayDate(context, day); }

    /**
     * Only "1" is ever written to the permanent key, and no method in this class resets it.
     */
    public static void dismissAtcTip(Context context) { write(context, ATC_TIPS, "sbAtcHideOptionsForever", "1"); }
    public static void clearAtcSearch(Context context) { dismissAtcTip(context); }
    public static void clearAtcSettings(Context context) { dismissAtcTip(context); }
    public static void clearAtc5(Context context) { dismissAtcTip(context); }

    /**
     * Returns the temporary ATC flag, or "0" if it was never set.
     */
    public static String getTemporaryTip(Context context) { return read(context, ATC_TIPS, "sbAtcHideOptions"); }
    public static String getTemporaryPref(Context context) { return getTemporaryTip(context); }
    public static String getTemporarySetting(Context context) { return getTemporaryTip(context); }
    /**
     * Returns the permanent ATC flag; the tip stays hidden whenever this reads "1".
     */
    public static String getPermanentTip(Context context) { return read(context, ATC_TIPS, "sbAtcHideOptionsForever"); }
    public static String getPermanentPref(Context context) { return getPermanentTip(context); }
    public static String getPermanentSetting(Context context) { return getPermanentTip(context); }

    // ---- CTP bottom tip ----

    public static void setCtpTipFlag(Context context, String value) { write(context, CTP_TIPS, "sbCtpHideOptions", value); }
    /**
     * Like the ATC aliases, every CTP alias writes the one key sbCtpHideOptions in the CTP file.
     */
    public static void setCtpFlag(Context context, String value) { setCtpTipFlag(context, value); }
    public static void setCtpEnabled(Context context, String value) { setCtpTipFlag(context, value); }
    public static void setCtp5Mode(Context context, String value) { setCtpTipFlag(context, value); }
    public static void setTipDismissed(Context context, String value) { setCtpTipFlag(context, value); }

    /**
     * Stores the CTP day; an empty day also resets sbCtpHideOptions to "0" in the same apply.
     */
    public static void setCtpHideOptionsDayDate(Context context, String day) {
        writeDay(context, CTP_TIPS, "sbCtpHideOptionsDayDate", "sbCtpHideOptions", day);
    }
    public static void setCtpTipDay(Context context, String day) { setCtpHideOptionsDayDate(context, day); }
    public static void saveCtpDay(Context context, String day) { setCtpHideOptionsDayDate(context, day); }
    public static void setCtpDate(Context context, String day) { setCtpHideOptionsDayDate(context, day); }
    public static void setCtp5Date(Context context, String day) { setCtpHideOptionsDayDate(context, day); }
    public static void setTipDismissedDay(Context context, String day) { setCtpHideOptionsDayDate(context, day); }

    /**
     * All five CTP dismiss methods, setActivateDoublonsFix included, write "1" to
     * sbCtpHideOptionsForever.
     */
    public static void dismissCtpTip(Context context) { write(context, CTP_TIPS, "sbCtpHideOptionsForever", "1"); }
    public static void dismissBottomTip(Context context) { dismissCtpTip(context); }
    public static void dismissTip(Context context) { dismissCtpTip(context); }
    public static void clearCtp5(Context context) { dismissCtpTip(context); }
    public static void setActivateDoublonsFix(Context context) { dismissCtpTip(context); }

    /**
     * Reads the temporary CTP flag, which is "0" when it was never written or was reset by an
     * empty day.
     */
    public static String getTemporaryFlag(Context context) { return read(context, CTP_TIPS, "sbCtpHideOptions"); }
    public static String getTemporaryTipFlag(Context context) { return getTemporaryFlag(context); }
    public static String getTipsTemporary(Context context) { return getTemporaryFlag(context); }
    /**
     * Reads the permanent CTP flag, which no method here sets back from "1".
     */
    public static String getPermanentFlag(Context context) { return read(context, CTP_TIPS, "sbCtpHideOptionsForever"); }
    public static String getPermanentTipFlag(Context context) { return getPermanentFlag(context); }
    public static String getTipsPermanent(Context context) { return getPermanentFlag(context); }

    // ---- update message ----

    public static void setHideAppUpdateFlag(Context context, String value) { write(context, HIDE_UPDATE, "mHideAppUpdate", value); }

    /**
     * An empty day resets mHideAppUpdate to "0", so the update message can show again.
     */
    public static void setHideAppUpdateDayDate(Context context, String day) {
        writeDay(context, HIDE_UPDATE, "hideAppUpdateDayDate", "mHideAppUpdate", day);
    }

    // ---- number of ads ----

    public static void saveHideAppUpdate(Context context, String value) { write(context, ADS, "mNumberOfAds", value); }
    /**
     * These aliases go by the code: they write mNumberOfAds in number_of_ads, not the
     * update-message file.
     */
    public static void saveActivateAdsSetting(Context context, String value) { saveHideAppUpdate(context, value); }
    public static void setAdsState(Context context, String value) { saveHideAppUpdate(context, value); }

    /**
     * Despite its name, this reads mNumberOfAds from number_of_ads, and it returns "0" (ads off)
     * if nothing was stored.
     */
    public static String getHideAppUpdateFlag(Context context) { return read(context, ADS, "mNumberOfAds"); }
    /**
     * Every getter from here to the end of the section returns that same stored ads value.
     */
    public static String getAdCluster(Context context) { return getHideAppUpdateFlag(context); }
    public static String getAdClusterCode(Context context) { return getHideAppUpdateFlag(context); }
    public static String getAdClusterCount(Context context) { return getHideAppUpdateFlag(context); }
    public static String getAdCounter(Context context) { return getHideAppUpdateFlag(context); }
    public static String getAdsCluster(Context context) { return getHideAppUpdateFlag(context); }
    public static String getCluster(Context context) { return getHideAppUpdateFlag(context); }
    public static String getClusterValue(Context context) { return getHideAppUpdateFlag(context); }
    public static String loadClusterCode(Context context) { return getHideAppUpdateFlag(context); }
    public static String loadSearchCount(Context context) { return getHideAppUpdateFlag(context); }
    public static String readSearchCount(Context context) { return getHideAppUpdateFlag(context); }
    public static String readViewCount(Context context) { return getHideAppUpdateFlag(context); }

    // ---- leaflet content ----

    public static String getLlContentFlag(Context context) { return read(context, "enable_ll_content", "mEnableLLContent"); }
}
