package app.ads;

import androidx.core.content.ContextCompat;

import com.evrarel.vpn.R;
import com.flurry.android.FlurryConfig;

public class ActivityStatusTask implements Runnable {

    public final BaseAdActivity activity;

    public ActivityStatusTask(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs 300 ms after run() is called, on the main handler.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (activity.contentRoot != null)
                    activity.contentRoot.setBackgroundColor(ContextCompat.getColor(activity, R.color.transition_background));
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transition_background));
                // When the remote flag is off, the fallback is shown without trying an ad.
                if (!FlurryConfig.getInstance().getBoolean("ReiUUCiPajigjGecAfwq", DebugFlags.isTestMode())) {
                    activity.showFallback();
                } else {
                    activity.adLoaded = AdManager.getInstance().showInterstitialAd(activity, null);
                    if (!activity.adLoaded) {
                        activity.showFallback();
                    } else {
                        // Earlier callbacks are cleared first, so only one check is ever
                        // pending. The default delay is 5 × 1000 = 5000 ms.
                        if (!activity.isDestroyed) {
                            activity.startupCheckHandler.removeCallbacksAndMessages(null);
                            activity.startupCheckHandler.postDelayed(new StartupCheckTask(activity), FlurryConfig.getInstance().getInt("PYZCrJIqaxMaCdmgkaqo", 5) * 1000L);
                        }
                    }
                }
            }
        };
        AppExecutors.mainHandler.postDelayed(runnable, 300);
    }
}
