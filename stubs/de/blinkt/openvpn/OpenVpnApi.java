// Stand-in for the VPN engine's start call (ics-openvpn style OpenVpnApi), whose engine needs native
// binaries that can't be had here. No tunnel is built, so no traffic is counted: OpenVPNThread sends
// the engine's states (WAIT, AUTH, CONNECTED) as the local broadcast "connectionState" and
// OpenVPNThread.stop() sends DISCONNECTED. Test/run hook: VpnStatus.updateState(context, state)
// sends any other state (e.g. NONETWORK, RECONNECTING) the way the engine would.
package de.blinkt.openvpn;

import android.content.Context;
import android.text.TextUtils;

import de.blinkt.openvpn.core.OpenVPNThread;

public class OpenVpnApi {

    /**
     * Starts the engine with an OpenVPN config. An empty config can't be started and throws.
     */
    public static void startVpn(Context context, String config, String country, String userName, String password) {
        if (TextUtils.isEmpty(config)) {
            throw new IllegalArgumentException("config is empty");
        }
        OpenVPNThread.start(context);
    }
}
