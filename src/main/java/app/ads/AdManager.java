/*
 * Keeps up to two loaded Google Mobile Ads per format, a primary slot and a second slot, and
 * decides which slot a load or show call uses. Every load method runs the same sequence of gates:
 * config switches, a ready check, an in-flight timeout and a non-empty unit id. It then fires an
 * asynchronous request and lets the SDK callbacks set the slot's ready and loading flags, with one
 * delayed retry on failure. Show methods read those flags and prefer the second slot for
 * interstitial and app-open ads. They pass full-screen events to the caller's AdCallback and
 * record the slot's stored paid value with AttributionInit.ruleEngine and AnalyticsLogger.
 * loadBannerAd chooses between the two banner methods by
 * AttributionInit.prefStore.isVpnConnected().
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.evrarel.vpn.R;
import com.evrarel.vpn.background.AdUnitIds;

import app.analytics.AdOptimizeReporter;

import java.util.Date;

/**
 * All slot state lives in public fields. BannerAdListener and AltBannerAdListener write the banner
 * loading and retry fields directly, so a change to their meaning must be made in those classes
 * too.
 */
public class AdManager {

    /**
     * Set by the first getInstance call and returned by every later one, so all callers share one
     * set of slot fields.
     */
    public static AdManager sInstance;

    // 插页
    public InterstitialAd interstitialAd;
    /**
     * interstitialReady means interstitialAd holds an unshown ad; show clears only the flag and
     * keeps the reference. interstitialLoading marks a request in flight and, together with
     * interstitialLoadTime, blocks new requests until AdConfig.getTimeout() has passed.
     */
    public boolean interstitialReady, interstitialLoading;
    public long interstitialLoadTime;
    /**
     * The failure handler schedules a retry only while this is true and clears it when it does,
     * and the retry path never sets it again, so repeated failures do not chain retries. Every
     * other RetryAllowed field works the same way.
     */
    public boolean interstitialRetryAllowed = true;
    /**
     * Bound to the main looper, so the retry runnable and the load it starts run on the UI thread
     * whichever thread delivered the failure.
     */
    public Handler interstitialRetryHandler = new Handler(Looper.getMainLooper());
    /**
     * Micros and precision type from this slot's latest paid event. A show reports whatever is
     * stored at that moment, which is 0 before any paid event.
     */
    public long interstitialValue;
    public int interstitialPrecision;

    // 开屏
    public AppOpenAd appOpenAd;
    public boolean appOpenReady, appOpenLoading, appOpenRetryAllowed = true;
    /**
     * appOpenRequestTime drives the in-flight timeout. appOpenLoadTime is set only on success and
     * feeds the four-hour expiry in isAppOpenReady.
     */
    public long appOpenRequestTime, appOpenLoadTime = 0;
    public Handler appOpenRetryHandler = new Handler(Looper.getMainLooper());
    public long appOpenValue;
    public int appOpenPrecision;

    // 激励
    public RewardedAd rewardedAd;
    /**
     * For rewarded ads, rewardedAdLoaded plays the part the Ready flag plays for the other
     * formats: it is set on load and cleared at show time.
     */
    public boolean rewardedAdLoaded, rewardedLoading, rewardedRetryAllowed = true;
    public long rewardedLoadTime;
    public Handler rewardedRetryHandler = new Handler(Looper.getMainLooper());
    public long rewardedValue;
    public int rewardedPrecision;

    // 原生
    public NativeAd nativeAd;
    public boolean nativeReady, nativeLoading, nativeRetryAllowed = true;
    public long nativeRequestTime;
    public Handler nativeRetryHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives clicks, closes and impressions of the primary native ad. It may be null, and each
     * use checks for that.
     */
    public AdCallback nativeListener;
    public long nativeValue;
    public int nativePrecision;

    // 横幅
    public long bannerLoadTime;
    public boolean bannerLoading, bannerRetryAllowed = true;
    public Handler bannerRetryHandler = new Handler(Looper.getMainLooper());
    public long bannerValue;
    public int bannerPrecision;

    // 第二个插页
    public InterstitialAd secondInterstitialAd;
    public boolean secondInterstitialReady, secondInterstitialLoading;
    public long secondInterstitialLoadTime;
    public boolean secondInterstitialRetryAllowed = true;
    public Handler secondInterstitialRetryHandler = new Handler(Looper.getMainLooper());
    /**
     * lastInterstitialShownTime is set by the second interstitial's impression callback and read
     * by both interstitial show paths for the cooldown. A value of 0 means no cooldown applies.
     */
    public long lastInterstitialShownTime, secondInterstitialValue;
    public int secondInterstitialPrecision;

    // 第二个开屏
    public AppOpenAd secondAppOpenAd;
    public boolean secondAppOpenReady, secondAppOpenLoading, secondAppOpenRetryAllowed = true;
    /**
     * secondAppOpenRequestTime and secondAppOpenLoadTime split the same way as the primary pair:
     * request time for the timeout, load time for the expiry.
     */
    public long secondAppOpenRequestTime, secondAppOpenLoadTime = 0;
    public Handler secondAppOpenRetryHandler = new Handler(Looper.getMainLooper());
    public long secondAppOpenValue;
    public int secondAppOpenPrecision;

