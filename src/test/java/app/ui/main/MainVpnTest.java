/*
 * Tests MainActivity and MainFragment driving a tunnel through the OpenVPN core classes: consent,
 * connecting, status text, traffic counters, the session countdown and disconnecting. setUp starts
 * a local BackendServer, empties the free-server list, resets the OpenVPN status and the selected
 * server, and sets a one-hour session; tearDown stops the OpenVPN thread and the server. start
 * builds the activity, saving a server first if asked. connect clicks connect and answers the
 * consent request, and the tests then advance virtual time so status broadcasts arrive.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evrarel.vpn.R;
import com.evrarel.vpn.account.AboutActivity;
import com.evrarel.vpn.account.ProfileActivity;
import com.evrarel.vpn.billing.MainActivity;
import com.evrarel.vpn.billing.ServerListActivity;
import com.evrarel.vpn.model.ParcelData;
import com.flurry.android.FlurryConfig;

import app.ads.AttributionInit;
import app.ads.CountdownOverlay;
import app.ads.EventBus;
import app.ads.SharedPrefs;
import app.backend.BackendServer;
import app.config.AppConstants;
import app.vpn.core.ServerStore;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

// Connect, disconnect, state and traffic, session countdown, from MainActivity with the engine stand-in.
@RunWith(RobolectricTestRunner.class)
public class MainVpnTest {
    private static final String GROUP = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
    private BackendServer backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainFragment fragment;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer();
        backend.start(0);
        AppConstants.baseUrl = backend.getBaseUrl();
        // An empty JSON array, so no free servers come from config and only a saved server can be
        // used.
        AppConstants.freeServers = "[]";
        FlurryConfig.getInstance().clear();
        // Resets the shared status, so a test that starts nothing sees the empty string.
        OpenVPNService.setDefaultStatus();
        MainFragment.selectedServer = null;
        // A 3600 s session, which shows as "00:59:5x" just after connecting.
        AttributionInit.prefStore.setSessionTimeout(3600);
    }

    @After
    public void tearDown() {
        // Stops any OpenVPN thread a test started, so it cannot keep sending states into the next
        // test.
        OpenVPNThread.stop();
        backend.stop();
    }

    private void start(boolean picked) {
        if (picked) {
            // With a saved server the connect click goes on to consent; without one it opens the
            // server list, as noServerPickedOpensServerList shows.
            new ServerStore(RuntimeEnvironment.getApplication()).saveSelectedServer(
                    new ParcelData("Frankfurt", "", "client\ndev tun\n", "free-de", "free-de-pass"));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        fragment = (MainFragment) main.mMainFragment;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return main.getString(id);
    }

    // Clicks connect, grants (or refuses) the VPN consent, and lets the engine reach CONNECTED.
    private void connect(int consentResult) {
        Intent consent = new Intent("consent");
        // A non-null prepare result makes VpnService.prepare return this intent, so the click must
        // request consent through startActivityForResult.
        ShadowVpnService.setPrepareResult(consent);
        fragment.binding.connectButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("consent", asked.intent.getAction());
        // Hands the answer to the activity's result callback: RESULT_OK goes on to connect,
        // RESULT_CANCELED shows the deny toast.
        shadowOf(main).receiveResult(asked.intent, consentResult, null);
    }

    @Test
    public void bottomBarAndShortcutOpenTheAccountScreens() {
        start(false);
        fragment.binding.bottomNavigation.setSelectedItemId(R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        fragment.binding.bottomNavigation.setSelectedItemId(R.id.nav_profile);
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        fragment.binding.shortcutButton.performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectShowsConnectingThenConnectedWithTimerAndTraffic() {
        start(true);
        connect(Activity.RESULT_OK);
        assertEquals(text(R.string.connecting), fragment.binding.statusText.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.connectAnimation.getVisibility());
        // Three seconds of virtual time let the engine report CONNECTED and the fragment update.
        idle(3000);
        assertEquals("CONNECTED", OpenVPNService.getStatus());
        assertEquals(text(R.string.connected), fragment.binding.statusText.getText().toString());
        assertTrue(AttributionInit.prefStore.isVpnConnected());
        // A positive connect time is saved under this key once connected.
        assertTrue(SharedPrefs.getLongInGroup(GROUP, "TJiiewuJFDJSSIJDiOICUWn", 0L) > 0);
        assertEquals(View.VISIBLE, fragment.binding.timerText.getVisibility());
        // One hour minus the seconds already elapsed, for example 3600 - 2 = 3598 s, shows as
        // "00:59:58".
        assertTrue(fragment.binding.timerText.getText().toString().matches("00:59:5\\d"));
        // The engine's traffic count, as it sends it.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("connectionState")
                .putExtra("byteIn", "24.0 KB - 24.0 KB/s").putExtra("byteOut", "6.0 KB - 6.0 KB/s"));
        idle(10);
        // Only the text before " - " is kept, so "24.0 KB - 24.0 KB/s" becomes "24.0 KB " with its
        // trailing space, both shown and stored.
        assertEquals("24.0 KB ", fragment.binding.byteInText.getText().toString());
        assertEquals("6.0 KB ", fragment.binding.byteOutText.getText().toString());
        assertEquals("24.0 KB ", SharedPrefs.getStringInGroup(GROUP, "hLycBiIYamUBWvzAJYPjpgya", ""));
        assertEquals("6.0 KB ", SharedPrefs.getStringInGroup(GROUP, "eLVDVjXQldGnOubmEjvrSKyXw", ""));

        // a destroyed screen no longer hears the engine
        controller.destroy();
        // After destroy the receiver no longer gets this broadcast, so the shown value stays at
        // the first count.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("connectionState")
                .putExtra("byteIn", "48.0 KB - 24.0 KB/s").putExtra("byteOut", "12.0 KB - 6.0 KB/s"));
        idle(10);
        assertEquals("24.0 KB ", fragment.binding.byteInText.getText().toString());
    }

    @Test
    public void aServerKeepsItsEnabledFlagThroughAParcel() {
        ParcelData server = new ParcelData("Frankfurt", "", "client\ndev tun\n", "free-de", "free-de-pass");
        server.enabled = false;
        Parcel parcel = Parcel.obtain();
        server.writeToParcel(parcel, 0);
        // The read position must go back to 0 after writing, or createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0);
        ParcelData restored = ParcelData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The fifth constructor argument comes back in region, and enabled survives as false.
        assertEquals("free-de-pass", restored.region);
        assertFalse(restored.enabled);
    }

    @Test
    public void consentRefusedStartsNothing() {
        start(true);
        connect(Activity.RESULT_CANCELED);
        idle(3000);
        // Refused consent starts nothing: the status stays empty and only the deny toast appears.
        assertEquals("", OpenVPNService.getStatus());
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.vpnConnected);
    }

    @Test
    public void disconnectAsksThenStopsOnYesOnly() {
        start(true);
        connect(Activity.RESULT_OK);
        idle(3000);
        fragment.binding.connectButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves the tunnel CONNECTED; only the positive one disconnects.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals("CONNECTED", OpenVPNService.getStatus());
        fragment.binding.connectButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(fragment.vpnConnected);
        assertEquals(text(R.string.disconnected), fragment.binding.statusText.getText().toString());
        // Disconnecting hides the timer as well as changing the status text.
        assertEquals(View.GONE, fragment.binding.timerText.getVisibility());
    }

    @Test
    public void eachStateShowsItsTextAndBlanksTheCounters() {
        start(true);
        connect(Activity.RESULT_OK);
        idle(3000);
        String[][] states = {{"RECONNECTING", text(R.string.reconnecting)}, {"WAIT", text(R.string.wait)},
                {"AUTH", text(R.string.auth)}, {"NONETWORK", text(R.string.no_network)}};
        for (String[] state : states) {
            // Each state sent through VpnStatus.updateState shows its own string, and every
            // non-CONNECTED state clears the stored connected flag.
            VpnStatus.updateState(main, state[0]);
            idle(10);
            assertEquals(state[1], fragment.binding.statusText.getText().toString());
            assertFalse(AttributionInit.prefStore.isVpnConnected());
        }
        // A state carries no counters: each becomes a space, shown and stored.
        assertEquals(" ", fragment.binding.byteInText.getText().toString());
        assertEquals(" ", SharedPrefs.getStringInGroup(GROUP, "hLycBiIYamUBWvzAJYPjpgya", ""));
    }

    @Test
    public void countdownSavesEachTickRewardAddsTwoHoursAndZeroStopsVpn() {
        // A 3 s session, so the countdown runs out within the test.
        AttributionInit.prefStore.setSessionTimeout(3);
        start(true);
        connect(Activity.RESULT_OK);
        idle(2000);
        String shown = fragment.binding.timerText.getText().toString();
        assertTrue(shown, shown.matches("00:00:0[12]"));
        // Each tick saves the seconds left: "00:00:01" gives substring(6) = "01", which must equal
        // the stored 1.
        assertEquals(Long.parseLong(shown.substring(6)), AttributionInit.prefStore.getSessionTimeout());
        // A reward adds 7200 s and its event restarts the countdown from there.
        AttributionInit.prefStore.setSessionTimeout(AttributionInit.prefStore.getSessionTimeout() + 7200L);
        // This event makes the fragment restart its countdown from the stored value, so 1 or 2
        // plus 7200 shows as "02:00:0x".
        EventBus.EventDispatcher.publish("CObmGoYcXOwSJbhjWGizW");
        idle(10);
        assertTrue(fragment.binding.timerText.getText().toString().startsWith("02:00:0"));
        // One second left and a restart: after 2 s the count reaches zero, the tunnel stops, the
        // status reads disconnected and sDialog is shown.
        AttributionInit.prefStore.setSessionTimeout(1);
        EventBus.EventDispatcher.publish("CObmGoYcXOwSJbhjWGizW");
        idle(2000);
        assertFalse(fragment.vpnConnected);
        assertEquals(text(R.string.disconnected), fragment.binding.statusText.getText().toString());
        assertNotNull(main.sDialog);
        assertTrue(main.sDialog.isShown);
    }

    @Test
    public void noNetworkShowsMessage() {
        start(true);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click shows a toast and never starts the engine.
        shadowOf(cm).setActiveNetworkInfo(null);
        fragment.binding.connectButton.performClick();
        assertEquals(text(R.string.networkNotConnected), ShadowToast.getTextOfLatestToast());
        assertEquals("", OpenVPNService.getStatus());
    }

    @Test
    public void noServerPickedOpensServerList() {
        start(false);
        // A null prepare result means consent is already given, so only the missing server sends
        // the click to the server list.
        ShadowVpnService.setPrepareResult(null);
        fragment.binding.connectButton.performClick();
        assertEquals(ServerListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(fragment.vpnConnected);
    }
}
