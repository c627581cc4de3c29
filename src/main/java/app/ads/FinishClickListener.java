/*
 * On click, reports a BACK action for the status activity, then sets RESULT_OK before finishing
 * it, so the caller receives that result.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import app.analytics.AdOptimizeReporter;

import com.evrarel.vpn.background.StatusActivity;

public class FinishClickListener implements View.OnClickListener {
    public final StatusActivity activity;

    public FinishClickListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    @Override
    public void onClick(View view) {
        AdOptimizeReporter.handleStatus(activity, ActionType.BACK);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
