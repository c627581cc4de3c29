// Stand-in for the Google Mobile Ads SDK's RewardedAd, not the real library.
// load posts onAdLoaded(new ad) or, while MobileAds.setLoadError is set, onAdFailedToLoad;
// show posts onAdShowedFullScreenContent, onAdImpression, the paid event, onUserEarnedReward,
// onAdDismissedFullScreenContent.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Imitates rewarded ads by handing load and show callbacks to MobileAds.
 */
public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    public RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError error = MobileAds.startLoad(adUnitId);
        if (error != null) MobileAds.post(() -> callback.onAdFailedToLoad(error));
        else MobileAds.post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /**
     * Ignores the activity and always rewards 1 "reward", unlike the SDK, whose reward comes from
     * the ad unit's settings.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.runShow(fullScreenContentCallback, onPaidEventListener,
                rewardListener == null ? null : () -> rewardListener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}
