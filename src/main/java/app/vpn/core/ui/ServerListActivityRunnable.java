package app.vpn.core.ui;

import android.text.TextUtils;

import com.evrarel.vpn.billing.ServerListActivity;

import app.config.AppConstants;

/**
 * Runs ServerListTask off the main thread. ServerListActivity fills its list in onCreate without
 * waiting for it, so once the free list has arrived the screen is built again to show it.
 */
public class ServerListActivityRunnable implements Runnable {
    public final ServerListActivity activity;
    public final ServerListTask task;

    public ServerListActivityRunnable(ServerListActivity activity, ServerListTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        if (!TextUtils.isEmpty(AppConstants.freeServers)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        activity.recreate();
                    }
                }
            });
        }
    }
}
