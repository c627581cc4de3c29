/*
 * Handles the sign-up button: it copies the three fields into the activity, validates them and
 * sends a SignupRequest. The reply goes to SignupResponseListener and any failure to
 * SignupErrorListener. All three classes receive this listener, and through it they reach the
 * activity and the session.
 */
package com.evrarel.vpn.account;

import android.view.View;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.network.SessionManager;
import app.network.StopQueueListener;

public class SignupClickListener implements View.OnClickListener {
    public final SignupActivity activity;
    public final SessionManager session;

    public SignupClickListener(SignupActivity activity, SessionManager session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        // The trimmed values are stored on the activity first, because SignupRequest.getParams
        // later reads them from there rather than from the views.
        activity.name = activity.nameInput.getText().toString().trim();
        activity.email = activity.emailInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        // Checked in order: name, email, password, then email format. Only the first failure gets
        // a field error and focus, and nothing is sent.
        if (!activity.name.equals("")) {
            if (!activity.email.equals("")) {
                if (!activity.password.equals("")) {
                    if (activity.email.matches(activity.emailPattern)) {
                        activity.progressDialog.show();
                        // Blocks touches until a listener calls hideProgress, which also stops a
                        // second submit.
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        SignupRequest signupRequest = new SignupRequest(this, Request.Method.POST, activity.registerUrl, new SignupResponseListener(this), new SignupErrorListener(this));
                        // Each attempt creates a fresh queue on the application context and
                        // attaches a StopQueueListener that holds it.
                        RequestQueue signupRequestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                        signupRequestQueue.addRequestFinishedListener(new StopQueueListener(signupRequestQueue));
                        signupRequestQueue.add(signupRequest);
                    } else {
                        activity.emailInput.setError("Invalid Email Address");
                        activity.emailInput.requestFocus();
                    }
                } else {
                    activity.passwordInput.setError("please put the password");
                    activity.passwordInput.requestFocus();
                }
            } else {
                activity.emailInput.setError("Please write your email");
                activity.emailInput.requestFocus();
            }
        } else {
            activity.nameInput.setError("Please write the name");
            activity.nameInput.requestFocus();
        }
    }
}
