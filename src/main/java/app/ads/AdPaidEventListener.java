package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.analytics.AdOptimizeReporter;

public class AdPaidEventListener implements OnPaidEventListener {
    public final AdManager manager;

    public AdPaidEventListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The value in micros and its precision are stored on the manager first, because the log
        // line and the report read them back from there.
        manager.appOpenValue = adValue.getValueMicros();
        manager.appOpenPrecision = adValue.getPrecisionType();
        Log.d("l_tag_admob", new StringBuilder("AdmobOptimizeManager AppOpen onPaidEvent stEfakzRFxAyoQIOnGxYCnD5RBGZfeSq: ").append(manager.appOpenValue).append(" rDjlbaivjELmEiIXjTUrIOhDXiBhyBfFgnuZf: ").append(manager.appOpenPrecision).toString());
        AdOptimizeReporter.report(0, manager.appOpenValue, manager.appOpenPrecision, false);
    }

}
