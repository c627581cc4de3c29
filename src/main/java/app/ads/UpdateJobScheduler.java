/*
 * Schedules UpdateJobService under job id 1001 and ignores calls within 1000 ms of the last
 * successful schedule. Because the id is fixed, scheduling again replaces the pending job. Before
 * Android N the job is periodic every 900000 ms (15 minutes); from N on it runs once after at
 * least that delay. setPersisted keeps the job across reboots.
 */
package app.ads;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.evrarel.vpn.background.UpdateJobService;

public class UpdateJobScheduler {

    public static long lastScheduleTime;

    public static void scheduleJob(Context context) {
        long now = System.currentTimeMillis();
        if (now - UpdateJobScheduler.lastScheduleTime < 1000) {
            return;
        }

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = (new JobInfo.Builder(1001, new ComponentName(context.getPackageName(),
                UpdateJobService.class.getName()))).setPersisted(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setPeriodic(900000L);
        } else {
            builder.setMinimumLatency(900000L);
        }

        jobScheduler.schedule(builder.build());
        // Set only after schedule returns, so a call that throws does not start the 1000 ms
        // window.
        UpdateJobScheduler.lastScheduleTime = System.currentTimeMillis();
        Log.d("l_tag_release_check", "KPJobService start ===>");
    }
}
