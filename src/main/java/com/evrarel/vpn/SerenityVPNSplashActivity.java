package com.evrarel.vpn;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evrarel.vpn.account.LoginActivity;
import com.evrarel.vpn.account.OnboardingActivity;
import com.evrarel.vpn.background.ProgressBarView;
import com.evrarel.vpn.billing.MainActivity;

import app.SplashProgressListener;
import app.ads.BaseActivity;
import app.ads.ProgressUpdateListener;
import app.network.SessionManager;

// Launcher: runs ProgressBarView from 0 to 1; at 100 % (once initFinished) ProgressBarView calls startNext.
public class SerenityVPNSplashActivity extends BaseActivity {
    public static final long PROGRESS_MILLIS = 2000;
    public ProgressBarView progressBar;
    public int progressPercent;
    public boolean progressDone;
    public boolean initFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        progressBar = findViewById(R.id.splash_progress_bar);
        TextView percentText = findViewById(R.id.splash_progress_text);
        progressBar.setOnProgressListener(new SplashProgressListener(this, percentText));
        initFinished = true;
        progressBar.animator = ValueAnimator.ofFloat(0f, 1f);
        progressBar.animator.setDuration(PROGRESS_MILLIS);
        progressBar.animator.addUpdateListener(new ProgressUpdateListener(progressBar));
        progressBar.animator.start();
    }

    // First run -> onboarding; logged in or skipped -> main screen; else login.
    public static void startNext(SerenityVPNSplashActivity activity) {
        SessionManager session = new SessionManager(activity);
        Class<?> next = LoginActivity.class;
        if (!session.prefs.getBoolean("IsFirst", false)) {
            next = OnboardingActivity.class;
        } else if (session.isLoggedIn() || session.prefs.getBoolean("IsSkipped", false)) {
            next = MainActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
