package com.evrarel.vpn.foreground;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.ads.AdConfig;
import app.notification.service.DeferredServiceTask;
import app.notification.service.LocalBinder;
import app.notification.service.PermanentNotification;

/**
 * Keep-alive service: runs in the foreground with PermanentNotification's ongoing notification.
 * Bound through ServiceStarter (ForegroundServiceConnection) or started directly.
 */
public class KeepAliveService extends Service {
    public boolean foregroundStarted;
    public final LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        binder.service = new WeakReference<>(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start by startForegroundService must reach the foreground soon: DeferredServiceTask
        // does it unless the bind path already has.
        new Handler(Looper.getMainLooper()).post(new DeferredServiceTask(this));
        return START_STICKY;
    }

    public void refreshNotification() {
        PermanentNotification.getInstance().showNotification();
        startForegroundSafely(PermanentNotification.getInstance().getNotification());
    }

    /**
     * Goes foreground under the notification's own id; a refusal (background start limits) is only
     * printed.
     */
    public void startForegroundSafely(Notification notification) {
        try {
            startForeground(AdConfig.getNotificationId(), notification);
            foregroundStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