    // 第二个激励
    public RewardedAd secondRewardedAd;
    public boolean secondRewardedAdLoaded, secondRewardedLoading, secondRewardedRetryAllowed = true;
    public long secondRewardedLoadTime;
    public Handler secondRewardedRetryHandler = new Handler(Looper.getMainLooper());
    public long secondRewardedValue;
    public int secondRewardedPrecision;

    // 第二个横幅
    public long secondBannerLoadTime;
    public boolean secondBannerLoading, secondBannerRetryAllowed = true;
    public Handler secondBannerRetryHandler = new Handler(Looper.getMainLooper());
    public long secondBannerValue;
    public int secondBannerPrecision;

    // 第二个原生
    public NativeAd secondNativeAd;
    public boolean secondNativeReady, secondNativeLoading, secondNativeRetryAllowed = true;
    public long secondNativeRequestTime;
    public Handler secondNativeRetryHandler = new Handler(Looper.getMainLooper());
    /**
     * Same role as nativeListener, for ads loaded by loadSecondNativeAd.
     */
    public AdCallback secondNativeListener;
    public long secondNativeValue;
    public int secondNativePrecision;

    /**
     * Creates the manager on the first call and returns that same instance afterwards.
     */
    public static AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    /**
     * Requests both interstitial slots only when campaign rules are off or the attribution data
     * matches them. Each load method repeats its own gates, so the second slot still needs the VPN
     * preference.
     */
    public void loadInterstitials() {
        if (AdConfig.isCampaignRulesEnabled()) {
            if (!AttributionInit.matchesCampaignRules()) {
                return;
            }
        }
        loadInterstitialAd();
        loadSecondInterstitialAd();
    }

    /**
     * Only one banner method runs per call: the second one when the VPN preference reports
     * connected, the primary otherwise. Both can be handed the same AdView, which is why each
     * checks the view's tag.
     */
    public void loadBannerAd(AdView view, AdSize size) {
        if (AttributionInit.prefStore.isVpnConnected()) {
            loadSecondBannerAd(view, size);
        } else {
            loadBannerInternal(view, size);
        }
    }

