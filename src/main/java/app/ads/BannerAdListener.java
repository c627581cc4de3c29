/*
 * Receives load results for banners set up by loadBannerInternal. It clears the manager's
 * bannerLoading flag whether the load succeeds or fails, and after a failure schedules at most one
 * delayed BannerRetryTask on the manager's handler.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final AdManager adManager;
    public final AdView view;
    public final AdSize size;

    public BannerAdListener(AdManager manager, AdView view, AdSize size) {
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
        adManager.bannerLoading = false;
        long delay = AdConfig.getDelayMs();
        // bannerRetryAllowed is shared manager state, so one failed view uses up the retry for all
        // primary banners.
        if (delay > 0 && adManager.bannerRetryAllowed) {
            adManager.bannerRetryHandler.postDelayed(new BannerRetryTask(this), delay);
            adManager.bannerRetryAllowed = false;
        }
    }

    @Override
    public void onAdLoaded() {
        adManager.bannerLoading = false;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdOpened() {
    }
}
