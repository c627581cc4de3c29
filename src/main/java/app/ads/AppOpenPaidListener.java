package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import app.text.LogTextBuilder;
import app.analytics.AdOptimizeReporter;

// 启动页广告付费事件监听器
public class AppOpenPaidListener implements OnPaidEventListener {

    public final AdManager.AppOpenAdOwner owner;

    public AppOpenPaidListener(AdManager.AppOpenAdOwner owner) {
        this.owner = owner;
    }

    // 启动页广告收益回调
    @Override
    public void onPaidEvent(AdValue adValue) {
        // 记录启动页广告收益金额（微分）
        owner.manager.secondAppOpenValue = adValue.getValueMicros();
        // 记录启动页广告收益精度
        owner.manager.secondAppOpenPrecision = adValue.getPrecisionType();
        // Values are micro-units; for example, 25000 means 0.025 of the currency.
        Log.d("l_tag_admob", LogTextBuilder.begin("AdmobOptimizeManager AppOpen onPaidEvent qXdKQajcATaaFwDvTOmxGUHnwlRxqBI: ").append(owner.manager.secondAppOpenValue).append(" jTsEIkUmESeEXTlwJlgyewNMvIEHNaVKwQGzZ: ").append(owner.manager.secondAppOpenPrecision).toString());
        // Reports type 0 with the stored micros and precision. The last flag is true here but
        // false for interstitial reports.
        AdManager AdManager = owner.manager;
        // 上报类型0（AppOpen）和收益信息
        AdOptimizeReporter.reportPaidEvent(0, AdManager.secondAppOpenValue, AdManager.secondAppOpenPrecision, true);
    }
}
