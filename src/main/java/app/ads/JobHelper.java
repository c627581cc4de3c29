package app.ads;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.flurry.android.FlurryConfig;
import com.evrarel.vpn.background.AdUnitIds;
import com.evrarel.vpn.background.SyncJobService;
import app.notification.NotificationHelper;

/**
 * Schedules the background sync job and decides whether a trigger check should fire. scheduleJob
 * throttles itself through lastScheduledTime. It takes the delay from remote config, or keeps 20
 * seconds in debug or on failure, and submits a persisted job under one fixed id, so each call
 * replaces the previous job. checkAndShow reads a stored trigger time and counter from one
 * preference group, and publishes an event through the shared EventBus dispatcher once enough
 * minutes have passed.
 */
public class JobHelper {

    public static void scheduleJob(Context context) {
        if (context == null) {
            return;
        }

        // lastScheduledTime starts at 0, so the first call always passes the one-second throttle.
        long timeDiff = System.currentTimeMillis() - lastScheduledTime;
        // 1 秒内不重复调度
        if (timeDiff < 1 * 1000L) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), SyncJobService.class.getName());
        JobInfo.Builder builder = new JobInfo.Builder(11001, componentName)
                .setPersisted(true);
        long triggerDelay = 20 * 1000L;
        try {
            if (DebugFlags.isDebugEnabled()) {
                // Throwing here skips the remote lookup, so debug builds keep the 20-second
                // default; any config failure falls back the same way.
                throw new RuntimeException();
            }
            // The config value is in seconds, e.g. the default 60 becomes 60000 ms.
            triggerDelay = FlurryConfig.getInstance()
                    .getInt("SaVpkDMeUosZutTLscLXkGO", 60) * 1000L;
        } catch (Exception e) {
        }
        // Before API 24 the job repeats on its own period; from API 24 on it is a one-shot job
        // with a minimum delay, so it runs once unless it is scheduled again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setPeriodic(triggerDelay);
        } else {
            builder.setMinimumLatency(triggerDelay);
        }

        jobScheduler.schedule(builder.build());
        lastScheduledTime = System.currentTimeMillis();

        Log.d("l_tag_release_check", "BbwZZJEYZGgJobService debug 20s release 30s start ===>");
    }

    public static boolean checkAndShow() {
        Log.d("l_tag_release_check", "Check to Show SPLA: qFrYEkAgtNaGuSTZnHTcaVHedKhxvcYi ===>");

        // Returns false only while an ad is flagged as showing; every other path returns true.
        if (!AdUnitIds.adShowing) {
            long delayMinutes = FlurryConfig.getInstance()
                    .getLong("AenMqNWBVZbhHarSDOosT", 30L);

            long lastTriggerTime = SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl",
                    "TJiiewuJFDJSSIJDiOICUWn",
                    0L);

            // A stored time of zero means no trigger was recorded, which skips the event and
            // counter but still calls the notification helper.
            if (lastTriggerTime != 0) {

            long elapsedDuration = System.currentTimeMillis() - lastTriggerTime;
                // Minutes are turned into ms, e.g. the default 30 gives 1,800,000, so the event
                // fires only after more than half an hour since the stored time.
                if (elapsedDuration > delayMinutes * 60 * 1000L) {
                    Log.d("l_tag_release_check", "Check to Show SPLA: rHNzPWqXhIaneCgLyZEBCakMuvW ===>");

                    EventBus.EventDispatcher.publish("WQqnuZFdhqxmoEqbaiGvXZLVvNk");

                    long triggerCount = SharedPrefs.getLongInGroup(
                            "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl",
                            "NQBmjMWqMqnNCNAtECrrWKIJt",
                            0L
                    );

                    // Pre-increment stores the count including this trigger, e.g. a stored 4
                    // becomes 5.
                    SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl",
                            "NQBmjMWqMqnNCNAtECrrWKIJt", ++triggerCount);
                    NotificationHelper.notifyIfDue(true);
                    return true;
                }
            }

            NotificationHelper.notifyIfDue(true);
            return true;
        }
        return false;
    }

    /**
     * Wall-clock time of the last schedule call that got through; the throttle in scheduleJob
     * reads it.
     */
    public static long lastScheduledTime;

}
