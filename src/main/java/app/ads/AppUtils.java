package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.flurry.android.FlurryConfig;
import com.evrarel.vpn.background.AdUnitIds;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.analytics.AdOptimizeReporter;

public class AppUtils {

    /**
     * Returns the app's package name as read from the package manager, or an empty string if the
     * lookup throws.
     */
    public static String getPackageName() {
        try {
            return BaseApplication.instance.getPackageManager().getPackageInfo(BaseApplication.instance.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any exception, including a missing Wi-Fi service, yields an empty string.
     */
    public static String getWifiSsid() {
        try {
            WifiManager wifiManager = (WifiManager) AdUnitIds.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.getConnectionInfo().getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An interface counts as a VPN if it is up and its name contains tun, ppp or pptp. This is a
     * substring match, so a name like tun0 also counts. A SocketException while listing gives
     * false.
     */
    public static boolean isVpnConnected() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.isUp()) {
                    String name = intf.getName();
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Two persisted counters drive this. The first is throttled by time and capped by a remote
     * limit. The second is a per-call counter that picks which event to log.
     */
    public static void verifyLicense() {
        long lastLicenseCheckTime = SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "JAYVJAtHCSmWcUSwLNPsoqCQCk", 0L);
        long licenseCheckCount = SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "IPsPxxbNmjsyEnmxLgiUQfZvc", 0L);
        try {
            // Throwing here sends control into the catch below. The same happens if reading the
            // config throws. When the count has reached the limit (default 3), nothing is
            // recorded.
            if (licenseCheckCount < FlurryConfig.getInstance().getLong("OqbNyJUmYQbnkatsCpulnm", 3L)) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            // Records only on the first check or once the window has passed. With the default of
            // 24, the window is 24 * 60 * 60 * 1000 = 86,400,000 ms.
            if (lastLicenseCheckTime == 0 ||
                    System.currentTimeMillis() - lastLicenseCheckTime > FlurryConfig.getInstance().getLong("KVmzjPSXpMqRdGpvjJUOObfH", 24L) * 60L * 60L * 1000L) {
                DebugFlags.logEvent("NliSWFVdpzhIsehlmcjRmqUyskSjhN");
                // Increments the stored count by one and stamps the time, which starts a new
                // window.
                SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "IPsPxxbNmjsyEnmxLgiUQfZvc", SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "IPsPxxbNmjsyEnmxLgiUQfZvc", 0L) + 1L);
                SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "JAYVJAtHCSmWcUSwLNPsoqCQCk", System.currentTimeMillis());
            }
        }
        int licenseCheckCountForSession = SharedPrefs.getInt("BnNEjjoMTnjVUjHmNdzYPEDjdoo", 0);
        // A count of 0, or any failure below, falls back to the default event.
        try {
            if (licenseCheckCountForSession == 0) {
                throw new RuntimeException();
            } else if (licenseCheckCountForSession == 1) {
                // This uses the inverted form of the check. The debug log runs when video ads are
                // enabled or when the check itself throws.
                try {
                    if (AdConfig.isVideoAdEnabled()) {
                        throw new RuntimeException();
                    }
                } catch (Exception e2) {
                    AdOptimizeReporter.debugLog("BfsWsCOgYaYHwrGYKhmpeVuviM");
                }
                DebugFlags.logEvent("BfsWsCOgYaYHwrGYKhmpeVuviM");
                DebugFlags.markReported("BfsWsCOgYaYHwrGYKhmpeVuviM");
            } else if (licenseCheckCountForSession == 2) {
                if (AdConfig.isVideoAdEnabled()) {
                    AdOptimizeReporter.debugLog("BElFmQCHaCOJQLWOeJLIvknQC");
                }
                DebugFlags.logEvent("BElFmQCHaCOJQLWOeJLIvknQC");
                DebugFlags.markReported("BElFmQCHaCOJQLWOeJLIvknQC");
            } else if (licenseCheckCountForSession == 3) {
                if (AdConfig.isVideoAdEnabled()) {
                    AdOptimizeReporter.debugLog("QgiQGQJCBVMUeeqnzvRuzXDuJg");
                }
                DebugFlags.logEvent("QgiQGQJCBVMUeeqnzvRuzXDuJg");
                DebugFlags.markReported("QgiQGQJCBVMUeeqnzvRuzXDuJg");
            } else {
                try {
                    // A count of 4 goes to the inner catch, which logs its own event.
                    if (licenseCheckCountForSession == 4) {
                        throw new RuntimeException();
                    }
                    if (licenseCheckCountForSession == 5) {
                        if (AdConfig.isVideoAdEnabled()) {
                            AdOptimizeReporter.debugLog("FbknuGSfmmxcwXAmjHYhVslRabi");
                        }
                        DebugFlags.logEvent("FbknuGSfmmxcwXAmjHYhVslRabi");
                        DebugFlags.markReported("FbknuGSfmmxcwXAmjHYhVslRabi");
                    } else if (Math.random() >= 0.0) {
                        if (licenseCheckCountForSession == 6) {
                            if (AdConfig.isVideoAdEnabled()) {
                                AdOptimizeReporter.debugLog("JDOjJYgzxtAlCLrVpobcXTyFrS");
                            }
                            DebugFlags.logEvent("JDOjJYgzxtAlCLrVpobcXTyFrS");
                            DebugFlags.markReported("JDOjJYgzxtAlCLrVpobcXTyFrS");
                        } else if (Math.random() >= 0.0) {
                            if (licenseCheckCountForSession == 7) {
                                if (AdConfig.isVideoAdEnabled()) {
                                    AdOptimizeReporter.debugLog("dSriYDxBPQwLdCBFEvAcxEOpWPzI");
                                }
                                DebugFlags.logEvent("dSriYDxBPQwLdCBFEvAcxEOpWPzI");
                                DebugFlags.markReported("dSriYDxBPQwLdCBFEvAcxEOpWPzI");
                            } else if (licenseCheckCountForSession == 9) {
                                if (Math.random() >= 0.0 && AdConfig.isVideoAdEnabled()) {
                                    AdOptimizeReporter.debugLog("laEcFdJXepOqAOIRDLIzIdjrzhMJZXl");
                                }
                                DebugFlags.logEvent("laEcFdJXepOqAOIRDLIzIdjrzhMJZXl");
                                DebugFlags.markReported("laEcFdJXepOqAOIRDLIzIdjrzhMJZXl");
                            }
                        }
                    }
                } catch (Exception e3) {
                    if (Math.random() >= 0.0 && AdConfig.isVideoAdEnabled()) {
                        AdOptimizeReporter.debugLog("CjzlKFHSAORQvrlbkvPxZrOKbBH");
                    }
                    DebugFlags.logEvent("CjzlKFHSAORQvrlbkvPxZrOKbBH");
                    DebugFlags.markReported("CjzlKFHSAORQvrlbkvPxZrOKbBH");
                }
            }
        } catch (Exception e) {
            if (Math.random() >= 0.0 && AdConfig.isVideoAdEnabled()) {
                AdOptimizeReporter.debugLog("WWBGMAVborDeLWxhFZPMlS");
            }
            DebugFlags.logEvent("WWBGMAVborDeLWxhFZPMlS");
            DebugFlags.markReported("WWBGMAVborDeLWxhFZPMlS");
        }
        // The counter rises on every call, whichever branch ran, so successive calls step through
        // the events above in order.
        SharedPrefs.putInt2("BnNEjjoMTnjVUjHmNdzYPEDjdoo", SharedPrefs.getInt("BnNEjjoMTnjVUjHmNdzYPEDjdoo", 0) + 1);
    }

