// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), not the real library.
// Written from the app's calls only; no network. Every answer is posted on the main looper.
//
// Test switches (static, kept until changed):
//   MobileAds.setLoadError(new LoadAdError(3, "No fill", "stand-in")) -> every following load
//     (InterstitialAd/AppOpenAd/RewardedAd.load, AdView.loadAd, AdLoader.loadAd) answers
//     onAdFailedToLoad(that error); MobileAds.setLoadError(null) clears it.
//   MobileAds.loadCount -> number of load requests (all formats); tests may reset it (loadCount = 0).
//   MobileAds.PAID_VALUE_MICROS -> the value every paid event carries (precision 3, "USD").
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final long PAID_VALUE_MICROS = 1500L;

    public static volatile LoadAdError loadError;
    public static volatile int loadCount;

    public static void setLoadError(LoadAdError error) {
        loadError = error;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    // Stand-in plumbing shared by the ad classes.

    /** Records a load request; returns the error it must fail with, or null to succeed. */
    public static LoadAdError startLoad(String adUnitId) {
        loadCount++;
        return loadError;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static AdValue paidValue() {
        return new AdValue(3, "USD", PAID_VALUE_MICROS);
    }

    /** A full-screen show: showed, impression, paid event, (reward), dismissed, each posted in turn. */
    public static void runShow(FullScreenContentCallback callback, OnPaidEventListener paidListener, Runnable reward) {
        if (callback != null) post(callback::onAdShowedFullScreenContent);
        if (callback != null) post(callback::onAdImpression);
        if (paidListener != null) post(() -> paidListener.onPaidEvent(paidValue()));
        if (reward != null) post(reward);
        if (callback != null) post(callback::onAdDismissedFullScreenContent);
    }
}
