/*
 * Handles the reply to an update request. Updated shows a success toast and opens the login
 * screen, and NotUpdated shows a retry toast.
 */
package app.network;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.evrarel.vpn.account.ForgotPasswordActivity;
import com.evrarel.vpn.account.LoginActivity;

public class UpdateResponseListener implements Response.Listener<String> {
    public final ForgotPasswordActivity activity;

    public UpdateResponseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("Updated")) {
            Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show();
            Intent goto_login = new Intent(activity, LoginActivity.class);
            activity.startActivity(goto_login);
        } else if (response.equals("NotUpdated")) {
            Toast.makeText(activity, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
