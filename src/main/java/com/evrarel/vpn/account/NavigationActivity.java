/*
 * Shows a screen with a back button and a bottom navigation bar. The back button and the system
 * Back both end in onBackPressed, which plays the slide-down exit animation.
 */
package com.evrarel.vpn.account;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evrarel.vpn.R;

import app.ads.BaseActivity;

/**
 * Suppresses the deprecation warnings for the back-press and bottom-navigation listener APIs used
 * below.
 */
@SuppressWarnings("deprecation")
public class NavigationActivity extends BaseActivity {

    public ImageView backButton;
    public BottomNavigationView bottomNav;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the slide-down pair replaces the default transition for the
        // finish that super starts.
        overridePendingTransition(R.anim.slide_down, R.anim.slide_down_dialog);
    }

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_navigation);

        backButton = findViewById(R.id.navbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bottomNav = findViewById(R.id.navigation_activity_bar);
        getSharedPreferences("usersLoginSession", Context.MODE_PRIVATE).edit();
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.getItemId();
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });

    }
}
