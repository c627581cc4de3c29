// Stand-in for the Google Mobile Ads SDK's NativeAd, not the real library.
// Plain assets (words, a ColorDrawable icon, media content without video). Setting the paid
// listener posts one paid event; being set on a NativeAdView posts the AdListener's onAdImpression.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Native ad with fixed assets instead of served ones.
 */
public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final Image icon = new Image(new ColorDrawable(Color.BLUE));
    private final MediaContent mediaContent = new MediaContent();

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * Fires one paid event as soon as a listener is set and keeps no listener, unlike the real ad,
     * which calls it when revenue is earned.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        if (listener != null) MobileAds.post(() -> listener.onPaidEvent(MobileAds.paidValue()));
    }

    void recordImpression() {
        if (adListener != null) MobileAds.post(adListener::onAdImpression);
    }

    public String getHeadline() {
        return "Fast and private";
    }

    public String getBody() {
        return "Browse safely on any network.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Google Play";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
