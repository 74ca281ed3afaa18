/*
 * Wraps one private SharedPreferences file for small typed values. getInstance builds a new
 * wrapper on every call, but each wrapper opens the same file through the application context, so
 * instances can be made freely and they share data. A value must be read back with the type it was
 * saved with, because SharedPreferences throws ClassCastException otherwise.
 */
package mx.solmera.ss.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store for flags and counters of the app, kept in its own SharedPreferences file. Every
 * instance reads and writes the same file, so a value saved through one is seen by all.
 */
public class AppSessionStore {

    private static final String PREFS_NAME = "app_session_store";

    private final SharedPreferences preferences;

    private AppSessionStore(Context context) {
        // Taking the application context keeps the wrapper from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppSessionStore getInstance(Context context) {
        return new AppSessionStore(context);
    }

    public void save(String key, boolean value) {
        // apply() updates memory at once and writes the file in the background, so a restore right
        // after a save already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing was saved under the key.
     */
    public String restore(String key) {
        return preferences.getString(key, null);
    }

    public boolean restoreBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean restoreBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int restoreInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public int restoreInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
