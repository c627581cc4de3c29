package com.evrarel.vpn.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evrarel.vpn.R;
import com.evrarel.vpn.model.ParcelData;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import app.ads.AdManager;
import app.ads.AttributionInit;
import app.ads.DebugFlags;
import app.ads.EventBus;
import app.ads.SharedPrefs;
import app.ads.SplashDialog;
import app.backend.BackendServer;
import app.config.AppConstants;
import app.ui.main.MainFragment;
import app.vpn.core.ServerStore;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The ad flows run from MainActivity / MainFragment with the ads and Flurry stand-ins.
@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {
    private final List<String> events = new ArrayList<>();
    private final EventBus.EventListener recorder = (type, data) -> events.add(type);
    private BackendServer backend;
    private MainActivity main;
    private AdManager ads;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer();
        backend.start(0);
        AppConstants.baseUrl = backend.getBaseUrl();
        AppConstants.freeServers = "[]";
        AppConstants.userActive = 0;
        shadowOf(Looper.getMainLooper()).idle();
        SharedPrefs.instances.clear();
        AdManager.sInstance = null;
        ads = AdManager.getInstance();
        MobileAds.setLoadError(null);
        FlurryConfig.getInstance().clear();
        FlurryAgent.events.clear();
        DebugFlags.testMode = false;
        OpenVPNService.setDefaultStatus();
        MainFragment.selectedServer = null;
        MainActivity.sPromptToForegroundPending = false;
        AttributionInit.prefStore.setVpnConnected(false);
        AttributionInit.prefStore.setSessionTimeout(3600);
        resetBuses();
        EventBus.EventDispatcher.bus.subscribe("CObmGoYcXOwSJbhjWGizW", recorder);
    }

    @After
    public void tearDown() throws Exception {
        OpenVPNThread.stop();
        resetBuses();
        backend.stop();
    }

    // Fragments of earlier tests stay subscribed on the static event bus and local broadcast manager
    // (nothing unregisters them); a fresh bus and manager keep them from taking this test's ads.
    private static void resetBuses() throws Exception {
        synchronized (EventBus.EventDispatcher.bus.subscribers) {
            EventBus.EventDispatcher.bus.subscribers.clear();
        }
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        FlurryAgent.events.clear();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The slot of each interstitial shown (its revenue report, type 1).
    private List<String> interstitialsShown() {
        List<String> shown = new ArrayList<>();
        for (FlurryAgent.Event e : FlurryAgent.events) {
            if (e.name.equals("ad_revenue") && "1".equals(e.params.get("type"))) shown.add(e.params.get("slot"));
        }
        return shown;
    }

    @Test
    public void mainActivityPreloadsInterstitialsAndBothRewardedSlots() {
        AttributionInit.prefStore.setVpnConnected(true);
        start();
        assertTrue(ads.interstitialReady && ads.isSecondInterstitialReady());
        assertTrue(ads.rewardedAdLoaded && ads.isSecondaryRewardedReady());
    }

    @Test
    public void connectingPollsForSecondInterstitialShowsItThenStartsCountdown() {
        FlurryConfig.getInstance().setValue("tbwqgIQTysNnzlHZrOJXWM", true);
        new ServerStore(RuntimeEnvironment.getApplication()).saveSelectedServer(
                new ParcelData("Frankfurt", "", "client\ndev tun\n", "free-de", "free-de-pass"));
        start();
        MainFragment fragment = (MainFragment) main.mMainFragment;
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        fragment.binding.connectButton.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        FlurryAgent.events.clear();
        idle(1600);
        assertEquals("CONNECTED", OpenVPNService.getStatus());
        // CONNECTED loaded the second interstitial; the poll waits a second before showing it.
        assertFalse(main.getString(R.string.connected).equals(fragment.binding.statusText.getText().toString()));
        assertEquals(View.GONE, fragment.binding.timerText.getVisibility());
        idle(1000);
        assertTrue(MainActivity.sPromptToForegroundPending);
        assertEquals(main.getString(R.string.connected), fragment.binding.statusText.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.timerText.getVisibility());
        // only the second interstitial showed: the pending flag kept the primary one back
        assertEquals(List.of("second"), interstitialsShown());
        assertTrue(ads.interstitialReady);
    }

    @Test
    public void returnToMainPrefersOverlayThenCachedAdThenInterstitial() {
        AttributionInit.prefStore.setVpnConnected(true);
        start();
        FlurryConfig.getInstance().setValue("interstitial_percent", 100);
        main.onActivityResult(102, Activity.RESULT_OK, null);
        assertFalse(ads.isSecondInterstitialReady());
        assertTrue(ads.interstitialReady);

        AttributionInit.prefStore.setVpnConnected(false);
        idle(0);
        FlurryConfig.getInstance().setValue("BIFLKMEvDUFhJxfKyvBqn", 0);
        main.onActivityResult(103, Activity.RESULT_OK, null);
        assertFalse(ads.interstitialReady);
        idle(0);
        assertEquals(List.of("second", "first"), interstitialsShown());

        AttributionInit.prefStore.setSessionTimeout(0);
        main.onActivityResult(104, Activity.RESULT_OK, null);
        assertTrue(main.sDialog.isShown);
        assertSame(main.sDialog.getParent(), main.findViewById(android.R.id.content));
        assertTrue(ads.interstitialReady);
    }

    @Test
    public void vipOverlayLoadsRewardedThenShowsItAndAddsTwoHours() {
        MobileAds.setLoadError(new LoadAdError(3, "No fill", "test"));
        start();
        MobileAds.setLoadError(null);
        assertTrue(main.showVipDialog());
        assertFalse(main.showVipDialog());
        idle(0);
        assertEquals("01:00:00", main.sDialog.timerText.getText().toString());
        long before = AttributionInit.prefStore.getSessionTimeout();

        main.sDialog.closeButton.performClick();
        assertFalse(main.sDialog.isShown);
        assertTrue(main.loadingDialog.isShowing());
        idle(5000);
        assertNull(main.loadingDialog);
        assertEquals(before + 7200L, AttributionInit.prefStore.getSessionTimeout());
        assertEquals(List.of("CObmGoYcXOwSJbhjWGizW"), events);
        assertEquals(main.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(FlurryAgent.events.stream().anyMatch(e -> e.name.equals("ad_revenue") && "2".equals(e.params.get("type"))
                && "1500".equals(e.params.get("micros")) && "first".equals(e.params.get("slot"))));
        assertTrue(main.showVipDialog());
    }

    @Test
    public void vipOverlayRewardedFailureToastsTryAgain() {
        MobileAds.setLoadError(new LoadAdError(3, "No fill", "test"));
        start();
        main.showVipDialog();
        main.sDialog.closeButton.performClick();
        idle(5000);
        assertEquals(main.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(3600L, AttributionInit.prefStore.getSessionTimeout());
        assertTrue(events.isEmpty());
    }

    @Test
    public void rateDialogShowsOnReturnOncePerDayWhenCountersHold() {
        start();
        FlurryConfig.getInstance().setValue("YfgzTqyjkApuEbeaVhJKp", true);
        FlurryConfig.getInstance().setValue("interstitial_enabled", false);
        main.onActivityResult(102, Activity.RESULT_OK, null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SplashDialog);

        // No app code writes this counter, so in a run the dialog never shows; the test stores it.
        SharedPrefs.putInt2("ipPEKrcgbjBGlGIDlwOZrXu", 2);
        main.onActivityResult(102, Activity.RESULT_OK, null);
        SplashDialog dialog = (SplashDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_bt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, SharedPrefs.getInt("wukDdgALEwQouySeUxFptAxFY", 0));

        // stored "last shown" is now: not again within a day
        main.onActivityResult(103, Activity.RESULT_OK, null);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // a day later it shows again; "later" closes it without counting
        SharedPrefs.putLong2("wmVjJAYRJOwNWGZVkdHUEOMonyxwuHJfO", System.currentTimeMillis() - 86400000L);
        main.onActivityResult(104, Activity.RESULT_OK, null);
        SplashDialog later = (SplashDialog) ShadowDialog.getLatestDialog();
        assertTrue(later != dialog && later.isShowing());
        later.findViewById(R.id.cancel_bt).performClick();
        assertFalse(later.isShowing());
        assertEquals(1, SharedPrefs.getInt("wukDdgALEwQouySeUxFptAxFY", 0));
    }
}
