package app.ads;

import android.content.Context;

import com.evrarel.vpn.background.EventReceiver;

/**
 * Runnable that initializes attribution with the stored context and a fixed event code; the
 * EventReceiver argument is accepted but not kept.
 */
public class Launcher implements Runnable {
    public final Context context;

    public Launcher(EventReceiver eventReceiver, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AttributionInit.initialize(context, EventCode.CODE_2767, true, true);
    }
}
