package app.ui.main;

import android.content.Intent;
import android.view.View;

import com.evrarel.vpn.account.ProfileActivity;

/**
 * The main screen's shortcut button: opens the account (profile) screen.
 */
public class StartActivityClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public StartActivityClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ProfileActivity.class));
    }
}
