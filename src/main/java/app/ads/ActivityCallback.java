package app.ads;

import com.evrarel.vpn.background.SplashActivity;

/**
 * Holds the splash activity for LoadingFragment and declares no methods of its own.
 */
public class ActivityCallback implements LoadingFragment.LoadingHost {

    public final SplashActivity activity;

    public ActivityCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
