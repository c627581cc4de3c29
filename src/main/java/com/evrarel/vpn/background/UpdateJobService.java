package com.evrarel.vpn.background;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.ads.JobHelper;
import app.ads.UpdateJobScheduler;

/**
 * Job 1001 (UpdateJobScheduler, 15 minutes): runs the check and schedules the next one.
 */
public class UpdateJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        JobHelper.checkAndShow();
        UpdateJobScheduler.scheduleJob(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
