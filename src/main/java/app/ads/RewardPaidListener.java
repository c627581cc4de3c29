/*
 * Copies the revenue from a paid event on a rewarded ad into the AdManager's rewarded fields, logs
 * them, and reports them with type code 2 and a false flag.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.analytics.AdOptimizeReporter;

public class RewardPaidListener implements OnPaidEventListener {
    public final AdManager adManager;

    public RewardPaidListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        adManager.rewardedValue = adValue.getValueMicros();
        adManager.rewardedPrecision = adValue.getPrecisionType();
        String tag = "l_tag_admob";
        Log.d(tag, new StringBuilder("AdmobOptimizeManager Rew onPaidEvent kigVISxYzpSAMJQCkHtSbcYbfTAcDPYUcOAX: ").append(adManager.rewardedValue).append(" xegx9ge8ztbfpR4S5ATiFO45DGm95mSTpn65: ").append(adManager.rewardedPrecision).toString());
        // Compared with AdmobPaidListener2, only the fields written, this code, and the flag
        // differ.
        int adTypeCode = 2;
        AdOptimizeReporter.report(adTypeCode, adManager.rewardedValue, adManager.rewardedPrecision, false);
    }
}
