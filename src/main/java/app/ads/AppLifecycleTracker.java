/*
 * Tracks which activity is current and whether the app is in the foreground by writing static
 * fields on AdUnitIds from the Activity lifecycle callbacks. Weak references keep the current
 * Activity and the current BaseActivity without holding them past destruction. A started-activity
 * counter on the AdUnitIds instance decides app-level transitions: going from 0 to 1 publishes one
 * event and calls onFirstStart, and returning to 0 publishes another event, records the background
 * time and runs the attribution rule engine. The counter depends on every start being paired with
 * a stop.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryConfig;
import com.evrarel.vpn.background.AdUnitIds;

import java.lang.ref.WeakReference;
import java.util.Objects;

// 全局Activity生命周期追踪器（监听前后台切换）
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Owns startedCount and onFirstStart; every change to the counter in this class goes through
     * this instance.
     */
    public final AdUnitIds application;

    public AppLifecycleTracker(AdUnitIds application) {
        this.application = application;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Save current activity reference
        AdUnitIds.currentActivity = new WeakReference<>(activity);
        // The thrown exception routes a BaseActivity into the catch block
        try {
            if (!(activity instanceof BaseActivity)) {
                return;
            }
            throw new RuntimeException();
        } catch (Exception e) {
            AdUnitIds.currentBaseActivity = new WeakReference<>((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Only when a current activity is recorded does control reach the catch block that
            // compares it; with no record nothing is cleared.
            if (AdUnitIds.currentActivity != null) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            // If a different, older activity is destroyed, the reference to the newer one is kept.
            if (activity == AdUnitIds.currentActivity.get()) {
                // Clear current activity reference
                AdUnitIds.currentActivity = null;
            }
        }
        // The BaseActivity reference is cleared only when the destroyed activity is the one it
        // points to.
        if (AdUnitIds.currentBaseActivity != null) {
            try {
                if (activity == AdUnitIds.currentBaseActivity.get()) {
                    throw new RuntimeException();
                }
            } catch (Exception e2) {
                // Clear BaseActivity reference
                AdUnitIds.currentBaseActivity = null;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming an activity that is not a BaseActivity drops the BaseActivity reference, so it
        // no longer points at a screen that is not in front.
        if (activity instanceof BaseActivity) {
            // Save BaseActivity reference
            AdUnitIds.currentBaseActivity = new WeakReference<>((BaseActivity) activity);
        } else {
            AdUnitIds.currentBaseActivity = null;
        }
        // Save current activity reference
        AdUnitIds.currentActivity = new WeakReference<>(activity);
        if (!AdUnitIds.isForeground) {
            // App back to foreground
            AdUnitIds.isForeground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped. For example, switching from A to B runs
        // start B (count 2) and then stop A (count 1), so the count stays above 0 during the
        // switch.
        this.application.startedCount++;
        try {
            if (!AdUnitIds.isForeground) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            // 标记为前台
            AdUnitIds.isForeground = true;
        }
        Log.d("l_tag_main", new StringBuilder("ListActivity onResume ===> slZnzxRktlencYdkrwjchpDMFAHrvUDVpn: ").append(this.application.startedCount).toString());
        // Only the step from 0 to 1 counts as the app coming to the foreground; starts while
        // another activity is already started skip this block.
        if (this.application.startedCount == 1) {
            // Publish: app comes to foreground
            EventBus.EventDispatcher.publish("pgzPIyHeBuRCbVuEktrYBbmTFIqv");
            this.application.onFirstStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.application.startedCount--;
        // Background is marked only when the stopped activity is the recorded current one;
        // stopping an older activity after a newer one resumed leaves the flag alone.
        if (AdUnitIds.currentActivity != null) {
            Activity currentActivity = AdUnitIds.currentActivity.get();
            try {
                if (currentActivity != null) {
                    if (currentActivity.equals(activity)) {
                        throw new RuntimeException();
                    }
                }
            } catch (Exception e) {
                // Mark as background
                AdUnitIds.isForeground = false;
            }
        }
        // A count of zero means no activity is started, so the app-level background steps run
        // here.
        if (this.application.startedCount == 0) {
            // App goes to background
            EventBus.EventDispatcher.publish("lLhuysmUIXpMYnBgAMFqvZP");
            Objects.requireNonNull(this.application);
            // The background time is kept on AppState and also persisted; the two values come from
            // separate clock reads.
            AppState.startTime = System.currentTimeMillis();
            // Save the time the app went to background
            SharedPrefs.putLongInGroup("nIUDVYpGImWuPDQONyLZGkjDCpPLBre", "ePkPkQsLvRTDbzcGrEmuAFchWMdGwqrEUOGxpzwHlH", System.currentTimeMillis());
            // App in background
            AdUnitIds.isForeground = false;
            // With the app now in the background, the rules are applied with false and an empty
            // string, and then the install referrer may be started.
            AttributionInit.ruleEngine.applyRules(false, "");
            AttributionInit.ruleEngine.maybeStartInstallReferrer();
            // The shown flag is reset only when the remote boolean is true; if the key is absent,
            // the default false leaves AppState.isShown as it is.
            if (FlurryConfig.getInstance().getBoolean("CzUiYtSUstKaxhpOqCJC", false) && AppState.isShown) {
                // Reset shown flag
                AppState.isShown = false;
            }
        }
    }
}
