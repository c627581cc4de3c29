package app.ads;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Answers ProviderPrefs' ContentResolver.call from the SharedPreferences of the process it runs in
 * (the main one), so other processes read and write the same values. Getters answer a Bundle keyed
 * by the requested key, holding it only when it is stored; setters commit. It is also the provider
 * of the authority SyncAccountHelper syncs, which only wakes the app and holds no data.
 */
public class PrefsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (extras == null) {
            return null;
        }
        SharedPreferences prefs = getContext().getSharedPreferences(extras.getString("lFmjTymlJZyVurLzJownTOVTIClRSq"), Context.MODE_PRIVATE);
        String key = extras.getString("kXGROehqoeKxUZpWULIJjccZdvQouN");
        String valueKey = "hpOKgtxasVJBigWZnJnneRrNjcUwx";
        Bundle result = new Bundle();
        boolean stored = prefs.contains(key);
        switch (method) {
            case "jtTtZItnIYeNIMdyTbzBYxNJLAajrfLVNq":
                prefs.edit().putString(key, extras.getString(valueKey)).commit();
                break;
            case "bhuTAUsGwIbzUZwiTdZeMENgNyRduCbbS":
                prefs.edit().putLong(key, extras.getLong(valueKey)).commit();
                break;
            case "aAkolfvjVZfKzVwxzxjdeaZVxSKyjWkI":
                prefs.edit().putInt(key, extras.getInt(valueKey)).commit();
                break;
            case "xFJXShTfKiTvhdQfmXppwZjUEiPCNmKpB":
                prefs.edit().putBoolean(key, extras.getBoolean(valueKey)).commit();
                break;
            case "gOuQwzURjiPRkntWrTnnUZMgnbtngCLnS":
                if (stored) result.putString(key, prefs.getString(key, null));
                break;
            case "xWkkeMdPRVQGOLWcnLQiiXtFHoKcs":
                if (stored) result.putInt(key, prefs.getInt(key, 0));
                break;
            case "aThfJEfdSjNOtsemITklsTAZeWwwy":
                if (stored) result.putLong(key, prefs.getLong(key, 0L));
                break;
            case "wQrvlqmuVXuuQpStOnkTNrVcUUCBtZhg":
                if (stored) result.putBoolean(key, prefs.getBoolean(key, false));
                break;
            case "tylJpUXOdeoIozRhXhRaJgkmXvULkQRuX":
                if (stored) result.putFloat(key, prefs.getFloat(key, 0f));
                break;
            default:
                return null;
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
