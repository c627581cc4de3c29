/*
 * Posted by AltBannerAdListener after a failed load; it calls loadSecondBannerAd again with the
 * same view and size that listener holds.
 */
package app.ads;

public class AltBannerRetryTask implements Runnable {
    public final AltBannerAdListener altListener;
    public AltBannerRetryTask(AltBannerAdListener altListener) {
        this.altListener = altListener;
    }
    @Override
    public void run() {
        altListener.adManager.loadSecondBannerAd(altListener.view, altListener.size);
    }
}
