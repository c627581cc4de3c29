package app.ads;

import java.util.Objects;

// 关闭加载框后调用 showSecondaryRewardedAd
public final class AppOpenDismissTask implements Runnable {

    public final AdManager manager;
    public final BaseActivity activity;
    public final AdManager.AdCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        AdManager manager = this.manager;
        BaseActivity activity = this.activity;
        AdManager.AdCallback callback = this.callback;
        // Both manager and activity must be non-null.
        Objects.requireNonNull(manager);
        BaseActivity activity2 = activity;
        // The dialog is dismissed and the field cleared before the show call, so the next
        // showLoading builds a new dialog. The show call passes false.
        if (activity2.loadingDialog != null) {
            activity2.loadingDialog.dismiss();
            activity2.loadingDialog = null;
        }
        manager.showSecondaryRewardedAd(activity2, false, callback);
    }

    public AppOpenDismissTask(AdManager manager, BaseActivity activity, AdManager.AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }
}
