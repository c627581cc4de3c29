/*
 * Checks the start-up hub and its background triggers under Robolectric: receivers for
 * package-replaced, screen, power and boot broadcasts, the SyncJobService and UpdateJobService
 * jobs, TimerWorker and the sync account. Each receiver leaves an EventCode in
 * AttributionInit.lastEventCode; the first wake-up schedules jobs 11001 and 1001, one timer work
 * item and a syncable account with a periodic sync, and a second one in the same process does not
 * schedule job 11001 again. setUp resets the static guards, cached SharedPrefs instances and
 * pending jobs, and a bus listener collects posted event names.
 */
package com.evrarel.vpn.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.ads.AttributionInit;
import app.ads.EventBus;
import app.ads.EventCode;
import app.ads.InstallReferrerStore;
import app.ads.JobHelper;
import app.ads.SharedPrefs;
import app.ads.SyncAccountHelper;
import app.ads.UpdateJobScheduler;
import app.notification.service.ServiceStarter;

// Start-up hub, receivers, scheduled jobs, the timer worker and the sync account.
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String GROUP = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    /**
     * Event names the listener receives from the bus; unsubscribed in tearDown so later tests do
     * not add to this list.
     */
    private final List<String> events = new ArrayList<>();
    private final EventBus.EventListener listener = (type, data) -> events.add(type);

    @Before
    public void setUp() {
        // These statics survive between tests in one process; resetting them makes each test start
        // as a fresh process would, so once-per-process flags and time guards do not carry over.
        SharedPrefs.instances.clear();
        AttributionInit.jobsScheduled = false;
        AttributionInit.serviceStarted = false;
        JobHelper.lastScheduledTime = 0;
        UpdateJobScheduler.lastScheduleTime = 0;
        ServiceStarter.lastStartTime = 0;
        jobs.cancelAll();
        // WorkManager.initialize throws IllegalStateException if called twice, so it runs only the
        // first time in the process.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        EventBus.EventDispatcher.bus.subscribe("WQqnuZFdhqxmoEqbaiGvXZLVvNk", listener);
    }

    @After
    public void tearDown() {
        EventBus.EventDispatcher.bus.unsubscribe(listener);
        FlurryConfig.getInstance().clear();
    }

    private int enqueuedTimerWork() throws Exception {
        int n = 0;
        // Counts only ENQUEUED items with the timer tag, so work that already ran or was cancelled
        // does not count.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag("GfiCteiiwuIFJS").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) n++;
        }
        return n;
    }

    @Test
    public void wakeUpSchedulesJobsWorkAndSyncAccountOncePerProcess() throws Exception {
        new ReleaseCheckReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // Idles the main looper because part of the start-up work is posted there.
        ShadowLooper.idleMainLooper();

        assertEquals(EventCode.CODE_2766, AttributionInit.lastEventCode);
        assertEquals(SyncJobService.class.getName(), jobs.getPendingJob(11001).getService().getClassName());
        assertEquals(UpdateJobService.class.getName(), jobs.getPendingJob(1001).getService().getClassName());
        assertEquals(1, enqueuedTimerWork());
        Account[] accounts = AccountManager.get(app).getAccountsByType(SyncAccountHelper.accountType);
        assertEquals(1, accounts.length);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], SyncAccountHelper.accountProvider));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], SyncAccountHelper.accountProvider));
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], SyncAccountHelper.accountProvider).size());

        // A second wake-up in the same process records its code and schedules nothing again.
        jobs.cancelAll();
        new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(EventCode.CODE_2768, AttributionInit.lastEventCode);
        assertNull(jobs.getPendingJob(11001));
        assertTrue(SharedPrefs.getBooleanInGroup(GROUP, "tiCsQcnyGZAzCFvqxCnAWFDZaIteNdYGMGwcfWvieTdfcLvUR", false));
        new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen off writes false under the same key; reading with default true proves the write
        // happened.
        assertFalse(SharedPrefs.getBooleanInGroup(GROUP, "tiCsQcnyGZAzCFvqxCnAWFDZaIteNdYGMGwcfWvieTdfcLvUR", true));
    }

    @Test
    public void powerReceiverCountsConnectsAndDisconnects() {
        PowerStateReceiver receiver = new PowerStateReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        // Two connects and one disconnect give the counts 2 and 1 below; lastEventCode is the one
        // left by this last call.
        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(EventCode.CODE_2764, AttributionInit.lastEventCode);
        assertEquals(2, SharedPrefs.getIntInGroup(GROUP, "dtJmQLgojOXjJprRZcPSjRWquLUOIYlFbqsOAYINayI", 0));
        assertEquals(1, SharedPrefs.getIntInGroup(GROUP, "dQURUCZwkCaKhNvBjAIRmvOgajDUUHVXnITGvUlhSzWUCGj", 0));
    }

    @Test
    public void bootReceiverHandsOnToLauncher() {
        new EventReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(EventCode.CODE_2767, AttributionInit.lastEventCode);
        // Boot goes through the same start-up path and schedules job 11001.
        assertNotNull(jobs.getPendingJob(11001));
    }

    @Test
    public void syncJobPostsTheEventAfterTheDelayNotifiesAndReschedules() {
        // A timestamp 31 minutes back is past the job's delay, while the 1 minute used in the next
        // test is not.
        SharedPrefs.putLongInGroup(GROUP, "TJiiewuJFDJSSIJDiOICUWn", System.currentTimeMillis() - 31 * 60 * 1000L);
        long count = SharedPrefs.getLongInGroup(GROUP, "NQBmjMWqMqnNCNAtECrrWKIJt", 0L);

        // onStartJob returning false means the work finished inside the call and no jobFinished
        // follows.
        assertFalse(Robolectric.setupService(SyncJobService.class).onStartJob(null));

        assertEquals(Collections.singletonList("WQqnuZFdhqxmoEqbaiGvXZLVvNk"), events);
        // One posted event raises the stored count by exactly one.
        assertEquals(count + 1, SharedPrefs.getLongInGroup(GROUP, "NQBmjMWqMqnNCNAtECrrWKIJt", 0L));
        assertNotNull(jobs.getPendingJob(11001));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(10051, nm.getActiveNotifications()[0].getId());
    }

    @Test
    public void jobsBeforeTheDelayOrWithinTheGuardDoNothingMore() {
        SharedPrefs.putLongInGroup(GROUP, "TJiiewuJFDJSSIJDiOICUWn", System.currentTimeMillis() - 60 * 1000L);
        // A schedule time of now puts UpdateJobScheduler inside its guard, so job 1001 is not
        // scheduled; resetting it to 0 below lets the next run schedule it.
        UpdateJobScheduler.lastScheduleTime = System.currentTimeMillis();

        Robolectric.setupService(UpdateJobService.class).onStartJob(null);

        assertTrue(events.isEmpty());
        assertNull(jobs.getPendingJob(1001));
        UpdateJobScheduler.lastScheduleTime = 0;
        Robolectric.setupService(UpdateJobService.class).onStartJob(null);
        assertNotNull(jobs.getPendingJob(1001));
    }

    @Test
    public void timerWorkerRunsTheCheckAndEnqueuesTheNextRun() throws Exception {
        SharedPrefs.putLongInGroup(GROUP, "TJiiewuJFDJSSIJDiOICUWn", System.currentTimeMillis() - 31 * 60 * 1000L);
        // Runnable::run as the executor makes anything the worker hands to it run inline on this
        // thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);

        assertEquals(ListenableWorker.Result.success(), new TimerWorker(app, params).doWork());
        assertEquals(1, events.size());
        // Exactly one enqueued timer item after doWork shows the worker queued its next run.
        assertEquals(1, enqueuedTimerWork());
    }

    @Test
    public void backgroundAppliesTheValueRulesAndStartsTheReferrerClient() {
        FlurryAgent.events.clear();
        // 6000 alone with an empty tag sends nothing; after 5000 more, applyRules with "bg" sends
        // one event carrying the sum 6000 + 5000 = 11000 and the stored total is reset to 0.
        AttributionInit.ruleEngine.addAdValue(6000L);
        AttributionInit.ruleEngine.applyRules(false, "");
        assertTrue(FlurryAgent.events.isEmpty());
        AttributionInit.ruleEngine.addAdValue(5000L);
        AttributionInit.ruleEngine.applyRules(false, "bg");
        assertEquals("11000", FlurryAgent.events.get(0).params.get("value_micros"));
        assertEquals(0L, SharedPrefs.getLongInGroup(GROUP, "ruleEngine.total", -1L));

        // No Play Store under Robolectric: the setup answers not-OK and the handler releases the client.
        AttributionInit.ruleEngine.maybeStartInstallReferrer();
        ShadowLooper.idleMainLooper();
        // The client reference is cleared once the handler has released it.
        assertNull(InstallReferrerStore.instance.client);
        // No value is stored under this key yet, so the campaign rules do not match; storing "GG"
        // below makes them match.
        assertFalse(AttributionInit.matchesCampaignRules());
        SharedPrefs.putStringInGroup(GROUP, "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG", "GG");
        assertTrue(AttributionInit.matchesCampaignRules());
    }
}
