/*
 * Volley string request that sends the email and code given at construction as its form
 * parameters; the activity argument is not kept.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.evrarel.vpn.account.OtpVerifyActivity;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeRequest extends StringRequest {
    public final String email;
    public final String code;

    public VerifyCodeRequest(OtpVerifyActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String email, String code) {
        super(method, url, listener, errorListener);
        this.email = email;
        this.code = code;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Both values are fixed at construction, so a later change on the screen does not alter a
        // request already built.
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("code", code);
        return map;
    }
}
