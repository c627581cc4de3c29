package com.evrarel.vpn.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evrarel.vpn.R;

import app.ads.BaseActivity;
import app.config.AppConstants;
import app.network.SessionManager;
import app.network.StopQueueListener;
import app.network.UpdateErrorListener;
import app.network.UpdateResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

// Forgotten password: a code is sent to the email and checked on OtpVerifyActivity ("reset"), then the new password is sent.
public class ForgotPasswordActivity extends BaseActivity {
    public static final int REQUEST_RESET = 110;
    public EditText emailInput, passwordInput;
    public Button submitButton;
    public String email, password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailInput = findViewById(R.id.forgot_email_input);
        passwordInput = findViewById(R.id.forgot_password_input);
        submitButton = findViewById(R.id.forgot_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = emailInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                if (email.equals("") || !email.matches(AppConstants.emailPattern)) {
                    emailInput.setError("Invalid Email");
                    emailInput.requestFocus();
                } else if (password.equals("")) {
                    passwordInput.setError("Please put your password");
                    passwordInput.requestFocus();
                } else {
                    sendCode();
                }
            }
        });
    }

    public void sendCode() {
        final String code = String.valueOf(1000 + new Random().nextInt(9000));
        SessionManager session = new SessionManager(this);
        session.editor.putString("v_code", code);
        session.editor.commit();
        post("app/sendEmail.php", "code", code, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("success")) {
                    startActivityForResult(new Intent(ForgotPasswordActivity.this, OtpVerifyActivity.class).putExtra("reset", "reset"), REQUEST_RESET);
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, "Something going wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESET && resultCode == Activity.RESULT_OK && data != null
                && "resetdone".equals(data.getStringExtra("resetpassword"))) {
            post("app/update_password.php", "password", password, new UpdateResponseListener(this));
        }
    }

    // POSTs email plus one field to {baseUrl}path
    public void post(String path, final String key, final String value, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConstants.baseUrl + path, listener, new UpdateErrorListener(this)) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("email", email);
                map.put(key, value);
                return map;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.addRequestFinishedListener(new StopQueueListener(queue));
        queue.add(request);
    }
}
