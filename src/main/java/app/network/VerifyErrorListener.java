/*
 * On a Volley error during code verification, shows the trimmed error text as a toast and then
 * hides the verification activity's progress indicator.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrarel.vpn.account.OtpVerifyActivity;

public class VerifyErrorListener implements Response.ErrorListener {
    public final OtpVerifyActivity activity;

    public VerifyErrorListener(OtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, error.toString().trim(), Toast.LENGTH_SHORT).show();
        OtpVerifyActivity.hideProgress(activity);
    }
}
