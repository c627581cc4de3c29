package com.evrarel.vpn.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ads.AppExecutors;
import app.ads.Launcher;

/**
 * System broadcasts declared in the manifest (boot completed): hands the start-up on to Launcher
 * on the main thread.
 */
public class EventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("l_tag_release_check", "Receiver: EventReceiver onReceive!!!");
        AppExecutors.mainHandler.post(new Launcher(this, context.getApplicationContext()));
    }
}
