/*
 * Reads and writes preference values through a ContentProvider call on a URI built from the
 * package name. Each request passes the preference file name, the key, and either the value or the
 * default in a Bundle, and each operation and type uses its own method name. Getters return the
 * given default when the call returns null, when the result lacks the key, or when the call
 * throws. Setters print any exception and carry on.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public class ProviderPrefs {
    public SharedPreferences prefs;
    public String prefName;
    public Context context;

    public ProviderPrefs(Context context, String prefName) {
        this.prefName = prefName;
        this.context = context;
        // Opens the app-private preference file of this name in this process; the accessors below
        // go through the provider instead.
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Built again on each call from BaseApplication.instance, so the application must be attached
     * first; the authority is the package name followed by a fixed suffix.
     */
    public static Uri getProviderUri() {
        return new Uri.Builder().scheme("xyuNsLQAErcdRuIuVFqsy").authority(BaseApplication.instance.getPackageName() + "bVFkRwRcGCbnCmzuhCzQDFpMC").build();
    }

    public int getInt(String key, int defValue) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        args.putInt("ypBtXExTixBrFtaSQjxsOSqsIcpq", defValue);
        try {
            // The result is looked up under the caller's key, not under the request's argument
            // names, so the provider must reply using that key.
            Bundle result = context.getContentResolver().call(getProviderUri(), "xWkkeMdPRVQGOLWcnLQiiXtFHoKcs", null, args);
            if (result == null || !result.containsKey(key))
                return defValue;
            // Example: for key k with default 3, the method returns 3 if the provider replies with
            // no bundle or with one lacking k; otherwise it returns the int stored under k.
            return result.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public void putString(String key, String value) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        args.putString("hpOKgtxasVJBigWZnJnneRrNjcUwx", value);
        try {
            context.getContentResolver().call(getProviderUri(), "jtTtZItnIYeNIMdyTbzBYxNJLAajrfLVNq", null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putLong(String key, Long value) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        // The boxed value is unboxed here, outside the try block, so a null value throws to the
        // caller.
        args.putLong("hpOKgtxasVJBigWZnJnneRrNjcUwx", value);
        try {
            context.getContentResolver().call(getProviderUri(), "bhuTAUsGwIbzUZwiTdZeMENgNyRduCbbS",null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key, Boolean defValue) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        // A null default Boolean is unboxed here, before the try block, and throws to the caller.
        args.putBoolean("ypBtXExTixBrFtaSQjxsOSqsIcpq", defValue);
        try {
            Bundle result = context.getContentResolver().call(getProviderUri(), "wQrvlqmuVXuuQpStOnkTNrVcUUCBtZhg", null, args);
            if (result == null || !result.containsKey(key))
                return defValue;
            return result.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        args.putInt("hpOKgtxasVJBigWZnJnneRrNjcUwx", value);
        try {
            context.getContentResolver().call(getProviderUri(), "aAkolfvjVZfKzVwxzxjdeaZVxSKyjWkI", null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Long getLong(String key, Long defValue) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        // As with getBoolean, a null default Long throws here before the call is made; the result
        // is boxed again on return.
        args.putLong("ypBtXExTixBrFtaSQjxsOSqsIcpq", defValue);
        try {
            Bundle result = context.getContentResolver().call(getProviderUri(), "aThfJEfdSjNOtsemITklsTAZeWwwy", null, args);
            if (result == null || !result.containsKey(key))
                return defValue;
            return result.getLong(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public void putBoolean(String key, Boolean value) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        args.putBoolean("hpOKgtxasVJBigWZnJnneRrNjcUwx", value);
        try {
            context.getContentResolver().call(getProviderUri(), "xFJXShTfKiTvhdQfmXppwZjUEiPCNmKpB", null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String defValue) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", prefName);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        args.putString("ypBtXExTixBrFtaSQjxsOSqsIcpq", defValue);
        try {
            Bundle result = context.getContentResolver().call(getProviderUri(), "gOuQwzURjiPRkntWrTnnUZMgnbtngCLnS", null, args);
            if (result == null || !result.containsKey(key))
                return defValue;
            // For strings, containsKey tells a missing key, which gives the default, from a stored
            // null, which is returned as null.
            return result.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
