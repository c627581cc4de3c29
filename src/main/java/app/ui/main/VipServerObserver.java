package app.ui.main;

import androidx.lifecycle.Observer;

import com.evrarel.vpn.model.ParcelData;

/**
 * Follows MainActivity.currentServer: the server to connect to and the name on the main screen.
 */
public class VipServerObserver implements Observer<ParcelData> {
    public final MainFragment fragment;

    public VipServerObserver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ParcelData server) {
        MainFragment.selectedServer = server;
        if (server != null && server.name != null) {
            fragment.binding.selectServerButton.setText(server.name);
        }
    }
}
