// Stand-in for the VPN engine's status keeper (ics-openvpn style VpnStatus).
// updateState records a state as the engine's status and sends it as the local broadcast
// "connectionState" (extra "state"). Test/run hook: VpnStatus.updateState(context, "NONETWORK")
// (or RECONNECTING, ...) sends a state the way the engine would.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

public class VpnStatus {

    /**
     * The engine keeps its log in cacheDir. No engine runs here, so there is no log to keep.
     */
    public static void initLogCache(File cacheDir) {
    }

    public static void updateState(Context context, String state) {
        OpenVPNService.status = state;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
