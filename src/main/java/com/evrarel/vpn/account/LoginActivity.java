/*
 * Runs the sign-in screen: it checks the typed email and password, posts them to the login
 * endpoint and, on a "success" reply, queues a second request that fetches the user and hands the
 * outcome to the login response and error listeners. While a request is outstanding, the shared
 * progress dialog is shown and the window ignores touches; hideProgress undoes both. A skip link
 * records a flag in the session and goes straight to the main screen. Two more links lead to the
 * password-reset and sign-up screens.
 */
package com.evrarel.vpn.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evrarel.vpn.R;
import com.evrarel.vpn.billing.MainActivity;

import app.config.AppConstants;
import app.vpn.core.network.FetchUserRequest;
import app.network.LoginErrorListener;
import app.network.LoginResponseListener;
import app.network.SessionManager;
import app.network.StopQueueListener;
import app.ads.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    public EditText emailInput, passwordInput;
    public Button loginButton;
    public TextView signupLink;
    public TextView forgotPasswordLink, skipLink;
    public String  password;
    public String  email;
    public ProgressDialog progressDialog;
    /**
     * Built once from AppConstants.baseUrl, so the login endpoint follows whatever base address
     * that constant holds.
     */
    public final String loginUrl = AppConstants.baseUrl + "app/app_login.php";


    @Override

    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);

        setContentView(R.layout.activity_login);

        emailInput = findViewById(R.id.email_input);
        passwordInput = findViewById(R.id.password_input);
        loginButton = findViewById(R.id.login_button);
        signupLink = findViewById(R.id.signup_link);
        forgotPasswordLink = findViewById(R.id.forgot_password_button);
        // Both start empty and are overwritten on each login click. The request's getParams reads
        // them later, when Volley builds the body.
        password = "";
        email = "";
        // One dialog serves every attempt: it is shown before a request, hidden by hideProgress
        // and dismissed only in onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setMessage(getString(R.string.login_progress));

        skipLink = findViewById(R.id.skip_link);
        SessionManager session = new SessionManager(LoginActivity.this);
        skipLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously, so it is stored before the main screen
                // starts and can read it.
                session.editor.putBoolean("IsSkipped", true);
                session.editor.commit();
                hideProgress(LoginActivity.this);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finishAffinity closes this activity and those below it in the task, so Back from
                // the main screen does not return here.
                finishAffinity();
                overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_up);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected below.
                email = emailInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // Checks run in order: empty email, empty password, then email format. Only the
                // first failure is flagged on its field, with focus moved there, and no request is
                // sent unless all of them pass.
                if (!email.equals("")) {
                    if (!password.equals("")) {
                        if (email.matches(AppConstants.emailPattern)) {
                            progressDialog.show();
                            // FLAG_NOT_TOUCHABLE blocks touches on the window, so the button
                            // cannot start a second request while this one runs. Each reply and
                            // error branch below calls hideProgress to clear it.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, loginUrl, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if (response.equals("emailnotfound")) {
                                        emailInput.setError("Email not found");
                                        emailInput.requestFocus();
                                        hideProgress(LoginActivity.this);
                                    } else if (response.equals("passwordnotfound")) {
                                        passwordInput.setError("Password is incorrect");
                                        passwordInput.requestFocus();
                                        hideProgress(LoginActivity.this);
                                    } else if (response.equals("success")) {
                                        // The same email and password are passed to
                                        // FetchUserRequest. Its result goes to
                                        // LoginResponseListener and its failures to
                                        // LoginErrorListener, both given this activity.
                                        FetchUserRequest fetchUserRequest = new FetchUserRequest(LoginActivity.this, Request.Method.POST, AppConstants.baseUrl + "app/fetchUser.php", new LoginResponseListener(LoginActivity.this, LoginActivity.this), new LoginErrorListener(LoginActivity.this, LoginActivity.this), email, password);
                                        // Each request gets its own new queue, and a
                                        // StopQueueListener holding that queue is registered as
                                        // its finished listener.
                                        RequestQueue loginRequestQueue = Volley.newRequestQueue(LoginActivity.this);
                                        loginRequestQueue.addRequestFinishedListener(new StopQueueListener(loginRequestQueue));
                                        loginRequestQueue.add(fetchUserRequest);
                                        // The dialog and touch block are removed as soon as the
                                        // fetch is queued, not when it completes.
                                        hideProgress(LoginActivity.this);
                                    } else {
                                        hideProgress(LoginActivity.this);
                                        Toast.makeText(LoginActivity.this, "Something going wrong, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    hideProgress(LoginActivity.this);
                                    // The error's toString text is shown as is, so the toast
                                    // carries the error class name and its message.
                                    Toast.makeText(LoginActivity.this, error.toString().trim(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                @Override
                                public Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("email", email);
                                    params.put("password", password);
                                    return params;
                                }
                            };
                            RequestQueue myLoginRequestQueue = Volley.newRequestQueue(LoginActivity.this);
                            myLoginRequestQueue.addRequestFinishedListener(new StopQueueListener(myLoginRequestQueue));
                            myLoginRequestQueue.add(stringRequest);
                        } else {
                            emailInput.setError("Invalid Email");
                            emailInput.requestFocus();
                        }
                    } else {
                        passwordInput.setError("Please put your password");
                        passwordInput.requestFocus();
                    }
                } else {
                    emailInput.setError("please put your email");
                    emailInput.requestFocus();
                }
            }
        });
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity finishes here, unlike the skip path, so Back from the reset
                // screen does not return to this one.
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                finish();
            }
        });
        signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideProgress(LoginActivity.this);
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                finish();
            }
        });
    }
    // hideProgress only hides the dialog; its window goes with the activity.
    @Override
    public void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Static and public so callers outside this activity can reach it. It reverses both effects of
     * starting a request: it hides the shared dialog and lets touches reach the window again.
     */
    static public void hideProgress(LoginActivity activity) {
        activity.progressDialog.hide();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
