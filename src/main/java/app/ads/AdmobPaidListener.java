/*
 * Records each paid AdMob event on the shared AdManager, logs it, and forwards its value and
 * precision to AdOptimizeReporter with the arguments 2 and true.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.analytics.AdOptimizeReporter;

public class AdmobPaidListener implements OnPaidEventListener {

    public final AdManager
            adManager;

    public AdmobPaidListener(AdManager
                                     adManager) {

        this.adManager = adManager;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {

        // Value is in micros, millionths of the currency unit. Each event overwrites both fields,
        // so the manager holds only the latest paid event when the report below reads them.
        adManager.secondRewardedValue = adValue.getValueMicros();
        adManager.secondRewardedPrecision = adValue.getPrecisionType();

        Log.d("l_tag_admob", new StringBuilder("AdmobOptimizeManager Rew onPaidEvent gPcHTPfL38n2IVJ6D1bUcG4SlpXfBZkU1K: ").append(adManager.secondRewardedValue)
                .append(" vWdNsGeDdaCnCIdIoKzxQJkAqOyoNKxqXpWOS: ").append(adManager.secondRewardedPrecision).toString());

        AdOptimizeReporter.report(2, adManager.secondRewardedValue, adManager.secondRewardedPrecision, true);
    }
}
