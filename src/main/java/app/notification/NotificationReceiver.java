/*
 * Handles broadcasts from notification actions. Only the action that sets clicked goes on: it
 * dismisses the posted notification by its id when one was supplied, then opens PromptActivity and
 * forwards the ActionType extra under the same key. Any exception during handling is printed and
 * swallowed, so a failure never leaves this receiver.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.ActionType;
import app.notification.ui.PromptActivity;

import com.evrarel.vpn.background.AdUnitIds;

import java.io.Serializable;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            boolean clicked = false;
            // The extra is kept only when it is an ActionType; anything else, including a missing
            // extra, leaves actionType null, and PromptActivity then receives a null extra.
            Serializable serializable = intent.getSerializableExtra("oxWfzRoSJxlMeuVWxl");
            ActionType actionType = null;
            if (serializable instanceof ActionType) {
                actionType = (ActionType) serializable;
            }
            // -1 means no id was supplied, and the cancel step below checks for it.
            int notificationId = intent.getIntExtra("ENC_INTENT_K_NOTIFICATION_ID", -1);
            // Switching on a null action throws, and the outer catch absorbs it, so an intent
            // without an action does nothing.
            switch (action) {
                case "ySRwETVueYCFNxDKxKQgT":
                    break;
                case "yeVdCbFakaXMIISVHNtOTLSNWTn":
                    clicked = true;
                    break;
                default:
                    break;
            }
            // Only the second action counts as a click; the first action and any unknown action
            // end here with no effect.
            if (!clicked) {
                return;
            }

            if (notificationId != -1) {
                /* Dismiss the clicked notification */
                try {
                    ((NotificationManager) AdUnitIds.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            /* Open the prompt for the clicked notification's action */
            context.startActivity(new Intent(context, PromptActivity.class).putExtra("oxWfzRoSJxlMeuVWxl", actionType)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
