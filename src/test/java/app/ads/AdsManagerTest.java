package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evrarel.vpn.background.StatusActivity;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ad jobs through AdManager, the stand-in SDK and the revenue reports. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final List<String> seen = new ArrayList<>();
    private AdManager ads;

    @Before
    public void reset() {
        shadowOf(getMainLooper()).idle();
        SharedPrefs.instances.clear();
        AdManager.sInstance = null;
        ads = AdManager.getInstance();
        MobileAds.setLoadError(null);
        MobileAds.loadCount = 0;
        FlurryConfig.getInstance().clear();
        FlurryAgent.events.clear();
        AttributionInit.prefStore.setVpnConnected(false);
    }

    private AdManager.AdCallback recorder() {
        return new AdManager.AdCallback() {
            public void onAdShown() { seen.add("shown"); }
            public void onAdFailedToShow() { seen.add("failed"); }
            public void onAdUnavailable() { seen.add("unavailable"); }
            public void onAdImpressionRecorded() { seen.add("impression"); }
            public void onAdClicked2() { seen.add("clicked"); }
            public void onAdClosed() { seen.add("closed"); }
            public void onRewarded() { seen.add("rewarded"); }
        };
    }

    private String revenueType() {
        for (FlurryAgent.Event e : FlurryAgent.events) {
            if (e.name.equals("ad_revenue")) return e.params.get("type") + "/" + e.params.get("micros") + "/" + e.params.get("slot");
        }
        return null;
    }

    private StatusActivity screen() {
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        MobileAds.loadCount = 0;
        FlurryAgent.events.clear();
        return activity;
    }

    @Test
    public void secondSlotsPreloadOnlyWhileTheFlagIsSet() {
        ads.loadInterstitials();
        ads.loadNativeAd();
        ads.loadSecondNativeAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(ads.interstitialReady && ads.isNativeReady());
        assertFalse(ads.isSecondInterstitialReady() || ads.isSecondNativeReady());

        AttributionInit.prefStore.setVpnConnected(true);
        ads.loadInterstitials();
        ads.loadSecondNativeAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(ads.isSecondInterstitialReady() && ads.isSecondNativeReady());
    }

    @Test
    public void interstitialShowRunsCallbacksReportsRevenueAndCapsTheNextShow() {
        Activity activity = screen();
        ads.loadInterstitialAd();
        shadowOf(getMainLooper()).idle();

        assertTrue(ads.showInterstitialAd(activity, recorder()));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("shown", "impression", "closed"), seen);
        assertEquals(MobileAds.PAID_VALUE_MICROS, ads.interstitialValue);
        assertEquals("1/1500/first", revenueType());

        // the dismissed ad reloads; another show within the 2 s cap is refused
        assertTrue(ads.interstitialReady);
        assertFalse(ads.showInterstitialAd(activity, null));
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        ads.loadAppOpenAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(ads.isAppOpenReady());

        Robolectric.buildActivity(StatusActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals("0/1500/first", revenueType());
    }

    @Test
    public void bannerLoadsOncePerFifteenSeconds() {
        AdView banner = new AdView(screen());
        ads.loadBannerAd(banner, AdSize.BANNER);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, MobileAds.loadCount);
        assertEquals("3/1500/first", revenueType());

        ads.loadBannerAd(banner, AdSize.BANNER);
        assertEquals(1, MobileAds.loadCount);
        // the last request 16 s ago (app code reads the wall clock, which Robolectric does not move)
        SharedPrefs.putLong2("CwijiIIIFOWOjGebnWUYyGHct", System.currentTimeMillis() - 16000);
        ads.loadBannerAd(banner, AdSize.BANNER);
        assertEquals(2, MobileAds.loadCount);
    }

    @Test
    public void failedLoadRetriesOnce() {
        MobileAds.setLoadError(new LoadAdError(3, "No fill", "test"));
        ads.loadInterstitialAd();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, MobileAds.loadCount);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, MobileAds.loadCount);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, MobileAds.loadCount);
        assertFalse(ads.interstitialReady);
    }

    @Test
    public void showWithNothingLoadedReportsUnavailableAndLoads() {
        ads.showAppOpenAd(Robolectric.buildActivity(StatusActivity.class).get(), recorder());
        assertEquals(List.of("unavailable"), seen);
        Activity activity = screen();
        assertFalse(ads.showInterstitialAd(activity, recorder()));
        assertEquals(List.of("unavailable", "unavailable"), seen);
        shadowOf(getMainLooper()).idle();
        assertTrue(ads.interstitialReady && ads.isAppOpenReady());
    }

    // A rewarded ad that shows nothing by itself, so the test picks when it closes.
    static class ShownRewardedAd extends RewardedAd {
        FullScreenContentCallback callback;

        ShownRewardedAd() {
            super("shown");
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener rewardListener) { }
    }

    @Test
    public void adsLoadedWhileOneIsShownStayForTheNextShow() {
        AttributionInit.prefStore.setVpnConnected(true);
        Activity activity = screen();
        ShownRewardedAd shown = new ShownRewardedAd();
        ads.rewardedAd = shown;
        ads.rewardedAdLoaded = true;
        assertTrue(ads.showRewardedAd(activity, false, null));
        // the next ads load while it is on screen
        ads.loadRewardedAd();
        ads.loadInterstitialAd();
        ads.loadSecondAppOpenAd();
        ads.loadAppOpenAd();
        shadowOf(getMainLooper()).idle();
        RewardedAd rewarded = ads.rewardedAd;
        InterstitialAd interstitial = ads.interstitialAd;
        AppOpenAd appOpen = ads.appOpenAd;
        AppOpenAd secondAppOpen = ads.secondAppOpenAd;

        shown.callback.onAdDismissedFullScreenContent();
        new InterstitialCallback2(ads, null).onAdDismissedFullScreenContent();
        new InterstitialCallback(ads, null).onAdDismissedFullScreenContent();
        new InterstitialCallbackAlt(ads, null).onAdDismissedFullScreenContent();
        assertSame(rewarded, ads.rewardedAd);
        assertSame(interstitial, ads.interstitialAd);
        assertSame(appOpen, ads.appOpenAd);
        assertSame(secondAppOpen, ads.secondAppOpenAd);
        assertTrue(ads.rewardedAdLoaded && ads.interstitialReady && ads.isAppOpenReady() && ads.isSecondAppOpenReady());
    }

    @Test
    public void adsSwitchedOffByConfigNeitherLoadNorShow() {
        Activity activity = screen();
        FlurryConfig.getInstance().setValue("YmAexBuoNfvqrrqYTTqZmPMDz", false);
        ads.loadInterstitials();
        ads.loadNativeAd();
        ads.loadRewardedAd();
        assertEquals(0, MobileAds.loadCount);
        assertFalse(ads.showInterstitialAd(activity, recorder()));
        assertEquals(List.of("unavailable"), seen);
    }
}
