package com.evrarel.vpn.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.flurry.android.FlurryConfig;
import com.evrarel.vpn.R;
import com.evrarel.vpn.model.ParcelData;

import androidx.lifecycle.MutableLiveData;

import app.analytics.AdOptimizeReporter;
import app.ads.BaseActivity;
import app.vpn.core.ServerStore;
import app.ui.main.FinishAffinityClickListener;
import app.vpn.core.ui.MainStartupTask;
import app.ui.main.ActivityRunnable;
import app.ui.main.MainFragment;
import app.ads.CountdownOverlay;
import app.ads.AttributionInit;
import app.ads.AdManager;
import app.ads.ForwardingClickListener;
import app.ads.ForwardingClickHandler;
import app.ads.AdConfig;
import app.ads.ActionType;
import app.ads.DebugFlags;
import app.ads.SharedPrefs;
import app.ads.EventBus;
import app.ads.SplashDialog;
import app.config.AppConstants;
import app.network.SessionManager;

/**
 * Main screen. It hosts MainFragment and restores the selected server. When a child activity
 * returns, it decides whether to show an interstitial, a cached ad, the VIP overlay or a
 * SplashDialog.
 */
public class MainActivity extends BaseActivity {


    public ServerStore serverStore;
    public static boolean sPromptToForegroundPending;
    public CountdownOverlay sDialog;
    public Fragment mMainFragment;
    public boolean sPromptToForegroundPaused;

