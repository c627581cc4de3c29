/*
 * Lazily created singleton that schedules a single TimerWorker run 15 minutes ahead. It first
 * cancels any work under the same tag, so repeated calls restart the delay instead of adding more
 * runs.
 */
package app.ads;

import android.util.Log;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.evrarel.vpn.background.TimerWorker;

import java.util.concurrent.TimeUnit;

public class WorkScheduler {
    public static WorkScheduler instance;

    public static WorkScheduler getInstance() {
        if (instance == null)
            instance = new WorkScheduler();
        return instance;
    }

    public void startTimerWork() {
        Log.d("l_tag_main", "Bsa9vXbDZ3pMPifBHko5J6C n02YLeajeAws37GQI2g5FF8bZhMBQ3 main process!!!");
        // 900000 ms is 15 minutes.
        long initialDelay = 900000L;
        // Empty constraints: the run does not wait for network, charging or idle.
        Constraints constraints = new Constraints.Builder().build();
        String workName = "GfiCteiiwuIFJS";
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(TimerWorker.class).addTag(workName).setInitialDelay(initialDelay,
                TimeUnit.MILLISECONDS)
                .setConstraints(constraints).build();

        // Needs BaseApplication.instance to be set, so this must run after the application has
        // attached.
        WorkManager manager = WorkManager.getInstance(BaseApplication.instance);
        // Cancelling before enqueueing replaces an earlier pending run under this tag instead of
        // keeping it alongside the new one.
        manager.cancelAllWorkByTag(workName);
        manager.enqueue(work);
        Log.d("l_tag_release_check", "TimerWorker start ===>");
    }
}
