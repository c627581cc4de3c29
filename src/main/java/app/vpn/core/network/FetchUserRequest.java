package app.vpn.core.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.evrarel.vpn.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class FetchUserRequest extends StringRequest {
    public final String email;
    public final String password;

    public FetchUserRequest(LoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String email, String password) {
        super(method, url, listener, errorListener);
        this.email = email;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        return map;
    }
}
