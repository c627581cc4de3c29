package app.vpn.core.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evrarel.vpn.billing.ServerListActivity;

/**
 * Cancel of the VIP dialog: closes it and the user stays on the server list.
 */
public class CancelDialogClickListener implements View.OnClickListener {
    public final ServerListActivity activity;
    public final TextView messageView;
    public final AlertDialog dialog;

    public CancelDialogClickListener(ServerListActivity activity, TextView messageView, AlertDialog dialog) {
        this.activity = activity;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
