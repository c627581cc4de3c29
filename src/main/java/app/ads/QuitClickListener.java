package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.analytics.AdOptimizeReporter;

public final class QuitClickListener implements View.OnClickListener {
    public final AdListAdapter holder;

    public QuitClickListener(AdListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AdListAdapter activityHolder = this.holder;
        // QUIT is reported before finishing, while the context is still a live Activity.
        AdOptimizeReporter.reportAction(activityHolder.context, ActionType.QUIT);
        Context ctx = activityHolder.context;
        // A context that is not an Activity is only reported, never finished.
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }
}