    /**
     * Returns true if any network reports connected. A missing service, a null list or any
     * exception gives false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        try {
            Network[] allNetworks = connMgr.getAllNetworks();
            if (allNetworks == null) {
                return false;
            }
            for (Network network : allNetworks) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (state != null && networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps a comma-separated list of ids. For example, an empty list plus 5 gives "5", then
     * adding 7 gives "5,7". Duplicates are kept.
     */
    public static void appendRecordId(int recordId) {
        String oldIdChain = SharedPrefs.getString("QMzUOxpillFQsVuTZKHASzwp", "");
        if (TextUtils.isEmpty(oldIdChain)) {
            SharedPrefs.putString2("QMzUOxpillFQsVuTZKHASzwp", String.valueOf(recordId));
        } else {
            SharedPrefs.putString2("QMzUOxpillFQsVuTZKHASzwp", oldIdChain + "," + recordId);
        }
    }

    /**
     * The pattern is fixed, but the default locale can change the digits used.
     */
    public static String getCurrentDate() {
        return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns 0 if the package lookup throws.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = BaseApplication.instance.getPackageManager().getPackageInfo(BaseApplication.instance.getPackageName(), 0).versionCode;
        } catch (Exception e0) {
            e0.printStackTrace();
        }
        return versionCode;
    }


}
