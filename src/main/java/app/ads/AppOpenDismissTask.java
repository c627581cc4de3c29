/*
 * Dismisses the activity's loading dialog and clears the field, then asks the AdManager to show
 * the secondary rewarded ad with false and the given callback. Because the field is cleared, the
 * next showLoading builds a fresh dialog.
 */
package app.ads;

import java.util.Objects;

// 关闭加载框后调用 showSecondaryRewardedAd
public final class AppOpenDismissTask implements Runnable {

    public final AdManager manager;
    public final BaseActivity activity;
    public final AdManager.AdCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(manager);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        manager.showSecondaryRewardedAd(activity, false, callback);
    }

    public AppOpenDismissTask(AdManager manager, BaseActivity activity, AdManager.AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }
}
