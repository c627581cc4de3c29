/*
 * Posted by BannerAdListener after a failed load. It re-enters loadBannerInternal with the same
 * view and size, so the retry still passes through the timeout, throttle and tag checks.
 */
package app.ads;

public class BannerRetryTask implements Runnable {
    public final BannerAdListener bannerListener;
    public BannerRetryTask(BannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }
    @Override
    public void run() {
        bannerListener.adManager.loadBannerInternal(bannerListener.view, bannerListener.size);
    }
}
