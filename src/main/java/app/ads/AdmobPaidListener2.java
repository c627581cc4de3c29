/*
 * Copies the revenue from a paid event on the second interstitial ad into the AdManager it was
 * built with, logs it, and forwards it to AdOptimizeReporter.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.analytics.AdOptimizeReporter;

public class AdmobPaidListener2 implements OnPaidEventListener {
    public final AdManager adManager;

    public AdmobPaidListener2(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The fields are set before the log and the report, so both use the same values that other
        // AdManager code later reads.
        adManager.secondInterstitialValue = adValue.getValueMicros();
        adManager.secondInterstitialPrecision = adValue.getPrecisionType();
        String tag = "l_tag_admob";
        Log.d(tag, new StringBuilder("AdmobOptimizeManager Int onPaidEvent ogrKKIj5SZS7YMAZZ5MuKoO0SUwTTxKgWWuOC: ").append(adManager.secondInterstitialValue).append(" bdrrHZztlCfcqDiufAnGOMIcnSwdcKwkXKC: ").append(adManager.secondInterstitialPrecision).toString());
        // This listener reports type code 1 with a true flag; RewardPaidListener reports 2 with
        // false.
        int adTypeCode = 1;
        AdOptimizeReporter.report(adTypeCode, adManager.secondInterstitialValue, adManager.secondInterstitialPrecision, true);
    }
}
