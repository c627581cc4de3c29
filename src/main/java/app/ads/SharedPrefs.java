package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static facade over named preference groups, each backed by a ProviderPrefs instance that is
 * cached per group name. Every read and write first checks isMainProcess. The main process uses
 * the underlying SharedPreferences directly; other processes go through ProviderPrefs, which for
 * getFloat is a ContentResolver call. Ungrouped methods use one fixed default group. Several
 * methods reach the direct path by throwing and catching a RuntimeException, so their main-process
 * branch sits in the catch block; there, a provider failure in another process also falls back to
 * direct access.
 */
public class SharedPrefs {

    /**
     * Concurrent map so that the unlocked lookup in getInstance can run alongside inserts made
     * under the class lock.
     */
    public static final Map<String, ProviderPrefs> instances = new ConcurrentHashMap<>();

    public static float getFloat(String key, float defaultValue) {
        // 额外判断 是否是主进程
        if (isMainProcess()) {
            SharedPreferences prefs = getDefaultInstance().prefs;
            return prefs.getFloat(key, defaultValue);
        } else {
            // 非主进程通过 ContentProvider 读取
            ProviderPrefs instance = getDefaultInstance();
            Bundle bundle = new Bundle();
            // The group name, key and default go in the request bundle; the reply is read back
            // under the key itself.
            bundle.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", instance.prefName);
            bundle.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
            bundle.putFloat("ypBtXExTixBrFtaSQjxsOSqsIcpq", defaultValue);
            Bundle result;
            try {
                // Any failure of the provider call returns the default.
                result = instance.context.getContentResolver().call(ProviderPrefs.getProviderUri(), "tylJpUXOdeoIozRhXhRaJgkmXvULkQRuX", null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
            // A reply without the key also yields the default, e.g. a key never stored returns
            // defaultValue, not 0.
            if (result != null && result.containsKey(key)) {
                return result.getFloat(key);
            }
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        // Any exception on either path, including a stored value of another type, is printed and
        // turned into the default.
        try {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                return getDefaultInstance().prefs.getInt(key, defaultValue);
            } else {
                return getDefaultInstance().getInt(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Unlike getInt, exceptions here reach the caller.
     */
    public static long getLong(String key, long defaultValue) {
        // 额外判断 是否是主进程
        if (isMainProcess()) {
            SharedPreferences prefs = getDefaultInstance().prefs;
            return prefs.getLong(key, defaultValue);
        } else {
            return getDefaultInstance().getLong(key, defaultValue);
        }
    }

    public static String getString(String key, String defaultValue) {
        // 额外判断 是否是主进程
        if (isMainProcess()) {
            SharedPreferences prefs = getDefaultInstance().prefs;
            return prefs.getString(key, defaultValue);
        } else {
            return getDefaultInstance().getString(key, defaultValue);
        }
    }

    /**
     * Returns false for an empty key. In the main process the throw sends control to the catch,
     * which commits synchronously and returns the commit result. In other processes a provider
     * write returns true, and only if it throws does the commit fallback run.
     */
    public static boolean putBooleanInGroupSafe(String groupName, String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                throw new RuntimeException();
            }
            getInstance(groupName).putBoolean(key, value);
            return true;
        } catch (Exception e) {
            return getInstance(groupName).prefs.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * Empty keys are dropped silently; the direct path uses apply, so the write is asynchronous
     * and no result is reported.
     */
    public static void putLong2(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                throw new RuntimeException();
            }
            getDefaultInstance().putLong(key, value);
        } catch (Exception e) {
            getDefaultInstance().prefs.edit().putLong(key, value).apply();
        }
    }

    /**
     * Same pattern as putLong2, for int values.
     */
    public static void putInt2(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                throw new RuntimeException();
            }
            getDefaultInstance().putInt(key, value);
        } catch (Exception e) {
            getDefaultInstance().prefs.edit().putInt(key, value).apply();
        }
    }

    /**
     * An empty key or group returns false through the throw and catch. The main process returns
     * the commit result; other processes always return true after the provider write.
     */
    public static boolean putIntInGroup(String groupName, String key, int value) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(groupName)) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            return false;
        }
        ProviderPrefs prefs = getInstance(groupName);
        // Null comes back from getInstance while no application instance exists, so the write is
        // skipped.
        if (prefs == null) {
            return false;
        }
        // 额外判断 是否是主进程
        if (isMainProcess()) {
            return prefs.prefs.edit().putInt(key, value).commit();
        }
        prefs.putInt(key, value);
        return true;
    }

    /**
     * Plain-branch form of putLong2: the main process applies asynchronously, and others write
     * through the provider. A null value passed to the editor removes the key.
     */
    public static void putString2(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (isMainProcess()) {
            getDefaultInstance().prefs.edit().putString(key, value).apply();
        } else {
            getDefaultInstance().putString(key, value);
        }
    }

    /**
     * Asynchronous counterpart of putLongInGroupCommit that reports nothing; a missing group
     * instance skips the write.
     */
    public static void putLongInGroup(String groupName, String key, long value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(groupName)) {
            return;
        }

        ProviderPrefs prefs = getInstance(groupName);
        if (prefs == null) {
            return;
        }
        try {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                throw new RuntimeException();
            }
            prefs.putLong(key, value);
        } catch (Exception e) {
            prefs.prefs.edit().putLong(key, value).apply();
        }
    }

    /**
     * Synchronous variant: the main process returns the commit result, and other processes return
     * true after the provider write.
     */
    public static boolean putLongInGroupCommit(String groupName, String key, long value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(groupName)) {
            return false;
        }

        ProviderPrefs prefs = getInstance(groupName);
        if (prefs == null) {
            return false;
        }
        // 额外判断 是否是主进程
        if (isMainProcess()) {
            return prefs.prefs.edit().putLong(key, value).commit();
        }
        prefs.putLong(key, value);
        return true;
    }

    /**
     * Only the group name is checked for emptiness; the key is passed through as given. A null
     * instance yields the default.
     */
    public static long getLongInGroup(String groupName, String key, long defaultValue) {
        if (TextUtils.isEmpty(groupName)) {
            return defaultValue;
        }
        ProviderPrefs instance = getInstance(groupName);
        if (instance != null) {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                return instance.prefs.getLong(key, defaultValue);
            } else {
                return instance.getLong(key, defaultValue);
            }
        }
        return defaultValue;
    }

    /**
     * Same lookup as getLongInGroup, but any exception is printed and mapped to the default.
     */
    public static int getIntInGroup(String groupName, String key, int defaultValue) {
        try {
            if (TextUtils.isEmpty(groupName)) {
                return defaultValue;
            }
            ProviderPrefs instance = getInstance(groupName);
            if (instance != null) {
                // 额外判断 是否是主进程
                if (isMainProcess()) {
                    return instance.prefs.getInt(key, defaultValue);
                } else {
                    return instance.getInt(key, defaultValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Asynchronous boolean write; it does nothing for an empty key or group, or when no instance
     * can be created.
     */
    public static void putBooleanInGroup(String groupName, String key, boolean value) {

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(groupName)) {
            return;
        }

        ProviderPrefs prefs = getInstance(groupName);
        if (prefs == null) {
            return;
        }

        // 额外判断 是否是主进程
        if (isMainProcess()) {
            prefs.prefs.edit().putBoolean(key, value).apply();
        } else {
            prefs.putBoolean(key, value);
        }
    }

    public static void putStringInGroupQuietly(String groupName, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(groupName)) {
            return;
        }

        ProviderPrefs prefs = getInstance(groupName);
        if (prefs == null) {
            return;
        }
        // This try always throws, so the catch runs every time and the process check there picks
        // apply or the provider; exceptions from those writes are not caught.
        try {
            throw new RuntimeException();
        } catch (Exception e) {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                prefs.prefs.edit().putString(key, value).apply();
            } else {
                prefs.putString(key, value);
            }
        }
    }

    /**
     * Synchronous string write: the main process returns the commit result, and other processes
     * return true after the provider write.
     */
    public static boolean putStringInGroup(String groupName, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(groupName)) {
            return false;
        }

        ProviderPrefs prefs = getInstance(groupName);
        if (prefs == null) {
            return false;
        }
        // 额外判断 是否是主进程
        if (isMainProcess()) {
            return prefs.prefs.edit().putString(key, value).commit();
        }
        prefs.putString(key, value);
        return true;
    }

    /**
     * Reads a boolean from the group, returning the default for an empty group name or a missing
     * instance.
     */
    public static boolean getBooleanInGroup(String groupName, String key, boolean defaultValue) {
        if (TextUtils.isEmpty(groupName)) {
            return defaultValue;
        }
        ProviderPrefs group = getInstance(groupName);
        if (group != null) {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                return group.prefs.getBoolean(key, defaultValue);
            }
            return group.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getStringInGroup(String groupName, String key, String defaultValue) {
        if (TextUtils.isEmpty(groupName)) {
            return defaultValue;
        }
        ProviderPrefs group = getInstance(groupName);

        if (group == null) {
            return defaultValue;
        }

        // In other processes a provider read that throws falls back to reading SharedPreferences
        // directly.
        try {
            // 额外判断 是否是主进程
            if (isMainProcess()) {
                throw new RuntimeException();
            }
            return group.getString(key, defaultValue);
        } catch (Exception e) {
            return group.prefs.getString(key, defaultValue);
        }
    }

    /**
     * Double-checked creation: the first lookup is unlocked, then the map is checked again under
     * the class lock, so two threads asking for the same new group share one instance. It returns
     * null, and caches nothing, while BaseApplication.instance is unset, so a later call can still
     * create the instance.
     */
    public static ProviderPrefs getInstance(String groupName) {
        if (instances == null || !instances.keySet().contains(groupName)) {
            synchronized (SharedPrefs.class) {
                BaseApplication context = BaseApplication.instance;
                if (context == null) {
                    return null;
                }
                if (instances.containsKey(groupName)) {
                    return instances.get(groupName);
                }
                ProviderPrefs instance;
                synchronized (ProviderPrefs.class) {
                    instance = new ProviderPrefs(context, groupName);
                }
                instances.put(groupName, instance);
            }
        }
        return instances.get(groupName);
    }

    /**
     * Every ungrouped method shares this one fixed group name.
     */
    public static ProviderPrefs getDefaultInstance() {
        return getInstance("bkFQWhBPdAVSncYzRTfFcGxEu");
    }

    /**
     * The process name is looked up once and cached on BaseApplication, then compared with the
     * package name, which Android uses as the default process name. BaseApplication.instance must
     * already be set, because it is dereferenced without a check.
     */
    public static boolean isMainProcess() {
        if (TextUtils.isEmpty(BaseApplication.processName)) {
            BaseApplication.processName = BaseApplication.getProcessName();
        }

        BaseApplication appContext = BaseApplication.instance;
        return TextUtils.equals(BaseApplication.processName, appContext.getPackageName());
    }
}
