package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import app.analytics.AdOptimizeReporter;

//插页广告付费事件监听器
public class InterstitialPaidListener implements OnPaidEventListener {

    public final AdManager manager;

    public InterstitialPaidListener(AdManager manager) {
        this.manager = manager;
    }

    // 插页广告收益回调
    @Override
    public void onPaidEvent(AdValue adValue) {
        // 记录插页广告收益金额（微分）
        manager.interstitialValue = adValue.getValueMicros();
        // 记录收益精度
        manager.interstitialPrecision = adValue.getPrecisionType();
        Log.d("l_tag_admob", new StringBuilder("AdmobOptimizeManager Int onPaidEvent wfaTdXxGvrCzDfIYJJOgnTUdcdhSsTdCdgeuX: ").append(manager.interstitialValue).append(" sFBUwDLVefOfkGAtjJcwUlxTQYuuUrTMIKBm: ").append(manager.interstitialPrecision).toString());
        // Reports type 1 with the stored micros and precision, with the last flag false. For
        // example, 25000 micros means 0.025 of the currency.
        // 上报类型1（插页）和收益信息
        AdOptimizeReporter.report(1, manager.interstitialValue, manager.interstitialPrecision, false);
    }
}
