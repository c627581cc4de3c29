package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// 插页广告生命周期回调（追踪展示、关闭、失败，并转发）
public class InterstitialCallback extends FullScreenContentCallback {

    /**
     * callback may be null and is then skipped in every event, while manager must be non-null.
     */
    public final AdManager manager;
    public final AdManager.AdCallback callback;

    public InterstitialCallback(AdManager adManager, AdManager.AdCallback adCallback) {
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
        // On close the caller is told first, then both app-open slots reload, and only then is
        // appOpenAd cleared, unless an ad loaded while it was shown has taken its place.
        if (callback != null) {
            // 通知外部
            callback.onAdClosed();
        }
        // 预加载下一轮广告
        this.manager.loadSecondAppOpenAd();
        this.manager.loadAppOpenAd();
        // 清空已使用的广告实例
        if (!this.manager.appOpenReady) this.manager.appOpenAd = null;
    }

    // Display failed
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // 清空广告实例
        this.manager.appOpenAd = null;
        if (callback != null) {
            callback.onAdFailedToShow();
        }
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
