// Stand-in for the VPN engine's worker (ics-openvpn style OpenVPNThread). No process, no tunnel:
// start() posts WAIT, AUTH and CONNECTED on the main looper STEP_MS apart; while CONNECTED a traffic
// broadcast goes out every TICK_MS with growing byte counts; stop() cancels all that and sends
// DISCONNECTED. States go out through VpnStatus.updateState (also the test/run hook).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

public class OpenVPNThread {
    public static final long STEP_MS = 500;
    public static final long TICK_MS = 1000;
    // Bytes counted per tick.
    static final long IN_PER_TICK = 24 * 1024;
    static final long OUT_PER_TICK = 6 * 1024;

    static Handler handler;
    static Context appContext;
    static boolean ticking;
    static long bytesIn, bytesOut, connectedAt;

    static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!"CONNECTED".equals(OpenVPNService.getStatus())) {
                ticking = false;
                return;
            }
            bytesIn += IN_PER_TICK;
            bytesOut += OUT_PER_TICK;
            Intent intent = new Intent("connectionState");
            intent.putExtra("byteIn", humanReadable(bytesIn) + " - " + humanReadable(IN_PER_TICK * 1000 / TICK_MS) + "/s");
            intent.putExtra("byteOut", humanReadable(bytesOut) + " - " + humanReadable(OUT_PER_TICK * 1000 / TICK_MS) + "/s");
            long sec = (System.currentTimeMillis() - connectedAt) / 1000;
            intent.putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, (sec % 3600) / 60, sec % 60));
            intent.putExtra("lastPacketReceive", "0");
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            handler.postDelayed(this, TICK_MS);
        }
    };

    static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void start(Context context, final String country) {
        appContext = context.getApplicationContext();
        handler().removeCallbacksAndMessages(null);
        ticking = false;
        VpnStatus.logInfo("start " + country);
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
     * Stops the engine: pending states and the traffic count end, DISCONNECTED goes out.
     */
    public static void stop() {
        handler().removeCallbacksAndMessages(null);
        ticking = false;
        if (appContext != null) {
            VpnStatus.updateState(appContext, "DISCONNECTED");
        } else {
            OpenVPNService.status = "DISCONNECTED";
        }
    }

    // Called by VpnStatus on each state: CONNECTED starts the traffic count from zero.
    static void onState(String state) {
        if ("CONNECTED".equals(state) && !ticking) {
            ticking = true;
            bytesIn = 0;
            bytesOut = 0;
            connectedAt = System.currentTimeMillis();
            handler().postDelayed(tick, TICK_MS);
        }
    }

    static String humanReadable(long bytes) {
        if (bytes < 1024) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exp), "KMGT".charAt(exp - 1));
    }
}
