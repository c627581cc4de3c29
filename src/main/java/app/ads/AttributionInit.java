package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.flurry.android.FlurryConfig;

import app.analytics.AdOptimizeReporter;
import app.notification.service.ServiceStarter;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Start-up hub run on each wake-up (the Application, the receivers), with the session preferences
 * and the ad-value rules.
 */
public class AttributionInit {
    public static final String GROUP = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
    public static final PrefStore prefStore = new PrefStore();
    public static final RuleEngine ruleEngine = new RuleEngine();
    /**
     * Each part runs once per process (wake-up); later calls only record their event code.
     */
    public static boolean jobsScheduled;
    public static boolean serviceStarted;
    public static EventCode lastEventCode;

    public static void initialize(Context context, EventCode eventCode, boolean scheduleJobs, boolean startService) {
        lastEventCode = eventCode;
        AnalyticsLogger.checkAndReport(eventCode);
        if (scheduleJobs && !jobsScheduled) {
            jobsScheduled = true;
            JobHelper.scheduleJob(context);
            UpdateJobScheduler.scheduleJob(context);
            WorkScheduler.getInstance().startTimerWork();
        }
        if (startService && !serviceStarted) {
            serviceStarted = true;
            ServiceStarter.startServiceIfNeeded(context);
            SyncAccountHelper.setupAccount();
        }
    }

    /**
     * True when the install came from a campaign: an attribution campaign id is stored, or the
     * install referrer names a network rather than organic, unset or unknown.
     */
    public static boolean matchesCampaignRules() {
        String campaignId = SharedPrefs.getStringInGroup(GROUP, "hNkTcTsLvMaOBpEpJkcDGNbMqJJlKRIpQKDysei", "");
        String source = SharedPrefs.getStringInGroup(GROUP, "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG", "");
        return !TextUtils.isEmpty(campaignId) || !(TextUtils.isEmpty(source)
                || Arrays.asList("Organic", "Notset", "NoMatch", "Empty").contains(source));
    }

    public static CharSequence getStringRes(int resId) {
        return BaseApplication.instance.getText(resId);
    }

    public static class PrefStore {
        /**
         * Set while the VPN is connected; second ad slots load only then.
         */
        public boolean isVpnConnected() {
            return SharedPrefs.getBooleanInGroup(GROUP, "prefStore.flag", false);
        }

        public void setVpnConnected(boolean value) {
            SharedPrefs.putBooleanInGroup(GROUP, "prefStore.flag", value);
        }

        /**
         * Remaining session time in seconds.
         */
        public long getSessionTimeout() {
            return SharedPrefs.getLongInGroup(GROUP, "prefStore.sessionTimeout", 0L);
        }

        public void setSessionTimeout(long seconds) {
            SharedPrefs.putLongInGroup(GROUP, "prefStore.sessionTimeout", seconds);
        }
    }

    public static class RuleEngine {
        /**
         * Adds the value (micros) of a shown ad to the running total that applyRules reports.
         */
        public void addAdValue(long value) {
            SharedPrefs.putLongInGroup(GROUP, "ruleEngine.total", SharedPrefs.getLongInGroup(GROUP, "ruleEngine.total", 0L) + value);
        }

        /**
         * Reports the running total once it reaches the remote threshold (or any total when forced)
         * and starts a new one.
         */
        public void applyRules(boolean force, String message) {
            long total = SharedPrefs.getLongInGroup(GROUP, "ruleEngine.total", 0L);
            long threshold = FlurryConfig.getInstance().getLong("ruleEngine.thresholdMicros", 10000L);
            if (total <= 0 || (!force && total < threshold)) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("value_micros", String.valueOf(total));
            params.put("message", message);
            AdOptimizeReporter.logEvent("ad_value_total", params);
            SharedPrefs.putLongInGroup(GROUP, "ruleEngine.total", 0L);
        }

        /**
         * Starts the install referrer client once, while no source is stored and none is pending;
         * InstallReferrerHandler stores the source and ends the connection.
         */
        public void maybeStartInstallReferrer() {
            if (!TextUtils.isEmpty(SharedPrefs.getStringInGroup(GROUP, "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG", ""))) {
                return;
            }
            if (InstallReferrerStore.instance == null) {
                InstallReferrerStore.instance = new InstallReferrerStore();
            }
            InstallReferrerStore store = InstallReferrerStore.instance;
            if (store.client != null) {
                return;
            }
            try {
                store.client = InstallReferrerClient.newBuilder(BaseApplication.instance).build();
                store.client.startConnection(new InstallReferrerHandler(store));
            } catch (Exception e) {
                e.printStackTrace();
                store.client = null;
            }
        }
    }
}
