package app.ui.main;

import com.evrarel.vpn.billing.MainActivity;

import app.vpn.core.ui.MainStartupTask;

/**
 * Runs MainActivity's startup task on its own thread while the activity goes on.
 */
public class ActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final MainStartupTask task;

    public ActivityRunnable(MainActivity activity, MainStartupTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
