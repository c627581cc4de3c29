package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.analytics.AdOptimizeReporter;

public final class DismissClickListener implements View.OnClickListener {
    public final AdListAdapter holder;

    public DismissClickListener(AdListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AdListAdapter activityHolder = this.holder;
        // DISMISS is reported before finishing, while the context is still a live Activity.
        AdOptimizeReporter.reportAction(activityHolder.context, ActionType.DISMISS);
        Context ctx = activityHolder.context;
        // A context that is not an Activity is only reported, never finished.
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }
}
