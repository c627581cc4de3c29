// Stand-in for the VPN engine's service (ics-openvpn style OpenVPNService). The stand-in builds no
// tunnel, so no service runs; it keeps the engine's last status, which the app replays.
package de.blinkt.openvpn.core;

public class OpenVPNService {
    static volatile String status = "";

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "";
    }
}
