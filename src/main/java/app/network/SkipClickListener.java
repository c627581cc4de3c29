/*
 * Lets the user skip signup. It records IsSkipped in the session preferences, hides the progress
 * dialog, restores touch on the window and opens the main screen.
 */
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
        Objects.requireNonNull(activity);
        session.editor.putBoolean("IsSkipped", true);
        session.editor.commit();
        activity.progressDialog.hide();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // finishAffinity closes this activity and the ones below it in its task, so Back from the
        // main screen does not return to signup.
        activity.finishAffinity();
        activity.overridePendingTransition(2130772002, 2130772000);
    }

    public SkipClickListener(SignupActivity signupActivity, SessionManager sessionManager) {
        this.activity = signupActivity;
        this.session = sessionManager;
    }
}