    // 插页
    public final void loadInterstitialAd() {
        // Interstitial loading is switched off by AdConfig.isBannerEnabled(), the same switch that
        // gates every load method here except the two banner ones.
        if (!AdConfig.isBannerEnabled()) return;
        if (AdConfig.isCampaignRulesEnabled()) {
            if (!AttributionInit.matchesCampaignRules()) {
                return;
            }
        }
        // A loaded, unshown ad is kept, and no second request is sent for the same slot.
        if (interstitialAd != null && interstitialReady) return;
        if (interstitialLoading) {
            // A request older than AdConfig.getTimeout() is treated as lost. With a 30000 ms
            // timeout, a request sent 10 s ago returns here, while one sent 40 s ago is replaced
            // by a new request.
            if (System.currentTimeMillis() - interstitialLoadTime < AdConfig.getTimeout()) return;
        }
        String id = AdConfig.getInterstitialAdUnit();
        // TextUtils.isEmpty covers both null and "", so an unconfigured slot sends nothing.
        if (TextUtils.isEmpty(id)) return;

        AdRequest req = new AdRequest.Builder().build();
        // The load returns at once; the callbacks below update the slot fields when the SDK
        // answers.
        InterstitialAd.load(AdUnitIds.context, id, req, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                interstitialReady = false;
                interstitialLoading = false;

                long delay = AdConfig.getDelayMs();
                // A retry happens only for a positive AdConfig.getDelayMs() and only once. With
                // delay 0, or once the retry is spent, the slot stays empty until some caller asks
                // for a load again.
                if (delay > 0 && interstitialRetryAllowed) {
                    interstitialRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialAd();
                        }
                    }, delay);
                    interstitialRetryAllowed = false;
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                interstitialAd = loaded;
                interstitialLoading = false;
                interstitialReady = true;
                interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(AdManager.this));
            }
        });
        // Marks the request in flight; with interstitialLoadTime it drives the timeout check at
        // the top.
        interstitialLoading = true;
        interstitialLoadTime = System.currentTimeMillis();
    }

    /**
     * Returns true only when an ad was handed to the SDK to show. The second slot wins whenever it
     * is ready, and that path applies its own checks. Otherwise a null activity, the config
     * switch, the cooldown or an empty slot each report onAdUnavailable when a callback is given
     * and return false. The cooldown and empty-slot cases also request new interstitials.
     */
    public boolean showInterstitialAd(Activity activity, AdCallback callback) {
        // The campaign rules come first, so when they fail neither slot is shown and the callback
        // is not called.
        if (AdConfig.isCampaignRulesEnabled()) {
            if (!AttributionInit.matchesCampaignRules()) {
                return false;
            }
        }
        if (isSecondInterstitialReady()) {
            return showSecondInterstitialAd(activity, callback);
        }
        if (activity == null) {
            if (callback != null) callback.onAdUnavailable();
            return false;
        }
        if (!AdConfig.isBannerEnabled()) {
            if (callback != null) callback.onAdUnavailable();
            return false;
        }
        // The remote value is in seconds with a default of 2. If the last impression was at t and
        // this call comes at t+1500 ms, then 1500 < 2000 and the show is refused; at t+2500 it
        // goes ahead.
        if (lastInterstitialShownTime != 0 &&
                System.currentTimeMillis() - lastInterstitialShownTime <
                FlurryConfig.getInstance().getLong("BIFLKMEvDUFhJxfKyvBqn", 2) * 1000) {
            if (callback != null) callback.onAdUnavailable();
            loadInterstitials();
            return false;
        }

        if (interstitialAd != null && interstitialReady) {
            interstitialAd.setFullScreenContentCallback(new InterstitialCallback2(this, callback));
            interstitialAd.show(activity);
            // onAdShown fires right after show() is called, before the SDK confirms display. A
            // failure to show arrives later through the full-screen callback.
            if (callback != null) callback.onAdShown();
            // The value added and logged is what the slot stored before this show, 0 if no paid
            // event has arrived yet.
            AttributionInit.ruleEngine.addAdValue(interstitialValue);
            AppUtils.verifyLicense();
            // Clearing only the flag is enough to make the slot count as not ready, so the next
            // loadInterstitialAd call sends a new request.
            interstitialReady = false;
            AnalyticsLogger.logSessionEvent(0, "GuzXPXCDVRZkVWbbdElw", AdConfig.getInterstitialAdUnit(), interstitialValue, interstitialPrecision);
            return true;
        } else {
            if (callback != null) callback.onAdUnavailable();
            loadInterstitials();
            return false;
        }
    }

    /**
     * Events a caller receives from a show method or a native slot. A refused show gets
     * onAdUnavailable, or onAdFailedToShow on some rewarded paths. An accepted one gets onAdShown
     * and later the SDK-driven events. onRewarded comes only from rewarded ads.
     */
    public interface AdCallback {
        void onAdShown();

        void onAdFailedToShow();

        void onAdUnavailable();

        void onAdImpressionRecorded();

        void onAdClicked2();

        void onAdClosed();

        void onRewarded();
    }

    // 第二个开屏
    public final void loadSecondAppOpenAd() {
        // Fills the secondAppOpen fields, and only while the preference flag is set.
        if (!AdConfig.isBannerEnabled()) return;
        if (!AttributionInit.prefStore.isVpnConnected()) return;
        if (isSecondAppOpenReady()) return;
        if (secondAppOpenLoading) {
            // The timeout uses secondAppOpenRequestTime. secondAppOpenLoadTime is set only on
            // success and feeds the expiry check.
            if (System.currentTimeMillis() - secondAppOpenRequestTime < AdConfig.getTimeout()) return;
        }
        String id = AdConfig.getSecondAppOpenAdUnit();
        if (TextUtils.isEmpty(id)) return;

        AdRequest req = new AdRequest.Builder().build();
        // Every app-open request, primary or second, asks for portrait orientation.
        AppOpenAd.load(AdUnitIds.context, id, req, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                secondAppOpenReady = false;
                secondAppOpenLoading = false;

                long delay = AdConfig.getDelayMs();
                if (delay > 0 && secondAppOpenRetryAllowed) {
                    secondAppOpenRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadSecondAppOpenAd();
                        }
                    }, delay);
                    secondAppOpenRetryAllowed = false;
                }
            }

            @Override
            public void onAdLoaded(AppOpenAd loaded) {
                secondAppOpenAd = loaded;
                secondAppOpenLoading = false;
                secondAppOpenReady = true;
                // Stored with the same millisecond clock as System.currentTimeMillis. An ad loaded
                // at time T stops counting as ready at T + 14400000.
                secondAppOpenLoadTime = (new Date()).getTime();
                secondAppOpenAd.setOnPaidEventListener(new AppOpenPaidListener(AdManager.this));
            }
        });
        secondAppOpenLoading = true;
        secondAppOpenRequestTime = System.currentTimeMillis();
    }

    // 开屏
    public final void loadAppOpenAd() {
        // Fills the appOpen fields. Unlike loadSecondAppOpenAd, it does not depend on the
        // preference flag.
        if (!AdConfig.isBannerEnabled()) return;
        if (isAppOpenReady()) return;
        if (appOpenLoading) {
            if (System.currentTimeMillis() - appOpenRequestTime < AdConfig.getTimeout()) return;
        }
        String id = AdConfig.getAppOpenAdUnit();
        if (TextUtils.isEmpty(id)) return;

        AdRequest req = new AdRequest.Builder().build();
        AppOpenAd.load(AdUnitIds.context, id, req, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                appOpenReady = false;
                appOpenLoading = false;

                long delay = AdConfig.getDelayMs();
                if (delay > 0 && appOpenRetryAllowed) {
                    appOpenRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAppOpenAd();
                        }
                    }, delay);
                    appOpenRetryAllowed = false;
                }
            }

            @Override
            public void onAdLoaded(AppOpenAd loaded) {
                appOpenAd = loaded;
                appOpenLoading = false;
                appOpenReady = true;
                appOpenLoadTime = (new Date()).getTime();
                appOpenAd.setOnPaidEventListener(new AdPaidEventListener(AdManager.this));
            }
        });
        appOpenLoading = true;
        appOpenRequestTime = System.currentTimeMillis();
    }

    /**
     * When the ad ages out, the ready flag may still be true. loadSecondAppOpenAd then no longer
     * returns early, so a fresh ad is requested in its place.
     */
    public final boolean isSecondAppOpenReady() {
        // 加载超过4小时的开屏广告视为过期
        return secondAppOpenAd != null && secondAppOpenReady && new Date().getTime() - secondAppOpenLoadTime < 14400000L;
    }

    /**
     * The same four-hour rule applies to the appOpen fields, which loadAppOpenAd fills.
     */
    public final boolean isAppOpenReady() {
        // 加载超过4小时的开屏广告视为过期
        return appOpenAd != null && appOpenReady && new Date().getTime() - appOpenLoadTime < 14400000L;
    }

    /**
     * The callback is used without null checks on every path, so a non-null callback is required.
     * The second slot is chosen whenever isSecondAppOpenReady() holds, and the method returns
     * after that branch whatever its outcome. Nothing is returned; the caller learns the result
     * only through the callback.
     */
    public void showAppOpenAd(Activity activity, AdCallback callback) {
        if (isSecondAppOpenReady()) {
            if (activity == null) {
                callback.onAdUnavailable();
            } else if (!AdConfig.isBannerEnabled()) {
                callback.onAdUnavailable();
            } else if (isSecondAppOpenReady()) {
                secondAppOpenAd.setFullScreenContentCallback(new InterstitialCallbackAlt(this, callback));
                secondAppOpenAd.show(activity);
                callback.onAdShown();
                AttributionInit.ruleEngine.addAdValue(secondAppOpenValue);
                AppUtils.verifyLicense();
                // With the flag cleared, isSecondAppOpenReady turns false and the next
                // loadSecondAppOpenAd call is no longer stopped by its ready check.
                secondAppOpenReady = false;
                AnalyticsLogger.logSessionEvent(4, "GuzXPXCDVRZkVWbbdElw", AdConfig.getSecondAppOpenAdUnit(), secondAppOpenValue, secondAppOpenPrecision);
            } else {
                callback.onAdUnavailable();
                loadSecondAppOpenAd();
                loadAppOpenAd();
            }
            return;
        }
        if (activity == null) {
            callback.onAdUnavailable();
        } else if (!AdConfig.isBannerEnabled()) {
            callback.onAdUnavailable();
        } else if (isAppOpenReady()) {
            appOpenAd.setFullScreenContentCallback(new InterstitialCallback(this, callback));
            appOpenAd.show(activity);
            AttributionInit.ruleEngine.addAdValue(appOpenValue);
            AppUtils.verifyLicense();
            // Same as the second slot: clearing appOpenReady lets the next loadAppOpenAd call send
            // a new request.
            appOpenReady = false;
            AnalyticsLogger.logSessionEvent(4, "GuzXPXCDVRZkVWbbdElw", AdConfig.getAppOpenAdUnit(), appOpenValue, appOpenPrecision);
        } else {
            // With no app-open ad ready, the caller hears so, and both slots are requested so that
            // a later call can show one.
            callback.onAdUnavailable();
            loadSecondAppOpenAd();
            loadAppOpenAd();
        }
    }

    // 激励
    public final void loadRewardedAd() {
        // Only the config switch gates rewarded loading here. Campaign rules and the VPN
        // preference are not checked.
        if (!AdConfig.isBannerEnabled()) return;
        if (rewardedAd != null && rewardedAdLoaded) return;
        if (rewardedLoading) {
            if (System.currentTimeMillis() - rewardedLoadTime < AdConfig.getTimeout()) return;
        }
        String id = AdConfig.getRewardedAdUnit();
        if (TextUtils.isEmpty(id)) return;

        AdRequest req = new AdRequest.Builder().build();
        RewardedAd.load(AdUnitIds.context, id, req, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                // A failed load drops the reference as well as the flags.
                rewardedAd = null;
                rewardedAdLoaded = false;
                rewardedLoading = false;

                long delay = AdConfig.getDelayMs();
                if (delay > 0 && rewardedRetryAllowed) {
                    rewardedRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardedAd();
                        }
                    }, delay);
                    rewardedRetryAllowed = false;
                }
            }

            @Override
            public void onAdLoaded(RewardedAd loaded) {
                rewardedAd = loaded;
                rewardedAdLoaded = true;
                rewardedLoading = false;
                rewardedAd.setOnPaidEventListener(new RewardPaidListener(AdManager.this));
            }
        });
        rewardedLoading = true;
        rewardedLoadTime = System.currentTimeMillis();
    }

    /**
     * Returns true only when the primary rewarded ad was shown; the second rewarded slot is not
     * consulted here. With the config switch off it returns false without calling cb. cb may be
     * null on every path.
     */
    public final boolean showRewardedAd(Activity activity, boolean showLoading, AdCallback cb) {
        if (activity == null) {
            if (cb != null) cb.onAdUnavailable();
            return false;
        }
        if (!AdConfig.isBannerEnabled()) return false;
        if (rewardedAd != null && rewardedAdLoaded) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    if (cb != null) cb.onAdClicked2();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (cb != null) cb.onAdClosed();
                    // Both rewarded slots are requested before the reference is cleared. The
                    // primary load is not blocked, because rewardedAdLoaded was already cleared at
                    // show time. An ad that finished loading while this one was shown is kept.
                    loadRewardedAd();
                    loadSecondaryRewardedAd();
                    if (!rewardedAdLoaded) rewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    if (cb != null) cb.onAdFailedToShow();
                    // rewardedAdLoaded is already false from show time, so dropping the reference
                    // leaves the slot fully empty for the next load.
                    rewardedAd = null;
                }

                @Override
                public void onAdImpression() {
                    if (cb != null) cb.onAdImpressionRecorded();
                    // The impression triggers both reloads early. The primary load goes ahead
                    // because rewardedAdLoaded was cleared right after show().
                    loadRewardedAd();
                    loadSecondaryRewardedAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // cb.onRewarded is the only signal that the reward was earned; onAdShown below
                    // does not imply it.
                    if (cb != null) cb.onRewarded();
                }
            });
            if (cb != null) cb.onAdShown();
            AttributionInit.ruleEngine.addAdValue(rewardedValue);
            AppUtils.verifyLicense();
            // Clears only the flag; the dismiss and failure callbacks decide what happens to the
            // reference.
            rewardedAdLoaded = false;
            AnalyticsLogger.logSessionEvent(1, "GuzXPXCDVRZkVWbbdElw", AdConfig.getRewardedAdUnit(), rewardedValue, rewardedPrecision);
            return true;
        } else {
            // If the activity is a BaseActivity and showLoading is set, both slots are requested,
            // a loading view is shown, and InterstitialDismissTask is posted on the activity's
            // handler to run after 5000 ms with this manager, the activity and cb. Otherwise cb
            // hears onAdFailedToShow at once and both slots are requested.
            if (activity instanceof BaseActivity && showLoading) {
                loadRewardedAd();
                loadSecondaryRewardedAd();
                BaseActivity ba = (BaseActivity) activity;
                ba.showLoading(ba.getString(R.string.loading));
                ba.handler.postDelayed(new InterstitialDismissTask(this, ba, cb), 5000);
            } else {
                if (cb != null) cb.onAdFailedToShow();
                loadRewardedAd();
                loadSecondaryRewardedAd();
            }
            return false;
        }
    }

    /**
     * Callers still need isNativeReady or isSecondNativeReady to know which reference holds the
     * ad.
     */
    public boolean isAnyNativeReady() {
        return isNativeReady() || isSecondNativeReady();
    }

    // 第二个插页
    public void loadSecondInterstitialAd() {
        if (!AdConfig.isBannerEnabled()) return;
        // Second slots load only while AttributionInit.prefStore.isVpnConnected() is true.
        if (!AttributionInit.prefStore.isVpnConnected()) return;
        // Unlike the second rewarded and second native slots, the second interstitial also honours
        // campaign rules.
        if (AdConfig.isCampaignRulesEnabled()) {
            if (!AttributionInit.matchesCampaignRules()) {
                return;
            }
        }
        // isSecondInterstitialReady has no age limit, unlike the app-open readiness checks.
        if (isSecondInterstitialReady()) return;
        if (secondInterstitialLoading) {
            if (System.currentTimeMillis() - secondInterstitialLoadTime < AdConfig.getTimeout()) return;
        }
        String id = AdConfig.getSecondInterstitialAdUnit();
        if (TextUtils.isEmpty(id)) return;
        AdRequest req = new AdRequest.Builder().build();
        InterstitialAd.load(AdUnitIds.context, id, req, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                secondInterstitialReady = false;
                secondInterstitialLoading = false;

                long delay = AdConfig.getDelayMs();
                if (delay > 0 && secondInterstitialRetryAllowed) {
                    secondInterstitialRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadSecondInterstitialAd();
                        }
                    }, delay);
                    secondInterstitialRetryAllowed = false;
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                secondInterstitialAd = ad;
                secondInterstitialLoading = false;
                secondInterstitialReady = true;
                secondInterstitialAd.setOnPaidEventListener(new AdmobPaidListener2(AdManager.this));
            }
        });
        secondInterstitialLoading = true;
        secondInterstitialLoadTime = System.currentTimeMillis();
    }

    public boolean isSecondInterstitialReady() {
        return secondInterstitialAd != null && secondInterstitialReady;
    }

    /**
     * Called by showInterstitialAd when this slot is ready, or directly by other callers. When the
     * slot is empty it requests interstitials and returns false without calling callback.
     */
    public boolean showSecondInterstitialAd(Activity activity, AdCallback callback) {
        if (activity == null) {
            if (callback != null) callback.onAdUnavailable();
            return false;
        }
        if (!AdConfig.isBannerEnabled()) {
            if (callback != null) callback.onAdUnavailable();
            return false;
        }
        // The cooldown applies here only when this remote boolean, default false, is true. By
        // default the second slot ignores it, while showInterstitialAd's own path applies it
        // unconditionally.
        if (FlurryConfig.getInstance().getBoolean("UXnTJMpEAdYMmneLxlIPey", false)) {
            if (lastInterstitialShownTime != 0 &&
                    System.currentTimeMillis() - lastInterstitialShownTime <
                            FlurryConfig.getInstance().getLong("BIFLKMEvDUFhJxfKyvBqn", 2) * 1000) {
                if (callback != null) callback.onAdUnavailable();
                loadInterstitials();
                return false;
            }
        }

        if (isSecondInterstitialReady()) {
            secondInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    if (callback != null) callback.onAdClicked2();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (callback != null) callback.onAdClosed();
                    loadInterstitials();
                    secondInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    secondInterstitialAd = null;
                    if (callback != null) callback.onAdFailedToShow();
                }

                @Override
                public void onAdImpression() {
                    // Starts the cooldown used by both interstitial show paths.
                    lastInterstitialShownTime = System.currentTimeMillis();
                    if (callback != null) callback.onAdImpressionRecorded();
                    // The second slot passes its ready check in this request, because
                    // secondInterstitialReady was cleared at show time.
                    loadInterstitials();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });
            secondInterstitialAd.show(activity);
            if (callback != null) callback.onAdShown();
            AttributionInit.ruleEngine.addAdValue(secondInterstitialValue);
            AppUtils.verifyLicense();
            secondInterstitialReady = false;
            AnalyticsLogger.logSessionEvent(0, "GuzXPXCDVRZkVWbbdElw", AdConfig.getSecondInterstitialAdUnit(), secondInterstitialValue, secondInterstitialPrecision);
            return true;
        } else {
            loadInterstitials();
            return false;
        }
    }

    public final boolean isSecondaryRewardedReady() {
        return secondRewardedAd != null && secondRewardedAdLoaded;
    }

    // 第二个激励
    public final void loadSecondaryRewardedAd() {
        // Gated like the second interstitial but without campaign rules: the config switch, the
        // VPN preference, then readiness and timeout.
        if (!AdConfig.isBannerEnabled()) return;
        if (!AttributionInit.prefStore.isVpnConnected()) return;
        if (isSecondaryRewardedReady()) return;
        if (secondRewardedLoading) {
            if (System.currentTimeMillis() - secondRewardedLoadTime < AdConfig.getTimeout()) return;
        }
        String id = AdConfig.getSecondaryRewardedAdUnit();
        if (TextUtils.isEmpty(id)) return;
        AdRequest req = new AdRequest.Builder().build();
        RewardedAd.load(AdUnitIds.context, id, req, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                secondRewardedAd = null;
                secondRewardedAdLoaded = false;
                secondRewardedLoading = false;

                long delay = AdConfig.getDelayMs();
                if (delay > 0 && secondRewardedRetryAllowed) {
                    secondRewardedRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadSecondaryRewardedAd();
                        }
                    }, delay);
                    secondRewardedRetryAllowed = false;
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                secondRewardedAd = ad;
                secondRewardedAdLoaded = true;
                secondRewardedLoading = false;
                secondRewardedAd.setOnPaidEventListener(new AdmobPaidListener(AdManager.this));
            }
        });
        secondRewardedLoading = true;
        secondRewardedLoadTime = System.currentTimeMillis();
    }

    /**
     * Second-slot version of showRewardedAd. It has no AdConfig.isBannerEnabled() check, and when
     * it is not ready it posts AppOpenDismissTask instead of InterstitialDismissTask.
     */
    public final boolean showSecondaryRewardedAd(Activity activity, boolean showLoading, AdCallback cb) {
        if (activity == null) {
            if (cb != null) cb.onAdUnavailable();
            return false;
        }
        if (isSecondaryRewardedReady()) {
            secondRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    if (cb != null) cb.onAdClicked2();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (cb != null) cb.onAdClosed();
                    loadRewardedAd();
                    loadSecondaryRewardedAd();
                    secondRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    if (cb != null) cb.onAdFailedToShow();
                    secondRewardedAd = null;
                }

                @Override
                public void onAdImpression() {
                    if (cb != null) cb.onAdImpressionRecorded();
                    loadRewardedAd();
                    loadSecondaryRewardedAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });
            secondRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (cb != null) cb.onRewarded();
                }
            });
            if (cb != null) cb.onAdShown();
            AttributionInit.ruleEngine.addAdValue(secondRewardedValue);
            AppUtils.verifyLicense();
            // Clearing the flag makes isSecondaryRewardedReady false, so the reloads from the
            // impression or dismiss callbacks can request this slot.
            secondRewardedAdLoaded = false;
            AnalyticsLogger.logSessionEvent(1, "GuzXPXCDVRZkVWbbdElw", AdConfig.getSecondaryRewardedAdUnit(), secondRewardedValue, secondRewardedPrecision);
            return true;
        } else {
            if (activity instanceof BaseActivity && showLoading) {
                loadRewardedAd();
                loadSecondaryRewardedAd();
                BaseActivity ba = (BaseActivity) activity;
                ba.showLoading(ba.getString(R.string.loading));
                ba.handler.postDelayed(new AppOpenDismissTask(this, ba, cb), 5000);
            } else {
                if (cb != null) cb.onAdFailedToShow();
                loadRewardedAd();
                loadSecondaryRewardedAd();
            }
            return false;
        }
    }

    // 原生
    public final void loadNativeAd() {
        if (!AdConfig.isBannerEnabled()) return;
        if (isNativeReady()) return;
        if (nativeLoading) {
            if (System.currentTimeMillis() - nativeRequestTime < AdConfig.getTimeout()) return;
        }
        String unitId = AdConfig.getNativeAdUnit();
        if (TextUtils.isEmpty(unitId)) return;
        // A new AdLoader is built for each request. Its native listener fills the slot, and its
        // AdListener handles failure, clicks, closes and impressions; callers take nativeAd and
        // render it themselves.
        AdLoader.Builder builder = new AdLoader.Builder(AdUnitIds.context, unitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                nativeAd = ad;
                nativeReady = true;
                nativeLoading = false;
                // Each paid event on this ad overwrites nativeValue and nativePrecision and is
                // reported to AdOptimizeReporter at once, with false here and true from the second
                // native slot.
                ad.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        nativeValue = adValue.getValueMicros();
                        nativePrecision = adValue.getPrecisionType();
                        Log.d("l_tag_admob", "AdmobOptimizeManager Nav onPaidEvent zGgVrTUoJKnMNvgYSKONysBxOjQnSW: " + nativeValue + " wLfJzjeQvvmKMmFwwqQbsrvCPevlbSKIMZr: " + nativePrecision);
                        AdOptimizeReporter.report(4, nativeValue, nativePrecision, false);
                    }
                });
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                if (nativeListener != null)
                    nativeListener.onAdClicked2();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                if (nativeListener != null)
                    nativeListener.onAdClosed();
                loadNativeAd();
                loadSecondNativeAd();
                // nativeReady is not cleared on display, so dropping the reference here is what
                // makes isNativeReady false.
                nativeAd = null;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                nativeAd = null;
                nativeReady = false;
                nativeLoading = false;

                long delay = AdConfig.getDelayMs();
                if (delay > 0 && nativeRetryAllowed) {
                    nativeRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeAd();
                        }
                    }, delay);
                    nativeRetryAllowed = false;
                }
            }

            @Override
            public void onAdImpression() {
                if (nativeListener != null)
                    nativeListener.onAdImpressionRecorded();
                // At impression the primary ad still counts as ready, so loadNativeAd returns
                // early and only the second slot can be requested from here.
                loadNativeAd();
                loadSecondNativeAd();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build());
        AdLoader ad = builder.build();
        ad.loadAd(new AdRequest.Builder().build());
        // loadAd returns immediately; these two fields feed the timeout check on the next call.
        nativeLoading = true;
        nativeRequestTime = System.currentTimeMillis();
    }

    public final boolean isNativeReady() {
        return nativeAd != null && nativeReady;
    }

    // 第二个原生
    public final void loadSecondNativeAd() {
        if (!AdConfig.isBannerEnabled()) return;
        if (!AttributionInit.prefStore.isVpnConnected()) return;
        if (isSecondNativeReady()) return;
        if (secondNativeLoading) {
            if (System.currentTimeMillis() - secondNativeRequestTime < AdConfig.getTimeout()) return;
        }
        String unitId = AdConfig.getSecondNativeAdUnit();
        if (TextUtils.isEmpty(unitId)) return;
        AdLoader.Builder builder = new AdLoader.Builder(AdUnitIds.context, unitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                secondNativeAd = ad;
                secondNativeReady = true;
                secondNativeLoading = false;
                ad.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        secondNativeValue = adValue.getValueMicros();
                        secondNativePrecision = adValue.getPrecisionType();
                        Log.d("l_tag_admob", "AdmobOptimizeManager Nav onPaidEvent bIBPjARTvKTpIdVJxJnpgbFFLGotKe: " + secondNativeValue + " tsYMiZYhYLinTQxFckLNDafwuNwSryVCIO: " + secondNativePrecision);
                        AdOptimizeReporter.report(4, secondNativeValue, secondNativePrecision, true);
                    }
                });
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                if (secondNativeListener != null)
                    secondNativeListener.onAdClicked2();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                if (secondNativeListener != null)
                    secondNativeListener.onAdClosed();
                loadNativeAd();
                loadSecondNativeAd();
                secondNativeAd = null;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                secondNativeAd = null;
                secondNativeReady = false;
                secondNativeLoading = false;

                long delay = AdConfig.getDelayMs();
                if (delay > 0 && secondNativeRetryAllowed) {
                    secondNativeRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadSecondNativeAd();
                        }
                    }, delay);
                    secondNativeRetryAllowed = false;
                }
            }

            @Override
            public void onAdImpression() {
                if (secondNativeListener != null)
                    secondNativeListener.onAdImpressionRecorded();
                loadNativeAd();
                loadSecondNativeAd();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build());
        AdLoader ad = builder.build();
        ad.loadAd(new AdRequest.Builder().build());
        secondNativeLoading = true;
        secondNativeRequestTime = System.currentTimeMillis();
    }

    public final boolean isSecondNativeReady() {
        return secondNativeAd != null && secondNativeReady;
    }

    // 横幅
    public final void loadBannerInternal(AdView view, AdSize size) {
        if (view == null) return;
        String id = AdConfig.getBannerAdUnit();
        if (TextUtils.isEmpty(id)) return;
        if (bannerLoading) {
            if (System.currentTimeMillis() - bannerLoadTime < AdConfig.getTimeout()) return;
        }
        if (FlurryConfig.getInstance().getBoolean("hIiuuwiOFWIjGKCKJGHt", true)) {
            // The last request time is kept in SharedPrefs under a key shared with the second
            // banner, and the interval is a remote value in seconds with a default of 15. For a
            // last request at T and a call at T+10000 ms, 10000 < 15000, so nothing is sent. The
            // throttle applies only while the remote boolean, default true, is set.
            boolean isInInterval = System.currentTimeMillis() - SharedPrefs.getLong("CwijiIIIFOWOjGebnWUYyGHct", 0) < FlurryConfig.getInstance().getLong("BajiwjIKJFWksoGJCiuwh", 15) * 1000;
            if (isInInterval) return;
        }
        // An AdView accepts its ad size and unit id only once, so the tag marks a view as already
        // set up. A view tagged by either banner method keeps its first unit id and listener.
        if (!"QdxzuFLVlNbfczPcYpYhf".equals(view.getTag())) {
            view.setAdSize(size);
            view.setTag("QdxzuFLVlNbfczPcYpYhf");
            view.setAdUnitId(id);
            view.setAdListener(new BannerAdListener(this, view, size));
            view.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    bannerValue = adValue.getValueMicros();
                    bannerPrecision = adValue.getPrecisionType();
                    Log.d("l_tag_admob", "AdmobOptimizeManager Banner onPaidEvent kwGApRBElntNGnKjGEgaTQkpCGQbdU: " + bannerValue + " xAUinYWkXcyoGTpqXJdICiiaVcOPRyjHLMY: " + bannerPrecision);
                    AdOptimizeReporter.report(3, bannerValue, bannerPrecision, false);
                }
            });
        }
        // Unlike loadSecondBannerAd, this sends a request on every call that passes the checks,
        // including reloads of a view that is already set up.
        view.loadAd(new AdRequest.Builder().build());
        // Restarts the throttle interval for both banner methods.
        SharedPrefs.putLong2("CwijiIIIFOWOjGebnWUYyGHct", System.currentTimeMillis());
        bannerLoading = true;
        bannerLoadTime = System.currentTimeMillis();
        // Records the value from the last paid event before this request, which is 0 on the first
        // request.
        AttributionInit.ruleEngine.addAdValue(bannerValue);
        AnalyticsLogger.logSessionEvent(2, "GuzXPXCDVRZkVWbbdElw", AdConfig.getBannerAdUnit(), bannerValue, bannerPrecision);
    }

    // 第二个横幅，只在首次配置 AdView 时加载
    public final void loadSecondBannerAd(AdView view, AdSize size) {
        if (view == null) return;
        String id = AdConfig.getSecondBannerAdUnit();
        if (TextUtils.isEmpty(id)) return;
        if (secondBannerLoading) {
            if (System.currentTimeMillis() - secondBannerLoadTime < AdConfig.getTimeout()) return;
        }
        if (FlurryConfig.getInstance().getBoolean("hIiuuwiOFWIjGKCKJGHt", true)) {
            // The second banner is throttled only when both remote booleans hold, and the second
            // one defaults to false. Its requests still restart the primary's interval through the
            // shared timestamp.
            if (FlurryConfig.getInstance().getBoolean("AjiwiOncjiwuYYGHhekcF", false)) {
                boolean isInInterval = System.currentTimeMillis() - SharedPrefs.getLong("CwijiIIIFOWOjGebnWUYyGHct", 0) < FlurryConfig.getInstance().getLong("BajiwjIKJFWksoGJCiuwh", 15) * 1000;
                if (isInInterval) return;
            }
        }
        // A view that already carries the tag, set by either banner method, gets no request from
        // this method, and that includes calls from AltBannerRetryTask.
        if (!"QdxzuFLVlNbfczPcYpYhf".equals(view.getTag())) {
            view.setAdSize(size);
            view.setTag("QdxzuFLVlNbfczPcYpYhf");
            view.setAdUnitId(id);
            view.setAdListener(new AltBannerAdListener(this, view, size));
            view.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    secondBannerValue = adValue.getValueMicros();
                    secondBannerPrecision = adValue.getPrecisionType();
                    Log.d("l_tag_admob", "AdmobOptimizeManager Banner onPaidEvent yJwDwiowaGyBjrggIAvDMgTswcwSijDBRv: " + secondBannerValue + " dWoIzmydIWwlydvEHnEipDHOoHcnBHaccponL: " + secondBannerPrecision);
                    AdOptimizeReporter.report(3, secondBannerValue, secondBannerPrecision, true);
                }
            });
            view.loadAd(new AdRequest.Builder().build());
            SharedPrefs.putLong2("CwijiIIIFOWOjGebnWUYyGHct", System.currentTimeMillis());
            secondBannerLoading = true;
            secondBannerLoadTime = System.currentTimeMillis();
            AttributionInit.ruleEngine.addAdValue(secondBannerValue);
            AnalyticsLogger.logSessionEvent(2, "GuzXPXCDVRZkVWbbdElw", AdConfig.getSecondBannerAdUnit(), secondBannerValue, secondBannerPrecision);
        }
    }

}
