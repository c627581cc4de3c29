package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.analytics.AdOptimizeReporter;

public class RewardPaidListener implements OnPaidEventListener {
    public final AdManager.RewardOptimizer owner;

    public RewardPaidListener(AdManager.RewardOptimizer owner) {
        this.owner = owner;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        owner.adManager.rewardedValue = adValue.getValueMicros();
        owner.adManager.rewardedPrecision = adValue.getPrecisionType();
        String tag = "l_tag_admob";
        Log.d(tag, new StringBuilder("AdmobOptimizeManager Rew onPaidEvent kigVISxYzpSAMJQCkHtSbcYbfTAcDPYUcOAX: ").append(owner.adManager.rewardedValue).append(" xegx9ge8ztbfpR4S5ATiFO45DGm95mSTpn65: ").append(owner.adManager.rewardedPrecision).toString());
        int adTypeCode = 2;
        // Same as the interstitial listener, but fills the rewarded fields and reports type code 2
        // with flag false.
        AdOptimizeReporter.reportAdRevenue(adTypeCode, owner.adManager.rewardedValue, owner.adManager.rewardedPrecision, false);
    }
}
