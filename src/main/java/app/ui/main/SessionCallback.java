package app.ui.main;

import android.os.Bundle;

import app.ads.AppExecutors;
import app.ads.EventBus;

/**
 * MainFragment's event listener. Events may come from any thread, so each answer is posted to the
 * main thread: a reward restarts the countdown, the session limit stops the VPN, a return to the
 * main screen or a new connection reloads the banner.
 */
public class SessionCallback implements EventBus.EventListener {
    public final MainFragment fragment;

    public SessionCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String eventType, Bundle eventData) {
        if ("CObmGoYcXOwSJbhjWGizW".equals(eventType)) {
            AppExecutors.mainHandler.post(new StartCountdownRunnable(fragment));
        } else if ("WQqnuZFdhqxmoEqbaiGvXZLVvNk".equals(eventType)) {
            AppExecutors.mainHandler.post(new StopVpnRunnable(fragment));
        } else if ("fXcEdSFRCXOlsyxnBASpJglnb".equals(eventType) || "TpoipliOXRGZFzllSvUcd".equals(eventType)) {
            AppExecutors.mainHandler.post(new LoadBannerRunnable(fragment));
        }
    }
}
