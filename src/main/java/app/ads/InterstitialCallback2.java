/*
 * Relays an interstitial ad's full-screen events to an optional AdCallback and keeps the owning
 * AdManager's interstitial state in step. The ad is dropped when it fails to show, and also on
 * dismissal unless a new ad is already ready. A new load is requested after an impression and
 * after dismissal.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback2 extends FullScreenContentCallback {
    public final AdManager owner;
    public final AdManager.AdCallback listener;

    public InterstitialCallback2(AdManager owner, AdManager.AdCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null)
            listener.onAdClicked2();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (listener != null)
            listener.onAdClosed();
        // The reload is requested first and the shown ad is dropped after it, unless an ad
        // loaded while it was shown has taken its place.
        owner.loadInterstitials();
        // The ready flag is checked after loadInterstitials is called; if an ad is ready by then,
        // the field is not cleared.
        if (!owner.interstitialReady) owner.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The ad is cleared before the listener runs, so the listener sees no ad.
        owner.interstitialAd = null;
        if (listener != null)
            listener.onAdFailedToShow();
    }

    @Override
    public void onAdImpression() {
        // The impression time is stored before the listener runs, so the listener sees the updated
        // time.
        owner.lastInterstitialShownTime = System.currentTimeMillis();
        if (listener != null)
            listener.onAdImpressionRecorded();
        owner.loadInterstitials();
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
