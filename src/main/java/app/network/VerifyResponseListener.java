/*
 * Handles the code verification reply. success shows a toast, opens the main screen and closes
 * verification, and failure shows an error toast; both hide the progress indicator.
 */
package app.network;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.evrarel.vpn.account.OtpVerifyActivity;
import com.evrarel.vpn.billing.MainActivity;

public class VerifyResponseListener implements Response.Listener<String> {
    public final OtpVerifyActivity activity;

    public VerifyResponseListener(OtpVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The switch matches exact strings; any other reply hits no case, so no toast appears and
        // the progress indicator stays shown.
        switch (response) {
            case "success":
                Toast.makeText(activity, "Successfully Verified", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(2130772002, 2130772000);
                OtpVerifyActivity.hideProgress(activity);
                break;
            case "failure":
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                OtpVerifyActivity.hideProgress(activity);
                break;
        }
    }
}
