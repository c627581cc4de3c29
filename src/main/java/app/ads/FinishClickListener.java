package app.ads;

import android.app.Activity;
import android.view.View;

import app.analytics.AdOptimizeReporter;

import com.evrarel.vpn.background.StatusActivity;
import com.evrarel.vpn.billing.MainActivity;

public class FinishClickListener implements View.OnClickListener {
    public final StatusActivity activity;

    public FinishClickListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    @Override
    public void onClick(View view) {
        // Math.random() is never negative, so the FINISH status is always reported before the
        // activity closes.
        if (Math.random() >= 0.0d) {
            boolean promptPending = MainActivity.sPromptToForegroundPending;
            AdOptimizeReporter.handleStatus(activity, ActionType.BACK);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
