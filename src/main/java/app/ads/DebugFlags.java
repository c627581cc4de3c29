package app.ads;

import java.util.HashMap;

import app.analytics.AdOptimizeReporter;

/**
 * Build-time switches (test mode uses the SDK's test ad units and generous defaults) and the
 * milestone events of AppUtils.verifyLicense.
 */
public class DebugFlags {
    public static boolean testMode = false;

    public static boolean isTestMode() {
        return testMode;
    }

    // Connect/disconnect ads default to on in test mode only.
    public static boolean isConnectAdEnabled() {
        return testMode;
    }

    public static boolean isDebugEnabled() {
        return AdConfig.isDebugEnabled();
    }

    public static void logEvent(String event) {
        AdOptimizeReporter.logEvent(event, new HashMap<>());
    }

    // Remembers that a milestone event was sent.
    public static void markReported(String event) {
        SharedPrefs.putBooleanInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", event, true);
    }
}
