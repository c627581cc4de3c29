package app.ui.main;

import android.content.DialogInterface;

/**
 * "No" of the disconnect dialog: only closes it; the VPN stays connected.
 */
public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public final MainFragment fragment;

    public EmptyDialogClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
