package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// 广告生命周期回调（类似 InterstitialCallback，清空的是另一个广告实例）
public class InterstitialCallbackAlt extends FullScreenContentCallback {

    /**
     * callback may be null and is then skipped in every event, while manager must be non-null.
     */
    public final AdManager manager;
    public final AdManager.AdCallback callback;

    public InterstitialCallbackAlt(AdManager adManager, AdManager.AdCallback adCallback) {
        this.manager = adManager;
        this.callback = adCallback;
    }

    // 广告被点击
    @Override
    public void onAdClicked() {
        if (callback != null) {
            // 转发点击事件
            callback.onAdClicked2();
        }
    }

    // 广告关闭
    @Override
    public void onAdDismissedFullScreenContent() {
        // On close the caller is told first, then both slots reload, and only then is
        // secondAppOpenAd cleared, unless an ad loaded while it was shown has taken its place.
        if (callback != null) {
            // 通知关闭
            callback.onAdClosed();
        }
        // 预加载广告
        this.manager.loadSecondAppOpenAd();
        this.manager.loadAppOpenAd();
        // 清空已用广告实例
        if (!this.manager.secondAppOpenReady) this.manager.secondAppOpenAd = null;
    }

    // Display failed
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Unlike InterstitialCallback, the caller hears of the failure before the field is
        // cleared, so secondAppOpenAd still holds the failed ad during onAdFailedToShow.
        if (callback != null) {
            callback.onAdFailedToShow();
        }
        // 清空广告实例
        this.manager.secondAppOpenAd = null;
    }

    // 广告展示
    @Override
    public void onAdImpression() {
        if (callback != null) {
            callback.onAdImpressionRecorded();
        }
        // Loads are also requested on impression, so an impression followed by a close requests
        // them twice.
        this.manager.loadSecondAppOpenAd();
        this.manager.loadAppOpenAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
