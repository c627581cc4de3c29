/*
 * Posts the sign-up form, building the body from the activity's fields at the moment Volley asks
 * for the parameters.
 */
package com.evrarel.vpn.account;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SignupRequest extends StringRequest {
    public final SignupClickListener clickListener;
    public SignupRequest(SignupClickListener clickListener, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.clickListener = clickListener;
    }
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("name", clickListener.activity.name);
        map.put("email", clickListener.activity.email);
        map.put("password", clickListener.activity.password);
        // isActive is always sent as 0. The level comes from the activity, which sets it to "0".
        map.put("isActive", "0");
        map.put("level",clickListener.activity.level);
        return map;
    }
}
