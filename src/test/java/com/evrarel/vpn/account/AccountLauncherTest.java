/*
 * Checks where the splash launcher routes: a first run opens onboarding, while with "IsFirst" and
 * "IsLoggedIn" set in "usersLoginSession" it opens the main screen. route advances the main looper
 * by the launcher's PROGRESS_MILLIS, draws one progress-bar frame by hand so the end of the
 * progress is reached, idles again for anything posted, then reads the started activity.
 */
package com.evrarel.vpn.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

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
        ShadowLooper.idleMainLooper(SerenityVPNSplashActivity.PROGRESS_MILLIS, TimeUnit.MILLISECONDS);
        // Robolectric draws no frames: draw the one the screen would show at the animator's end.
        launcher.progressBar.draw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        // Confirms the progress reached 100 before the route is read.
        assertEquals(100, launcher.progressPercent);
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensOnboarding() {
        assertEquals(OnboardingActivity.class.getName(), route());
    }

    @Test
    public void loggedInUserOpensMainScreen() {
        // commit() writes synchronously, so the launcher built in route already sees both flags.
        RuntimeEnvironment.getApplication().getSharedPreferences("usersLoginSession", Context.MODE_PRIVATE).edit()
                .putBoolean("IsFirst", true).putBoolean("IsLoggedIn", true).commit();
        assertEquals(MainActivity.class.getName(), route());
    }
}
