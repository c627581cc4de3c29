/*
 * Relays Flurry remote-config outcomes to AdUnitIds. A successful fetch activates the new config,
 * and a successful fetch, a completed activation and a no-change fetch each call
 * AdUnitIds.notifyConfigUpdated; a fetch error does nothing.
 */
package app.ads;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.evrarel.vpn.background.AdUnitIds;

// 远程配置拉取监听实现
public class FlurryConfigCallback implements FlurryConfigListener {

    // Flurry 远程配置实例
    public final FlurryConfig config;

    public FlurryConfigCallback(FlurryConfig config) {
        this.config = config;
    }

    // 配置拉取成功
    @Override // com.flurry.android.FlurryConfigListener
    public void onFetchSuccess() {
        // 激活新配置
        this.config.activateConfig();
        // 通知广告单元更新
        AdUnitIds.notifyConfigUpdated();
    }

    // 配置激活完成
    @Override // com.flurry.android.FlurryConfigListener
    public void onActivateComplete(boolean isCache) {
        // Runs whether the activated values came from the cache or from a fresh fetch.
        AdUnitIds.notifyConfigUpdated();
    }

    // 拉取失败回调
    @Override // com.flurry.android.FlurryConfigListener
    public void onFetchError(boolean isRetrying) {
    }

    // 配置无变化
    @Override // com.flurry.android.FlurryConfigListener
    public void onFetchNoChange() {
        AdUnitIds.notifyConfigUpdated();
    }
}
