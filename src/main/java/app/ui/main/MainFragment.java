/*
 * Runs the main VPN screen. Taps become connect or disconnect requests to the OpenVPN engine.
 * "connectionState" broadcasts from the engine update the button, the status text, the traffic
 * counters and a session countdown, and ads are placed around those changes. Control goes from
 * onClick through connectVpn, the VPN permission screen and onActivityResult to startVpnTunnel,
 * then comes back through stateReceiver into handleState and updateTraffic. handleState sends
 * button changes through setConnectionUi, whose "connected" branch may poll for an interstitial
 * before running its follow-up work. binding and rootView are built once in onCreateView and must
 * exist before onViewCreated or any state handler touches the views.
 */
package app.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrarel.vpn.R;
import com.evrarel.vpn.billing.MainActivity;
import com.evrarel.vpn.billing.ServerListActivity;
import com.evrarel.vpn.model.ParcelData;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.ads.AppExecutors;
import app.ads.AttributionInit;
import app.ads.DebugFlags;
import app.ads.EventBus;
import app.ads.SharedPrefs;
import app.config.AppConstants;
import app.databinding.MainBinding;

import app.analytics.AdOptimizeReporter;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Implements OnClickListener so the connect button and the server button, wired in onViewCreated,
 * share one onClick handler.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached across view recreation: onCreateView inflates only while this is null and otherwise
     * reuses the same tree.
     */
    public View rootView;

    /**
     * Static, so it is shared by every instance and set outside this class; startVpnTunnel reads
     * its user, name, key and region fields, and a null value sends the user to the server list.
     */
    public static ParcelData selectedServer;
    /**
     * Set true by startVpnTunnel as soon as a start is requested, before the engine reports
     * CONNECTED, so a tap while still connecting takes the stop-confirmation path in onClick.
     */
    public boolean vpnConnected = false;
    public MainBinding binding;
    /**
     * At most one countdown runs at a time: every path that starts or stops the session cancels
     * the previous timer first.
     */
    public CountDownTimer countdownTimer;
    /**
     * Reused between banner loads unless AdConfig.isTimerEnabled() is on, in which case each load
     * builds a new view.
     */
    public AdView adView;

    /**
     * Registered for four event names in onCreateView and removed in onDestroyView.
     */
    public final EventBus.EventListener sessionListener = new SessionCallback(this);
    /**
     * Counts one-second polls for the second interstitial; showInterstitialAd resets it to zero
     * when it reaches the remote limit.
     */
    public int interstitialAttempts = 0;

    // Recover Vpn State And Upadate UI
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state and the traffic figures are handled in separate try blocks, so an error
            // while applying the state still lets the counters update.
            try {
                String state = intent.getStringExtra("state");
                handleState(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // A missing extra becomes a single space rather than null, so updateTraffic can
                // split it and stores " " as the last value.
                if (byteIn == null) {
                    byteIn = " ";
                }
                if (byteOut == null) {
                    byteOut = " ";
                }
                updateTraffic(byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Acts as a toggle. When disconnected it needs an active network, then either asks for VPN
     * permission (request code 1, finished in onActivityResult) or starts the tunnel at once if
     * VpnService.prepare returns null because permission is already granted. When connected it
     * stops the tunnel and shows a toast only if stopVpn reports success.
     */
    public final void connectVpn() {

        if (!vpnConnected) {
            // getContext() must be non-null here, so this must only be called while the fragment
            // is attached.
            ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();

            if (isConnected) {

                Intent intent = VpnService.prepare(getContext());
                if (intent != null) {
                    startActivityForResult(intent, 1);
                } else {
                    startVpnTunnel();
                }
            } else {
                showToast(getString(R.string.networkNotConnected));
            }
        } else {
            if (stopVpn()) {
                showToast(getString(R.string.disconnected_toast));
            }
        }
    }

    /**
     * Does nothing when detached or when the remote boolean flag is false; the flag defaults to
     * true if no remote value is present.
     */
    public final void loadBannerAd() {
        final Activity activity = getActivity();
        if (activity == null) return;

        // Check if ads are allowed
        boolean adsAllowed = FlurryConfig.getInstance().getBoolean("SUAEqlLrkQEGilxPzunlUjB", true);
        if (!adsAllowed) return;

        final FrameLayout adContainer = rootView.findViewById(R.id.adView);

        // Wait for layout
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing below runs once per loadBannerAd call, even though
                // global layout fires repeatedly.
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int heightDpi = adContainer.getMeasuredHeight();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The scale is screen width divided by 300, not the display density. For example,
                // a 1080 px wide screen gives 3.6, so the container needs at least 900 px of
                // measured height for a medium rectangle, at least 360 px for a large banner, and
                // otherwise gets a standard banner.
                float density = displayMetrics.widthPixels / 300f;

                if (heightDpi >= (int)(250 * density)) {
                    // Medium rectangle
                    if (AdConfig.isTimerEnabled()) {
                        // With the timer enabled, every load replaces the container content with a
                        // new AdView; otherwise the existing adView is kept and only the ad
                        // request is repeated.
                        adView = new AdView(activity);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } else {
                        if (adView == null) {
                            adView = new AdView(activity);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }
                    AdManager.getInstance().loadBannerAd(adView, AdSize.MEDIUM_RECTANGLE);

                } else if (heightDpi >= (int)(100 * density)) {
                    // Large banner
                    if (AdConfig.isTimerEnabled()) {
                        adView = new AdView(activity);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } else {
                        if (adView == null) {
                            adView = new AdView(activity);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }
                    AdManager.getInstance().loadBannerAd(adView, AdSize.LARGE_BANNER);

                } else {
                    // Standard banner
                    if (AdConfig.isTimerEnabled()) {
                        adView = new AdView(activity);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } else {
                        if (adView == null) {
                            adView = new AdView(activity);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }
                    AdManager.getInstance().loadBannerAd(adView, AdSize.BANNER);
                }
            }
        });
    }

    /**
     * Requires reward mode to be enabled and timerText to be visible already; handleState makes it
     * visible just before calling this. The remaining time comes from the stored session timeout,
     * in seconds.
     */
    public void startCountdown() {
        if (!AdConfig.isRewardEnabled()) {
            // Skip feature if disabled
            return;
        }

        if (binding.timerText.getVisibility() != View.VISIBLE) {
            // Only run when countdown visible
            return;
        }

        long remaining = AttributionInit.prefStore.getSessionTimeout();
        // Seconds to milliseconds. For example, a stored 3725 becomes 3,725,000 ms for the
        // CountDownTimer.
        long remainingMillis = remaining * 1000L;

        if (remainingMillis > 0) {
            // Cancelled before replacement so two timers never write the display and the stored
            // timeout at once.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            countdownTimer = new CountDownTimer(remainingMillis, 1000) {

                @Override
                public void onFinish() {
                    // End of session timer
                    binding.timerText.setText("00:00:00");

                    Activity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        // The VPN is stopped and the VIP prompt shown only when the host is
                        // MainActivity; under any other host the display just reads zero.
                        stopVpn(); // Stop VPN
                        ((MainActivity) activity).showVipDialog(); // Show VIP prompt
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Worked example: 3,725,000 ms gives 3725 s, so h = 1, m = 2, s = 5, shown as
                    // "01:02:05".
                    long sec = millisUntilFinished / 1000;

                    long h = sec / 3600;
                    long m = (sec % 3600) / 60;
                    long s = sec % 60;

                    // Update countdown display
                    String time = String.format("%02d:%02d:%02d", h, m, s);
                    // Writing the remaining seconds back on every tick lets a later startCountdown
                    // resume from this point instead of the full session.
                    binding.timerText.setText(time);

                    // Store remaining time
                    AttributionInit.prefStore.setSessionTimeout(sec);
                }
            };

            countdownTimer.start();

        } else {
            // Time already expired
            binding.timerText.setText("00:00:00");

            // If the time is already used up, the VIP dialog is shown without stopping the VPN,
            // unlike the onFinish path.
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showVipDialog(); // Show VIP dialog
            }
        }
    }

    /**
     * Returns false only if stopping the engine thread or resetting the button throws. On success
     * vpnConnected is cleared directly, without waiting for a DISCONNECTED broadcast.
     */
    public boolean stopVpn() {
        try {
            OpenVPNThread.stop();

            Log.d("l_tag_release_check", "************************************************");
            Log.d("l_tag_release_check", "MainFragment stopVPN ===>");
            Log.d("l_tag_release_check", "************************************************");

            setConnectionUi("connect", null);
            vpnConnected = false;

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Polls once a second for the second interstitial. Each call checks the attempt limit (remote
     * int, default 5), and if the limit is not reached it schedules a runner one second later.
     * With the default limit and no ad ready, the counter climbs 1 to 5 over five polls, the sixth
     * call resets it and posts onFinishedAd, so the callback runs after about five seconds either
     * way.
     */
    public void showInterstitialAd(final Runnable onFinishedAd) {
        Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> olPbAloARKEPUoztcWTukWpiQZ mvygMzYmXTxoozIwecycsOCIKGCOpCCHUnU: " + interstitialAttempts);

        int maxSkips = FlurryConfig.getInstance().getInt("IPXOyNnNcyVtvDAsTcGZAe", 5);
        if (interstitialAttempts >= maxSkips) {
            interstitialAttempts = 0;
            // Run callback
            Runnable finishRunner = new Runnable() {
                @Override
                public void run() {
                    if (onFinishedAd != null) {
                        onFinishedAd.run();
                    }
                }
            };

            // Posted rather than run inline so the callback always runs on the main thread after
            // the current work finishes.
            AppExecutors.mainHandler.post(finishRunner);
            return;
        }

        Runnable repeatRunner = new Runnable() {
            @Override
            public void run() {
                // Counted before the readiness check, so the limit covers successful polls too.
                interstitialAttempts++;
                boolean secondAvailable = AdManager.getInstance().isSecondInterstitialReady();
                if (secondAvailable) {
                    // Show the connected button state
                    binding.connectButton.setImageResource(R.drawable.btn_bg_connected);

                    // Show the ad
                    MainActivity.sPromptToForegroundPending = AdManager.getInstance().showSecondInterstitialAd(getActivity(), null);
                    if (onFinishedAd != null) {
                        onFinishedAd.run();
                    }
                } else {
                    // Check again after a delay
                    showInterstitialAd(onFinishedAd);
                }
            }
        };

        // Every poll, including the first, waits one second.
        AppExecutors.mainHandler.postDelayed(repeatRunner, 1000);
    }

    /**
     * A null state is ignored and unknown states match no case. Any exception inside a branch is
     * logged and reported, and the later lines of that branch are skipped.
     */
    public void handleState(String stateVpn) {
        if (stateVpn != null) {
            try {
                switch (stateVpn) {
                    case "CONNECTED":
                        Log.d("TestA", "MainFragment --- VPN Connected!!!");

                        // The stored connected flag and the connect timestamp are written before
                        // the UI update.
                        AttributionInit.prefStore.setVpnConnected(true);
                        SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "TJiiewuJFDJSSIJDiOICUWn", System.currentTimeMillis());

                        vpnConnected = true;
                        // The Runnable runs only after setConnectionUi's ad step. When the connect
                        // ad is allowed that is asynchronous, so the ad loads below start first.
                        // When it is not allowed, the Runnable runs before them.
                        setConnectionUi("connected", new Runnable() {
                            @Override
                            public void run() {

                                Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> Connected Finished!!!");

                                EventBus.EventDispatcher.publish("TpoipliOXRGZFzllSvUcd");

                                binding.statusText.setText(getString(R.string.connected));
                                boolean backAdAllowed = FlurryConfig.getInstance().getBoolean("tbwqgIQTysNnzlHZrOJXWM", DebugFlags.isConnectAdEnabled());

                                if (backAdAllowed) {
                                    Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> show Int Ad after connected!!! 000 " + MainActivity.sPromptToForegroundPending);
                                    // A first interstitial is shown only if no earlier show has
                                    // left sPromptToForegroundPending true; its return value then
                                    // becomes the new pending flag.
                                    if (!MainActivity.sPromptToForegroundPending) {
                                        MainActivity.sPromptToForegroundPending = AdManager.getInstance().showInterstitialAd(getActivity(), null);
                                        Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> show Int Ad after connected!!! 111 " + MainActivity.sPromptToForegroundPending);
                                    }
                                } else {
                                    // With the connect ad disabled the shared flag is cleared, so
                                    // later checks of sPromptToForegroundPending see no pending
                                    // prompt.
                                    MainActivity.sPromptToForegroundPending = false;
                                }
                                Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> show Int Ad after connected!!! 222 " + MainActivity.sPromptToForegroundPending);

                                // Toggle timer visibility
                                if (AdConfig.isRewardEnabled()) {
                                    binding.timerText.setVisibility(View.VISIBLE);
                                    startCountdown();
                                }
                            }
                        });
                        AdOptimizeReporter.start();
                        AdOptimizeReporter.trackScreen("diVjsuiwFJWoiedUisijg");

                        // Preloads every ad type once the tunnel is up.
                        AdManager adManager = AdManager.getInstance();

                        adManager.loadSecondAppOpenAd();
                        adManager.loadAppOpenAd();

                        AdManager.getInstance().loadInterstitials();

                        adManager = AdManager.getInstance();
                        adManager.loadRewardedAd();
                        adManager.loadSecondaryRewardedAd();

                        adManager = AdManager.getInstance();
                        adManager.loadNativeAd();
                        adManager.loadSecondNativeAd();

                        break;
                    // Disconnection resets the engine status, hides and cancels the countdown, and
                    // stops the connect animation.
                    case "DISCONNECTED":
                        setConnectionUi("connect", null);

                        vpnConnected = false;
                        OpenVPNService.setDefaultStatus();
                        binding.statusText.setText(getString(R.string.disconnected));
                        binding.timerText.setVisibility(View.GONE);

                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        AttributionInit.prefStore.setVpnConnected(false);
                        binding.connectAnimation.setVisibility(View.GONE);
                        binding.connectAnimation.pauseAnimation();
                        Log.v("TestA", "VPN connect animation pauseAnimation!!!");
                        break;

                    // RECONNECTING, WAIT, AUTH and NONETWORK all mark the VPN as not connected in
                    // storage and stop the countdown; only RECONNECTING also switches the button
                    // to the stop image. vpnConnected is left unchanged in these states.
                    case "RECONNECTING":
                        setConnectionUi("connecting", null);
                        binding.statusText.setText(getString(R.string.reconnecting));

                        AttributionInit.prefStore.setVpnConnected(false);
                        binding.timerText.setVisibility(View.GONE);
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        break;
                    case "WAIT":
                        binding.statusText.setText(getString(R.string.wait));

                        AttributionInit.prefStore.setVpnConnected(false);
                        binding.timerText.setVisibility(View.GONE);
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        break;
                    case "AUTH":
                        binding.statusText.setText(getString(R.string.auth));

                        AttributionInit.prefStore.setVpnConnected(false);
                        binding.timerText.setVisibility(View.GONE);
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        break;
                    case "NONETWORK":
                        binding.statusText.setText(getString(R.string.no_network));

                        AttributionInit.prefStore.setVpnConnected(false);

                        binding.timerText.setVisibility(View.GONE);
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("l_tag_error", "MainFragment e: " + e);
                AdOptimizeReporter.logError("MainF", e.getMessage());
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        return;
    }

    /**
     * Keeps only the text before the first "-" in each figure. For example, "12 KB-3 KB/s" gives
     * "12 KB". A value without "-" is kept whole.
     */
    public void updateTraffic(String inByte, String outByte) {
        inByte = inByte.split("-")[0];
        outByte = outByte.split("-")[0];

        binding.byteInText.setText(inByte);
        binding.byteOutText.setText(outByte);

        // save upload and download data
        if (!TextUtils.isEmpty(outByte)) {
            // An empty upload figure is shown but not stored.
            SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "eLVDVjXQldGnOubmEjvrSKyXw", outByte);
        }

        try {
            // An empty download figure throws and is caught, which returns before storing it; this
            // only skips the store below.
            if (TextUtils.isEmpty(inByte)) throw new RuntimeException();
        } catch (Exception e) {
            return;
        }

        SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "hLycBiIYamUBWvzAJYPjpgya", inByte);
    }

    /**
     * state must be non-null because equals is called on it. "connect" shows the start image and
     * "connecting" shows the stop image. "tryDifferentServer", "loading", "invalidDevice",
     * "authenticationCheck" and unknown values change nothing, and runnableTask is run only on the
     * "connected" path.
     */
    public void setConnectionUi(String state, final Runnable runnableTask) {
        if (state.equals("connect")) {
            binding.connectButton.setImageResource(R.drawable.btn_bg_start);
        } else if (state.equals("connecting")) {
            binding.connectButton.setImageResource(R.drawable.btn_bg_stop);
        } else if (state.equals("connected")) {
            Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> connected!!! 111");
            // The same remote flag with the same debug default is read again in handleState's
            // follow-up, so both steps agree on whether connect ads are allowed.
            boolean backAdAllowed = FlurryConfig.getInstance().getBoolean("tbwqgIQTysNnzlHZrOJXWM", DebugFlags.isConnectAdEnabled());

            if (backAdAllowed) {
                Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> connected!!! 222");
                // The second interstitial is requested just before polling for it, so
                // showInterstitialAd has up to the attempt limit in seconds to get it ready.
                AdManager.getInstance().loadSecondInterstitialAd();

                showInterstitialAd(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TestA", "JcMyZiADRHbISvCemmhVto ---> olPbAloARKEPUoztcWTukWpiQZ finished!!!");
                        binding.connectButton.setImageResource(R.drawable.btn_bg_connected);

                        if (runnableTask != null) {
                            runnableTask.run();
                        }
                    }
                });
            } else {
                // Without a connect ad the button switches to the connected image at once, and any
                // follow-up runs synchronously.
                if (runnableTask != null) {
                    binding.connectButton.setImageResource(R.drawable.btn_bg_connected);
                    runnableTask.run();
                } else {
                    binding.connectButton.setImageResource(R.drawable.btn_bg_connected);
                }
            }
        } else if (state.equals("tryDifferentServer")) {
        } else if (state.equals("loading")) {
        } else if (state.equals("invalidDevice")) {
        } else if (state.equals("authenticationCheck")) {
        }
    }

    /**
     * Any exception, including a null selectedServer, leads to the catch block, which opens the
     * server list with request code 101 and a prompt. On success the button and status show
     * connecting, the countdown is stopped, and the animation runs until a DISCONNECTED state
     * hides it.
     */
    public final void startVpnTunnel() {
        try {
            OpenVpnApi.startVpn(getContext(), selectedServer.user, selectedServer.name, selectedServer.key, selectedServer.region);
            setConnectionUi("connecting", null);
            binding.statusText.setText(getString(R.string.connecting));

            binding.timerText.setVisibility(View.GONE);
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            AttributionInit.prefStore.setVpnConnected(false);

            binding.connectAnimation.setVisibility(View.VISIBLE);
            binding.connectAnimation.playAnimation();
            Log.v("TestA", "VPN connect animation start!!!");
            vpnConnected = true;
        } catch (Exception e) {
            Log.v("l_tag_error", "start vpn error: " + e);
            AdOptimizeReporter.logError("startVPN", e.getMessage());

            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), ServerListActivity.class);
                getActivity().startActivityForResult(intent, 101);
                getActivity().overridePendingTransition(R.anim.no_animation, R.anim.slide_out_bottom);
            }
            Toast.makeText(getContext(), "Please select the server first", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the VPN permission screen requested in connectVpn starts the tunnel; any
        // other result shows a toast and leaves the VPN off.
        if (resultCode == Activity.RESULT_OK) {
            startVpnTunnel();
        } else {
            Toast.makeText(getContext(), "Permission Deny !! ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Branches on the tapped view's id, for the server button and the connect button.
        switch (view.getId()) {
            case R.id.select_server_btn:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ServerListActivity.class);
                    // Started on the activity, so the 101 result goes to the activity's
                    // onActivityResult rather than this fragment's.
                    getActivity().startActivityForResult(intent, 101);
                    getActivity().overridePendingTransition(R.anim.no_animation, R.anim.slide_out_bottom);
                }
                break;
            case R.id.start_vpn_connection_btn:
                Activity activity = getActivity();

                // In reward mode, a used-up session shows the VIP dialog instead of connecting.
                // This check comes before the connected check, so it also applies while connected,
                // and only when hosted by MainActivity.
                if (AdConfig.isRewardEnabled() && AttributionInit.prefStore.getSessionTimeout() <= 0 && activity instanceof MainActivity) {
                    ((MainActivity) activity).showVipDialog();
                } else if (vpnConnected) {
                    // A running connection is stopped only after the user confirms in this dialog;
                    // the negative button gets EmptyDialogClickListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String message = getActivity().getString(R.string.stop_vpn_alert_text);
                    builder.setMessage(message);

                    String txtBtnYes = getActivity().getString(R.string.btn_yes);
                    DialogConfirmClickListener yesListener = new DialogConfirmClickListener(this);
                    builder.setPositiveButton(txtBtnYes, yesListener);

                    String txtBtnNo = getActivity().getString(R.string.btn_no);
                    EmptyDialogClickListener noListener = new EmptyDialogClickListener(this);
                    builder.setNegativeButton(txtBtnNo, noListener);
                    builder.create().show();
                } else {
                    // Reached only when not connected, so connectVpn always takes its connect
                    // branch from here.
                    connectVpn();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // On the first creation the layout is inflated and the receivers, observers and listeners
        // are attached. Later creations reuse rootView, detaching it from its old parent first,
        // because a view with a parent cannot be added again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.frag_main, container, false);
            this.rootView = binding.getRoot();

            final Activity activity = getActivity();
            if (activity != null) {
                // Everything in this block needs an attached activity; without one the fragment
                // still inflates and tries the banner, but no receiver or observer is registered.
                AdManager.getInstance().loadInterstitials();

                SharedPreferences pinfo = getContext().getSharedPreferences("usersLoginSession",
                        Context.MODE_PRIVATE);

                boolean ifv[] = {false};
                HashMap<String, String> str = new HashMap<>();

                str.put("Tester", pinfo.getString("Tester", null));
                str.put("USER@MAIL.EXAMPLE", pinfo.getString("USER@MAIL.EXAMPLE", null));
                str.put("Free", pinfo.getString("Free", null));
                str.put("Password", pinfo.getString("Password", null)); // Password
                str.put("dateofbirth", pinfo.getString("dateofbirth", null)); // dateofbirth
                str.put("v_code", pinfo.getString("v_code", null)); // v_code

                String name = str.get("Tester");

                try {
                    // A true IsLoggedIn is turned into an exception on purpose: the catch sets
                    // ifv[0] to true, so the stored Tester name is shown. A missing or false flag
                    // keeps it false and shows the free-user label.
                    boolean var = pinfo.getBoolean("IsLoggedIn", ifv[0]);
                    if(var == true){
                        throw new RuntimeException();
                    }

                    ifv[0] = false;
                }catch (Exception e){
                    ifv[0] = true;
                }

                if(ifv[0] == true){

                    binding.userNameText.setText(name);

                }else{
                    binding.userNameText.setText(getString(R.string.free_user));
                }

                // The current-server observer is tied to the activity's lifecycle and is
                // registered only under MainActivity.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).currentServer.observe(getActivity(), new VipServerObserver(this));

                }

                // Registered only on the first view creation and only while attached to an
                // activity; onDestroy unregisters it.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stateReceiver,
                        new IntentFilter("connectionState"));


                binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
                binding.shortcutButton.setOnClickListener(new StartActivityClickListener(this));
            }
            // Runs even without an activity; loadBannerAd then returns early.
            loadBannerAd();
            AdOptimizeReporter.trackScreen("maIWujdskJGSAiulakighf");
        } else {
            // Detaching is what allows the cached view to be returned again from this method.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Wire the event bus listeners
        AdOptimizeReporter.registerListener("CObmGoYcXOwSJbhjWGizW", sessionListener);
        // These registrations run on every onCreateView, including reuse, while onDestroyView
        // removes sessionListener each time the view is destroyed.
        AdOptimizeReporter.registerListener("TpoipliOXRGZFzllSvUcd", sessionListener);
        AdOptimizeReporter.registerListener("fXcEdSFRCXOlsyxnBASpJglnb", sessionListener);
        AdOptimizeReporter.registerListener("WQqnuZFdhqxmoEqbaiGvXZLVvNk", sessionListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unsubscribe is done while holding the EventDispatcher class lock.
        synchronized (EventBus.EventDispatcher.class) {
            EventBus.EventDispatcher.bus.unsubscribe(sessionListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in onCreateView; requireContext() throws if the
        // fragment is already detached here.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(stateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // binding is always set by this point, because onCreateView either inflates it or returns
        // the view it was inflated with.
        binding.connectButton.setOnClickListener(this);
        binding.selectServerButton.setOnClickListener(this);

        // Shortcuts are hidden for user levels 0 and 1 and left as laid out for any other level.
        if (AppConstants.userLevel == 0) {
            binding.shortcutButton.setVisibility(View.GONE);
            binding.shortcutPanel.setVisibility(View.GONE);
        } else if (AppConstants.userLevel == 1) {
            binding.shortcutButton.setVisibility(View.GONE);
            binding.shortcutPanel.setVisibility(View.GONE);
        }

        // Applies the engine's current status at once, so a reopened screen shows the right state
        // without waiting for the next broadcast.
        handleState(OpenVPNService.getStatus());

        // Requires an attached activity; getActivity() returning null would throw here.
        File fileDir = getActivity().getCacheDir();
        // The engine keeps its log in the cache directory.
        VpnStatus.initLogCache(fileDir);
    }
}
