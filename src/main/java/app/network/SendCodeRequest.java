/*
 * Volley string request whose form parameters are the signup activity's email and the code given
 * at construction.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.evrarel.vpn.account.SignupActivity;

import java.util.HashMap;
import java.util.Map;

public class SendCodeRequest extends StringRequest {
    public final SignupActivity activity;
    public final String code;

    public SendCodeRequest(SignupActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String code) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Volley calls this when building the body, so activity.email is read at send time while
        // code was fixed at construction.
        HashMap<String, String> map = new HashMap<>();
        map.put("email", activity.email);
        map.put("code", code);
        return map;
    }
}
