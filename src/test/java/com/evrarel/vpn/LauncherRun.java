package com.evrarel.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command (not part of the test run): starts the launcher under Robolectric, runs its progress
 * to the end, starts the screen it routes to and prints that screen's name and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {
    @Test
    public void start() throws Exception {
        SerenityVPNSplashActivity launcher = Robolectric.buildActivity(SerenityVPNSplashActivity.class).setup().get();
        System.out.println("Started " + launcher.getClass().getName());
        ShadowLooper.idleMainLooper(SerenityVPNSplashActivity.PROGRESS_MILLIS, TimeUnit.MILLISECONDS);
        // Robolectric draws no frames: draw the one the screen shows when its progress ends.
        launcher.progressBar.draw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        System.out.println("Progress: " + launcher.progressPercent + " %");
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + type.getName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
