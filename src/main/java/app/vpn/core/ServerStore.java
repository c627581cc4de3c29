package app.vpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrarel.vpn.model.ParcelData;
import com.google.gson.Gson;

/**
 * Keeps the server the user picked, so the main screen shows it again after a restart.
 */
public class ServerStore {
    public final SharedPreferences prefs;

    public ServerStore(Context context) {
        prefs = context.getSharedPreferences("server_store", Context.MODE_PRIVATE);
    }

    /**
     * Never null: before anything was saved a default server without a config comes back, so a
     * connect without a picked server ends in MainFragment's fallback (the server list).
     */
    public ParcelData getSelectedServer() {
        ParcelData server = new Gson().fromJson(prefs.getString("selected_server", null), ParcelData.class);
        return server != null ? server : new ParcelData();
    }

    public void saveSelectedServer(ParcelData server) {
        prefs.edit().putString("selected_server", new Gson().toJson(server)).apply();
    }
}