    public SessionManager sessionManager;
    public MutableLiveData<ParcelData> currentServer = new MutableLiveData<>();
    public boolean vipSelected;

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);
        // The pause flag is reset here so the resume prompt in onResume only follows a pause of
        // this instance.
        sPromptToForegroundPaused = false;
        ButterKnife.bind(this);

        try {
            MainStartupTask
                    startupTask = new MainStartupTask(this);
            // With no free list loaded yet (empty freeServers) the startup task runs on its own thread
            // and the code below does not wait for it; otherwise it runs inline first.
            if (TextUtils.isEmpty(AppConstants.freeServers)) {
                Thread thread = new Thread(new ActivityRunnable(this, startupTask));
                thread.start();
            }
            else
                startupTask.run();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        serverStore = new ServerStore(this);
                Log.d("l_tag_release_check","MainFragment currentVipServer setValue onCreate ===> country: " + serverStore.getSelectedServer().name);
        ParcelData selectedServer = serverStore.getSelectedServer();
        // The restored server counts as enabled only when currentAction is something other than
        // NONE.
        selectedServer.enabled = loadingState != ActionType.NONE;
        currentServer.setValue(selectedServer);

        mMainFragment = new MainFragment();

        sessionManager = new SessionManager(this);
        // A logged-in user with userActive of 1 gets a one-button alert whose OK handler is
        // FinishAffinityClickListener.
        if (sessionManager.isLoggedIn() && AppConstants.userActive == 1){
            AlertDialog.Builder
                    builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.alert));
            builder.setMessage(getString(R.string.empty_server_list));
            String okText = getString(R.string.ok);
            FinishAffinityClickListener okListener = new FinishAffinityClickListener(this);
            builder.setPositiveButton(okText, okListener);
            builder.create().show();
        }

        FragmentManager fm = getSupportFragmentManager();
        // A failed fragment transaction is only logged, and the activity stays without its
        // fragment.
        try {
            FragmentTransaction
                    ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, mMainFragment);
            ft.commit();
            fm.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Preloading lets the later interstitial and rewarded calls find ads ready.
        AdManager adManager = AdManager.getInstance();
        adManager.loadInterstitials();
        adManager.loadRewardedAd();
        adManager.loadSecondaryRewardedAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // adShow records whether anything was already shown. The SplashDialog check at the end
        // runs only while it is false.
        boolean adShow = false;
        if (requestCode == 101) {
            EventBus.EventDispatcher.publish("fXcEdSFRCXOlsyxnBASpJglnb");
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    vipSelected = true;
                    // A successful 101 result carrying data replaces the current server, marks it
                    // enabled and persists it.
                    ParcelData server = data.getParcelableExtra("server");
                    server.enabled = true;
                    Log.d("l_tag_release_check","MainFragment currentVipServer postValue onActivityResult ===>");
                    currentServer.postValue(server);
                    serverStore.saveSelectedServer(server);
                }
            } else if (AdConfig.isInterstitialEnabled() && AdOptimizeReporter.rollPercent(AdConfig.getInterstitialPercent())) {
                adShow = AdManager.getInstance().showInterstitialAd(this, null);
            }
            try {
                // The throw routes to the VIP overlay when nothing was shown and either the
                // session timeout is zero or less or the VIP roll passes. On RESULT_OK no
                // interstitial is tried, so a timeout of 0 always attempts the overlay.
                if (!adShow && (
                AttributionInit.prefStore.getSessionTimeout() <= 0L || AdOptimizeReporter.rollPercent(AdConfig.getVipDialogPercent()))) {
                    throw new RuntimeException();
                }
            } catch (Exception ex) {
                adShow = showVipDialog();
            }
        }
        else if (requestCode == 102 || requestCode == 103 || requestCode == 104 || requestCode == 105 || requestCode == 106) {
            EventBus.EventDispatcher.publish("fXcEdSFRCXOlsyxnBASpJglnb");

            // For 102–106 the order is as follows. If the timeout is zero or less or the VIP roll
            // passes, the overlay is shown. Otherwise, if interstitials are disabled, nothing is
            // shown. Otherwise a cached ad is preferred, and failing that an interstitial is shown
            // subject to its percent roll.
            try {
                if ((AttributionInit.prefStore.getSessionTimeout() <= 0L || AdOptimizeReporter.rollPercent(AdConfig.getVipDialogPercent()))) {
                    throw new RuntimeException();
                }
                try {
                    if (AdConfig.isInterstitialEnabled()) {
                        throw new RuntimeException();
                    }
                } catch (Exception e) {
                    try {
                        if (AdManager.getInstance().isSecondInterstitialReady()) {
                            throw new RuntimeException();
                        }
                        if (AdConfig.isInterstitialEnabled() && AdOptimizeReporter.rollPercent(AdConfig.getInterstitialPercent())) {
                            adShow = AdManager.getInstance().showInterstitialAd(this, null);
                        }
                    } catch (Exception ex) {
                        adShow = AdManager.getInstance().showSecondInterstitialAd(this, null);
                    }
                }
            } catch (Exception ex) {
                adShow = showVipDialog();
            }
        }

        // The SplashDialog needs all of these: nothing shown yet, the remote flag on, the stored
        // boolean false, and at least 86,400,000 ms (24 h) since the stored timestamp. The boolean
        // is read from prefs directly in the main process and through readBoolean elsewhere.
        if (!adShow && FlurryConfig.getInstance().getBoolean("YfgzTqyjkApuEbeaVhJKp", false) && (SharedPrefs.isMainProcess()
                ? !SharedPrefs.getDefaultInstance().prefs.getBoolean("iTEDKWvVLBYXMHJVGyvpBvqLYw", false)
                : !SharedPrefs.getDefaultInstance().getBoolean("iTEDKWvVLBYXMHJVGyvpBvqLYw", Boolean.FALSE))
                && System.currentTimeMillis() - SharedPrefs.getLong("wmVjJAYRJOwNWGZVkdHUEOMonyxwuHJfO", 0L) >= DateUtils.DAY_IN_MILLIS) {
            try {
                // The dialog is shown only when the first counter is at most 1 and the second at
                // least 2. Counts of 1 and 2 show it; counts of 2 and 5 return.
                if (SharedPrefs.getInt("wukDdgALEwQouySeUxFptAxFY", 0) > 1) {
                    throw new RuntimeException();
                }
                if (SharedPrefs.getInt("ipPEKrcgbjBGlGIDlwOZrXu", 0) < 2) {
                    throw new RuntimeException();
                }
            }
            catch (Exception ex){
                return;
            }
            new SplashDialog(this).show();
        }
    }

    /**
     * Nothing is saved, so no view or fragment state is kept for recreation. The lint suppression
     * covers the skipped super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TestA", "PXtvXzQTCimdcWGvgyMdy ---> onResume rMnpnDPYGuJuQsbxJCcYFiDIkEfeWupybpkVg: " + sPromptToForegroundPending + " hPnWWfvOAGRXrxGxzqCNtKkHApcmlY: " + sPromptToForegroundPaused);
        // The prompt needs three things: the static pending flag, a pause of this instance since
        // the last resume, and a passing roll. Without remote config the percent defaults to 100
        // in test mode and 0 otherwise. The pending flag is cleared only when the prompt runs.
        if (sPromptToForegroundPending && (
        sPromptToForegroundPaused && AdOptimizeReporter.rollPercent(FlurryConfig.getInstance().getInt("HdisiuUQIWjkskEfGHTd", DebugFlags.isTestMode() ? 100 : 0)))) {
            showVipDialog();
            sPromptToForegroundPending = false;
        }
        // Reset on every resume, so each later prompt requires a new pause.
        sPromptToForegroundPaused = false;
        AdOptimizeReporter.report();
    }

    public boolean showVipDialog() {
        Log.d("TestA", "PXtvXzQTCimdcWGvgyMdy ---> ezmgMKVXPjVCPkkYTNFDxNhrPLXCVBBjK");
        try {
            // Returning false lets callers treat a disabled overlay as nothing shown.
            if (!AdConfig.isVipDialogEnabled()) {
                throw new RuntimeException();
            }
        } catch (Exception ex) {
            return false;
        }
        // Only one overlay exists at a time. While the previous one is still shown, this returns
        // false.
        if (sDialog == null || !sDialog.isShown) {
            CountdownOverlay countdownOverlay = new CountdownOverlay(this);
            sDialog = countdownOverlay;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager
                            adManager = AdManager.getInstance();
                    MainActivity mainActivity = MainActivity.this;
                    AdManager.AdCallback adCallback = new AdManager.AdCallback() {

                        @Override
                        public void onAdShown() {
                        }

                        @Override
                        public void onRewarded() {
                            // Each reward adds 7200 to the stored timeout. For example, 0 becomes
                            // 7200, which also makes the "timeout <= 0" checks in onActivityResult
                            // false.
                            AttributionInit.prefStore.setSessionTimeout(AttributionInit.prefStore.getSessionTimeout() + 7200L);
                            EventBus.EventDispatcher.publish("CObmGoYcXOwSJbhjWGizW");
                            Toast.makeText(MainActivity.this, getString(R.string.success), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdUnavailable() {
                        }

                        @Override
                        public void onAdImpressionRecorded() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdClicked2() {
                        }

                        @Override
                        public void onAdFailedToShow() {
                            Toast.makeText(MainActivity.this, getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    };
                    // A rewarded ad that is already loaded is reused; otherwise one is loaded and
                    // then shown.
                    if (adManager.isSecondaryRewardedReady()) {
                        adManager.showSecondaryRewardedAd(mainActivity, true, adCallback);
                    } else {
                        adManager.showRewardedAd(mainActivity, true, adCallback);
                    }
                }
            };
            countdownOverlay.closeButton.setOnClickListener(new ForwardingClickHandler(countdownOverlay, onClickListener));
            View.OnClickListener iconClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            countdownOverlay.iconView.setOnClickListener(new ForwardingClickListener(countdownOverlay, iconClickListener));
            if (!countdownOverlay.isShown) {
                Activity activity = CountdownOverlay.getActivity(countdownOverlay.getContext());
                ViewGroup contentView = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
                if (contentView != null) {
                    // Removing first avoids the IllegalStateException that addView throws for a
                    // child that already has a parent.
                    contentView.removeView(countdownOverlay);
                    contentView.addView(countdownOverlay);
                    countdownOverlay.isShown = true;
                    countdownOverlay.startCountdown();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("TestA", "PXtvXzQTCimdcWGvgyMdy ---> onPause");
        sPromptToForegroundPaused = true;
    }

    @Override
    public void onStop() {
        Log.d("TestA", "PXtvXzQTCimdcWGvgyMdy ---> onStop");
        try {
            // The throw routes only a non-null current server to the save, and the save runs
            // before super.onStop().
            if (currentServer.getValue() != null) {
                throw new RuntimeException();
            }
        }
        catch (Exception ex){
            serverStore.saveSelectedServer(currentServer.getValue());
        }
        super.onStop();
    }

}
