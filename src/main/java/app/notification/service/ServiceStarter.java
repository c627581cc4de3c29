/*
 * Decides how to get KeepAliveService running, with at most one attempt per second. When AdConfig
 * enables native, it binds the service and lets ForegroundServiceConnection start it. Otherwise it
 * starts the service directly below API 26. On newer versions it starts it as a foreground
 * service, either after a remotely configured delay through ServiceStarterTask or at once. Remote
 * Flurry flags can skip the start when the service already appears in the running list.
 */
package app.notification.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.flurry.android.FlurryConfig;
import com.evrarel.vpn.background.AdUnitIds;
import com.evrarel.vpn.foreground.KeepAliveService;

import app.ads.AdConfig;

import java.util.List;

public class ServiceStarter {
    /**
     * Time of the last completed attempt, in epoch milliseconds; the starting value 0 lets the
     * first call through.
     */
    public static long lastStartTime = 0;

    //开启常驻通知或前台服务Service
    public static void startServiceIfNeeded(final Context context) {
        //防止短时间内多次启动服务,少于1s钟内TRUE
        if (System.currentTimeMillis() - lastStartTime < 1000) {
            // For example, a call 400 ms after the last recorded start returns here. The early
            // returns below do not update lastStartTime, so they do not hold back the next call.
            return;
        }

        if (AdConfig.isNativeEnabled()) {

            //是否存活
            boolean alive = isServiceRunning(context, KeepAliveService.class.getName());

            try {
                boolean flagKillCheckStart = FlurryConfig.getInstance().getBoolean("FqKzgXguXqpBpFXQHcCVeGPC", true);
                // With the flag true (its default) and the service already running, the throw
                // leads to the return below; a failure while reading the flag also returns.
                if (flagKillCheckStart && alive) {
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                return;
            }

            // 只要应用程序进程还存活，就bind
            Context applicationContext = context.getApplicationContext();
            Intent localService = new Intent(context, KeepAliveService.class);
            // BIND_AUTO_CREATE creates the service if needed; the connection then starts it and
            // unbinds.
            applicationContext.bindService(localService, new ForegroundServiceConnection(applicationContext), Context.BIND_AUTO_CREATE);
        } else {
            try {
                // From API 26 the plain startService is skipped by going straight to the catch,
                // where the foreground path runs; a startService that fails below API 26 lands in
                // the same catch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 8.0 及以上不直接 startService，改走前台服务启动
                    throw new RuntimeException();
                }
                //尝试正常启动
                context.startService(new Intent(context, KeepAliveService.class));
            } catch (Exception e) {
                //是否存活
                boolean alive = isServiceRunning(context, KeepAliveService.class.getName());
                boolean flagKillCheckStart = FlurryConfig.getInstance().getBoolean("FqKzgXguXqpBpFXQHcCVeGPC", true);
                if (flagKillCheckStart && alive) {
                    return;
                }
                // With this flag on (its default), the foreground start is delayed. For example,
                // the default 3 becomes 3 × 1000 = 3000 ms on the main looper.
                if (FlurryConfig.getInstance().getBoolean("FCbUzEZRdrPQwKZRLutHrqz", true)) {
                    // 延迟启动前台服务，延迟秒数来自远程配置
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new ServiceStarterTask(context),
                            FlurryConfig.getInstance().getLong("FNoZKTslarkNYkEDVsjhSqvKj", 3L) * 1000L);
                } else {
                    ServiceStarter.startPermanentService(context);
                }
            }
        }
        //修改了最后启动的时间
        lastStartTime = System.currentTimeMillis();
    }

    /**
     * Below API 26 this does nothing. On API 31+ it starts only when AdUnitIds.foregroundServiceAllowed
     * is set. Start failures are printed and swallowed.
     */
    public static void startPermanentService(Context context) {
        //启动前台服务或常驻通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (AdUnitIds.foregroundServiceAllowed) {
                    try {
                        context.startForegroundService(new Intent(context, KeepAliveService.class));
                        Log.d("l_tag_noti", "startNotiPermanentFServiceAboveO startForegroundService 1 ===>");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    context.startForegroundService(new Intent(context, KeepAliveService.class));
                    Log.d("l_tag_noti", "startNotiPermanentFServiceAboveO startForegroundService 2 ===>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * app用来判断服务是否运行
     *
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // An empty name returns false without querying the system.
        if ("".equals(className)) {
            return false;
        }
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Compares full class names, matching the KeepAliveService.class.getName() that
            // callers pass in.
            if (serviceList.get(i).service.getClassName()
                    .equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
