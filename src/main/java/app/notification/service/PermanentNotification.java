/*
 * Lazily created singleton that builds and posts one ongoing notification for the app.
 * getNotification and showNotification both build the notification on first use and cache it in
 * the notification field. On API 26+ a build first registers a low-importance, silent channel.
 * showNotification posts it under AdConfig.getNotificationId(), and ForegroundServiceConnection
 * passes the same cached object to the foreground service.
 */
package app.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evrarel.vpn.R;
import com.evrarel.vpn.background.AdUnitIds;

import app.ads.ActionType;
import app.ads.AdConfig;
import app.ads.AttributionInit;
import app.ads.SharedPrefs;
import app.notification.NotificationHelper;

public class PermanentNotification {
    public Notification notification;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile PermanentNotification instance;
    public NotificationManager notificationManager;

    /**
     * Checks once without the lock and again inside it, so two threads racing on the first call
     * still create only one instance.
     */
    public static PermanentNotification getInstance() {
        if (instance == null) {
            synchronized (PermanentNotification.class) {
                if (instance == null) {
                    instance = new PermanentNotification();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds only while the field is null, so the title's preference argument reflects its value
     * at the first build.
     */
    public Notification getNotification() {
        if (notification == null) {
            buildNotification();
        }
        return notification;
    }

    public final void buildNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Throwing here sends API 26+ into the catch block, which creates the channel;
                // below API 26 the block is skipped.
                throw new RuntimeException();
            }
        } catch (Exception e) {
            // 通知渠道的id
            String id = "CjiwkdjISjweeg";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "TunnelGuard";
            // IMPORTANCE_LOW, together with the vibration turned off and the null sound set below,
            // keeps the channel silent.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            // 设置在锁屏界面上is否显示这条通知渠道
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // 设置通知出现时的震动（if 设备支持的话）
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            // getNotification may run before showNotification has assigned the manager.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) AdUnitIds.context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Registering the same id again on a later build updates the existing channel rather
            // than adding a second one.
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(AdUnitIds.context, "CjiwkdjISjweeg");
        // The title's format argument comes from shared preferences, with "US" as the default when
        // the key is absent.
        Object[] formatArgs = {SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "ZzOkkyywMlgFZEXrwMMvcPf", "US")};
        // Uses the current activity's resources when there is one and falls back to the
        // application context; both format the same string.
        notificationBuilder.setContentTitle(AdUnitIds.getCurrentActivity() != null ?
                AdUnitIds.getCurrentActivity().getResources().getString(R.string.notification_title, formatArgs) : AdUnitIds.context.getResources().getString(R.string.notification_title, formatArgs));
        notificationBuilder.setContentText(AttributionInit.getStringRes(R.string.notification_text));
        // Marks the notification as ongoing, so the user cannot swipe it away.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_small);
        notificationBuilder.setWhen(System.currentTimeMillis());
        Bitmap largeIcon = null;
        try {
            // If decoding fails, the error is printed and the notification is built without a
            // large icon.
            largeIcon = BitmapFactory.decodeResource(AdUnitIds.context.getResources(), R.drawable.ic_notification_large);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (largeIcon != null) {
            notificationBuilder.setLargeIcon(largeIcon);
        }
        PendingIntent contentIntent = NotificationHelper.buildContentIntent(ActionType.PERMANENT_NOTIFICATION);
        notificationBuilder.setContentIntent(contentIntent);
        try {
            // PRIORITY_MAX matters on devices below API 26; on newer devices the channel
            // importance governs.
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field stores this build result; setPublicVersion changes only the builder
        // afterwards, and the builder is not built again.
        notificationBuilder.setPublicVersion(notification = notificationBuilder.build());
    }

    public void showNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AdUnitIds.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            // Same pattern as in buildNotification: a missing notification is built inside the
            // catch.
            if (notification == null) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            buildNotification();
        }
        // The id is AdConfig.getNotificationId(), so a cancel must use that same value to remove this
        // notification.
        int notificationId = AdConfig.getNotificationId();
        // Posts through a newly fetched manager; the field is used only for creating the channel.
        Notification noti = notification;
        NotificationManager notificationManager =
                (NotificationManager) AdUnitIds.context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(notificationId, noti);
            Log.d("l_tag_noti", "NotiPermanentManager notify ===> notificationId: " + notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
