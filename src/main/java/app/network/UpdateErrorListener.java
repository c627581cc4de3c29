/*
 * Shows the trimmed Volley error text as a short toast on the activity given at construction;
 * nothing else changes.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrarel.vpn.account.ForgotPasswordActivity;

public class UpdateErrorListener implements Response.ErrorListener {
    public final ForgotPasswordActivity activity;

    public UpdateErrorListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, error.toString().trim(), Toast.LENGTH_SHORT).show();
    }
}
