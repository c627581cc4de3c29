// Stand-in for the VPN engine's worker (ics-openvpn style OpenVPNThread). No process, no tunnel,
// so nothing is measured: start() posts the states the engine goes through (WAIT, AUTH, CONNECTED)
// on the main looper STEP_MS apart; stop() cancels what is still pending and sends DISCONNECTED.
// States go out through VpnStatus.updateState (also the test/run hook).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OpenVPNThread {
    public static final long STEP_MS = 500;

    static Handler handler;
    static Context appContext;

    static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void start(Context context) {
        appContext = context.getApplicationContext();
        handler().removeCallbacksAndMessages(null);
        String[] states = {"WAIT", "AUTH", "CONNECTED"};
        for (int i = 0; i < states.length; i++) {
            final String state = states[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VpnStatus.updateState(appContext, state);
                }
            }, i * STEP_MS);
        }
    }

    /**
     * Stops the engine: pending states are dropped and DISCONNECTED goes out.
     */
    public static void stop() {
        handler().removeCallbacksAndMessages(null);
        if (appContext != null) {
            VpnStatus.updateState(appContext, "DISCONNECTED");
        } else {
            OpenVPNService.status = "DISCONNECTED";
        }
    }
}
