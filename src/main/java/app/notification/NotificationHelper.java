package app.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.evrarel.vpn.background.AdUnitIds;

import app.ads.ActionType;
import app.ads.AdConfig;
import app.notification.service.PermanentNotification;
import app.notification.service.ServiceStarter;

public class NotificationHelper {
    public static NotificationManager notificationManager;

    /**
     * The notification's tap: a broadcast with NotificationReceiver's click action, the action type
     * and the notification's id, so the receiver can cancel it.
     */
    public static PendingIntent buildContentIntent(ActionType actionType) {
        Intent intent = new Intent(AdUnitIds.context, NotificationReceiver.class);
        intent.setAction("yeVdCbFakaXMIISVHNtOTLSNWTn");
        intent.putExtra("oxWfzRoSJxlMeuVWxl", actionType);
        intent.putExtra("ENC_INTENT_K_NOTIFICATION_ID", AdConfig.getNotificationId());
        return PendingIntent.getBroadcast(AdUnitIds.context, actionType.code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The ongoing notification is due when it is no longer showing (dismissed or never posted):
     * it is posted again and, with restartService, the keep-alive service is started again.
     */
    public static void notifyIfDue(boolean restartService) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) AdUnitIds.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        for (StatusBarNotification active : notificationManager.getActiveNotifications()) {
            if (active.getId() == AdConfig.getNotificationId()) {
                return;
            }
        }
        PermanentNotification.getInstance().showNotification();
        if (restartService) {
            ServiceStarter.startServiceIfNeeded(AdUnitIds.context);
        }
    }
}
