/*
 * Connection used when binding to KeepAliveService. Once bound, it posts the permanent
 * notification and starts the service, as a foreground service on API 26+. It then hands the same
 * notification to startForegroundSafely and unbinds itself. The binder must be a LocalBinder whose
 * weak reference still holds the service; otherwise nothing is started, but the unbind still
 * happens.
 */
package app.notification.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.evrarel.vpn.foreground.KeepAliveService;

import java.lang.ref.WeakReference;

public class ForegroundServiceConnection implements ServiceConnection {
    public final Context context;

    public ForegroundServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder instanceof LocalBinder) {
            LocalBinder localBinder = (LocalBinder) iBinder;
            // A null reference field and a service that has been collected both give null, which
            // skips the start steps.
            KeepAliveService service = localBinder.service == null ? null : localBinder.service.get();
            if (service != null) {
                try {
                    // The thrown exception is caught at once, so the catch body below runs every
                    // time the service is still reachable.
                    throw new RuntimeException();
                } catch (Exception e) {
                    // Posts the notification that getNotification below hands to the service.
                    PermanentNotification.getInstance().showNotification();
                    Intent innerIntent = new Intent(service, KeepAliveService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(service, innerIntent);
                    } else {
                        service.startService(innerIntent);
                    }
                    service.startForegroundSafely(
                            PermanentNotification.getInstance().getNotification());
                    Log.d("l_tag_noti", "startForegroundByBind startForegroundService ===>");
                }
            }
        }
        // Unbinding in every case makes this connection one-shot; it is the start calls above, not
        // the binding, that leave the service started.
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

}
