package app.ui.main;

import android.content.DialogInterface;

import com.evrarel.vpn.R;

/**
 * "Yes" of the disconnect dialog: stops the VPN.
 */
public class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainFragment fragment;

    public DialogConfirmClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.stopVpn()) {
            fragment.showToast(fragment.getString(R.string.disconnected_toast));
        }
    }
}
