/*
 * Schedules an exact wake-up alarm for each work spec id, keyed by a system id that is kept in the
 * database so a later call can find and replace it. scheduleAlarm looks up the stored SystemIdInfo
 * first. If one exists, it cancels the old alarm and sets a new one with the same id. Otherwise it
 * takes a fresh id from a persisted counter, records the mapping, and then sets the alarm.
 * cancelAlarm and setAlarm build their PendingIntent from the same request code and the same
 * workSpecId arguments, so a cancel matches the alarm that setAlarm created.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import db.Database;

import logging.Logger;

import model.Preference;
import model.PreferenceDao;
import model.PreferenceDaoBase;
import model.SystemIdInfo;
import model.SystemIdInfoDao;

import utils.IdGenerator;

import workmanager.WorkManagerImpl;

/**
 * Helper class to schedule alarms using WM ids
 */
public final class AlarmScheduler {
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Keeps one system id per workSpecId, and that id is used as the PendingIntent request code.
     * triggerAt is a wall-clock time in milliseconds, because setAlarm uses RTC_WAKEUP.
     */
    public static void scheduleAlarm(
            Context context,
            WorkManagerImpl workManageImpl,
            String workSpecId,
            long triggerAt) {

        WorkDatabase workDatabase = workManageImpl.workDatabase;
        SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) workDatabase.systemIdInfoDao();
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);

        // The old alarm is cancelled before the new one is set under the same id, so each work
        // spec ends up with a single pending alarm.
        if (systemIdInfo != null) {
            cancelAlarm(systemIdInfo.systemId, context, workSpecId);
            setAlarm(context, workSpecId, systemIdInfo.systemId, triggerAt);
        } else {
            int alarmId;
            // Reserves the stored id and stores its successor, which wraps to 0 after Integer.MAX_VALUE
            synchronized (IdGenerator.class) {
                // The lock together with the transaction keeps two callers that take this lock
                // from reading the same stored id and handing it out twice.
                workDatabase.beginTransaction();
                try {
                    Long storedId = ((PreferenceDaoBase) workDatabase.preferenceDao())
                            .getLongValue("next_alarm_manager_id");
                    // On first use no value is stored, so the id starts at 0. For example, a
                    // stored 5 gives alarmId 5 and writes 6 back.
                    if (storedId != null) {
                        alarmId = storedId.intValue();
                    } else {
                        alarmId = 0;
                    }
                    int nextId = alarmId != Integer.MAX_VALUE ? alarmId + 1 : 0;
                    PreferenceDao preferenceDao = workDatabase.preferenceDao();
                    Preference preference = new Preference("next_alarm_manager_id", nextId);
                    ((PreferenceDaoBase) preferenceDao).insertPreference(preference);
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            SystemIdInfo newInfo = new SystemIdInfo(workSpecId, alarmId);

            // The mapping is written in its own transaction, separate from the counter update
            // above, which has already committed at this point.
            Database database = systemIdInfoDao.database;
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                systemIdInfoDao.insertionAdapter.insert(newInfo);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            setAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    /**
     * With FLAG_NO_CREATE, getService returns null when no matching PendingIntent exists, so
     * nothing is cancelled in that case. On API 23 and later the flag is combined with
     * FLAG_IMMUTABLE.
     */
    public static void cancelAlarm(
            int systemId,
            Context context,
            String workSpecId) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                systemId,
                androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId),
                Build.VERSION.SDK_INT >= 23
                        ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(
                    TAG,
                    String.format(
                            "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                            workSpecId, systemId),
                    new Throwable[0]);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * FLAG_UPDATE_CURRENT reuses any PendingIntent that already has the same request code and
     * intent, and updates it. setExact with RTC_WAKEUP wakes the device at triggerAt. When no
     * AlarmManager is returned, nothing is scheduled.
     */
    public static void setAlarm(
            Context context,
            String workSpecId,
            int alarmId,
            long triggerAt) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int flags = Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId),
                flags);
        if (alarmManager != null) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }
}
