package app;

import android.widget.TextView;

import com.evrarel.vpn.SerenityVPNSplashActivity;
import com.evrarel.vpn.background.ProgressBarView;

// The launcher's progress callback: ProgressBarView writes the percentage into the launcher and percentText.
public class SplashProgressListener implements ProgressBarView.PercentCallback {
    public final SerenityVPNSplashActivity activity;
    public final TextView percentText;

    public SplashProgressListener(SerenityVPNSplashActivity activity, TextView percentText) {
        this.activity = activity;
        this.percentText = percentText;
    }
}
