package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import app.analytics.AdOptimizeReporter;

// 启动页广告付费事件监听器
public class AppOpenPaidListener implements OnPaidEventListener {

    public final AdManager manager;

    public AppOpenPaidListener(AdManager manager) {
        this.manager = manager;
    }

    // 启动页广告收益回调
    @Override
    public void onPaidEvent(AdValue adValue) {
        // 记录启动页广告收益金额（微分）
        manager.secondAppOpenValue = adValue.getValueMicros();
        // 记录启动页广告收益精度
        manager.secondAppOpenPrecision = adValue.getPrecisionType();
        // Values are micro-units; for example, 25000 means 0.025 of the currency.
        Log.d("l_tag_admob", new StringBuilder("AdmobOptimizeManager AppOpen onPaidEvent qXdKQajcATaaFwDvTOmxGUHnwlRxqBI: ").append(manager.secondAppOpenValue).append(" jTsEIkUmESeEXTlwJlgyewNMvIEHNaVKwQGzZ: ").append(manager.secondAppOpenPrecision).toString());
        // Reports type 0 with the stored micros and precision. The last flag is true here but
        // false for interstitial reports.
        // 上报类型0（AppOpen）和收益信息
        AdOptimizeReporter.report(0, manager.secondAppOpenValue, manager.secondAppOpenPrecision, true);
    }
}
