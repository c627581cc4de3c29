/*
 * Exercises account screens that need no server: onboarding pages, skip links, the profile, about
 * links, the navigation back button and the input checks on login and signup. Each test builds an
 * activity, clicks its views and reads what it starts, the latest toast and the
 * "usersLoginSession" preferences. setUp resets the static AppConstants.userLevel to 0, because
 * one test raises it to 1 and the field outlives that test.
 */
package com.evrarel.vpn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.evrarel.vpn.billing.MainActivity;
import com.evrarel.vpn.billing.SubscriptionActivity;

import app.config.AppConstants;
import app.network.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("usersLoginSession", 0);
    }

    private static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started screens in order; with none left it returns null and this line throws
        // NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void setUp() {
        AppConstants.userLevel = 0;
    }

    @Test
    public void onboardingShowsThreePagesThenLogin() {
        // Three clicks: the first shows page two's title, the second turns the button into
        // "finish", the third sets IsFirst and opens login.
        OnboardingActivity a = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        a.nextButton.performClick();
        assertEquals(a.getString(com.evrarel.vpn.R.string.onboarding_2_title), a.titleText.getText().toString());
        a.nextButton.performClick();
        assertEquals(a.getString(com.evrarel.vpn.R.string.finish), a.nextButton.getText().toString());
        a.nextButton.performClick();
        assertTrue(prefs().getBoolean("IsFirst", false));
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    @Test
    public void skipFromLoginAndSignupOpensMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.skipLink.performClick();
        assertTrue(prefs().getBoolean("IsSkipped", false));
        assertEquals(MainActivity.class.getName(), next(login));
        // Cleared so the signup check cannot pass on the flag the login skip already wrote.
        prefs().edit().clear().commit();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.skipLink.performClick();
        assertTrue(prefs().getBoolean("IsSkipped", false));
        assertEquals(MainActivity.class.getName(), next(signup));
    }

    @Test
    public void profileShowsUserStoresChoicesAndLogsOut() {
        // A saved session makes the profile show the user instead of sending to login; the cycle
        // below checks that returning to it starts nothing and shows no toast.
        new SessionManager(RuntimeEnvironment.getApplication()).saveLogin("ann@mail.example", "Ann", "0", "pw", "1234");
        ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class).setup();
        c.pause().stop().restart().resume();
        ProfileActivity a = c.get();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Ann", a.nameText.getText().toString());
        assertEquals("ann@mail.example", a.emailText.getText().toString());
        assertEquals(View.VISIBLE, a.settingsButton.getVisibility());
        a.settingsButton.performClick();
        assertEquals(SubscriptionActivity.class.getName(), next(a));

        a.dateOfBirthField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 is May; the stored "17/5/1990" shows the
        // screen adds 1 and writes day/month/year without zero padding.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work posted by the positive button runs before the
        // preference is read.
        ShadowLooper.idleMainLooper();
        assertEquals("17/5/1990", prefs().getString("dateofbirth", null));
        a.yesRadio.performClick();
        // The preference key is the literal string "true"; each read uses the opposite default, so
        // the assertions only pass if the radio click actually wrote the value.
        assertTrue(prefs().getBoolean("true", false));
        a.noRadio.performClick();
        assertFalse(prefs().getBoolean("true", true));

        a.logoutButton.performClick();
        assertFalse(prefs().getBoolean("IsLoggedIn", false));
        assertNull(prefs().getString("Tester", null));
    }

    @Test
    public void profileLoggedOutOpensLoginAndLevelOneHidesSubscription() {
        // Level 1 with no saved session: the profile opens login at once and hides the settings
        // button.
        AppConstants.userLevel = 1;
        ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity a = c.get();
        assertEquals(LoginActivity.class.getName(), next(a));
        // Null here proves only one login screen was started on create.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.GONE, a.settingsButton.getVisibility());
        // back from the login screen without logging in: one login screen again
        c.pause().stop().restart().resume();
        // Resuming without a login starts login once more, again only once, and shows the toast.
        assertEquals(LoginActivity.class.getName(), next(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Please login or skip", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutContactTermsAndNoMailApp() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.emailView.performClick();
        // No activity resolves the mail intent yet, so the screen shows the no-app error toast
        // instead of starting anything.
        assertEquals(a.getString(com.evrarel.vpn.R.string.generic_error_no_app), ShadowToast.getTextOfLatestToast());

        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "mail.app";
        info.activityInfo.name = "mail.app.Compose";
        // Registering a resolver for a matching SENDTO mailto intent lets the second click start
        // it, with the version in the subject.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(mail, info);
        a.emailView.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("SerenityVPN support request (version 1.0.6)", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        a.termsView.performClick();
        assertEquals("https://policies.example/terms", shadowOf(a).getNextStartedActivity().getDataString());
        a.privacyView.performClick();
        assertEquals("https://policies.example/privacy", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void navigationBackButtonGoesBack() {
        NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        a.backButton.performClick();
        // The back button finishes the screen rather than starting another.
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginAndSignupFieldChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty form: the email is checked first, then the password, then the email format.
        login.loginButton.performClick();
        assertEquals("please put your email", login.emailInput.getError().toString());
        login.emailInput.setText("ann@mail.example");
        login.loginButton.performClick();
        assertEquals("Please put your password", login.passwordInput.getError().toString());
        login.emailInput.setText("not-an-email");
        login.passwordInput.setText("pw");
        login.loginButton.performClick();
        assertEquals("Invalid Email", login.emailInput.getError().toString());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.signupButton.performClick();
        assertEquals("Please write the name", signup.nameInput.getError().toString());
        signup.nameInput.setText("Ann");
        signup.emailInput.setText("ann@");
        signup.passwordInput.setText("pw");
        signup.signupButton.performClick();
        assertEquals("Invalid Email Address", signup.emailInput.getError().toString());
        // An invalid email keeps signup on its screen with nothing started.
        assertNull(shadowOf(signup).getNextStartedActivity());
    }
}
