package app.vpn.core.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evrarel.vpn.R;
import com.evrarel.vpn.billing.ServerListActivity;
import com.evrarel.vpn.billing.SubscriptionActivity;

/**
 * Confirm (upgrade) of the VIP dialog: closes it and opens the subscription screen.
 */
public class ConfirmDialogClickListener implements View.OnClickListener {
    public final ServerListActivity activity;
    public final AlertDialog dialog;

    public ConfirmDialogClickListener(ServerListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SubscriptionActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
