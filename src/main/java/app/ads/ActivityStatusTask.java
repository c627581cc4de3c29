package app.ads;

import androidx.core.content.ContextCompat;

import com.evrarel.vpn.R;
import com.flurry.android.FlurryConfig;

import java.util.Objects;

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
                BaseAdActivity act = ActivityStatusTask.this.activity;
                if (act.contentRoot != null)
                    act.contentRoot.setBackgroundColor(ContextCompat.getColor(act, R.color.transition_background));
                ActivityStatusTask.this.activity.getWindow().setStatusBarColor(ContextCompat.getColor(ActivityStatusTask.this.activity, R.color.transition_background));
                BaseAdActivity activity2 = ActivityStatusTask.this.activity;
                Objects.requireNonNull(activity2);
                // When the remote flag is off, the fallback is shown without trying an ad.
                if (!FlurryConfig.getInstance().getBoolean("ReiUUCiPajigjGecAfwq", DebugFlags.isTestMode())) {
                    activity2.showFallback();
                } else {
                    activity2.adLoaded = AdManager.getInstance().showInterstitialAd(activity2, null);
                    // Math.random() returns a value in [0, 1), so this always passes.
                    if (Math.random() >= 0.0) {
                        if (!activity2.adLoaded) {
                            activity2.showFallback();
                        } else {
                            // Earlier callbacks are cleared first, so only one check is ever
                            // pending. The default delay is 5 × 1000 = 5000 ms.
                            if (!activity2.isDestroyed) {
                                activity2.handler2.removeCallbacksAndMessages(null);
                                activity2.handler2.postDelayed(new StartupCheckTask(activity2), FlurryConfig.getInstance().getInt("PYZCrJIqaxMaCdmgkaqo", 5) * 1000L);
                            }
                        }
                    }
                }
            }
        };
        AppExecutors.mainHandler.postDelayed(runnable, 300);
    }
}
