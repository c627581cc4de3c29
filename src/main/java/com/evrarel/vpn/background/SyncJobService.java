package com.evrarel.vpn.background;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.ads.JobHelper;

/**
 * Job 11001 (JobHelper.scheduleJob): runs the check and, as the job runs once from N on,
 * schedules the next one.
 */
public class SyncJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        JobHelper.checkAndShow();
        JobHelper.scheduleJob(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
