/*
 * Holds the sign-up screen's views and the state its listeners read and write: the typed name,
 * email and password, the fixed level and the endpoint URLs. The sign-up work itself runs in
 * SignupClickListener, whose request and reply listeners reach back into these public fields. The
 * skip link is handed to SkipClickListener with the same session.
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

import com.evrarel.vpn.R;

import app.config.AppConstants;
import app.network.SessionManager;
import app.network.SkipClickListener;
import app.ads.BaseActivity;

public class SignupActivity extends BaseActivity {
    public EditText nameInput,passwordInput, emailInput;
    public Button signupButton;
    public TextView skipLink,loginLink;
    public String name, email, password;
    public ProgressDialog progressDialog;
    public String registerUrl =AppConstants.baseUrl+"app/app_registration.php";
    public String sendEmailUrl = AppConstants.baseUrl+"app/sendEmail.php";
    /**
     * Sent unchanged as the new account's level, and saved with the login when sign-up succeeds.
     */
    public String level="0";
    public String emailPattern ="[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_signup);

        nameInput = findViewById(R.id.name_input);
        emailInput = findViewById(R.id.email_input_signup);
        passwordInput = findViewById(R.id.password_input_signup);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Signup is in progress");
        // Not cancelable, so Back cannot dismiss the dialog while the window is blocked and a
        // request is still out.
        progressDialog.setCancelable(false);
        signupButton = findViewById(R.id.signup_button);
        loginLink = findViewById(R.id.login_here);
        password = "";email = "";name = "";

        skipLink = findViewById(R.id.skip_link_signup);
        SessionManager session = new SessionManager(this);
        skipLink.setOnClickListener(new SkipClickListener(this, session));
        signupButton.setOnClickListener(new SignupClickListener(this,session));
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideProgress(SignupActivity.this);
                startActivity(new Intent(SignupActivity.this, LoginActivity.class));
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
     * Undoes what SignupClickListener sets up before sending: it hides the shared dialog and lets
     * touches reach the window again.
     */
    public static void hideProgress(SignupActivity activity) {
        activity.progressDialog.hide();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
