// Replacement for Tray's AppPreferences: the same key/value calls, over one SharedPreferences file.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private final SharedPreferences mPrefs;

    public AppPreferences(Context context) {
        Context app = context.getApplicationContext();
        // Values live in one private SharedPreferences file, unlike Tray's content-provider
        // storage, which shares them across processes.
        mPrefs = (app != null ? app : context).getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public boolean put(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return mPrefs.edit().putBoolean(key, value).commit();
    }

    public boolean remove(String key) {
        return mPrefs.edit().remove(key).commit();
    }

    public boolean clear() {
        return mPrefs.edit().clear().commit();
    }
}
