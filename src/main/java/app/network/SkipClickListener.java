package app.network;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.evrarel.vpn.account.SignupActivity;
import com.evrarel.vpn.billing.MainActivity;

import java.util.Objects;

public final class SkipClickListener implements View.OnClickListener {
    public final SignupActivity activity;
    public final SessionManager session;

    @Override
    public final void onClick(View view) {
        SignupActivity signupActivity = this.activity;
        SessionManager sessionManager = this.session;
        Objects.requireNonNull(signupActivity);
        sessionManager.editor.putBoolean("IsSkipped", true);
        sessionManager.editor.commit();
        signupActivity.progressDialog.hide();
        signupActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        signupActivity.startActivity(new Intent(signupActivity, MainActivity.class));
        signupActivity.finishAffinity();
        signupActivity.overridePendingTransition(2130772002, 2130772000);
    }

    public SkipClickListener(SignupActivity signupActivity, SessionManager sessionManager) {
        this.activity = signupActivity;
        this.session = sessionManager;
    }
}
