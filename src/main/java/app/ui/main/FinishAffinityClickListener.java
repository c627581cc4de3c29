package app.ui.main;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the inactive-account alert: closes the app.
 */
public class FinishAffinityClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public FinishAffinityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
