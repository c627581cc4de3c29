/*
 * Interprets the server's plain-text reply to sign-up. Three fixed words produce an on-screen
 * error or a move to the OTP screen. Any other reply is parsed as JSON carrying a verification
 * code, which is saved with the login and then sent by a second request to the email endpoint.
 */
package com.evrarel.vpn.account;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.evrarel.vpn.R;

import app.network.CodeResponseListener;
import app.network.SendCodeRequest;
import app.network.StopQueueListener;
import app.network.ToastErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupResponseListener implements Response.Listener {

    public final SignupClickListener clickListener;

    public SignupResponseListener(SignupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener type hands over an Object. StringRequest delivers a String, so the cast
        // holds.
        switch ((String) response) {
            case "failure": {
                Toast.makeText(clickListener.activity, "Fail to signup + ", Toast.LENGTH_SHORT).show();
                SignupActivity.hideProgress(clickListener.activity);
                break;
            }
            case "emailnotvalid": {
                // This reply word is presented to the user as an email that is already registered.
                clickListener.activity.emailInput.setError("Email already registered");
                clickListener.activity.emailInput.requestFocus();
                Toast.makeText(clickListener.activity,
                        "Sorry email already registered",
                        Toast.LENGTH_SHORT).show();
                SignupActivity.hideProgress(clickListener.activity);
                break;
            }
            case "unverified": {
                Toast.makeText(clickListener.activity, "Please verify your email", Toast.LENGTH_SHORT).show();
                clickListener.activity.startActivity(new Intent(clickListener.activity, OtpVerifyActivity.class));
                // The activity is finished before hideProgress runs. The dialog still exists then,
                // since only onDestroy dismisses it.
                clickListener.activity.finish();
                clickListener.activity.overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_up);
                SignupActivity.hideProgress(clickListener.activity);
                break;
            }
            default: {
                // A reply that is not JSON, or that lacks a verification_code key, throws
                // JSONException and ends in the catch's toast. The key is read inside saveLogin's
                // argument list, so a missing key stops before anything is saved.
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    clickListener.session.saveLogin(clickListener.activity.email, clickListener.activity.name, clickListener.activity.level, clickListener.activity.password, jsonObject.getString("verification_code"));
                    // The code is read again for the email request, whose response goes to
                    // CodeResponseListener and whose errors go to ToastErrorListener.
                    SendCodeRequest emailVerifyRequest = new SendCodeRequest(clickListener.activity, Request.Method.POST, clickListener.activity.sendEmailUrl, new CodeResponseListener(clickListener.activity), new ToastErrorListener(clickListener.activity), jsonObject.getString("verification_code"));
                    RequestQueue emailVerifyQueue = Volley.newRequestQueue(clickListener.activity.getApplicationContext());
                    emailVerifyQueue.addRequestFinishedListener(new StopQueueListener(emailVerifyQueue));
                    // This branch does not call hideProgress, so the dialog and touch block stay
                    // up while the code request runs.
                    emailVerifyQueue.add(emailVerifyRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                    SignupActivity.hideProgress(clickListener.activity);
                    Toast.makeText(clickListener.activity, "Something going wrong, please try again", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
