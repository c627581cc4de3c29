package com.evrarel.vpn.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;

import app.ads.AdInitListener;
import app.ads.AdManager;
import app.ads.AppLifecycleTracker;
import app.ads.AttributionInit;
import app.ads.BaseActivity;
import app.ads.BaseApplication;
import app.ads.EventCode;
import app.ads.FlurryConfigCallback;

/**
 * The Application: keeps the app context and the tracked activities, and starts the ads SDK, the
 * remote config, the lifecycle tracker, the screen/power receivers and the schedulers.
 */
public class AdUnitIds extends BaseApplication implements AdManager.AdCallback, Configuration.Provider {
    public static Context context;
    public static Context appContext;
    public static WeakReference<Activity> currentActivity;
    public static WeakReference<BaseActivity> currentBaseActivity;
    public static boolean isForeground;
    // True while a full-screen ad is on screen.
    public static boolean adShowing;
    // Set while the app is in the foreground, where Android 12+ allows starting a foreground service.
    public static boolean foregroundServiceAllowed;
    public static long configUpdatedTime;

    // Activities between onStart and onStop (AppLifecycleTracker).
    public int startedCount;

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    // The remote config was fetched or activated: remember when.
    public static void notifyConfigUpdated() {
        configUpdatedTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new AppLifecycleTracker(this));
        FlurryConfig config = FlurryConfig.getInstance();
        config.registerListener(new FlurryConfigCallback(config));
        config.fetchConfig();
        MobileAds.initialize(this, new AdInitListener(this));
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenStateReceiver(), screenFilter);
        IntentFilter powerFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(new PowerStateReceiver(), powerFilter);
        AttributionInit.initialize(this, EventCode.CODE_2754, true, true);
    }

    // WorkManager (WorkScheduler) is set up on first use from here: no start-up provider of the
    // work library is declared in the manifest.
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    // The app came to the foreground (first activity started): show the app-open ad.
    public void onFirstStart() {
        foregroundServiceAllowed = true;
        Activity activity = getCurrentActivity();
        if (activity != null && !adShowing) {
            AdManager.getInstance().showAppOpenAd(activity, this);
        }
    }

    // The app-open ad's outcome: adShowing covers the time it is on screen.
    @Override
    public void onAdShown() {
        adShowing = true;
    }

    @Override
    public void onAdClosed() {
        adShowing = false;
    }

    @Override
    public void onAdFailedToShow() {
        adShowing = false;
    }

    @Override
    public void onAdUnavailable() {
    }

    @Override
    public void onAdImpressionRecorded() {
    }

    @Override
    public void onAdClicked2() {
    }

    @Override
    public void onRewarded() {
    }
}
