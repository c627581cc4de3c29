// Stand-in for the Google Mobile Ads SDK's AdView (banner), not the real library.
// loadAd posts onAdLoaded, onAdImpression, then the paid event; or onAdFailedToLoad while
// MobileAds.setLoadError is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner that answers loadAd with posted callbacks and checks neither ad size nor unit id, where
 * the real AdView throws if either is unset.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError error = MobileAds.startLoad(adUnitId);
        final AdListener listener = adListener;
        final OnPaidEventListener paidListener = onPaidEventListener;
        if (error != null) {
            if (listener != null) MobileAds.post(() -> listener.onAdFailedToLoad(error));
            return;
        }
        if (listener != null) MobileAds.post(listener::onAdLoaded);
        if (listener != null) MobileAds.post(listener::onAdImpression);
        if (paidListener != null) MobileAds.post(() -> paidListener.onPaidEvent(MobileAds.paidValue()));
    }
}
