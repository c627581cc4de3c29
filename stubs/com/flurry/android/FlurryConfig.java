// Stand-in for Flurry's remote config (com.flurry.android.FlurryConfig), not the real library.
// No network: getters answer the value a run or test has set with setValue, else the default given.
// fetchConfig posts onFetchSuccess() and activateConfig posts onActivateComplete(false) to the
// registered listeners on the main looper.
//
// Test switch: FlurryConfig.getInstance().setValue("key", value) (Boolean, Number or String;
// null removes it); clear() drops all values.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlurryConfig {
    private static final FlurryConfig instance = new FlurryConfig();

    private final Map<String, Object> values = new HashMap<>();
    private final List<FlurryConfigListener> listeners = new CopyOnWriteArrayList<>();

    public static FlurryConfig getInstance() {
        return instance;
    }

    public synchronized void setValue(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public synchronized void clear() {
        values.clear();
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = get(key);
        if (v == null) return defaultValue;
        return v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(v.toString());
    }

    public int getInt(String key, int defaultValue) {
        Object v = get(key);
        if (v == null) return defaultValue;
        return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
    }

    public long getLong(String key, long defaultValue) {
        Object v = get(key);
        if (v == null) return defaultValue;
        return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString());
    }

    public String getString(String key, String defaultValue) {
        Object v = get(key);
        return v == null ? defaultValue : v.toString();
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    public void fetchConfig() {
        for (FlurryConfigListener l : listeners) post(l::onFetchSuccess);
    }

    public void activateConfig() {
        for (FlurryConfigListener l : listeners) post(() -> l.onActivateComplete(false));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
