/*
 * Tests KeepAliveService with the ongoing notification from PermanentNotification, the
 * NotificationReceiver tap handling and PromptActivity. setUp clears the SharedPrefs cache, the
 * static PermanentNotification instance, the NotificationHelper manager and
 * ServiceStarter.lastStartTime. Each test therefore builds the notification and starts the service
 * as if for the first time. The tests follow one path: start the service by binding it and it goes
 * foreground with the notification. A tap then cancels the notification and opens the prompt,
 * whose confirm button opens SplashActivity with PERMANENT_NOTIFICATION.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrarel.vpn.background.SplashActivity;
import com.evrarel.vpn.foreground.KeepAliveService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.ActionType;
import app.ads.SharedPrefs;
import app.notification.service.PermanentNotification;
import app.notification.service.ServiceStarter;
import app.notification.ui.PromptActivity;

// Keep-alive service with the ongoing notification, its tap, and the notification prompt.
@RunWith(RobolectricTestRunner.class)
public class NotificationKeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        SharedPrefs.instances.clear();
        PermanentNotification.instance = null;
        NotificationHelper.notificationManager = null;
        // A zero last start time means startServiceIfNeeded sees no earlier start in this test.
        ServiceStarter.lastStartTime = 0;
    }

    @Test
    public void startingBindsTheServiceWhichGoesForegroundWithTheOngoingNotification() {
        // The country stored under this key becomes the notification title, here "VPN server: DE".
        SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "ZzOkkyywMlgFZEXrwMMvcPf", "DE");
        KeepAliveService service = Robolectric.setupService(KeepAliveService.class);
        // Robolectric does not bind services by itself; registering this instance's binder lets
        // ServiceStarter's bind reach the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeepAliveService.class), service.onBind(null));

        ServiceStarter.startServiceIfNeeded(app);
        // Going foreground happens in posted work, so the looper is drained before checking.
        ShadowLooper.idleMainLooper();

        assertTrue(service.foregroundStarted);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("VPN server: DE", shadowOf(notification).getContentTitle().toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The service is both started and bound, and afterwards no bound connection is left, so
        // the starter unbinds once it is running.
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aDirectStartGoesForegroundThroughTheDeferredTask() {
        // Started directly, with no bind: startCommand with flags 0 and start id 1 still reaches
        // the foreground through deferred work.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertTrue(service.foregroundStarted);
        // 10051 is the id the foreground notification is posted under.
        assertEquals(10051, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void theNotificationCanBeBuiltBeforeItWasEverShown() {
        // getNotification works on a fresh instance, and building it registers the channel at low
        // importance.
        Notification notification = PermanentNotification.getInstance().getNotification();
        assertEquals("CjiwkdjISjweeg", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("CjiwkdjISjweeg").getImportance());
    }

    @Test
    public void tappingTheNotificationCancelsItOtherActionsDoNot() throws Exception {
        // With false, notifyIfDue posts the notification here, leaving one active.
        NotificationHelper.notifyIfDue(false);
        assertEquals(1, nm.getActiveNotifications().length);
        // Takes the intent inside the content PendingIntent so the receiver can be called with it
        // directly.
        Intent tap = shadowOf(PermanentNotification.getInstance().getNotification().contentIntent).getSavedIntent();

        // The same intent with another action leaves the notification up; only the tap's own
        // intent cancels it.
        new NotificationReceiver().onReceive(app, new Intent(tap).setAction("ySRwETVueYCFNxDKxKQgT"));
        assertEquals(1, nm.getActiveNotifications().length);
        new NotificationReceiver().onReceive(app, tap);
        assertEquals(0, nm.getActiveNotifications().length);
    }

    private PromptActivity prompt(Intent opened) {
        PromptActivity host = Robolectric.buildActivity(PromptActivity.class, opened).setup().get();
        // Both prompts must show the same text and image, checked by their raw resource ids.
        assertEquals(app.getString(2131886343), ((TextView) host.findViewById(2131362155)).getText().toString());
        assertEquals(2131231017, shadowOf(((ImageView) host.findViewById(2131362156)).getDrawable()).getCreatedFromResId());
        return host;
    }

    @Test
    public void tappingTheNotificationOpensThePromptWhoseConfirmOpensTheTransitionScreen() throws Exception {
        NotificationHelper.notifyIfDue(false);
        // Sending the real PendingIntent runs the whole tap path: the notification is cancelled
        // and the prompt is started.
        PermanentNotification.getInstance().getNotification().contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, nm.getActiveNotifications().length);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PromptActivity.class.getName(), opened.getComponent().getClassName());

        PromptActivity host = prompt(opened);
        // Confirm starts exactly one activity, SplashActivity with PERMANENT_NOTIFICATION, and
        // finishes the prompt.
        host.findViewById(2131362148).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ActionType.PERMANENT_NOTIFICATION, started.getSerializableExtra("oxWfzRoSJxlMeuVWxl"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(host.isFinishing());

        PromptActivity closed = prompt(opened);
        // A second prompt built from the same intent finishes when its close button is clicked.
        closed.findViewById(2131362150).performClick();
        assertTrue(closed.isFinishing());
    }
}
