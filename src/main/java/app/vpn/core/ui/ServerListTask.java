package app.vpn.core.ui;

import android.view.View;

import com.evrarel.vpn.R;
import com.evrarel.vpn.billing.ServerListActivity;

import app.ads.ServerConfigLoader;
import app.network.SessionManager;

/**
 * Loads the server lists for ServerListActivity: the loading text goes away when done; a failed
 * load shows the message text with try_again.
 */
public class ServerListTask implements Runnable {
    public final ServerListActivity activity;

    public ServerListTask(ServerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerConfigLoader.loadServerData(activity, new SessionManager(activity), new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingText.setVisibility(View.GONE);
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingText.setVisibility(View.GONE);
                        activity.messageText.setText(R.string.try_again);
                        activity.messageText.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
}
