/*
 * Closes the activity's loading dialog, if there is one, and clears the field, then calls
 * AdManager.showRewardedAd with false and the stored callback. Clearing the reference makes the
 * next showLoading create a new dialog instead of reusing the dismissed one.
 */
package app.ads;

import java.util.Objects;

// 关闭加载框后调用 showRewardedAd
public final class InterstitialDismissTask implements Runnable {

    public final AdManager manager;
    public final BaseActivity activity;
    public final AdManager.AdCallback callback;

    @Override
    public final void run() {
        Objects.requireNonNull(manager);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        manager.showRewardedAd(activity, false, callback);
    }

    public InterstitialDismissTask(AdManager admanager, BaseActivity baseActivity, AdManager.AdCallback adCallback) {
        this.manager = admanager;
        this.activity = baseActivity;
        this.callback = adCallback;
    }
}
