/*
 * Shows the Volley error's text as a short toast on the context given at construction; the
 * activity argument is not kept.
 */
package app.network;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrarel.vpn.account.LoginActivity;

public class LoginErrorListener implements Response.ErrorListener {
    public final Context context;

    public LoginErrorListener(LoginActivity activity, Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
