/*
 * Reads ad and app settings from Flurry remote config. Each getter passes a fixed key and a
 * fallback that is used when the config has no value for that key. Many fallbacks depend on
 * DebugFlags.isTestMode(): in test mode every ad unit getter skips the remote lookup and returns a
 * fixed test unit id, and the int limits and percentages default higher. The class holds no state,
 * so each call queries the config again instead of caching a value.
 */
package app.ads;

import com.flurry.android.FlurryConfig;

public class AdConfig {
    /**
     * The fallback follows test mode, so with no remote value debug is on only when test mode is
     * set.
     */
    public static boolean isDebugEnabled() {
        return FlurryConfig.getInstance().getBoolean("GboOIzNrxuBNMsifnKhUQA", DebugFlags.isTestMode());
    }

    public static int getRetryLimit() {
        // The fallback is 100 in test mode and 10 otherwise.
        return FlurryConfig.getInstance().getInt("aAfiBLWvBuwmRKxWAtoqNsq", DebugFlags.isTestMode() ? 100 : 10);
    }

    public static long getDelayMs() {
        // The fallback is 2000, with no test-mode variant.
        return FlurryConfig.getInstance().getLong("YeuWaYSSRCaCfaeDfQVDed", 2000);
    }

    public static long getTimeout() {
        // The fallback is 5000 and does not depend on test mode.
        return FlurryConfig.getInstance().getLong("YuTwSYczyMADmedqYknICEa", 5000);
    }

    /**
     * With no remote values, the timer, video, analytics and campaign-rule flags default to off,
     * while banner, reward, native, precache and interstitial default to on.
     */
    public static boolean isTimerEnabled() {
        return FlurryConfig.getInstance().getBoolean("CiisuyyjwjidksiisdAZ", false);
    }

    public static boolean isVideoAdEnabled() {
        return FlurryConfig.getInstance().getBoolean("WFdGgnLSHZBNYVicqiLwF", false);
    }

    public static boolean isBannerEnabled() {
        return FlurryConfig.getInstance().getBoolean("YmAexBuoNfvqrrqYTTqZmPMDz", true);
    }

    public static boolean isRewardEnabled() {
        return FlurryConfig.getInstance().getBoolean("VuiwirDxJjZEpBpSVvmit", true);
    }

    public static boolean isNativeEnabled() {
        return FlurryConfig.getInstance().getBoolean("AkHxtKeoFtbHPxeEPHaFkAGp", true);
    }

    public static boolean isAnalyticsEnabled() {
        return FlurryConfig.getInstance().getBoolean("AFLnnwSwegnlWxBSlGBnxs", false);
    }

    public static boolean isPrecacheEnabled() {
        return FlurryConfig.getInstance().getBoolean("XmsjzQmuGnvhZIovxmAaM", true);
    }

    public static boolean isCampaignRulesEnabled() {
        return FlurryConfig.getInstance().getBoolean("AtjieJSIfuyXUhwiIndta", false);
    }

    public static int getFrequencyCap() {
        // The fallback is 0 outside test mode and 100 in test mode.
        return FlurryConfig.getInstance().getInt("ECPlrsuTgAXTHeqsclxNbUJ", DebugFlags.isTestMode() ? 100 : 0);
    }

    /**
     * In test mode the remote config is not read at all, so a remote value cannot replace the test
     * unit id; the other ad unit getters work the same way.
     */
    public static String getSecondaryRewardedAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/5224354917";
        // Outside test mode the remote string is returned, or the fixed default string when the
        // key is unset.
        return FlurryConfig.getInstance().getString("WDkckopNIEMsKjMAPwXbJNZAm", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getSecondInterstitialAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/1033173712";
        return FlurryConfig.getInstance().getString("AKDIbkwazYiQnmWWMWxLhrGNu", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getNativeAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/2247696110";
        return FlurryConfig.getInstance().getString("lzxePXjeMXGYnHwJoFWp", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getRewardedAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/5224354917";
        return FlurryConfig.getInstance().getString("GxBotOJbJbPjPPBcbDTfWOhnQ", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getBannerAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/6300978111";
        return FlurryConfig.getInstance().getString("QKKIcvOZKnvjSvXuxLCs", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getSecondAppOpenAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/3419835294";
        return FlurryConfig.getInstance().getString("GkkYaChxWwuLPdokDaqeLN", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getSecondNativeAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/2247696110";
        return FlurryConfig.getInstance().getString("NxZuFEaeziZJFCiHWHLG", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getInterstitialAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/1033173712";
        return FlurryConfig.getInstance().getString("KvRTUXJEfdBBfGcKJwwBwEqR", "ca-app-pub-0000000000000000/0000000000");
    }

    public static int getNotificationId() {
        // An int id with fallback 10051, the same in and out of test mode.
        return FlurryConfig.getInstance().getInt("KiTIjwKhLJRoLKOgelwlBL", 10051);
    }

    public static String getAppOpenAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/3419835294";
        return FlurryConfig.getInstance().getString("ShBsXRyVCOvnDTnsLHUntf", "ca-app-pub-0000000000000000/0000000000");
    }

    public static String getSecondBannerAdUnit() {
        if (DebugFlags.isTestMode())
            return "ca-app-pub-3940256099942544/6300978111";
        return FlurryConfig.getInstance().getString("ESXKkFIblnCOFybqIzPKG", "ca-app-pub-0000000000000000/0000000000");
    }

    public static boolean isInterstitialEnabled() {
        return FlurryConfig.getInstance().getBoolean("interstitial_enabled", true);
    }

    public static int getInterstitialPercent() {
        // Default is 100 in test mode, 50 otherwise.
        return FlurryConfig.getInstance().getInt("interstitial_percent", DebugFlags.isTestMode() ? 100 : 50);
    }

    public static boolean isVipDialogEnabled() {
        // The fallback is the result of isRewardEnabled(), so with no remote value the dialog is
        // enabled exactly when rewards are; this makes two config reads.
        return FlurryConfig.getInstance().getBoolean("vip_dialog_enabled", isRewardEnabled());
    }

    public static int getVipDialogPercent() {
        // Default is 100 in test mode, 0 otherwise (the overlay then shows only once the session time is used up).
        return FlurryConfig.getInstance().getInt("vip_dialog_percent", DebugFlags.isTestMode() ? 100 : 0);
    }
}
