package com.evrarel.vpn.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ads.AttributionInit;
import app.ads.EventCode;
import app.ads.SharedPrefs;

// 「充電」功能
public class PowerStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("l_tag_release_check", "Receiver: PdkIazkawdWFfHPUCXn onReceive!!!");

        String action = intent.getAction();

        // Power events other than connect and disconnect are ignored. A null action matches
        // neither branch.
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            AttributionInit.initialize(context, EventCode.CODE_2763, true, true);

            String groupName = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";

            String connectedKey = "dtJmQLgojOXjJprRZcPSjRWquLUOIYlFbqsOAYINayI";

            // The count starts from 0 when the key is absent. As an int, it wraps to negative
            // after Integer.MAX_VALUE.
            int count = SharedPrefs.getIntInGroup(groupName, connectedKey, 0);
            count++;

            SharedPrefs.putIntInGroup(groupName, connectedKey, count);
        }
        else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            AttributionInit.initialize(context, EventCode.CODE_2764, true, true);

            String groupName = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";


            String disconnectedKey = "dQURUCZwkCaKhNvBjAIRmvOgajDUUHVXnITGvUlhSzWUCGj";

            // The disconnect counter is kept separately from the connect counter, under the same
            // group.
            int count = SharedPrefs.getIntInGroup(groupName, disconnectedKey, 0);
            count++;

            SharedPrefs.putIntInGroup(groupName, disconnectedKey, count);
        }
    }

}
