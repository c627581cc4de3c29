/*
 * Application base that stores itself as a static instance and, while attaching its context,
 * tracks the app version code across launches in a shared-preferences group. getProcessName first
 * reads the name from /proc/<pid>/cmdline. If that yields nothing, it searches ActivityManager's
 * running processes for the current pid. That fallback uses instance, which attachBaseContext
 * sets.
 */
package app.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Objects;

public abstract class BaseApplication extends Application {
    public static String processName;
    public static BaseApplication instance;

    public static String getProcessName() {
        String processName = null;
        try {
            File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // On an empty file readLine returns null and trim throws; the catch then leaves
            // processName null, so the ActivityManager fallback runs.
            processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(processName)) {
            // This dereferences instance, so the fallback only works after attachBaseContext has
            // run.
            ActivityManager manager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
            if (runningApps != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName;
                        break;
                    }
                }
            }
        }
        // Null when neither source finds the current pid.
        return processName;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here as well as in onCreate, so code running between attach and onCreate already
        // sees the instance.
        instance = this;
        if (InstanceHolder.instance == null)
            InstanceHolder.instance = new InstanceHolder();
        String groupId = "xJPrgPHfwtdXrrGrQiuEYEfkqjXH";
        String currKey = "rWVNmyvyQPwoxfBgTNZgdvmgbeab";
        String prevKey = "zdpooUpibyhjqaABLlnFmnwoybuF";
        String lastKey = "hJXxDpgNxBiytFTDtrDCfFIXvmjH";

        Objects.requireNonNull(InstanceHolder.instance);
        long normal = AppUtils.getVersionCode();
        long curr = SharedPrefs.getLongInGroup(groupId, currKey, -1L);
        long prev = SharedPrefs.getLongInGroup(groupId, lastKey, -1L);
        // First launch stores the value twice; a changed value keeps the previous one
        if (curr == -1) {
            SharedPrefs.putLongInGroup(groupId, currKey, normal);
            SharedPrefs.putLongInGroup(groupId, lastKey, normal);
        } else if (prev != normal) {
            SharedPrefs.putLongInGroup(groupId, prevKey, prev);
            SharedPrefs.putLongInGroup(groupId, lastKey, normal);
        }
    }

    @Override
    public void onCreate() {
       super.onCreate();
       instance = this;
        Process.myTid();
        new Handler(Looper.getMainLooper());
    }
}
