/*
 * Handles the server reply to a signup code request. The exact text success opens the verification
 * screen and closes signup, while any other reply only shows a toast and leaves the progress
 * indicator shown.
 */
package app.network;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.evrarel.vpn.account.OtpVerifyActivity;
import com.evrarel.vpn.account.SignupActivity;

public class CodeResponseListener implements Response.Listener<String> {
    public final SignupActivity activity;

    public CodeResponseListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("success")) {
            Intent intent = new Intent(activity, OtpVerifyActivity.class);
            activity.startActivity(intent);
            SignupActivity.hideProgress(activity);
            activity.finish();
            // The two values are the enter and exit animation resources for the transition.
            activity.overridePendingTransition(2130772002, 2130772000);
        } else {
            Toast.makeText(activity, "Something going wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
