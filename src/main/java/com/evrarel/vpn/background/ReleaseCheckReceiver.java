package com.evrarel.vpn.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ads.AttributionInit;
import app.ads.EventCode;

/**
 * Every broadcast, whatever its action, triggers the same initialization call.
 */
public class ReleaseCheckReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("l_tag_release_check", "Receiver: SDus4yTMKzi7S1Qo2u onReceive!!!");
        AttributionInit.initialize(context, EventCode.CODE_2766, true, true);
    }
}
