/*
 * Schedules and cancels exact wake-up alarms that start a service for a work spec id, and keeps
 * one stable integer request code per work spec in the work database. scheduleAlarm reuses the
 * stored id when there is one, cancelling any matching pending alarm first. Otherwise it takes a
 * fresh id from a counter preference under a class-wide lock, records the mapping, and then sets
 * the alarm. cancelAlarm only looks up an existing PendingIntent, so it never creates one as a
 * side effect.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import workimpl.WorkRuntime;
import worklog.Logger;
import workmodel.PreferenceDaoBase;
import workmodel.PreferenceEntry;
import workmodel.SystemIdInfo;
import workmodel.WorkSpecDao;
import workutils.SchedulerLock;

public final class AlarmScheduler {

    public static final String TAG = Logger.tag("Alarms");

    /**
     * The lookup must use the same request code and an equivalent intent as when the alarm was
     * set. With FLAG_NO_CREATE, getService returns null when no such PendingIntent exists, and
     * then nothing is cancelled.
     */
    public static void cancelAlarm(Context context, int alarmId, String workName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent existingPendingIntent = PendingIntent.getService(
                context, alarmId, androidx.work.impl.background.systemalarm.a_2.a(context, workName),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        // A missing alarm service is also treated as nothing to cancel.
        if (existingPendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG,
                    String.format("Cancelling existing alarm with (workSpecId, systemId) "
                            + "(%s, %s)", workName, alarmId));
            alarmManager.cancel(existingPendingIntent);
        }
    }

    public static void scheduleAlarm(
            Context context, WorkRuntime workRuntime, String workSpecId, long alarmTime) {

        WorkDatabase workDatabase = workRuntime.workDatabase;
        WorkSpecDao workSpecDao = (WorkSpecDao) workDatabase.k();
        SystemIdInfo systemIdInfo = workSpecDao.getSystemIdInfo(workSpecId);
        // A work spec that already has a stored id keeps it, so rescheduling replaces the earlier
        // alarm instead of adding a second one under a new request code.
        if (systemIdInfo != null) {
            cancelAlarm(context, systemIdInfo.systemId, workSpecId);
            int systemId = systemIdInfo.systemId;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and refreshes its
            // extras. setExact with RTC_WAKEUP fires at the wall-clock time alarmTime, given in
            // milliseconds, and wakes the device.
            PendingIntent pendingIntent = PendingIntent.getService(
                    context, systemId,
                    androidx.work.impl.background.systemalarm.a_2.a(context, workSpecId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
        } else {

            // Takes the stored id and saves the following one, wrapping to 0 after Integer.MAX_VALUE.
            int nextAlarmManagerId;
            // Locking on SchedulerLock.class serializes the read, increment and write of the
            // counter within this process, so two concurrent callers do not receive the same id.
            synchronized (SchedulerLock.class) {
                workDatabase.c();
                try {
                    Long id = ((PreferenceDaoBase) workDatabase.j()).getLongValue("next_alarm_manager_id");

                    // A missing preference means no id has been handed out yet, so counting starts
                    // at 0. The stored long is narrowed to int.
                    if (id != null) {
                        nextAlarmManagerId = id.intValue();
                    } else {
                        nextAlarmManagerId = 0;
                    }

                    int updatedId;
                    // Example: a stored 41 hands out 41 and saves 42.
                    if (nextAlarmManagerId == Integer.MAX_VALUE) {
                        updatedId = 0;
                    } else {
                        updatedId = nextAlarmManagerId + 1;
                    }

                    ((PreferenceDaoBase) workDatabase.j()).insertPreference(
                            new PreferenceEntry("next_alarm_manager_id", updatedId));
                    workDatabase.h();
                } finally {
                    // Placed in finally so this call runs even when the lookup or the insert
                    // throws.
                    workDatabase.f();
                }

            }

            // The mapping is stored before the alarm is set, so a later scheduleAlarm or cancel
            // for this work spec finds the same id.
            systemIdInfo = new SystemIdInfo(workSpecId, nextAlarmManagerId);
            workSpecDao.insertSystemIdInfo(systemIdInfo);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getService(
                    context, nextAlarmManagerId,
                    androidx.work.impl.background.systemalarm.a_2.a(context, workSpecId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
        }
    }
}
