package app.ads;

import java.util.Objects;

// 关闭加载框后调用 showRewardedAd
public final class InterstitialDismissTask implements Runnable {

    public final AdManager manager;
    public final BaseActivity activity;
    public final AdManager.AdCallback callback;

    @Override
    public final void run() {
        AdManager manager = this.manager;
        BaseActivity activity = this.activity;
        AdManager.AdCallback callback = this.callback;
        // Both manager and activity must be non-null.
        Objects.requireNonNull(manager);
        BaseActivity activity2 = activity;
        // The dialog is dismissed and the field cleared before showRewardedAd, so the next
        // showLoading builds a new dialog. The show call passes false.
        if (activity2.loadingDialog != null) {
            activity2.loadingDialog.dismiss();
            activity2.loadingDialog = null;
        }
        manager.showRewardedAd(activity2, false, callback);
    }

    public InterstitialDismissTask(AdManager admanager, BaseActivity baseActivity, AdManager.AdCallback adCallback) {
        this.manager = admanager;
        this.activity = baseActivity;
        this.callback = adCallback;
    }
}
