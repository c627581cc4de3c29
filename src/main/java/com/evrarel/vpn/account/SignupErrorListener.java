/*
 * Reports a failed sign-up request by showing the error's text in a toast, then removes the dialog
 * and the touch block.
 */
package com.evrarel.vpn.account;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SignupErrorListener implements Response.ErrorListener {
    public final SignupClickListener clickListener;
    public SignupErrorListener(SignupClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(clickListener.activity, error.toString().trim(), Toast.LENGTH_SHORT).show();
        SignupActivity.hideProgress(clickListener.activity);
    }
}
