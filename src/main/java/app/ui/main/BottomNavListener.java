package app.ui.main;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.evrarel.vpn.R;
import com.evrarel.vpn.account.AboutActivity;
import com.evrarel.vpn.account.ProfileActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen's bottom bar: home stays, profile and about open their screens.
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainFragment fragment;

    public BottomNavListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_profile) {
            fragment.startActivity(new Intent(fragment.getActivity(), ProfileActivity.class));
        } else if (item.getItemId() == R.id.nav_about) {
            fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
        }
        return item.getItemId() == R.id.nav_home;
    }
}
