package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.analytics.AdOptimizeReporter;

public final class CancelClickListener implements View.OnClickListener {
    public final AdListAdapter holder;

    public CancelClickListener(AdListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AdListAdapter activityHolder = this.holder;
        // The action is reported first, while the context is still a live Activity.
        AdOptimizeReporter.reportAction(activityHolder.context, ActionType.CANCEL);
        Context ctx = activityHolder.context;
        // Only an Activity context can be finished; any other context just gets the report.
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }
}
