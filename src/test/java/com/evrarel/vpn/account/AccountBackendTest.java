/*
 * Drives the login, signup, code-check and password-reset screens by button clicks against a
 * BackendServer on a free local port. It then checks which screen each one starts, the field
 * errors and toasts it shows, and what lands in the "usersLoginSession" preferences. setUp points
 * the static AppConstants.baseUrl at that server and tearDown puts the saved value back, so each
 * test talks only to its own server. Replies are delivered on the main looper, so every check that
 * follows a click goes through await or awaitNext, which idle that looper until the expected
 * result shows up.
 */
package com.evrarel.vpn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;

import com.evrarel.vpn.billing.MainActivity;

import app.backend.BackendServer;
import app.config.AppConstants;
import app.network.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

// Account jobs through their screens against the backend replacement on 127.0.0.1.
@RunWith(RobolectricTestRunner.class)
public class AccountBackendTest {
    private static final String EMAIL = "ann@mail.example";
    private BackendServer backend;
    /**
     * AppConstants.baseUrl as it was before the test; the field is static and outlives the test,
     * so tearDown must restore it.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = AppConstants.baseUrl;
        backend = new BackendServer();
        // Port 0 lets the server pick any free port; getBaseUrl then reports the address actually
        // bound, which is why the URL is read only after start.
        backend.start(0);
        AppConstants.baseUrl = backend.getBaseUrl();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppConstants.baseUrl = baseUrl;
    }

    private static SharedPreferences prefs() {
        // Same file name and mode 0 (MODE_PRIVATE) the screens keep their session in, so the tests
        // can read directly what a screen stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("usersLoginSession", 0);
    }

    // Runs the main looper (Volley delivers there) until done, for at most 10 s.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The 10 ms sleep between idles gives the network threads time to answer; if done never
        // turns true, the loop simply ends after 10 s and the caller's next assertion fails
        // instead of the test hanging.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String awaitNext(Activity a) throws InterruptedException {
        // peek leaves the intent queued so the get below can take it; once taken, a later
        // awaitNext on the same activity waits for a newer one.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static LoginActivity login(String email, String password) {
        // setup() runs create, start and resume, so the views and click handler exist before the
        // fields are filled.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.emailInput.setText(email);
        a.passwordInput.setText(password);
        a.loginButton.performClick();
        return a;
    }

    @Test
    public void verifiedUserLogsInAndIsStored() throws Exception {
        // Verified account: login must store the name, the email and the account's "Free" value,
        // but the null check below requires that the password is not kept.
        backend.addAccount("Ann", EMAIL, "pw1", "1", "1", true);
        assertEquals(MainActivity.class.getName(), awaitNext(login(EMAIL, "pw1")));
        assertTrue(prefs().getBoolean("IsLoggedIn", false));
        assertEquals("Ann", prefs().getString("Tester", null));
        assertEquals(EMAIL, prefs().getString("USER@MAIL.EXAMPLE", null));
        assertEquals("1", prefs().getString("Free", null));
        assertNull(prefs().getString("Password", null));
    }

    @Test
    public void unverifiedUserGoesToCodeCheck() throws Exception {
        // addAccount returns the stored account, so its code can be fixed to a known value that
        // the client must copy into "v_code" before opening the code check.
        backend.addAccount("Ann", EMAIL, "pw1", "0", "0", false).code = "4321";
        assertEquals(OtpVerifyActivity.class.getName(), awaitNext(login(EMAIL, "pw1")));
        assertEquals("4321", prefs().getString("v_code", null));
    }

    @Test
    public void unknownEmailAndWrongPasswordShownOnFields() throws Exception {
        // No account exists yet, so this attempt gets the server's email-not-found answer; the
        // account is added afterwards and a second screen tries a wrong password.
        LoginActivity a = login(EMAIL, "pw1");
        await(() -> a.emailInput.getError() != null);
        assertEquals("Email not found", a.emailInput.getError().toString());
        backend.addAccount("Ann", EMAIL, "pw1", "1", "0", true);
        LoginActivity b = login(EMAIL, "wrong");
        await(() -> b.passwordInput.getError() != null);
        assertEquals("Password is incorrect", b.passwordInput.getError().toString());
    }

    @Test
    public void signupStoresAndSendsCodeThenTakenEmailRefused() throws Exception {
        // Mixed-case email with a hyphenated domain; the assertions expect it stored exactly as
        // typed and found on the server under the same string.
        String email = "ann@Mail-2.example.org";
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        a.nameInput.setText("Ann");
        a.emailInput.setText(email);
        a.passwordInput.setText("pw1");
        a.signupButton.performClick();
        assertEquals(OtpVerifyActivity.class.getName(), awaitNext(a));
        // The code the server generated for the new account must equal the one the signup screen
        // saved locally.
        assertEquals(backend.getAccount(email).code, prefs().getString("v_code", null));
        assertEquals(email, prefs().getString("USER@MAIL.EXAMPLE", null));
        assertNull(prefs().getString("Password", null));

        // Seeding this email first makes the second signup get the already-registered answer,
        // shown on the email field.
        backend.addAccount("Bob", "bob@mail.example", "pw2", "1", "0", true);
        SignupActivity b = Robolectric.buildActivity(SignupActivity.class).setup().get();
        b.nameInput.setText("Bob");
        b.emailInput.setText("bob@mail.example");
        b.passwordInput.setText("pw2");
        b.signupButton.performClick();
        await(() -> b.emailInput.getError() != null);
        assertEquals("Email already registered", b.emailInput.getError().toString());
    }

    // A server that answers every request with an error page.
    @Test
    public void unexpectedAnswerHidesProgressAndTellsTheUser() throws Exception {
        // Port 0 again; every path answers HTTP 200 with an HTML body, so the request succeeds at
        // the transport level but the screens cannot use the content.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            byte[] out = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        page.start();
        AppConstants.baseUrl = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
        try {
            LoginActivity login = login(EMAIL, "pw1");
            // No next screen is expected here, so the wait is for the progress dialog to close.
            await(() -> !login.progressDialog.isShowing());
            assertEquals("Something going wrong, please try again", ShadowToast.getTextOfLatestToast());
            // The window must be touchable again once the request ends; FLAG_NOT_TOUCHABLE still
            // set would leave the screen ignoring touches.
            assertEquals(0, login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
            signup.nameInput.setText("Ann");
            signup.emailInput.setText(EMAIL);
            signup.passwordInput.setText("pw1");
            signup.signupButton.performClick();
            // The dialog is shown synchronously by the click, before any reply can be delivered.
            assertTrue(signup.progressDialog.isShowing());
            await(() -> !signup.progressDialog.isShowing());
            assertEquals(0, signup.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } finally {
            // In finally so the port is released even when an assertion fails; tearDown restores
            // baseUrl afterwards.
            page.stop(0);
        }
    }

    @Test
    public void codeCheckWrongThenRightVerifiesAccount() throws Exception {
        backend.addAccount("Ann", EMAIL, "pw1", "0", "0", false).code = "4321";
        // Seeds the session the code-check screen reads, with the same code 4321 the server
        // account holds.
        new SessionManager(RuntimeEnvironment.getApplication()).saveLogin(EMAIL, "Ann", "0", "pw1", "4321");
        OtpVerifyActivity a = Robolectric.buildActivity(OtpVerifyActivity.class).setup().get();
        a.otpView.setText("1111");
        a.verifyButton.performClick();
        // The wrong code is rejected at once with a toast, without awaiting the looper; the
        // trailing space is part of the expected text.
        assertEquals("OTP is incorrect ", ShadowToast.getTextOfLatestToast());
        a.otpView.setText("4321");
        a.verifyButton.performClick();
        // With the right code the backend marks the account verified, checked below, and the main
        // screen is started.
        assertEquals(MainActivity.class.getName(), awaitNext(a));
        assertTrue(backend.getAccount(EMAIL).verified);
    }

    @Test
    public void forgottenPasswordChecksCodeThenNewPasswordLogsIn() throws Exception {
        backend.addAccount("Ann", EMAIL, "old", "1", "0", true);
        ForgotPasswordActivity f = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        f.emailInput.setText(EMAIL);
        f.passwordInput.setText("new1");
        f.submitButton.performClick();
        // The reset screen opens the code check for a result, so the wait is on the for-result
        // queue rather than the plain started-activity queue.
        await(() -> shadowOf(f).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult check = shadowOf(f).getNextStartedActivityForResult();
        // Cleared so that awaitNext(f) later sees only the login screen started after the result
        // arrives.
        shadowOf(f).clearNextStartedActivities();
        String code = prefs().getString("v_code", null);
        assertEquals(code, backend.getAccount(EMAIL).code);

        // Built with the captured intent, the code-check screen gets the extras the reset screen
        // passed, and as asserted below it finishes with RESULT_OK and a "resetpassword" extra.
        OtpVerifyActivity o = Robolectric.buildActivity(OtpVerifyActivity.class, check.intent).setup().get();
        o.otpView.setText(code);
        o.verifyButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
        Intent result = shadowOf(o).getResultIntent();
        assertEquals("resetdone", result.getStringExtra("resetpassword"));

        // Hands that result back to the reset screen as its onActivityResult; it then opens login,
        // and logging in with "new1" proves the backend took the new password.
        shadowOf(f).receiveResult(check.intent, Activity.RESULT_OK, result);
        assertEquals(LoginActivity.class.getName(), awaitNext(f));
        assertEquals(MainActivity.class.getName(), awaitNext(login(EMAIL, "new1")));
    }
}
