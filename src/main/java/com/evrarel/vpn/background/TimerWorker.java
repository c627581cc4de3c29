package com.evrarel.vpn.background;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.AnalyticsLogger;
import app.ads.JobHelper;
import app.ads.SharedPrefs;
import app.ads.WorkScheduler;

/**
 * The 15-minute work of WorkScheduler: runs the check and the analytics upload (it blocks, so it
 * runs here, off the main thread), then enqueues the next run.
 */
public class TimerWorker extends Worker {
    public TimerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        JobHelper.checkAndShow();
        AnalyticsLogger.uploadLog(SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "hNkTcTsLvMaOBpEpJkcDGNbMqJJlKRIpQKDysei", ""));
        WorkScheduler.getInstance().startTimerWork();
        return Result.success();
    }
}
