/*
 * Binder that carries a weak reference to KeepAliveService, which ForegroundServiceConnection
 * reads after binding.
 */
package app.notification.service;

import android.os.Binder;

import com.evrarel.vpn.foreground.KeepAliveService;

import java.lang.ref.WeakReference;

public class LocalBinder extends Binder {
    public WeakReference<KeepAliveService> service;
}
