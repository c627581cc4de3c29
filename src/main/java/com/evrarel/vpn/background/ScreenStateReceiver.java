package com.evrarel.vpn.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ads.AttributionInit;
import app.ads.EventCode;
import app.ads.SharedPrefs;

public class ScreenStateReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("l_tag_release_check", "Receiver: UtwjRvMZMErZShNFgyuIrs onReceive!!!");

        String action = intent.getAction();
        
        // The flag records whether the screen is currently on. Only the on event also triggers
        // initialization.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // 保存
            String groupNameK = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
            String keyK = "tiCsQcnyGZAzCFvqxCnAWFDZaIteNdYGMGwcfWvieTdfcLvUR";
            SharedPrefs.putBooleanInGroup(groupNameK, keyK, true);

            AttributionInit.initialize(context, EventCode.CODE_2768, true, true);
        }
        else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // 保存
            String groupNameK = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
            String keyK = "tiCsQcnyGZAzCFvqxCnAWFDZaIteNdYGMGwcfWvieTdfcLvUR";
            // Screen off only clears the flag and makes no initialization call.
            SharedPrefs.putBooleanInGroup(groupNameK, keyK, false);
        }
    }

}
