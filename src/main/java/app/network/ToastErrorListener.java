/*
 * On a Volley error during signup, shows the trimmed error text as a toast and then hides the
 * signup activity's progress indicator.
 */
package app.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrarel.vpn.account.SignupActivity;

public class ToastErrorListener implements Response.ErrorListener {
    public final SignupActivity activity;

    public ToastErrorListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, error.toString().trim(), Toast.LENGTH_SHORT).show();
        SignupActivity.hideProgress(activity);
    }
}
