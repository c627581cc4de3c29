/*
 * Runnable that ServiceStarter posts with a delay, so that the foreground start of
 * KeepAliveService happens later on the main looper.
 */
package app.notification.service;

import android.content.Context;

public class ServiceStarterTask implements Runnable {
    public final Context context;

    public ServiceStarterTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ServiceStarter.startPermanentService(context);
    }
}
