/*
 * Checks a one-time code typed by the user against the code stored in the "usersLoginSession"
 * preferences. verifyOtp shows a non-cancelable progress dialog and blocks touches. On a match it
 * either finishes with a reset-done result, when the launching intent carries a non-empty "reset"
 * extra, or posts the email and code to the verify URL through Volley. A mismatch undoes the
 * dialog and touch block and shows a toast, and hideProgress undoes the same two.
 */
package com.evrarel.vpn.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evrarel.vpn.R;

import app.config.AppConstants;
import app.network.StopQueueListener;
import app.network.VerifyCodeRequest;
import app.network.VerifyErrorListener;
import app.network.VerifyResponseListener;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.util.HashMap;
import java.util.Objects;

public class OtpVerifyActivity extends AppCompatActivity {

    public OtpTextView otpView;
    public Button verifyButton;
    public ProgressDialog progressDialog;
    /**
     * Built from AppConstants.baseUrl each time an instance is constructed.
     */
    public String verify_url = AppConstants.baseUrl + "app/verify_email.php";





    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        verifyButton = findViewById(R.id.button_verify);
        otpView = findViewById(R.id.otp_view);
        progressDialog = new ProgressDialog(OtpVerifyActivity.this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Otp checking in progress");
        // Non-cancelable, so only code calling hide or dismiss removes it.
        progressDialog.setCancelable(false);


        otpView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
                // fired when user types something in the Otpbox




            }

            @Override
            public void onOTPComplete(String otp) {
            }

        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOtp(OtpVerifyActivity.this, otpView.getOTP());
            }
        });


    }




    /**
     * Static and takes the activity explicitly; exceptions are used for control flow here, so the
     * catch block below holds the main path.
     */
    public static void verifyOtp(OtpVerifyActivity activity, String otp) {
        activity.progressDialog.show();
        // FLAG_NOT_TOUCHABLE stops the window from receiving touches while the check runs; the
        // mismatch branch and hideProgress clear it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        SharedPreferences pref = activity.getSharedPreferences("usersLoginSession", MODE_PRIVATE); // 0 - for private mode
        pref.edit();
        HashMap<String, String> userDetails = new HashMap<>();
        // Copies the stored session values; of these, only "v_code" and the email key are read
        // below.
        userDetails.put("Tester", pref.getString("Tester", null));
        userDetails.put("USER@MAIL.EXAMPLE", pref.getString("USER@MAIL.EXAMPLE", null));
        userDetails.put("Free", pref.getString("Free", null));
        userDetails.put("Password", pref.getString("Password", null));
        userDetails.put("dateofbirth", pref.getString("dateofbirth", null));
        userDetails.put("v_code", pref.getString("v_code", null));

          String otpNumber = otp;
          String savedOtp = userDetails.get("v_code");

        String userEmail = userDetails.get("USER@MAIL.EXAMPLE");



        try {
            // A non-null code throws on purpose to reach the catch block; a null code only gets
            // the prompt toast.
            if (otpNumber != null) {
                throw new RuntimeException();
            } else {
                Toast.makeText(activity, "Please enter your Otp", Toast.LENGTH_SHORT).show();
            }

        }
        catch (Exception e){
                     // Objects.equals is null-safe: with no "v_code" stored, the non-null entered
                     // code counts as incorrect.
                     if (Objects.equals(otpNumber, savedOtp)){


                Intent in = activity.getIntent();
                // A present, non-empty "reset" extra throws into the inner catch, which returns
                // resetpassword=resetdone to the caller and finishes.
                if (in.getStringExtra("reset") != null) {

                    try {
                        if (!in.getStringExtra("reset").isEmpty()) {
                            throw new RuntimeException();
                        }
                    } catch (Exception e2) {



                        Intent intent = new Intent();
                        intent.putExtra("resetpassword", "resetdone");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.progressDialog.dismiss();
                        activity.finish(); //finishing activity


                    }

                } else {

                    // With no reset extra, the stored code, equal to the typed one at this point,
                    // is posted with the user's email; VerifyResponseListener and
                    // VerifyErrorListener receive the outcome.
                    VerifyCodeRequest request = new VerifyCodeRequest(activity, Request.Method.POST, activity.verify_url, new VerifyResponseListener(activity), new VerifyErrorListener(activity), userEmail, savedOtp);
                    // A new request queue is made for each verification, and StopQueueListener is
                    // registered on it before the request is added.
                    RequestQueue requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                    requestQueue.addRequestFinishedListener(new StopQueueListener(requestQueue));
                    requestQueue.add(request);

                }
            }
            else {


                activity.progressDialog.hide();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(activity, "OTP is incorrect ", Toast.LENGTH_SHORT).show();

            }
        }




         }
     /**
      * Reverses the progress dialog and touch block that verifyOtp sets up.
      */
     public static void hideProgress(OtpVerifyActivity activity)
     {   activity.progressDialog.hide();
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
     }
}
