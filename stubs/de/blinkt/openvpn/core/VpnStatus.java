// Stand-in for the VPN engine's status and log keeper (ics-openvpn style VpnStatus).
// updateState records a state as the engine's status, logs it and sends it as the local broadcast
// "connectionState" (extra "state"). Test/run hook: VpnStatus.updateState(context, "NONETWORK")
// (or RECONNECTING, ...) sends a state the way the engine would; CONNECTED starts the traffic count,
// any other state stops it.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

public class VpnStatus {
    public static final LinkedList<String> logLines = new LinkedList<>();
    static File logFile;

    /**
     * Keeps the log in cacheDir and reads back what an earlier run left there.
     */
    public static synchronized void initLogCache(File cacheDir) {
        logFile = new File(cacheDir, "vpnlog.txt");
        logLines.clear();
        if (!logFile.exists()) return;
        try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                logLines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void logInfo(String message) {
        String line = System.currentTimeMillis() + " " + message;
        logLines.add(line);
        if (logFile == null) return;
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void updateState(Context context, String state) {
        OpenVPNService.status = state;
        logInfo("state " + state);
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
        OpenVPNThread.onState(state);
    }
}
