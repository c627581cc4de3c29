package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.analytics.AdOptimizeReporter;
import app.text.LogTextBuilder;

public class AdmobPaidListener implements OnPaidEventListener {

    public final AdmobOptimizeManager.RewardedLoadCallback
            owner;

    public AdmobPaidListener(AdmobOptimizeManager.RewardedLoadCallback
                                     owner) {

        this.owner = owner;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {

        owner.adManager.secondRewardedValue = adValue.getValueMicros();
        owner.adManager.secondRewardedPrecision = adValue.getPrecisionType();

        Log.d("l_tag_admob", LogTextBuilder.create("AdmobOptimizeManager Rew onPaidEvent gPcHTPfL38n2IVJ6D1bUcG4SlpXfBZkU1K: ").append(owner.adManager.secondRewardedValue)
                .append(" vWdNsGeDdaCnCIdIoKzxQJkAqOyoNKxqXpWOS: ").append(owner.adManager.secondRewardedPrecision).toString());

        AdOptimizeReporter.reportPaidEvent(2, owner.adManager.secondRewardedValue, owner.adManager.secondRewardedPrecision, true);
    }
}
