/*
 * Handles the login reply. The text failed shows a toast, and anything else is parsed as a JSON
 * object whose is_verified field picks the next screen. The user fields are then saved to the
 * usersLoginSession preferences under the same keys SessionManager uses.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.evrarel.vpn.account.LoginActivity;
import com.evrarel.vpn.account.OtpVerifyActivity;
import com.evrarel.vpn.billing.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseListener implements Response.Listener<String> {
    public final Context context;

    public LoginResponseListener(LoginActivity activity, Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        if (response.equals("failed")) {
            Toast.makeText(context, "Something going wrong, please try again", Toast.LENGTH_SHORT).show();
        } else {
            try {
                SharedPreferences.Editor session = context.getSharedPreferences("usersLoginSession", Context.MODE_PRIVATE).edit();
                JSONObject logObj = new JSONObject(response);
                String verified = logObj.getString("is_verified");
                // Only the exact string 1 counts as verified; a missing is_verified key throws
                // before any screen is started.
                if (!verified.equals("1")) {
                    Toast.makeText(context, "Please verify your email", Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context, OtpVerifyActivity.class));
                } else {
                    Toast.makeText(context, "Login Successfully", Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context, MainActivity.class));
                }
                // If any of these keys is missing, getString throws and the catch skips the
                // commit, so nothing from this reply is saved although the next screen was already
                // started.
                String email = logObj.getString("email");
                String name = logObj.getString("name");
                String level = logObj.getString("level");
                String vCode = logObj.getString("verification_code");
                session.putBoolean("IsLoggedIn", true);
                session.putString("USER@MAIL.EXAMPLE", email);
                session.putString("Tester", name);
                session.putString("Free", level);
                session.remove("Password"); // the password is not kept on the device
                session.putString("v_code", vCode);
                // commit writes synchronously, so the values are stored before this returns.
                session.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
