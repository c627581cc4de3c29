/*
 * Robolectric tests that run the app's start-up, the StatusActivity result screen, the
 * SplashActivity transition screen and the CountdownOverlay through real activity lifecycles, then
 * check views, started intents and shared static state. Before each test, reset drops the
 * AdManager instance, clears the MobileAds load error and empties FlurryConfig. This keeps a value
 * set by one test, such as the interstitial switch, out of the next. The result helper starts a
 * StatusActivity with an ActionType extra and drains the main looper, so posted work such as
 * binding the list has run before the asserts.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.vpn.R;
import com.evrarel.vpn.background.AdUnitIds;
import com.evrarel.vpn.background.ScreenStateReceiver;
import com.evrarel.vpn.background.SplashActivity;
import com.evrarel.vpn.background.StatusActivity;
import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** Start-up, the action -> transition -> result screens, and the VIP overlay. */
@RunWith(RobolectricTestRunner.class)
public class AdsScreensTest {

    @Before
    public void reset() {
        // Runs work still queued on the main looper before the shared state is cleared, so a
        // runnable posted by the previous test cannot fire against the fresh state.
        shadowOf(getMainLooper()).idle();
        AdManager.sInstance = null;
        MobileAds.setLoadError(null);
        FlurryConfig.getInstance().clear();
    }

    private StatusActivity result(ActionType status) {
        // The ActionType goes in as a Serializable extra, under the same key that SplashActivity
        // and the notification prompt use; the result screen picks its title and rows from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class).putExtra("oxWfzRoSJxlMeuVWxl", status);
        // setup() takes the activity through create, start, resume and visible, so the view tree
        // and list exist before the looper is idled.
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startUpWiresConfigSdkAndReceivers() {
        // The cast only works because the test application class is AdUnitIds, which keeps the
        // started counter and current activity.
        AdUnitIds app = (AdUnitIds) RuntimeEnvironment.getApplication();
        boolean screenReceiver = false;
        // Scans every receiver the application registered during start-up; the |= keeps the flag
        // true once any ScreenStateReceiver has been seen.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            screenReceiver |= w.broadcastReceiver instanceof ScreenStateReceiver;
        }
        assertTrue(screenReceiver);

        // The value is written after the application has started, yet AdConfig returns it, so the
        // rewarded unit is read from FlurryConfig when asked rather than fixed at start-up.
        FlurryConfig.getInstance().setValue("GxBotOJbJbPjPPBcbDTfWOhnQ", "ca-app-pub-1/2");
        assertEquals("ca-app-pub-1/2", AdConfig.getRewardedAdUnit());

        // Starting an activity records it as the current one and raises the started count from 0
        // to 1.
        Activity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        assertSame(activity, AdUnitIds.getCurrentActivity());
        assertEquals(1, app.startedCount);
    }

    @Test
    public void actionOpensTransitionThenResultRows() {
        StatusActivity connected = result(ActionType.CONNECT);
        assertEquals(connected.getString(R.string.connection_successful), ((TextView) connected.findViewById(R.id.title_text)).getText().toString());
        RecyclerView list = connected.serverList.recyclerView;
        // CONNECT gives three rows with no native ad loaded; resultShowsLoadedNativeAdRow gets
        // four once an ad is cached.
        assertEquals(3, list.getAdapter().getItemCount());

        // the exit row: its word, and its click opens the transition screen with EXIT
        View row = list.getChildAt(1);
        assertEquals(connected.getString(R.string.exit), ((TextView) row.findViewById(R.id.titleView)).getText().toString());
        row.findViewById(R.id.actionView).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be checked only once.
        Intent action = shadowOf(connected).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), action.getComponent().getClassName());
        assertEquals(ActionType.EXIT, action.getSerializableExtra("oxWfzRoSJxlMeuVWxl"));
        // The result screen finishes itself when it launches the transition, so back does not
        // return to it.
        assertTrue(connected.isFinishing());

        // splash, loading card, then (interstitials off by default) the result for EXIT
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, action).setup().get();
        // Seven seconds of virtual time run the splash delays and loading card through to the next
        // start; EXIT is not passed on as is but becomes RETRY on both the splash and the
        // forwarded intent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(ActionType.RETRY, splash.status);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ActionType.RETRY, next.getSerializableExtra("oxWfzRoSJxlMeuVWxl"));

        StatusActivity retry = result(ActionType.RETRY);
        // Going back from the RETRY result screen sets RESULT_OK for whoever started it.
        retry.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(retry).getResultCode());
    }

    @Test
    public void transitionShowsInterstitialWhenSwitchedOn() {
        // Switching this FlurryConfig flag on makes the transition load an interstitial before it
        // moves on.
        FlurryConfig.getInstance().setValue("ReiUUCiPajigjGecAfwq", true);
        Intent action = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("oxWfzRoSJxlMeuVWxl", ActionType.CANCEL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, action).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds in, the ad has loaded and nothing has started yet, so the next screen waits
        // for the ad.
        assertTrue(splash.adLoaded);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the fallback follows the ad after the configured 5 s
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // CANCEL is forwarded as CONNECT.
        assertEquals(ActionType.CONNECT, shadowOf(splash).getNextStartedActivity().getSerializableExtra("oxWfzRoSJxlMeuVWxl"));

        // the loading card's pulse ends with its view
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, action).setup().get();
        // The fragment is built by hand on a second splash so the test holds its pulseAnimator.
        LoadingFragment loading = new LoadingFragment(new ActivityCallback(again));
        again.getSupportFragmentManager().beginTransaction().replace(R.id.container, loading).commitNow();
        assertTrue(loading.pulseAnimator.isStarted());
        // Removing the fragment destroys its view, and the pulse must stop with it rather than
        // keep running on a detached view.
        again.getSupportFragmentManager().beginTransaction().remove(loading).commitNow();
        assertFalse(loading.pulseAnimator.isStarted());
    }

    @Test
    public void resultShowsLoadedNativeAdRow() {
        // The native ad must already be loaded and cached before the result screen is built, or
        // its row is absent.
        AdManager.getInstance().loadNativeAd();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = result(ActionType.DISCONNECT).serverList.recyclerView;
        assertEquals(4, list.getAdapter().getItemCount());
        // With an ad present, position 1 holds the ad row, whose container wraps the NativeAdView
        // as its first child.
        NativeAdView ad = (NativeAdView) ((ViewGroup) list.getChildAt(1).findViewById(R.id.adContainer)).getChildAt(0);
        assertEquals("Fast and private", ((TextView) ad.getHeadlineView()).getText().toString());
    }

    @Test
    public void vipOverlayCountsDownAndItsButtonDismisses() {
        StatusActivity activity = result(ActionType.CONNECT);
        // 3725 s is 1 h, 2 min and 5 s, which the overlay formats as "01:02:05".
        AttributionInit.prefStore.setSessionTimeout(3725);
        CountdownOverlay overlay = new CountdownOverlay(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay);
        // The flag is set directly here; the close click later has to clear it.
        overlay.isShown = true;
        overlay.startCountdown();
        shadowOf(getMainLooper()).idle();
        assertEquals("01:02:05", overlay.timerText.getText().toString());

        boolean[] clicked = {false};
        // ForwardingClickHandler runs the wrapped listener, and the asserts show it also removes
        // the overlay from its parent and clears isShown.
        overlay.closeButton.setOnClickListener(new ForwardingClickHandler(overlay, v -> clicked[0] = true));
        overlay.closeButton.performClick();
        assertTrue(clicked[0]);
        assertNull(overlay.getParent());
        assertFalse(overlay.isShown);
    }
}
