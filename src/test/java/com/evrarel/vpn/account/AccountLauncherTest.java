package com.evrarel.vpn.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.evrarel.vpn.SerenityVPNSplashActivity;
import com.evrarel.vpn.billing.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountLauncherTest {

    // Starts the launcher, runs its progress to the end and returns the screen it opens.
    private String route() {
        SerenityVPNSplashActivity launcher = Robolectric.buildActivity(SerenityVPNSplashActivity.class).setup().get();
        for (int i = 0; i < 50 && shadowOf(launcher).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(100, launcher.progressPercent);
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensOnboarding() {
        assertEquals(OnboardingActivity.class.getName(), route());
    }

    @Test
    public void loggedInUserOpensMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("usersLoginSession", Context.MODE_PRIVATE).edit()
                .putBoolean("IsFirst", true).putBoolean("IsLoggedIn", true).commit();
        assertEquals(MainActivity.class.getName(), route());
    }
}
