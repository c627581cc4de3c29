package app.vpn.core.ui;

import android.util.Log;
import android.widget.Toast;

import com.evrarel.vpn.R;
import com.evrarel.vpn.billing.MainActivity;

import app.ads.ServerConfigLoader;
import app.network.SessionManager;

/**
 * Loads the server lists, ad ids and (for a logged-in user) the account state for MainActivity.
 * A failed load is told to the user.
 */
public class MainStartupTask implements Runnable {
    public final MainActivity activity;

    public MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // MainActivity sets its sessionManager only after starting this task: read the login here.
        ServerConfigLoader.loadServerData(activity, new SessionManager(activity), new Runnable() {
            @Override
            public void run() {
                Log.v("l_tag_release_check", "MainStartupTask server data loaded");
            }
        }, new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.try_again), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
