/*
 * Runnable that asks KeepAliveService to refresh its notification, but only while the service
 * reports that it has not yet entered the foreground.
 */
package app.notification.service;

import com.evrarel.vpn.foreground.KeepAliveService;

public class DeferredServiceTask implements Runnable {
    public final KeepAliveService service;

    public DeferredServiceTask(KeepAliveService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.foregroundStarted) {
            service.refreshNotification();
        }
    }
}
