/*
 * Receives load results for banners set up by loadSecondBannerAd. It clears the manager's
 * second-banner loading flag on success or failure, and after a failure schedules at most one
 * delayed AltBannerRetryTask on the manager's handler.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AltBannerAdListener extends AdListener {
    public final AdManager adManager;
    public final AdView view;
    public final AdSize size;

    public AltBannerAdListener(AdManager manager, AdView view, AdSize size) {
        adManager = manager;
        this.view = view;
        this.size = size;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        adManager.secondBannerLoading = false;
        long delay = AdConfig.getDelayMs();
        // The retry flag belongs to the manager, not to this listener, so once one view has used
        // the retry it stays spent for every second-banner view.
        if (delay > 0 && adManager.secondBannerRetryAllowed) {
            adManager.secondBannerRetryHandler.postDelayed(new AltBannerRetryTask(this), delay);
            adManager.secondBannerRetryAllowed = false;
        }
    }

    @Override
    public void onAdLoaded() {
        adManager.secondBannerLoading = false;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdOpened() {
    }
}
