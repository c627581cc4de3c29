package com.evrarel.vpn.billing;

import android.os.Bundle;

import com.evrarel.vpn.R;

import app.ads.BaseActivity;

/**
 * Subscription screen opened from the profile. The app has no purchase flow: it shows the plan text only.
 */
public class SubscriptionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
    }
}
